/*
 * Robolectric tests of the full player screen. Each test loads three 30-second songs through
 * LibraryTest.start, plays the first from the songs page and opens the player fragment from the
 * now-playing panel. Tests click its buttons, call the seek bar listener and use the speed popup
 * directly. They check the controller's state, position, repeat mode and speed, the stored
 * preferences, the button icons and the toasts. Idling is done only after playback has been
 * paused, so positions stay exact.
 */
package com.ruralrobo.musicxbass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.equalizer.MPPrefs;
import app.equalizer.MediaController;
import utils.MediaUtils;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    private MainActivity activity;
    private MediaController player;
    private View screen;

    /** Three 30 s songs, the first played from the songs page, and the player screen opened from the panel. */
    @Before
    public void playAndExpand() throws Exception {
        // The singleton is dropped so it is created again for this test's application.
        MPPrefs.instance = null;
        activity = LibraryTest.start(30, "Ann - One", "Bob - Two", "Cid - Three");
        // Clicking row 0, which is One by title, starts it playing.
        activity.getSongsFragment().binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        player = activity.currentController();
        screen = expand(activity);
    }

    static View expand(MainActivity activity) {
        // The player fragment is found by its "PLAYER" tag once the panel click has been idled
        // through.
        activity.nowPlayingPanel.performClick();
        LibraryTest.idle();
        return activity.getSupportFragmentManager().findFragmentByTag("PLAYER").requireView();
    }

    /** No idling while a song plays: the progress's animation would run the clock, and the songs, to their end. */
    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    private int icon(int id) {
        return shadowOf(((ImageButton) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The rows of the popup menu showing now. */
    static ListView popupList() {
        // This walks down first children from the latest popup's content until it reaches the
        // ListView of menu rows. A content tree without one throws ClassCastException.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        while (!(content instanceof ListView)) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        return (ListView) content;
    }

    @Test
    public void theControlsPlayPauseSkipRepeatAndSeek() {
        // The first click pauses the song that is playing.
        click(R.id.play_button);
        assertEquals(2, player.state);
        assertEquals(R.drawable.ic_play, icon(R.id.play_button));
        click(R.id.play_button);
        assertEquals(R.drawable.ic_pause, icon(R.id.play_button));
        click(R.id.next_button); // the library lists the songs by title
        // Titles sort One, Three, Two, so next from One lands on Three and previous returns to
        // One.
        assertEquals("Three", player.currentSong.title);
        // The title line joins the title and the artist with a middle dot.
        assertEquals("Three · Cid", ((TextView) screen.findViewById(R.id.player_title)).getText().toString());
        click(R.id.prev_button);
        assertEquals("One", player.currentSong.title);

        // The first click selects "1" with the repeat-one icon. Two more clicks come back to "0",
        // where the button's image alpha is 97.
        click(R.id.repeat_button);
        assertEquals("1", player.playMode);
        assertEquals(R.drawable.ic_repeat_one, icon(R.id.repeat_button));
        click(R.id.repeat_button);
        click(R.id.repeat_button);
        assertEquals("0", player.playMode);
        assertEquals(97, ((ImageButton) screen.findViewById(R.id.repeat_button)).getImageAlpha());

        // Playback is paused first, so idling after each seek cannot move the position on.
        click(R.id.play_button);
        click(R.id.forward_button);
        LibraryTest.idle();
        // Forward moves from 0 to 10000 ms.
        assertEquals(10000, player.playerPosition());
        click(R.id.rewind_button);
        LibraryTest.idle();
        click(R.id.rewind_button);
        LibraryTest.idle();
        // Two rewinds bring the position back to 0.
        assertEquals(0, player.playerPosition());
    }

    @Test
    public void draggingTheSeekBarLightsItsLabelAndSeeksWhereItIsLetGoEvenPaused() {
        click(R.id.play_button);
        SeekBar bar = screen.findViewById(R.id.seek_bar);
        TextView label = screen.findViewById(R.id.seek_label);
        int color = label.getCurrentTextColor();
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // The listener is called directly with fromUser set to true, as a drag would.
        drag.onStartTrackingTouch(bar);
        drag.onProgressChanged(bar, 65000, true);
        // 65000 ms is shown as 01:05 in mm:ss.
        assertEquals("01:05", label.getText().toString());
        assertEquals(MediaUtils.getAccentColor(activity.getResources()), label.getCurrentTextColor());
        // Only the last progress, 12000, counts once the bar is let go.
        drag.onProgressChanged(bar, 12000, true);
        drag.onStopTrackingTouch(bar);
        LibraryTest.idle();
        assertEquals(color, label.getCurrentTextColor());
        // The position is within 100 ms of 12000. The screen's bar and the panel's indicator both
        // show 12000, and the player stays paused at state 2.
        assertEquals(12000, player.playerPosition(), 100);
        assertEquals(12000, bar.getProgress());
        assertEquals(12000, activity.mPlayerControlsPanelBinding.progressIndicator.getProgress());
        assertEquals(2, player.state);
    }

    @Test
    public void theSpeedMenuMarksTheStoredSpeedAndAPickIsStoredAndPlayed() {
        MPPrefs prefs = MainActivity.appPreferences();
        // Storing 1.5 before the menu opens makes it the marked row.
        prefs.preferences.edit().putFloat(prefs.speedKey, 1.5f).commit();
        click(R.id.speed_button);
        ListView speeds = popupList();
        // Row 4 holds the stored 1.5 and has a styled title, and row 2 does not.
        assertTrue(((android.view.MenuItem) speeds.getAdapter().getItem(4)).getTitle() instanceof Spanned);
        assertFalse(((android.view.MenuItem) speeds.getAdapter().getItem(2)).getTitle() instanceof Spanned);
        // Clicking row 5 picks 2.0, which is both stored and applied to the controller.
        speeds.performItemClick(null, 5, 5);
        assertEquals(2f, prefs.preferences.getFloat(prefs.speedKey, 0), 0);
        assertEquals(2f, player.speed, 0);
    }

    @Test
    public void monoIsStoredAndSaidAndLongPressesShowTheButtonsHints() {
        // The mono setting is saved to the preferences and announced by a toast.
        click(R.id.mono_switch);
        assertTrue(MainActivity.appPreferences().preferences.getBoolean(MainActivity.appPreferences().monoKey, false));
        assertEquals(activity.getString(R.string.mono_enabled), ShadowToast.getTextOfLatestToast());

        // performLongClick returns true when a listener handled it, and each button's hint appears
        // as a toast.
        assertTrue(screen.findViewById(R.id.next_button).performLongClick());
        assertEquals(activity.getString(R.string.next), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.rewind_button).performLongClick());
        assertEquals(activity.getString(R.string.rewindRestart), ShadowToast.getTextOfLatestToast());
    }

    /** The equalizer button passes the ad gate: without an ad it opens the equalizer and collapses the player. */
    @Test
    public void theEqualizerButtonOpensTheEqualizerThroughTheAdGateAndCollapsesThePlayer() {
        click(R.id.play_button);
        // Three rounds are enough to see the miss counter start again after two.
        for (int miss = 1; miss <= 3; miss++) {
            click(R.id.equalizer_button);
            LibraryTest.idle();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("EQUALIZER"));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("PLAYER"));
            // Each tap without an ad is a miss; after two the counter starts again with this tap.
            assertEquals(miss == 3 ? 1 : miss, activity.adAttempts);
            // Popping the equalizer and reopening the player sets up the next round.
            activity.getSupportFragmentManager().popBackStackImmediate();
            screen = expand(activity);
        }
    }
}
