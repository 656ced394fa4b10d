package playback

import android.app.Activity
import com.ruralrobo.musicxbass.MainActivity
import com.ruralrobo.musicxbass.Music

object SongLauncher {
    /**
     * Plays song on the activity's player from startFrom (ms), marked with the list it was launched
     * from; fromQueue tells whether it is a song of the queue.
     */
    @JvmStatic
    fun launch(activity: Activity, song: Music, fromQueue: Boolean, startFrom: Int, launchedBy: String) {
        (activity as MainActivity).playerHolder().play(song.copy(launchedBy = launchedBy, startFrom = startFrom), fromQueue)
    }
}
