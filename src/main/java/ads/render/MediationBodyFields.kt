/*
 * Immutable value holder grouping a mediation name with library and adapter version strings.
 */
package ads.render

internal data class MediationBodyFields(
    val mediationName: String,
    val libraryVersion: String,
    val adapterVersion: String
)
