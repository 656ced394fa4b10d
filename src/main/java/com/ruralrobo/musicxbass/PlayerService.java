/*
 * Turns playback requests from the media session, from start commands and from bound clients into
 * calls on one MediaController, which onCreate creates. Start commands and media-button intents go
 * through the same callback methods as session events, so play, pause and skip act the same
 * whatever their source. A main-thread coroutine scope launches PlayerSessionLaunch at creation
 * and is cancelled in onDestroy before the player and session are released. Nothing in this class
 * assigns mediaSession, so onDestroy checks it for null before releasing it.
 */
package com.ruralrobo.musicxbass;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import app.equalizer.MediaController;
import app.equalizer.PlayerBinder;
import app.equalizer.PlayerSessionLaunch;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Holds the player while the app plays: bound by MainActivity, started by the notification's
 * actions (its commands) and by media buttons, with the media session that PlayerSessionSetup builds.
 */
public final class PlayerService extends Service {
    public MediaSessionCompat mediaSession;
    private MediaController player;
    /**
     * MainScope runs on the main dispatcher; onDestroy cancels it, which stops whatever
     * PlayerSessionLaunch started.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    public final MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            // A toggle only happens when the player is not playing, so a second play request does
            // nothing instead of pausing.
            if (!player.isPlaying()) {
                player.togglePlayPause();
            }
        }

        @Override
        public void onPause() {
            // The mirror of onPlay: pausing an already paused player does nothing, where an
            // unguarded toggle would resume it.
            if (player.isPlaying()) {
                player.togglePlayPause();
            }
        }

        @Override
        public void onSkipToNext() {
            player.skip(true);
        }

        @Override
        public void onSkipToPrevious() {
            player.skip(false);
        }

        @Override
        public void onSeekTo(long position) {
            // The cast keeps only the low 32 bits of the position, so its range is 0 to
            // 2147483647. The current playing state is passed along with it.
            player.seekTo((int) position, player.isPlaying(), true);
        }

        /** A press of a headset or remote button: play/pause toggles, next and previous skip. */
        @Override
        public boolean onMediaButtonEvent(Intent intent) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Only the key-down half of a press acts, so a press (down then up) is handled once. A
            // missing event or a key-up returns false, meaning not handled.
            if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            switch (event.getKeyCode()) {
                // Play/pause and the headset hook toggle directly. Explicit play and pause go
                // through the guarded onPlay and onPause, so they leave a player already in that
                // state unchanged.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    player.togglePlayPause();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    onPlay();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    onPause();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    onSkipToNext();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    onSkipToPrevious();
                    return true;
                default:
                    return false;
            }
        }
    };

    public MediaController getPlayer() {
        return player;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The player must exist before the launch, because PlayerSessionLaunch receives it.
        player = new MediaController(this);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlayerSessionLaunch(player, null));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder holding this service, through which getPlayer can be
        // reached.
        return new PlayerBinder(this);
    }

    /** The notification's actions and forwarded media buttons arrive here as commands. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // An intent that is null or has no action is ignored.
        if (action == null) {
            return START_NOT_STICKY;
        }
        switch (action) {
            case "PLAY_PAUSE_RURALROBO":
                player.togglePlayPause();
                break;
            case "REPEAT_RURALROBO":
                player.setRepeatMode(player.nextRepeatMode());
                break;
            case "NEXT_RURALROBO":
                player.skip(true);
                break;
            case "PREV_RURALROBO":
                player.skip(false);
                break;
            case "CLOSE_RURALROBO":
                // Close pauses through the guarded onPause, so an already paused player is not
                // restarted, and then calls releaseNotification.
                sessionCallback.onPause();
                player.releaseNotification();
                break;
            case Intent.ACTION_MEDIA_BUTTON:
                sessionCallback.onMediaButtonEvent(intent);
                break;
            default:
                break;
        }
        // Every path returns START_NOT_STICKY, so the system does not recreate the service after
        // killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The scope is cancelled before player.release(), so the launched session work stops
        // before the player it uses is released.
        CoroutineScopeKt.cancel(scope, null);
        player.release();
        if (mediaSession != null) {
            mediaSession.release();
        }
        super.onDestroy();
    }
}
