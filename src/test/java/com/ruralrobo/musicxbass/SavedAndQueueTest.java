/*
 * Drives MainActivity's saved-songs page and its queue sheet under Robolectric, over a three-song
 * library from LibraryTest.start. Every test first calls library(), which clears MPPrefs.instance
 * and starts a fresh activity. The tests then act through real views: long clicks and popup items
 * on the saved list, and taps and directly invoked ItemTouchHelper swipes on the queue. confirm()
 * answers each removal dialog, and results are checked both on screen and in what MPPrefs stores.
 */
package com.ruralrobo.musicxbass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.equalizer.LibraryViewModel;
import app.equalizer.MPPrefs;
import app.equalizer.MediaController;
import app.equalizer.ModalFragment;
import app.equalizer.SongListAdapter;
import utils.MediaUtils;

@RunWith(RobolectricTestRunner.class)
public class SavedAndQueueTest {
    /**
     * Set by library(), so every test must call that first; the helpers and assertions read
     * fragments and views from this activity.
     */
    private MainActivity activity;

    private List<Music> library() throws Exception {
        // MPPrefs.instance is static and outlives a single test, so it is cleared before the new
        // activity starts.
        MPPrefs.instance = null;
        activity = LibraryTest.start("Ann - One", "Bob - Two", "Cid - Three");
        // These are the songs as the library's view model holds them, and tests index this list,
        // so songs.get(2) is its third entry and not necessarily the third name passed above.
        return new ViewModelProvider(activity).get(LibraryViewModel.class).songs;
    }

    /** The dialog that shows now, answered with its positive button. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the removal that the dialog confirms reach the list and
        // preferences before the caller asserts.
        LibraryTest.idle();
    }

    @Test
    public void savedSongsAreListedRemovedAfterAskingAndShowTheirDetails() throws Exception {
        List<Music> songs = library();
        assertEquals(0, new SongListAdapter(activity).getItemCount()); // nothing stored yet
        // Stores the first two songs directly, bypassing the UI, so the saved page has two rows
        // when its tab is selected.
        MainActivity.appPreferences().saveSongList(songs.subList(0, 2));
        activity.tabLayout.getTabAt(4).select();
        LibraryTest.idle();
        // The page fragment is found by the tag f4, matching the tab index just selected;
        // requireView throws if that page was never created.
        View page = activity.getSupportFragmentManager().findFragmentByTag("f4").requireView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("One", LibraryTest.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.song_title));

        // A long click opens the row's popup menu. Item 0, a styled (Spanned) title holding the
        // song name, opens the details dialog, and item 1 removes the song after a confirmation
        // dialog.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ListView popup = PlayerScreenTest.popupList();
        assertTrue(((android.view.MenuItem) popup.getAdapter().getItem(0)).getTitle() instanceof Spanned);
        assertEquals("One", ((android.view.MenuItem) popup.getAdapter().getItem(0)).getTitle().toString());
        popup.performItemClick(null, 0, 0);
        LibraryTest.idle();
        // The details message names the file that the song was served from.
        assertTrue(((TextView) activity.currentDialog.findViewById(android.R.id.message)).getText().toString()
                .contains("File: Ann - One.wav"));
        activity.currentDialog.dismiss();

        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        PlayerScreenTest.popupList().performItemClick(null, 1, 1);
        confirm();
        // Both the adapter and the stored list shrink, so the second removal below acts on the
        // only remaining row, at position 0.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, MainActivity.appPreferences().getSongList().size());
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PlayerScreenTest.popupList().performItemClick(null, 1, 1);
        confirm();
        assertEquals(0, MainActivity.appPreferences().getSongList().size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
    }

    /** A swipe on a row of the queue, as ItemTouchHelper hands it on. */
    private static void swipe(RecyclerView list, int position) {
        // The ItemTouchHelper is attached as the list's first item decoration; its callback is
        // private, so it is read by reflection.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(helper, "mCallback");
        // Calling onSwiped directly skips the touch gesture and its animation; LEFT is the
        // direction the swipe reports.
        callback.onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        LibraryTest.idle();
    }

    @Test
    public void theQueueMarksThePlayingSongPlaysATapAndRemovesASwipeButNotThePlayingSong() throws Exception {
        List<Music> songs = library();
        activity.enqueue(songs, new kotlin.Pair<>(false, null));
        MediaController player = activity.currentController();
        // Starts playback, so the queue sheet opened below has a playing song to mark in the
        // accent color.
        player.togglePlayPause();
        activity.mPlayerControlsPanelBinding.queueButton.performClick();
        LibraryTest.idle();
        ModalFragment sheet = (ModalFragment) activity.getSupportFragmentManager().findFragmentByTag("QUEUE");
        RecyclerView list = sheet.requireView().findViewById(R.id.recycler_view);
        int accent = MediaUtils.getAccentColor(activity.getResources());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.song_title);
        assertEquals(accent, first.getCurrentTextColor());

        // Tapping row 2 picks that song, and the toggle runs before idling. The playing song must
        // then be songs.get(2), with the accent moving from row 0 to row 2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        player.togglePlayPause();
        LibraryTest.idle();
        assertEquals(songs.get(2).id, player.currentSong.id);
        assertEquals(accent, ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.song_title)).getCurrentTextColor());
        assertFalse(first.getCurrentTextColor() == accent);

        // Resetting the dialog record lets the assertNull below show that swiping the playing row
        // opened no dialog at all.
        ShadowDialog.reset();
        swipe(list, 2);
        assertNull(ShadowDialog.getLatestDialog());
        // The playing song is not removed, so all three entries remain.
        assertEquals(3, player.queue.size());

        swipe(list, 0);
        confirm();
        assertEquals(2, player.queue.size());
        // The stored queue is counted by its id keys. With two songs, the string splits around two
        // "id" matches into three pieces, so length - 1 gives 2.
        assertEquals(2, MainActivity.appPreferences().preferences.getString(MainActivity.appPreferences().queueKey, "")
                .split("\"id\"").length - 1);
    }

    @Test
    public void emptyingTheQueueStopsThePlayerAndSavesTheEmptyQueue() throws Exception {
        List<Music> songs = library();
        activity.enqueue(songs.subList(0, 1), new kotlin.Pair<>(false, null));
        MediaController player = activity.currentController();
        // Skipping forward from the only song turns queue mode off before that song is swiped
        // away.
        player.skip(true); // the queue's end
        assertFalse(player.queueEnabled);
        activity.mPlayerControlsPanelBinding.queueButton.performClick();
        LibraryTest.idle();
        ModalFragment sheet = (ModalFragment) activity.getSupportFragmentManager().findFragmentByTag("QUEUE");
        swipe(sheet.requireView().findViewById(R.id.recycler_view), 0);
        confirm();
        assertTrue(player.queue.isEmpty());
        // Emptying the queue leaves the player unprepared and in state 2. It also stores the
        // string [] and closes the QUEUE sheet.
        assertFalse(player.isPrepared);
        assertEquals(2, player.state);
        assertEquals("[]", MainActivity.appPreferences().preferences.getString(MainActivity.appPreferences().queueKey, null));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("QUEUE"));
    }
}
