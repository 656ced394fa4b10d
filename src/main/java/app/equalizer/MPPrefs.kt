package app.equalizer

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ruralrobo.musicxbass.Music
import com.ruralrobo.musicxbass.R

/** The app's stored settings, in the default shared preferences that the settings screen writes. */
class MPPrefs(context: Context) {
    @JvmField
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    // Playback
    @JvmField
    val latestPlayedSongKey = "to_restore_song_pref"

    /** Off when the user does not want the last played song kept. */
    @JvmField
    val saveSongKey = "save_song_pref"

    /** Stores [value] as JSON (null removes it). */
    fun putObject(key: String, value: Any?, type: Class<*>) {
        preferences.edit().putString(key, value?.let { Gson().toJson(it, type) }).apply()
    }

    /**
     * This is null when the key was never stored. Stored JSON that does not parse as the given
     * type makes Gson throw.
     */
    fun <T> getObject(key: String, type: Class<T>): T? = preferences.getString(key, null)?.let { Gson().fromJson(it, type) }
    // Settings
    /** Key of the selected filters (a string set), which the settings screen's filters entry lists. */
    @JvmField
    val filtersKey: String = context.getString(R.string.filters)

    /** Key of the picked accent: its colour, one of the accentValues array. */
    @JvmField
    val accentKey: String = context.getString(R.string.accent_color)

    /** The selected filters, or null while none were ever stored. */
    fun selectedItems(): Set<String>? = preferences.getStringSet(filtersKey, null)

    // Library: the sort option stored for the albums, artists and genres pages
    @JvmField
    val albumSortKey = "album_sort"

    @JvmField
    val artistSortKey = "artist_sort"

    @JvmField
    val genreSortKey = "genre_sort"

    // The player screen
    /** Whether the user asked for mono audio. */
    @JvmField
    val monoKey = "mono_pref"

    /** The playback speed picked in the speed menu. */
    @JvmField
    val speedKey = "speed_pref"

    // Saved songs and the queue
    /** A stored song list's type. */
    @JvmField
    val typeFavorites: TypeToken<List<Music>> = object : TypeToken<List<Music>>() {}

    @JvmField
    val savedSongsKey = "saved_songs_pref"

    @JvmField
    val queueKey = "queue_pref"

    /** Stores a song list as JSON. */
    fun saveList(key: String, list: List<Music>?, type: TypeToken<*>) {
        // A null list is stored as the JSON "null" rather than removed, and getSongList reads it
        // back as null.
        preferences.edit().putString(key, Gson().toJson(list, type.type)).apply()
    }

    /** The saved songs, or null while none were ever stored. */
    fun getSongList(): List<Music>? = preferences.getString(savedSongsKey, null)?.let { Gson().fromJson(it, typeFavorites.type) }

    fun saveSongList(list: List<Music>?) = saveList(savedSongsKey, list, typeFavorites)

    companion object {
        @JvmField
        @Volatile
        var instance: MPPrefs? = null

        @JvmStatic
        fun initPrefs(context: Context): MPPrefs =
            MPPrefs(context).also { instance = it }
    }
}
