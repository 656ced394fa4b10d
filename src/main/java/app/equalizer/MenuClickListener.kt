/*
 * Matches the tapped item against the menu's three sort items to get an index from 0 to 2. It then
 * moves the tint from the previous item to the new one and rebuilds the owner's list; kind 1 also
 * stores the index under the page's key.
 */
package app.equalizer

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ruralrobo.musicxbass.MainActivity
import common.AppUtils
import util.findSongSortItem
import util.findSortItem
import util.sortSongs
import utils.MediaUtils

/**
 * A list screen's sort items, by kind: 0 the songs page (its sortMode), 1 an album, artist or genre
 * page (its sortOption, stored in MPPrefs). The chosen item is tinted, the list sorted again.
 */
class MenuClickListener(private val owner: Fragment, private val kind: Int, private val menu: Menu) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val tint = MediaUtils.tintColor(owner.resources)
        if (kind == 0) {
            owner as MusicListFragment
            // An item that is not a sort item returns false and leaves the mode unchanged.
            owner.sortMode = (0..2).firstOrNull { it.findSongSortItem(menu) == item } ?: return false
            // Setting the title to a plain string drops the earlier tint.
            owner.menuItem?.let { it.title = it.title.toString() }
            owner.menuItem = item.also { AppUtils.tintMenuItem(tint, it) }
            // The view model's list is sorted afresh each time.
            owner.songs = owner.sortMode.sortSongs(owner.mMVM.sortKey)
            owner.binding?.recyclerView?.adapter?.notifyDataSetChanged()
        } else {
            owner as SortedListFragment
            owner.sortOption = (0..2).firstOrNull { it.findSortItem(menu) == item } ?: return false
            val prefs = MainActivity.appPreferences()
            // Kind "0" is albums and "2" is artists; any other kind shares the genre key, as
            // LibraryViewModel.labels treats it.
            val key = when (owner.sortKind) {
                "0" -> prefs.albumSortKey
                "2" -> prefs.artistSortKey
                else -> prefs.genreSortKey
            }
            prefs.preferences.edit().putInt(key, owner.sortOption).apply()
            owner.sortItem?.let { it.title = it.title.toString() }
            owner.sortItem = item.also { AppUtils.tintMenuItem(tint, it) }
            owner.songs = owner.createSongList()
            owner.adapter?.notifyDataSetChanged()
        }
        return true
    }
}
