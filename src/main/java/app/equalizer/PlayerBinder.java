/*
 * Binder that holds a PlayerService, so whoever receives this binder can call that service object
 * directly.
 */
package app.equalizer;

import android.os.Binder;

import com.ruralrobo.musicxbass.PlayerService;

public final class PlayerBinder extends Binder {
    public final PlayerService service;

    public PlayerBinder(PlayerService playerService) {
        this.service = playerService;
    }
}
