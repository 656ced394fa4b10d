package app.equalizer

import android.content.Context
import android.content.Intent
import com.ruralrobo.musicxbass.PlayerService

/** The media session's button receiver: hands each press to PlayerService as a command. */
class MediaButtonHandler : MediaButtonIntentReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The copy keeps the press's action and extras, and setClass sends it to the service.
        context.startService(Intent(intent).setClass(context, PlayerService::class.java))
    }
}
