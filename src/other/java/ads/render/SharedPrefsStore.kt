/*
 * Saves and loads nullable strings in the given SharedPreferences, logging any exception through
 * Logger instead of throwing.
 */
package ads.render

import android.content.SharedPreferences

class SharedPrefsStore(val prefs:SharedPreferences) {

    fun save(sharedPrefsKey:String, value: String?){
        try {
            // apply() writes in the background, so save returns before the value is on disk; a
            // null value removes the key.
            prefs.edit().putString(sharedPrefsKey, value).apply()
        } catch(e:Exception){
            Logger.error("Save to shared prefs exception", e)
        }
    }

    fun load(sharedPrefsKey:String):String?{
        return try {
            return prefs.getString(sharedPrefsKey, null)
        } catch(e:Exception) {
            Logger.error("Load from shared prefs exception", e)
            // A failed read returns null, just like a missing key, so callers cannot tell the two
            // apart.
            null
        }
    }
}
