package playback

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.equalizer.LibraryViewModel
import com.ruralrobo.musicxbass.MainActivity
import com.ruralrobo.musicxbass.Music

object SongLauncher {
    /**
     * Plays song on the activity's player from startFrom (ms), marked with the list it was launched
     * from; fromQueue tells whether it is a song of the queue.
     */
    @JvmStatic
    fun launch(activity: Activity, song: Music, fromQueue: Boolean, startFrom: Int, launchedBy: String) {
        // Throws ClassCastException unless the activity is a MainActivity.
        val player = (activity as MainActivity).currentController()
        // song itself is left as it is; the launch details go on the copy.
        val played = song.copy(launchedBy = launchedBy, startFrom = startFrom)
        // The library's songs are the list next and previous go through.
        if (fromQueue) player.playQueued(played)
        else player.play(played, ViewModelProvider(activity as ComponentActivity)[LibraryViewModel::class.java].songs, launchedBy)
    }
}
