/*
 * Robolectric tests of playback through the activity's MediaController and its bound
 * PlayerService. Before each test, three 5-second WAV songs are served, matching Music objects are
 * built by hand, the preference singleton is dropped, and the activity is started. Tests then call
 * the controller directly or act as the system would: tapping notification actions and sending the
 * noisy and media-button broadcasts. They check the controller's state, the play/pause icons and
 * the saved last song. Notifications are read from the service's last foreground notification
 * after the main looper is idled.
 */
package com.ruralrobo.musicxbass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.equalizer.MPPrefs;
import app.equalizer.MediaController;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are hand-built Music objects for the served files, which tests compare against with
     * equals.
     */
    private final List<Music> songs = new ArrayList<>();
    private PlayerService service;
    private MainActivity activity;
    private MediaController player;

    /** Three 5 s songs served as the device's audio, the app started and its player bound. */
    @Before
    public void startBound() throws Exception {
        File folder = MediaFiles.wavs(5, "Ann - One", "Bob - Two", "Cat - Three");
        MediaFiles.serve(folder);
        // Each row gives the artist and title. They are reused to build the file name "Artist -
        // Title.wav" and a 5000 ms length, matching the WAVs written above.
        String[][] rows = {{"Ann", "One"}, {"Bob", "Two"}, {"Cat", "Three"}};
        for (int i = 0; i < rows.length; i++) {
            songs.add(new Music(rows[i][0], 0, i + 1, rows[i][1], rows[i][0] + " - " + rows[i][1] + ".wav", 5000,
                    folder.getName(), 7L, folder.getName(), i + 1L, "0", 0, 0));
        }
        MPPrefs.instance = null; // the preferences of this test's application, not of an earlier test's
        activity = MainActivityTest.start(true);
        // The service and the controller are read from the activity once setup has bound them.
        service = activity.mPlayerService;
        player = activity.mMediaPlayerHolder;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int panelIcon() {
        // This returns the drawable resource last set on the panel's play/pause button, which is
        // how play is told from pause.
        ImageButton button = activity.mPlayerControlsPanelBinding.playPauseButton;
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aQueuePlaysPausesResumesSkipsAndRepeats() {
        // The queue is filled before playQueued so that skipping has neighbours to move to.
        player.queue.addAll(songs);
        player.playQueued(songs.get(0));
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, panelIcon());

        activity.mPlayerControlsPanelBinding.playPauseButton.performClick();
        // After pausing, the state is 2. After resuming it is 3, the same values the other tests
        // assert.
        assertEquals(2, player.state);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, panelIcon());
        activity.mPlayerControlsPanelBinding.playPauseButton.performClick();
        assertEquals(3, player.state);
        assertEquals(R.drawable.ic_pause, panelIcon());

        player.skip(true);
        assertEquals(songs.get(1), player.currentSong);
        player.skip(false);
        assertEquals(songs.get(0), player.currentSong);

        // nextRepeatMode cycles three modes. The first makes the player loop, the second gives "2"
        // without looping, and the third returns to "0".
        player.setRepeatMode(player.nextRepeatMode());
        assertTrue(player.mediaPlayer.isLooping());
        player.setRepeatMode(player.nextRepeatMode());
        assertEquals("2", player.playMode);
        assertFalse(player.mediaPlayer.isLooping());
        player.setRepeatMode(player.nextRepeatMode());
        assertEquals("0", player.playMode);
    }

    private Notification foreground() {
        idle();
        return shadowOf(service).getLastForegroundNotification();
    }

    /** The system delivering a notification action's intent to the service. */
    private void tap(Notification notification, int action) {
        // The action's PendingIntent is unwrapped to its saved intent and handed to
        // onStartCommand, as the system would, with flags 0 and start id 1.
        service.onStartCommand(shadowOf(notification.actions[action].actionIntent).getSavedIntent(), 0, 1);
    }

    @Test
    public void theForegroundNotificationShowsTheSongAndItsActionsReachTheService() {
        // play takes the song, the list it came from and a launch source.
        player.play(songs.get(1), songs, "0");
        Notification notification = foreground();
        // The notification's text is the song title, its title is the artist and its sub-text is
        // the album.
        assertEquals("Two", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Bob", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(songs.get(1).album, notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        // The action slots are fixed: 0 repeat, 1 previous, 2 play/pause, 3 next, and 4, which
        // stops playback and leaves the foreground.
        assertEquals(R.drawable.ic_pause, notification.actions[2].getIcon().getResId());

        tap(notification, 2);
        assertEquals(2, player.state);
        // After each tap, the latest foreground notification is read again so its changed icons
        // are seen.
        notification = foreground();
        assertEquals(R.drawable.ic_play, notification.actions[2].getIcon().getResId());
        tap(notification, 3);
        assertEquals(songs.get(2), player.currentSong);
        tap(foreground(), 1);
        assertEquals(songs.get(1), player.currentSong);
        tap(foreground(), 0);
        assertEquals(R.drawable.ic_repeat_one, foreground().actions[0].getIcon().getResId());
        tap(foreground(), 4);
        assertFalse(player.isPlaying());
        assertFalse(player.isForeground);
    }

    @Test
    public void becomingNoisyPausesAndAMediaButtonToggles() {
        player.play(songs.get(0), songs, "0");
        // The noisy broadcast pauses playback, so the state becomes 2.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertEquals(2, player.state);
        // A play/pause key in a media-button broadcast resumes playback. Only the key-down event
        // is sent.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        idle();
        assertEquals(3, player.state);
    }

    @Test
    public void theLastPlayedSongAndPositionAreSavedUnlessSavingIsDisabled() {
        MPPrefs prefs = MainActivity.appPreferences();
        // The song is launched with "album" so that the saved launchedBy can be checked.
        player.play(songs.get(0), songs, "album");
        player.togglePlayPause();
        player.seekTo(1500, false, true);
        idle();
        // The second toggle resumes playback at the sought 1500 ms before the saved song is read
        // back.
        player.togglePlayPause();
        Music saved = prefs.getObject(prefs.latestPlayedSongKey, Music.class);
        assertEquals(songs.get(0).id, saved.id);
        assertEquals(1500, saved.startFrom, 50); // a frame may pass while the seek completes
        assertEquals("album", saved.launchedBy);

        // With saving switched off, skipping to the next song leaves song 0 as the stored song.
        prefs.preferences.edit().putBoolean(prefs.saveSongKey, false).commit();
        player.skip(true);
        assertEquals(songs.get(0).id, prefs.getObject(prefs.latestPlayedSongKey, Music.class).id);
    }
}
