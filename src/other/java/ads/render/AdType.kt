/*
 * Lists the three ad kinds as a sealed hierarchy, each a single data object carrying its display
 * name, the request types for getting and for showing it, and whether it is inline and closeable;
 * isFullScreen is computed once from isInline.
 */
package ads.render

/**
 * Types default to full screen and closeable unless they override these flags.
 */
internal sealed class AdType(val name: String,
                              val requestType: AdRequestType,
                              val showRequestType: AdRequestType,
                              val isInline: Boolean = false,
                              val isCloseable: Boolean = true
) {

    /**
     * Only Banner sets isInline, so Interstitial and Rewarded are full screen.
     */
    val isFullScreen = !isInline

    data object Banner : AdType(
        name = "Banner",
        requestType = AdRequestType.BANNER_GET,
        showRequestType = AdRequestType.BANNER_SHOW,
        isInline = true
    )
    /**
     * Interstitial keeps both defaults: full screen and closeable.
     */
    data object Interstitial : AdType(
        name = "Interstitial",
        requestType = AdRequestType.INTERSTITIAL_GET,
        showRequestType = AdRequestType.INTERSTITIAL_SHOW)
    /**
     * Rewarded is the only type that cannot be closed.
     */
    data object Rewarded : AdType(
        name = "Rewarded",
        requestType = AdRequestType.REWARDED_GET,
        showRequestType = AdRequestType.REWARDED_SHOW,
        isCloseable = false
    )
}
