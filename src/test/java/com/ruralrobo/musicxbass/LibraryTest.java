/*
 * Robolectric tests of the music library screens. Each test serves generated WAV files as the
 * device's audio through MediaFiles, starts MainActivity with the audio permission granted, and
 * polls LibraryViewModel until its loaded value is set. The tests then drive fragments through
 * their views, menus and popups. They check song lists, counts, sort orders, the album details
 * page, and what the controller queues or plays. Work the app posts to the main thread runs only
 * when the main looper is idled, so every interaction that posts work is followed by idle before
 * it is checked. PlayerScreenTest reuses the static helpers start, loaded and idle.
 */
package com.ruralrobo.musicxbass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.equalizer.AlbumsFragment;
import app.equalizer.LibraryViewModel;
import app.equalizer.MPPrefs;
import app.equalizer.MusicListFragment;
import app.equalizer.SortedListFragment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /** Starts the app on these files ("Artist - Title") and waits until the library is loaded. */
    static MainActivity start(String... files) throws Exception {
        // One-second songs are enough for tests that only list or start songs.
        return start(1, files);
    }

    /** The same with songs this many seconds long. */
    static MainActivity start(int seconds, String... files) throws Exception {
        // The files are served before the activity is built, so they are in place when its library
        // loads.
        MediaFiles.serve(MediaFiles.wavs(seconds, files));
        // Granting the permission first skips the permission request path, which MainActivityTest
        // covers instead.
        return loaded(MainActivityTest.start(true));
    }

    /** The activity once its library is loaded. */
    static MainActivity loaded(MainActivity activity) throws Exception {
        // The view model comes from the activity's own ViewModelProvider, so it is the same
        // instance the activity gets from its provider.
        LibraryViewModel library = new ViewModelProvider(activity).get(LibraryViewModel.class);
        // This polls at most 500 times at 10 ms each, about five seconds of wall time. A load that
        // never finishes falls through without failing here, and the test's own asserts then fail.
        for (int i = 0; i < 500 && library.loaded.getValue() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // The loop exits as soon as it sees the value, so one more idle delivers work posted by
        // the last load step.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Mapping songs to their titles lets a whole ordering be compared with one assertEquals
     * against List.of.
     */
    static List<String> titles(List<Music> songs) {
        List<String> titles = new ArrayList<>();
        for (Music song : songs) {
            titles.add(song.title);
        }
        return titles;
    }

    /**
     * The cast throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void songsAreListedSortedCountedAndSearched() throws Exception {
        // The files are given out of order, so getting alpha, beta, gamma back shows the default
        // sort is by title.
        MusicListFragment songs = start("Bob - beta", "Ann - alpha", "Cid - gamma").getSongsFragment();
        assertEquals(List.of("alpha", "beta", "gamma"), titles(songs.songs));
        // The fab's label carries the song count.
        assertEquals("3", songs.binding.fab.getText().toString());
        View row = songs.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ann - alpha", text(row, R.id.song_title));

        // The menu action runs directly, without opening the menu, and switches to Z–A order.
        songs.binding.toolbar.getMenu().performIdentifierAction(R.id.song_sort_za, 0);
        assertEquals(List.of("gamma", "beta", "alpha"), titles(songs.songs));
        // The chosen sort item is expected to carry a styled (Spanned) title.
        assertTrue(songs.menuItem.getTitle() instanceof Spanned);

        ((SearchView) songs.binding.toolbar.getMenu().findItem(R.id.actionSearch).getActionView()).setQuery("ta", false);
        assertEquals(List.of("beta"), titles(songs.songs));
        assertEquals(1, songs.binding.recyclerView.getAdapter().getItemCount());

        // With no files, start serves an empty folder. The songs page then has no adapter at all,
        // and its fab label is empty rather than "0".
        MusicListFragment empty = start().getSongsFragment();
        assertNull(empty.binding.recyclerView.getAdapter());
        assertEquals("", empty.binding.fab.getText().toString());
    }

    @Test
    public void groupsAreSortedByTheirStoredOption() throws Exception {
        // Preferences are set up before start, so the stored artist option 2 is in place for the
        // first sort. The asserts below show it gives Z–A order.
        MPPrefs.initPrefs(RuntimeEnvironment.getApplication());
        MPPrefs.instance.preferences.edit().putInt(MPPrefs.instance.artistSortKey, 2).commit();
        MainActivity activity = start("Bob - beta", "Ann - alpha", "Cid - gamma", "Ann - delta");
        // The artists page is found by the tag "f2", which matches tab position 2.
        activity.tabLayout.getTabAt(2).select();
        idle();
        SortedListFragment artists = (SortedListFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
        // For SortedListFragment, songs holds group names rather than Music objects.
        assertEquals(List.of("Cid", "Bob", "Ann"), artists.songs);
        // In Z–A order, row 2 is Ann, who has both alpha and delta, hence "2 songs".
        View row = artists.binding.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("2 songs", text(row, R.id.item_subtitle));

        artists.binding.toolbar.getMenu().performIdentifierAction(R.id.sort_az, 0);
        assertEquals(List.of("Ann", "Bob", "Cid"), artists.songs);
        // Picking A–Z writes 1 back under the same key.
        assertEquals(1, MPPrefs.instance.preferences.getInt(MPPrefs.instance.artistSortKey, 0));
    }

    @Test
    public void albumDetailsListPlayAllToggleAndScrollToTop() throws Exception {
        // Twenty songs by one artist give an album list long enough to scroll.
        String[] files = new String[20];
        for (int i = 0; i < files.length; i++) {
            // (char) ('a' + i) yields the letters a to t, so the titles sort in the same order as
            // the files.
            files[i] = "Ann - song " + (char) ('a' + i);
        }
        MainActivity activity = start(files);
        activity.tabLayout.getTabAt(1).select();
        idle();
        SortedListFragment albums = (SortedListFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        albums.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        AlbumsFragment album = activity.getAlbumsFragment();
        assertTrue(activity.isAlbumsVisible());
        assertEquals(20, album.adapter.getItemCount());

        // Play all and the layout toggle use action views, so the click goes to the view rather
        // than through the menu.
        album.binding.toolbar.getMenu().findItem(R.id.play_all).getActionView().performClick();
        // Play all queues the page's allMusic list and starts from its first song, song a.
        assertEquals(album.allMusic, activity.currentController().queue);
        assertEquals("song a", activity.currentController().currentSong.title);

        album.binding.toolbar.getMenu().findItem(R.id.layout_toggle).getActionView().performClick();
        idle();
        // GridLayoutManager extends LinearLayoutManager, which is why the cast below still works
        // after the toggle.
        assertTrue(album.binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);

        // Scrolling to the last row moves the first visible position past 0, which gives the
        // scroll button something to undo.
        album.binding.recyclerView.scrollToPosition(19);
        idle();
        LinearLayoutManager layout = (LinearLayoutManager) album.binding.recyclerView.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        album.binding.scrollButton.performClick();
        idle();
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void longPressOpensThePopupToPlayOrShowDetails() throws Exception {
        MainActivity activity = start("Bob - beta", "Ann - alpha");
        RecyclerView list = activity.getSongsFragment().binding.recyclerView;
        // An array lets the anonymous observer set a flag that the test reads afterwards.
        boolean[] redrawn = {false};
        // onChanged fires on a full data change, so the flag shows that playing from the popup
        // made the adapter redraw its rows.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        // Row 1 is beta, because songs sort by title. The long press leaves its popup in
        // currentPopup.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        activity.currentPopup.getMenu().performIdentifierAction(R.id.play_song, 0);
        assertEquals("beta", activity.currentController().currentSong.title);
        assertTrue(redrawn[0]);
        idle();

        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        activity.currentPopup.getMenu().performIdentifierAction(R.id.song_details, 0);
        idle();
        TextView details = activity.currentDialog.findViewById(android.R.id.message);
        // Row 0 is Ann - alpha, so its details name the file Ann - alpha.wav.
        assertTrue(details.getText().toString().contains("File: Ann - alpha.wav"));
    }

    @Test
    public void nextGoesOnFromASongPlayedFromAnArtistsDetails() throws Exception {
        MainActivity activity = start("Bob - beta", "Ann - alpha", "Cid - gamma");
        activity.tabLayout.getTabAt(2).select();
        idle();
        SortedListFragment artists = (SortedListFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
        // The row is found by Bob's index in the artist list rather than by a fixed position.
        artists.binding.recyclerView.findViewHolderForAdapterPosition(artists.songs.indexOf("Bob")).itemView.performClick();
        idle();
        // Row 0 heads the artist's album.
        activity.getAlbumsFragment().binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        activity.currentPopup.getMenu().performIdentifierAction(R.id.play_song, 0);
        assertEquals("beta", activity.currentController().currentSong.title);
        // Bob has only beta, and gamma follows beta both by title and by artist, so next must
        // reach beyond Bob's own list.
        activity.currentController().skip(true);
        assertEquals("gamma", activity.currentController().currentSong.title);
    }

    @Test
    public void theRestoredSongGoesOnThroughTheLibraryOnceItIsLoaded() throws Exception {
        MainActivity first = start("Bob - beta", "Ann - alpha", "Cid - gamma");
        MPPrefs prefs = MainActivity.appPreferences();
        // This stores the first loaded song, alpha by title, as the latest played song before a
        // new activity starts.
        prefs.putObject(prefs.latestPlayedSongKey, new ViewModelProvider(first).get(LibraryViewModel.class).songs.get(0), Music.class);
        // The second activity shares the same preferences and restores alpha as its current song.
        MainActivity activity = loaded(MainActivityTest.start(true));
        assertEquals("alpha", activity.currentController().currentSong.title);
        activity.currentController().skip(true);
        // Reaching beta shows that the restored song was placed in the loaded library's order.
        assertEquals("beta", activity.currentController().currentSong.title);
    }
}
