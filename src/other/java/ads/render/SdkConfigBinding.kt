/*
 * Exposes an SdkConfiguration as an AdRequestTypes.SdkComponent, adding no behavior of its own.
 */
package ads.render

class SdkConfigBinding(sdkConfiguration: SdkConfiguration) : AdRequestTypes.SdkComponent(sdkConfiguration) {

}
