/*
 * Offers a builder lambda that configures and builds remote config settings, and an accessor
 * returning the shared remote config instance.
 */
package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import settings.RemoteConfigSettings
import u589c.u5b74

inline fun buildConfig(init: RemoteConfigSettings.Builder.() -> Unit): RemoteConfigSettings {
    return RemoteConfigSettings.Builder().apply(init).build()
}

inline fun u5b74.getRemoteConfig(): FirebaseRemoteConfig {
    return FirebaseRemoteConfig.getInstance()
}
