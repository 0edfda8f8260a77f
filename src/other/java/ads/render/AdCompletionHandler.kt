/*
 * Reacts to an ad finishing and reports it. On completion, rewarded ads notify the renderer
 * callback with the unit's id and format, interstitials only log, and other ad types do nothing. A
 * completion request can also be sent, built from the given location plus the ad unit's placement,
 * creative id, format and bid price. The request's outcome is only logged and is not passed on to
 * the renderer callback.
 */
package ads.render

import org.json.JSONObject

internal class AdCompletionHandler(
    val adUnit: AdUnit,
    val adType: AdType,
    val completeRequest: CompleteRequest,
    val rendererCallback: AdUnitRendererCallback,
) : AdCompletionListener {

    override fun onAdCompleted() {
        if (adType == AdType.Interstitial) {
            Logger.log("didCompleteInterstitial delegate used to be sent here")
        } else if (adType == AdType.Rewarded) {
            rendererCallback.onCompleted(adUnit.id(), adUnit.format())
        }
    }

    override fun sendCompleteRequest(location: String, value1: Float?, value2: Float?) {
        // value1 and value2 are copied into the body as given and may be null.
        val body =
            CompleteRequestBody(
                location,
                adUnit.placement(),
                adUnit.creativeId(),
                adUnit.format(),
                adUnit.bidPrice(),
                value1,
                value2,
            )

        // The listener is an anonymous object, so success and failure each only produce a log
        // line.
        completeRequest.send(
            object : CompleteRequestListener {
                override fun onFailure(error: String) {
                    Logger.log("onCompleteRequestFailure $error")
                }

                override fun onSuccess(response: JSONObject) {
                    Logger.log("onCompleteRequestSuccess $response")
                }
            },
            body,
        )
    }
}
