/*
 * Reacts to a finished load or prepared notification, with mode fixed at construction choosing
 * both the owner type and the work. Modes 0 and the default branch are list screens: a null or
 * empty input stops early; otherwise the owner's own songs are rebuilt, the RecyclerView gets an
 * adapter and fast scroller, and the toolbar gets its menu, tinted sort item, search listeners and
 * menu listener. The toolbar is then refreshed according to whether the activity's current
 * controller holds a media player. Mode 1 instead promotes the owner's player service to the
 * foreground with the notification passed in, using a different platform call per API level.
 */
package app.equalizer

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.content.pm.ServiceInfo
import android.content.res.ColorStateList
import android.os.Build
import androidx.appcompat.widget.SearchView
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.ruralrobo.musicxbass.MainActivity
import com.ruralrobo.musicxbass.R
import common.AppUtils
import graphics.ColorBlender
import helpers.ViewClickListener
import me.zhanghai.android.fastscroll.FastScrollerBuilder
import utils.MediaUtils
import util.findSongSortItem
import util.findSortItem
import util.sortSongs

class ReadyCallback(private val owner: Any, private val mode: Int) : ChangeCallback {
    /**
     * mode decides how owner is cast. 0 expects MusicListFragment, 1 expects MediaController, and
     * any other value expects SortedListFragment. A mismatched pair throws ClassCastException.
     */
    override fun invoke(input: Any?) {
        when (mode) {
            0 -> {
                // The input only gates the work; the list shown is rebuilt from the owner's state,
                // not taken from this argument.
                val songs = input as List<*>?
                if (songs.isNullOrEmpty()) {
                    return
                }

                // As a statement, this cast throws for a wrong owner type and otherwise
                // smart-casts owner for the rest of this branch.
                owner as MusicListFragment

                // owner.songs is replaced before the adapter is created, since MusicListAdapter
                // receives the fragment rather than a list.
                owner.songs = owner.sortMode.sortSongs(owner.mMVM.sortKey)

                // With no binding the view is gone, so only the song list is updated and every UI
                // step below is skipped.
                owner.binding?.let {
                    val songsRecyclerView = it.recyclerView as RecyclerView
                    // setup recycler view adapter
                    songsRecyclerView.adapter = MusicListAdapter(owner)

                    // The fast scroller is attached after the adapter is set, using the Material
                    // Design 2 thumb and track style.
                    FastScrollerBuilder(songsRecyclerView).run {
                        useMd2Style()
                        build()
                    }

                    // The count of the freshly sorted list, so 42 songs puts "42" on the button.
                    val text =
                        owner.songs?.size.toString()

                    (it.fab as ExtendedFloatingActionButton).run {
                        // show the song count on the FAB
                        setText(text)
                        // The button tint mixes the theme's colorPrimary with MediaUtils.tintColor
                        // at factor 0.1f, and ColorBlender decides which side that factor weights.
                        backgroundTintList =
                            ColorStateList.valueOf(
                                ColorBlender.blend(
                                    MediaUtils.resolveColor(
                                        owner.requireContext(),
                                        R.attr.colorPrimary
                                    ),
                                    0.1f,
                                    MediaUtils.tintColor(owner.resources)
                                )
                            )
                        // The same listener class serves the button here (code 0) and the
                        // navigation icon (code 1); the code tells them apart.
                        setOnClickListener(LibraryClickListener(owner, 0))
                    }

                    (it.toolbar as MaterialToolbar).run toolbar@{
                        // set toolbar menu action listener and icons
                        inflateMenu(R.menu.library)

                        overflowIcon = ContextCompat.getDrawable(owner.requireContext(), R.drawable.anim_more_to_close_drawable)

                        setNavigationOnClickListener(LibraryClickListener(owner, 1))

                        // The menu is read after inflateMenu, so the sort and search items from
                        // R.menu.library exist for the lookups below.
                        val menu = menu

                        // The item matching the current sort mode is tinted and then kept on the
                        // owner as menuItem.
                        val item = (owner.sortMode).findSongSortItem(menu)

                        AppUtils.tintMenuItem(
                            MediaUtils.tintColor(owner.resources),
                            item
                        )

                        owner.menuItem = item

                        // setup search view
                        (menu.findItem(R.id.actionSearch).actionView as SearchView).run {
                            setOnQueryTextListener(owner)
                            setOnQueryTextFocusChangeListener(SearchFocusListener(this@toolbar, 0))
                        }

                        // The listener receives the menu captured now, that is, after inflation.
                        setOnMenuItemClickListener(MenuClickListener(owner, 0, menu))
                    }
                }

                (owner.mMCInterface as MainActivity)
                    .currentController()?.let { holder ->
                        val hasPlayer = holder.mediaPlayer != null
                        // The binding is checked again, because this step runs even when the
                        // earlier block was skipped.
                        owner.binding?.let {
                            MediaUtils.updateToolbar(it.toolbar as MaterialToolbar, hasPlayer)
                        }
                    }
            }
            1 -> {
                owner as MediaController
                val notification = input as Notification
                // Three paths: from S, startForeground carries the media playback type and can
                // refuse with an exception; from Q to R it carries the type without a catch; below
                // Q the service's plain two-argument startForeground is used. Each path uses
                // notification id 101.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        try {
                            ServiceCompat.startForeground(owner.mPlayerService, 101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                            // isForeground is set only once the call has returned, so a refused
                            // start leaves the flag unchanged.
                            owner.isForeground = true
                        } catch (e: ForegroundServiceStartNotAllowedException) {
                            owner.releaseNotification()
                            // The lock is the Unit singleton, so this block excludes every other
                            // synchronized(Unit) block, including the one around updateLabels in
                            // songLoadAction.
                            synchronized(Unit) { owner.notificationHolder?.showErrorNotification() }
                            e.printStackTrace()
                        }
                    } else {
                        ServiceCompat.startForeground(owner.mPlayerService, 101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                        owner.isForeground = true
                    }
                } else {
                    owner.mPlayerService
                        .startForeground(101, notification)
                    owner.isForeground = true
                }
            }
            else -> {
                // As in mode 0, this cast throws for a wrong owner and otherwise smart-casts owner
                // below.
                owner as SortedListFragment
                val list = input as List<*>?
                if (list.isNullOrEmpty()) {
                    return
                }
                // sortKind "0" reads the album sort preference (default 1), "2" the artist one
                // (default 0), and any other value the genre one (default 0). For example, "2"
                // with nothing saved gives sortOption 0. A missing MPPrefs instance throws
                // IllegalStateException.
                owner.sortOption =
                    when (owner.sortKind) {
                        "0" -> {
                            val prefs = MPPrefs.instance
                                ?: throw IllegalStateException("MPPrefs not initialized!")
                            prefs.preferences.getInt(prefs.albumSortKey, 1)
                        }
                        "2" -> {
                            val prefs = MPPrefs.instance
                                ?: throw IllegalStateException("MPPrefs not initialized!")
                            prefs.preferences.getInt(prefs.artistSortKey, 0)
                        }
                        else -> {
                            val prefs = MPPrefs.instance
                                ?: throw IllegalStateException("MPPrefs not initialized!")
                            prefs.preferences.getInt(prefs.genreSortKey, 0)
                        }
                    }

                // Runs only after sortOption has been settled from preferences.
                owner.songs = owner.createSongList()

                owner.binding?.let {
                    (it.recyclerView as RecyclerView).run {
                        setHasFixedSize(true)
                        // A null item animator turns off change and move animations for this list.
                        itemAnimator = null

                        // The same adapter instance is stored on the owner and attached to the
                        // RecyclerView.
                        owner.adapter =
                            LibraryAdapter(owner).also { adapter -> this.adapter = adapter }

                        FastScrollerBuilder(
                            this
                        ).run {
                            useMd2Style()
                            build()
                        }

                        if (owner.sortKind == "1") {
                            // For sortKind "1", view type 0 may keep zero recycled holders, so
                            // rows of that type are always created fresh rather than reused.
                            recycledViewPool.setMaxRecycledViews(0, 0)
                        }
                    }
                }

                owner.binding?.let {
                    (it.toolbar as MaterialToolbar).run toolbar@{
                        inflateMenu(R.menu.library_other)
                        // Uses the same sortKind mapping as the preference choice: "0" albums, "2"
                        // artists, anything else genres.
                        title =
                            owner.getString(
                                when (owner.sortKind) {
                                    "0" -> R.string.label_albums
                                    "2" -> R.string.label_artists
                                    else -> R.string.label_genres
                                }
                            )

                        overflowIcon = ContextCompat.getDrawable(owner.requireContext(), R.drawable.anim_more_to_close_drawable)

                        setNavigationOnClickListener(ViewClickListener(owner, 5))

                        val menu = menu

                        // The item for the current sortOption is tinted and then stored on the
                        // owner as sortItem.
                        val item = (owner.sortOption).findSortItem(menu)
                        AppUtils.tintMenuItem(
                            MediaUtils.tintColor(owner.resources),
                            item
                        )

                        owner.sortItem = item

                        // setup search view
                        (menu.findItem(R.id.actionSearch).actionView as SearchView).run {
                            setOnQueryTextListener(owner)
                            // The focus listener uses code 1 here and code 0 in the music list
                            // branch.
                            setOnQueryTextFocusChangeListener(SearchFocusListener(this@toolbar, 1))
                        }

                        setOnMenuItemClickListener(MenuClickListener(owner, 1, menu))
                    }
                }

                (owner.mMCInterface as MainActivity)
                    .currentController()?.let { holder ->
                        val hasPlayer = holder.mediaPlayer != null
                        owner.binding?.let {
                            MediaUtils.updateToolbar(it.toolbar as MaterialToolbar, hasPlayer)
                        }
                    }
            }
        }
    }
}
