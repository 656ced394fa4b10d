/*
 * Gives one object many roles by holding a single target and casting it to whatever type each
 * method needs. The int kind from the constructor picks that role, but only get() and toString()
 * branch on it. Every other method simply casts target, so it must be called only on a holder
 * whose target has the matching type, or the cast throws. The secondary constructors pair each
 * kind of wrapped object with its kind value. Several methods share the same ArrayList of
 * alternating names and values, and two share one CascadingPopup's hover handler, so they must
 * agree on how that state is laid out.
 */
package app.holder

import accessibility.NodeInfo
import accessibility.NodeProviderApi19
import accessibility.NodeProviderApi26
import accessibility.ViewCommand
import android.app.Application
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.media.AudioAttributesCompat
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import appstate.AppHolder
import bitmaps.BitmapSizes
import collections.CollectionHelpers
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.sidesheet.SideSheetBehavior
import com.ruralrobo.musicxbass.MainActivity
import com.ruralrobo.musicxbass.Music
import com.ruralrobo.musicxbass.R
import config.ConfigHolder
import config.Entry
import config.RecordView
import config.Registry
import content.ContentInfoImpl
import core.AppInstance
import core.Component
import core.LoadResult
import core.ResultListener
import core.Scope
import core.ScopedInstance
import emoji.EditTextHelper
import fab.FabSize
import gesture.GestureDetectorWrapper
import holders.TripleHolder
import inject.Provider
import inputmethod.InputContentApi25
import items.ItemSource
import java.util.concurrent.atomic.AtomicReference
import memorycache.ImageMemoryCache
import memorycache.MemoryCacheKey
import memorycache.MemoryCacheValue
import menu.CascadingPopup
import menu.MenuItemModel
import menu.MenuModel
import menu.PresenterCallback
import menu.ShownMenuInfo
import menu.SubMenuModel
import net.Headers
import net.Route
import pager.PagerAccessibility
import sqlite.OpenHelper
import sqlite.OpenHelperCallback
import sqlite.OpenHelperFactory
import sqliteframework.FrameworkOpenHelper
import tasks.TaggedRunnable
import tint.ViewTints
import util.Utils
import weakcache.WeakImageCache
import widget.ActionPresenter
import widget.ItemHoverListener

/**
 * Wraps a single [target] object; [kind] selects which of the implemented roles applies to it.
 */
@OpenForSubclass
class TaggedHolder(var target: Any?, val kind: Int) :
    Provider,
    ViewCommand,
    OpenHelperFactory,
    ContentInfoImpl,
    Component,
    FabSize,
    ResultListener,
    ImageMemoryCache,
    ItemHoverListener,
    PresenterCallback {

    /**
     * Wraps the group's overlay under kind 3.
     */
    constructor(group: ViewGroup) : this(group.overlay, 3)

    /**
     * Stores the converted items of the source under kind 27.
     */
    constructor(source: ItemSource) : this(CollectionHelpers.convert(source.items), 27)

    constructor(editText: EditText) : this(EditTextHelper(editText), 18)

    /**
     * On API 25 and above the target is an InputContentApi25; on older releases it is a
     * TripleHolder built from the same three values plus 5 and false. Both are stored under kind
     * 15.
     */
    constructor(uri: Uri, description: ClipDescription, link: Uri?) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) InputContentApi25(uri, description, link) else TripleHolder(
            uri,
            description,
            link,
            5,
            false,
        ),
        15,
    )

    /**
     * The primary constructor first sets target to null, and this block then replaces it. Kind 8
     * keeps null, and any kind not listed gets an ArrayList of capacity 20, which the header
     * methods below rely on.
     */
    constructor(kind: Int) : this(null, kind) {
        target = when (kind) {
            7 -> LinkedHashSet<Route>()
            8 -> null
            // The node provider gets this holder itself, so its node queries come back to
            // createAccessibilityNodeInfo and findFocus here, which return null.
            14 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NodeProviderApi26(this) else NodeProviderApi19(this)
            19 -> MediaMetadataCompat.Builder()
            25 -> AudioAttributes.Builder()
            else -> ArrayList<String>(20)
        }
    }

    constructor(info: ContentInfo) : this(info, 12)

    constructor(context: Context, listener: GestureDetector.OnGestureListener) : this(
        GestureDetectorWrapper(context, listener),
        13,
    )

    fun onStateChanged() {
        val activity = target as MainActivity
        if (activity.isPlayerHolderReady()) {
            activity.updateControls()
            val panel = activity.nowPlayingPanel
            if (panel != null) {
                // Only state 2 shows the play icon; every other state, including 0, shows pause.
                val icon = if (activity.mMediaPlayerHolder.state != 2) R.drawable.ic_pause else R.drawable.ic_play
                val binding = panel.binding
                if (binding != null) {
                    binding.playPauseButton.setImageResource(icon)
                }
            }
            val state = activity.mMediaPlayerHolder.state
            // The selection refresh below runs only for states other than 0 and 2.
            if (state != 0 && state != 2) {
                activity.updatePlayingState(false)
                val playerHolder = activity.mMediaPlayerHolder
                if (playerHolder.mediaPlayer != null) {
                    val songsFragment = activity.songsFragment
                    if (songsFragment != null) {
                        val song = playerHolder.currentSong
                        val adapter = songsFragment.songsAdapter
                        if (adapter != null) {
                            val previous = adapter.selectedSong
                            val songs = adapter.songs
                            // Clears the old highlight before selectedSong moves and redraws the
                            // new row afterwards. If a song is not in the list, indexOf gives -1
                            // for that notify.
                            adapter.notifyItemChanged(songs.indexOf(previous))
                            adapter.selectedSong = song
                            adapter.notifyItemChanged(songs.indexOf(song))
                        }
                    }
                }
                if (activity.isAlbumsVisible()) {
                    val albumsFragment = activity.albumsFragment
                    if (albumsFragment != null) {
                        val song = activity.mMediaPlayerHolder.currentSong
                        // A null current song sets selectedId to null, and the whole album list is
                        // then rebound.
                        albumsFragment.selectedId = song?.id
                        val binding = albumsFragment.binding
                        if (binding != null) {
                            binding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports that no virtual-view action is handled.
     */
    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    fun putBitmap(key: String, value: Bitmap?) {
        (target as MediaMetadataCompat.Builder).putBitmap(key, value)
    }

    fun putLong(key: String, value: Long) {
        (target as MediaMetadataCompat.Builder).putLong(key, value)
    }

    fun putString(key: String, value: String?) {
        (target as MediaMetadataCompat.Builder).putString(key, value)
    }

    // Names and values are stored as alternating entries.
    fun removeAll(name: String) {
        // Entries sit in pairs, so i always points at a name. After a match the pair is removed
        // and i -= 2 then += 2 leaves i unchanged, so the pair that slid into place is checked
        // next. Example: [A,1,B,2,A,3] with name "a" becomes [B,2].
        var i = 0
        while (true) {
            val namesAndValues = target as ArrayList<String>
            if (i >= namesAndValues.size) {
                return
            }
            if (name.equals(namesAndValues[i], ignoreCase = true)) {
                namesAndValues.removeAt(i)
                namesAndValues.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    /**
     * Returns this so calls can be chained before buildAudioAttributes.
     */
    fun setUsageMedia(): TaggedHolder {
        (target as AudioAttributes.Builder).setUsage(AudioAttributes.USAGE_MEDIA)
        return this
    }

    fun applyMediaUsage(): TaggedHolder = setUsageMedia()

    /**
     * Kind 22 wraps the scope's parent. Any other kind treats target as an AppHolder and wraps its
     * application.
     */
    override fun get(): Any = when (kind) {
        22 -> ScopedInstance((target as Scope).parent as Scope)
        else -> AppInstance((target as AppHolder).application as Application)
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            // When a submenu closes, its parent's root menu is closed too, with false passed,
            // before the presenter's callback hears of it.
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (target as ActionPresenter).callback
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    /**
     * Keeps only the latest result; each call overwrites the previous one.
     */
    override fun onResult(result: LoadResult) {
        (target as AtomicReference<LoadResult>).set(result)
    }

    override fun perform(view: View): Boolean {
        // The item index comes from the view passed in, one before its current item, but the
        // scroll goes to the target's pager. The method reports true even when user input is
        // disabled and nothing scrolls.
        val item = (view as ViewPager2).currentItem - 1
        val viewPager = (target as PagerAccessibility).viewPager as ViewPager2
        if (viewPager.isUserInputEnabled) {
            viewPager.setCurrentItem(item, true)
        }
        return true
    }

    // Opens the menu that follows the hovered one in the cascade after a short delay.
    override fun onHoverEnter(menu: MenuModel, item: MenuItemModel) {
        val popup = target as CascadingPopup
        // Drops every pending hover runnable, whatever its token, before the new one is scheduled.
        popup.hoverHandler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val size = showingMenus.size
        var index = 0
        while (true) {
            // The linear search ends with index -1 when the hovered menu is not among the showing
            // menus, and then nothing is scheduled.
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showingMenus[index] as ShownMenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val nextInfo = if (index < showingMenus.size) showingMenus[index] as ShownMenuInfo else null
        val runnable = TaggedRunnable(this, nextInfo, item, menu, 8, false)
        val uptime = SystemClock.uptimeMillis() + 200L
        // The runnable is posted with the menu as its token, which lets onHoverExit cancel just
        // this menu's pending work.
        popup.hoverHandler.postAtTime(runnable, menu, uptime)
    }

    /**
     * Never finds an entry; storing goes to the weak cache through set.
     */
    override fun get(key: MemoryCacheKey): MemoryCacheValue? = null

    override fun getFlags(): Int = (target as ContentInfo).flags

    override fun getHeight(): Int = (target as ExtendedFloatingActionButton).measuredHeight

    override fun getClip(): ClipData = (target as ContentInfo).clip

    override fun getLayoutParams(): ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun getWidth(): Int {
        val button = target as ExtendedFloatingActionButton
        // Swaps the smaller side padding, counted twice, for the actual start plus end. Example:
        // width 200, start 16, end 24 gives 200 - 32 + 40 = 208.
        return button.measuredWidth - Math.min(button.paddingStart, button.paddingEnd) * 2 + button.paddingStart + button.paddingEnd
    }

    override fun getPaddingEnd(): Int = (target as ExtendedFloatingActionButton).paddingEnd

    override fun getWrapped(): ContentInfo = target as ContentInfo

    override fun onHoverExit(menu: MenuModel, item: MenuItemModel) {
        (target as CascadingPopup).hoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun getSource(): Int = (target as ContentInfo).source

    override fun getPaddingStart(): Int = (target as ExtendedFloatingActionButton).paddingStart

    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        val presenter = target as ActionPresenter
        // Opening the presenter's own menu returns false. For other menus the answer is the
        // callback's, or false when there is no callback.
        if (subMenu === presenter.menu) {
            return false
        }
        val callback = presenter.callback
        return callback?.onOpenSubMenu(subMenu) ?: false
    }

    /**
     * Nothing is trimmed, whatever the level.
     */
    override fun trimMemory(level: Int) {}

    /**
     * Checks the callback, then the context (the target), then the name, in that order, and throws
     * IllegalArgumentException at the first one missing. An empty name fails just as null does.
     */
    override fun create(configuration: ConfigHolder): OpenHelper {
        val callback = configuration.third as OpenHelperCallback?
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        val context = target as Context?
        if (context == null) {
            throw IllegalArgumentException("Must set a non-null context to create the configuration.")
        }
        val name = configuration.second as String?
        if (TextUtils.isEmpty(name)) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        // The copy passes true as its flag, and FrameworkOpenHelper is built from that copy's
        // fields, not from the incoming configuration.
        val noBackupConfiguration = ConfigHolder(context, name, callback, true)
        return FrameworkOpenHelper(
            noBackupConfiguration.first as Context,
            noBackupConfiguration.second as String?,
            noBackupConfiguration.third as OpenHelperCallback,
            noBackupConfiguration.flag,
        )
    }

    override fun set(key: MemoryCacheKey, bitmap: Bitmap, extras: Map<String, Any>) {
        // The bitmap's allocation size is worked out here and handed to the weak cache with the
        // entry.
        val size = BitmapSizes.allocationByteCount(bitmap)
        (target as WeakImageCache).set(key, bitmap, extras, size)
    }

    fun add(name: String, value: String) {
        // Checks the name and then the value before they are stored. addLenient skips both checks.
        Utils.checkHeaderName(name)
        Utils.checkHeaderValue(value, name)
        addLenient(name, value)
    }

    fun addLenient(name: String, value: String) {
        val namesAndValues = target as ArrayList<String>
        namesAndValues.add(name)
        // Only the value is trimmed. Appending name then value keeps the alternating layout that
        // removeAll and buildHeaders depend on.
        namesAndValues.add(value.trim())
    }

    /**
     * Copies the current pairs into an array, so later adds do not change the Headers already
     * built.
     */
    fun buildHeaders(): Headers = Headers((target as ArrayList<String>).toTypedArray())

    fun buildAudioAttributes(): AudioAttributesCompat =
        AudioAttributesCompat.wrap((target as AudioAttributes.Builder).build())!!

    fun findRecord(): RecordView? {
        val holder = target as ConfigHolder
        val registry = holder.third as Registry
        // The refresh and the lookup run under the registry's lock, so the lookup sees the
        // refreshed state. A missing record gives null instead of a view.
        val record = synchronized(registry) {
            holder.refresh(true)
            registry.find((holder.first as Entry).key)
        }
        return if (record != null) RecordView(record) else null
    }

    /**
     * Locks on this holder while the route is removed from the set.
     */
    @Synchronized
    fun connected(route: Route) {
        (target as LinkedHashSet<Route>).remove(route)
    }

    override fun toString(): String = when (kind) {
        // Only kind 12 prints its wrapped ContentInfo; other kinds use the default form.
        12 -> "ContentInfoCompat{${target as ContentInfo}}"
        else -> super.toString()
    }

    fun createAccessibilityNodeInfo(virtualViewId: Int): NodeInfo? = null

    fun findFocus(focus: Int): NodeInfo? = null

    fun getExpandedOffset(): Int {
        val behavior = target as SideSheetBehavior<*>
        return behavior.expandedOffset
    }

    // Returns the stored id when it lies within 0..maxInclusive, otherwise restarts the sequence and returns 0.
    fun nextJobSchedulerId(maxInclusive: Int): Int {
        var id = 0
        synchronized(TaggedHolder::class.java) {
            val workDatabase = target as WorkDatabase
            workDatabase.beginTransaction()
            val current = try {
                val stored = workDatabase.preferenceDao().getLongValue("next_job_scheduler_id")
                val value = stored?.toInt() ?: 0
                val next = if (value == Int.MAX_VALUE) 0 else value + 1
                workDatabase.preferenceDao().insertPreference(Preference("next_job_scheduler_id", next.toLong()))
                workDatabase.setTransactionSuccessful()
                value
            } finally {
                workDatabase.endTransaction()
            }
            if (current >= 0 && current <= maxInclusive) {
                id = current
            } else {
                (target as WorkDatabase).preferenceDao().insertPreference(Preference("next_job_scheduler_id", 1L))
            }
        }
        return id
    }

    fun onSaveSong() {
        val activity = target as MainActivity
        // Nothing is saved unless the player is ready and saving is allowed. If there is no
        // current song, null is written under the latest-song key, replacing what was saved
        // before.
        if (activity.checkPlayerReady(false)) {
            var music: Music? = null
            if (!activity.mMediaPlayerHolder.isSavingDisabled()) {
                val preferences = MainActivity.appPreferences()
                val playerHolder = activity.mMediaPlayerHolder
                val song = playerHolder.currentSong
                if (song != null) {
                    val position = playerHolder.playerPosition()
                    music = Utils.toSavedMusic(song, position, activity.mMediaPlayerHolder.launchedBy)
                }
                preferences.putObject(preferences.latestPlayedSongKey, music, Music::class.java)
            }
        }
    }

    fun onQueueStateChanged(isEnabled: Boolean) {
        val activity = target as MainActivity
        val queueButton = activity.mPlayerControlsPanelBinding.queueButton
        val color: Int
        // Enabled takes the widgets color. Otherwise the songs list is told about the queue and
        // gets the disabled color when the queue is empty, or the waiting color when songs are
        // queued.
        if (isEnabled) {
            color = Utils.widgetsColor(activity.resources)
        } else if (activity.mMediaPlayerHolder.queue.isEmpty()) {
            activity.songsFragment?.onQueueUpdated()
            color = Utils.disabledColor(activity)
        } else {
            activity.songsFragment?.onQueueUpdated()
            color = ContextCompat.getColor(activity, R.color.queue_waiting)
        }
        ViewTints.applyTint(queueButton, color)
    }
}
