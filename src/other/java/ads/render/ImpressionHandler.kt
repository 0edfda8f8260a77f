/*
 * Drives an ad impression's lifecycle and delegates event tracking to the supplied tracker.
 * Impressions are reported to the renderer callback by unit id. A state change first re-activates
 * the handler and sets the measurement strategy to normal, then tears down according to the state.
 * A displayed ad is marked as dismissing before removal. An ad closed while only loaded is removed
 * and an error event is built.
 */
package ads.render

internal class ImpressionHandler(
    val adUnit: AdUnit,
    val location: String,
    val adType: AdType,
    val rendererCallback: AdUnitRendererCallback,
    val intermediateCallback: ImpressionIntermediateCallback,
    val appRequest: AppRequest,
    val downloader: Downloader,
    val openMeasurementCallback: OpenMeasurementImpressionCallback,
    val eventTracker: EventTracker,
) : AdImpressionListener, EventTracker by eventTracker {
    private var active = true

    override fun notifyImpression() {
        rendererCallback.onImpression(adUnit.id())
    }

    override fun setActive(isActive: Boolean) {
        active = isActive
    }

    override fun onStateChange(state: ImpressionState) {
        // Every state change sets active to true, overriding an earlier setActive(false).
        active = true
        openMeasurementCallback.setImpressionStrategy(ImpressionStrategy.NORMAL)

        when (state) {
            ImpressionState.DISPLAYED -> {
                dismissImpression()
            }
            ImpressionState.LOADED -> {
                removeImpression()
                ErrorEvent(
                    AdErrors.CLOSE_BEFORE_TEMPLATE_SHOW_ERROR,
                    "onClose with state Loaded",
                    adType.name,
                    location,
                ).withTrackingContext()
            }
            else -> Unit
        }
        // Reached for every state, including ones that need no teardown.
        rendererCallback.onRendered(appRequest)
    }

    private fun removeImpression() {
        Logger.log("Removing impression")
        // Reports NONE and clears the intermediate callback before cancelling the downloader.
        intermediateCallback.onStateChange(ImpressionState.NONE)
        intermediateCallback.clear()
        downloader.cancel()
    }

    private fun dismissImpression() {
        Logger.log("Dismissing impression")
        intermediateCallback.onStateChange(ImpressionState.DISMISSING)
        removeImpression()
    }
}
