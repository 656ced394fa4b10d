package app.equalizer

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** The app's stored settings, in the default shared preferences that the settings screen writes. */
class MPPrefs(context: Context) {
    @JvmField
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    // Library (issue 6): the sort option stored for the albums, artists and genres pages
    @JvmField
    val albumSortKey = "album_sort"

    @JvmField
    val artistSortKey = "artist_sort"

    @JvmField
    val genreSortKey = "genre_sort"

    companion object {
        @JvmField
        @Volatile
        var instance: MPPrefs? = null

        @JvmStatic
        fun initPrefs(context: Context): MPPrefs =
            instance ?: synchronized(this) { instance ?: MPPrefs(context).also { instance = it } }
    }
}
