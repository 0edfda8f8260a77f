/*
 * Wraps one video ad impression, routing playback, volume, sizing and tracking commands to the
 * video controller held in `dependency`. Listener calls are forwarded to four constructor objects
 * through Kotlin interface delegation. Its `state` starts as LOADING and steers error handling and
 * resuming. Retries are capped by per-kind counters kept in `dependency.counter`, so the counts
 * are shared by everything that holds the same dependency.
 */
package ads.render

class VideoImpression(
    val dependency: ImpressionDependency,
    val click: ImpressionClickListener,
    val dismiss: AdImpressionListener,
    val complete: AdCompletionListener,
    val view: ImpressionViewListener
) : ImpressionClickListener by click, AdImpressionListener by dismiss,
        AdCompletionListener by complete, ImpressionViewListener by view {
    /**
     * `checkVideoError` resets this to LOADING, and `resumeIfDisplayed` acts only when it is
     * DISPLAYED.
     */
    var state: ImpressionState = ImpressionState.LOADING
    val videoId get() = dependency.videoController.videoId()

    fun handleError(error: ImpressionError) {
        // Once loaded, errors go to the dependency's handler and `onError` is skipped; before
        // that, the listener receives the error.
        if (isLoaded()) {
            dependency.handler.process()
        } else {
            onError(error)
        }
    }

    fun unmuteVideo() {
        try {
            // A VideoProtocol controller unmutes itself, while any other controller is unmuted and
            // then sent VOLUME_CHANGE explicitly; any exception is logged rather than thrown.
            if (dependency.videoController is VideoProtocol) {
                (dependency.videoController as VideoProtocol).unmute()
            } else {
                dependency.videoController.unmute()
                dependency.videoController.sendVideoEvent(VastVideoEvent.VOLUME_CHANGE)
            }
        } catch (e: Exception) {
            Logger.error("Invalid unmute video command", e)
        }
    }

    fun setVolume(volume: Float) {
        dependency.videoController.setVolume(volume)
    }

    fun setForceOrientation(shouldForce: Boolean, forceOrientation: String) {
        dependency.videoController.setForceOrientation(shouldForce, forceOrientation)
    }

    fun rewardIfNeeded() {
        // Only loaded rewarded ads proceed, and then only within the play-retry cap.
        if (isLoaded() && dependency.adType == AdType.Rewarded) {
            retryPlay()
        }
    }

    fun setVideoSize(width: Float, height: Float) {
        dependency.videoController.setSize(width, height)
    }

    fun setPlayerState(playerState: PlayerState) {
        dependency.videoController.setPlayerState(playerState)
    }

    fun isViewDetached(): Boolean {
        // Detached means the controller has no web view, or its web view has no root view.
        return dependency.videoController.webView() == null ||
            dependency.videoController.webView()?.rootView == null
    }

    fun getVideoState(): String {
        return dependency.videoController.videoState()
    }

    fun playbackProgress(): Int {
        // Returns -1 when the controller is not a VideoProtocol or its progress is null.
        return (dependency.videoController as? VideoProtocol)?.progress() ?: -1
    }

    fun isInlineAd(): Boolean {
        return dependency.adType.isInline()
    }

    fun updateState(value: Boolean?) {
        onStateChange(value, state)
    }

    fun retryLoad() {
        // The `<= 1` check lets this run for counts 0 and 1 only: 0 reports and becomes 1, 1
        // reports and becomes 2, and any later call does nothing.
        if (dependency.counter.loadRetries <= 1) {
            reportRetry()
            ++dependency.counter.loadRetries
        }
    }

    fun retryView() {
        if (dependency.counter.viewRetries <= 1) {
            // Also uses up a load retry through `retryLoad`'s own counter, so it can return
            // without reporting even when view retries remain.
            retryLoad()
            ++dependency.counter.viewRetries
        }
    }

    fun retryPlay() {
        if (dependency.counter.playRetries <= 1) {
            onComplete()
            ++dependency.counter.playRetries
        }
    }

    fun retryClose() {
        if (dependency.counter.closeRetries <= 1) {
            // Each chained call is gated by its own counter, so either may do nothing while this
            // close retry is still used up.
            retryPlay()
            retryLoad()
            ++dependency.counter.closeRetries
        }
    }

    fun pauseVideo() {
        try {
            (dependency.videoController as VideoProtocol).pause()
        } catch (e: Exception) {
            Logger.error("Invalid pause video command", e)
        }
    }

    fun reportRetry() {
        onTrackEvent(
            dependency.location,
            dependency.videoController.videoPosition(),
            dependency.videoController.videoDuration()
        )
    }

    fun resumeIfDisplayed() {
        // Refreshes and hides the view only for an impression marked displayed whose `isLoaded()`
        // reports false.
        if (state == ImpressionState.DISPLAYED && !isLoaded()) {
            onRefresh()
            hideView(true)
        }
    }

    fun setVerificationScripts(
        verificationScriptResourceList: List<VerificationScriptResource>,
        bufferThreshold: Int?
    ) {
        dependency.videoController.setVerificationScripts(verificationScriptResourceList, bufferThreshold)
    }

    fun getVideoSource(): String {
        return dependency.videoController.videoSource()
    }

    fun getLocation(): String {
        return dependency.location
    }

    fun getCreativeUrl(): String {
        return dependency.creative.url()
    }

    fun getCreativeId(): String {
        return dependency.creative.id()
    }

    fun stopVideo() {
        dependency.videoController.stop()
    }

    fun notifyState() {
        onState(state)
    }

    fun getVideoParams(): String {
        return dependency.videoController.params()
    }

    fun checkVideoError() {
        // The state is reset before the error is read, so `handleError` sees LOADING; a null error
        // pauses instead.
        state = ImpressionState.LOADING
        val error = dependency.videoController.loadError()
        // With an error, `handleError` still sends it to the handler if `isLoaded()` reports true.
        if (error == null) {
            onPause()
        } else {
            handleError(error)
        }
    }

    fun restartVideo() {
        dependency.videoController.restart()
    }

    fun playVideo() {
        try {
            (dependency.videoController as VideoProtocol).play()
        } catch (e: Exception) {
            Logger.error("Invalid play video command", e)
        }
    }

    fun closeVideo() {
        try {
            (dependency.videoController as VideoProtocol).close()
        } catch (e: Exception) {
            Logger.error("Invalid close video command", e)
        }
    }

    fun getWebView(): WebViewBase? {
        return dependency.videoController.webView()
    }

    fun muteVideo() {
        try {
            if (dependency.videoController is VideoProtocol) {
                (dependency.videoController as VideoProtocol).mute()
            } else {
                dependency.videoController.mute()
                dependency.videoController.sendVideoEvent(VastVideoEvent.VOLUME_CHANGE)
            }
        } catch (e: Exception) {
            Logger.error("Invalid mute video command", e)
        }
    }

    fun sendVideoEvent(vastVideoEvent: VastVideoEvent) {
        dependency.videoController.sendVideoEvent(vastVideoEvent)
    }

    fun trackEvent(event: String) {
        // An empty name is ignored, and a name missing from the map gives null, so no URL is
        // fired.
        if (event.isNotEmpty()) {
            val events = dependency.creative.trackingEvents()[event]
            events?.forEach {
                // Fires every URL listed for the event, in list order.
                dependency.videoController.fireTrackingUrl(it)
            }
        }
    }

    fun reportDismiss() {
        // Sends the tracking click with the current position and duration before notifying the
        // click listener.
        onTrackClick(
            dependency.location,
            dependency.videoController.videoPosition(),
            dependency.videoController.videoDuration()
        )
        onClick()
    }

    fun getVideoUrl(): String {
        return dependency.videoController.videoUrl()
    }

    fun setPlaybackRate(rate: Float) {
        dependency.videoController.setPlaybackRate(rate)
    }
}
