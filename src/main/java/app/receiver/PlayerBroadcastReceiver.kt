package app.receiver

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import app.equalizer.MediaController

/**
 * The player's receiver (kind 2, the one the player registers): a headset unplugged, a Bluetooth
 * device gone or audio becoming noisy pause; a Bluetooth device connecting resumes a paused song;
 * a media button goes to the session's callback.
 */
class PlayerBroadcastReceiver(private val player: MediaController, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pause = when (intent.action) {
            AudioManager.ACTION_AUDIO_BECOMING_NOISY, BluetoothDevice.ACTION_ACL_DISCONNECTED -> true
            // A state of 0 means unplugged, which pauses. Plugging a headset in returns without
            // touching playback.
            Intent.ACTION_HEADSET_PLUG -> if (intent.getIntExtra("state", 0) == 0) true else return
            BluetoothDevice.ACTION_ACL_CONNECTED -> false
            else -> {
                // Any other action is passed on unfiltered. The session callback returns false for
                // intents without a key-down event.
                player.mPlayerService.sessionCallback.onMediaButtonEvent(intent)
                return
            }
        }
        // It toggles only when the wanted state differs: it pauses while playing and resumes while
        // paused. It does nothing until a song is prepared.
        if (pause == player.isPlaying() && player.isPrepared) {
            player.togglePlayPause()
        }
    }
}
