/*
 * Groups the consent, GDPR, COPPA and privacy-string values for a request body; every field is
 * nullable, so any of them may be absent.
 */
package ads.render

import org.json.JSONObject

data class PrivacyBodyFields(
    val openRtbConsent: Int?,
    val whitelistedPrivacyStandardsList: List<*>?,
    val openRtbGdpr: Int?,
    val openRtbCoppa: Int?,
    val privacyListAsJson: JSONObject?,
    val piDataUseConsent: String?,
    val tcfString: String?,
    val gppString: String?,
    val gppSid: String?,
)
