/*
 * Shortcuts to the SDK's configuration and to the application-level Android context.
 */
package ads.render

import android.content.Context

internal fun getConfig() = Sdk.appContainer().config()

internal fun getAppContext(): Context = Sdk.androidComponent().context.applicationContext
