package app.equalizer

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson

/** The app's stored settings, in the default shared preferences that the settings screen writes. */
class MPPrefs(context: Context) {
    @JvmField
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    // Playback (issue 4)
    @JvmField
    val latestPlayedSongKey = "to_restore_song_pref"

    /** Off when the user does not want the last played song kept. */
    @JvmField
    val saveSongKey = "save_song_pref"

    /** Stores [value] as JSON (null removes it). */
    fun putObject(key: String, value: Any?, type: Class<*>) {
        preferences.edit().putString(key, value?.let { Gson().toJson(it, type) }).apply()
    }

    fun <T> getObject(key: String, type: Class<T>): T? = preferences.getString(key, null)?.let { Gson().fromJson(it, type) }

    companion object {
        @JvmField
        @Volatile
        var instance: MPPrefs? = null

        @JvmStatic
        fun initPrefs(context: Context): MPPrefs =
            instance ?: synchronized(this) { instance ?: MPPrefs(context).also { instance = it } }
    }
}
