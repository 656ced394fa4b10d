@file:JvmName("LibrarySorting")

package util

import android.view.Menu
import android.view.MenuItem
import com.ruralrobo.musicxbass.Music
import com.ruralrobo.musicxbass.R

// The lists' sort options, by number: 0 as found (the MediaStore's order), 1 A to Z, 2 Z to A.

private val SONG_SORT_ITEMS = intArrayOf(R.id.song_sort_default, R.id.song_sort_az, R.id.song_sort_za)
/**
 * Indexed by the sort option, so an option above 2 throws out of range.
 */
private val SORT_ITEMS = intArrayOf(R.id.sort_default, R.id.sort_az, R.id.sort_za)

/** items in this sort option, by name. */
fun <T> Int.sortNames(items: List<T>?, name: (T) -> String?): List<T>? = when (this) {
    // A null name sorts as empty, so it comes first from A to Z.
    1 -> items?.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { name(it).orEmpty() })
    // Case is ignored, so "b" and "B" tie and keep their list order, as the sort is stable.
    2 -> items?.sortedWith(compareByDescending(String.CASE_INSENSITIVE_ORDER) { name(it).orEmpty() })
    else -> items?.toList()
}

/** songs in this sort option, by title. */
fun Int.sortSongs(songs: List<Music>?): List<Music>? = sortNames(songs) { it.title }

/** The songs page's menu item of this sort option. */
fun Int.findSongSortItem(menu: Menu): MenuItem = menu.findItem(SONG_SORT_ITEMS[this])

/** An album, artist or genre page's menu item of this sort option. */
fun Int.findSortItem(menu: Menu): MenuItem = menu.findItem(SORT_ITEMS[this])
