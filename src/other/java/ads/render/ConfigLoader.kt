/*
 * Fetches the ad configuration: requestConfig sends a high-priority, retryable request to the
 * config endpoint, and the result comes back through the two listener methods. A failure logs an
 * error event and passes its message on. A success passes on the JSON's "response" object. Only
 * the latest callback is kept.
 */
package ads.render

import org.json.JSONObject

internal class ConfigLoader(
  private val networkService: NetworkService,
  private val requestBodyBuilder: RequestBodyBuilder,
  private val eventTracker: EventTracker,
  private val endpointRepository: AdRequestTypeGroup,
) : ConfigRequest.Listener, EventTracker by eventTracker {

  private var callback: ConfigCallback? = null

  fun requestConfig(callback: ConfigCallback) {
    // Stored first because the result arrives later through this object's listener methods.
    this.callback = callback
    val url = endpointRepository.getUrl(AdRequestTypeGroup.AdRequestType.CONFIG)
    val request =
      ConfigRequest(
          UrlFormatter.format(url),
          url.path,
          requestBodyBuilder.build(),
          Priority.HIGH,
          this,
          eventTracker,
        )
        .apply { isRetryable = true }
    networkService.execute(request)
  }

  override fun onRequestFailed(request: ConfigRequest?, error: NetworkResponse.Error?) {
    // Falls back to fixed text when the error or its message is null.
    val message = error?.message ?: "Config failure"
    ErrorEvent(AdErrors.Code.CONFIG_REQUEST_ERROR, message).decorateEvent()
    callback?.onError(message)
  }

  override fun onRequestSucceeded(request: ConfigRequest?, json: JSONObject?) {
    val config = JsonHelper.getJsonObject(json, "response")
    callback?.onSuccess(config!!)
  }
}
