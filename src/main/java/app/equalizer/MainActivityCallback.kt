package app.equalizer

import androidx.lifecycle.ViewModelProvider
import app.holder.TaggedHolder
import com.ruralrobo.musicxbass.MainActivity
import com.ruralrobo.musicxbass.Music

/**
 * Kind 3: the view model's state arrived once the player is bound: the player gets the activity's
 * reports, the panel follows its progress, and a saved song is restored when nothing is loaded.
 */
class MainActivityCallback(private val activity: MainActivity, val kind: Int) : ChangeCallback {
    override fun invoke(saved: Any?) {
        val player = activity.mMediaPlayerHolder
        val reports = TaggedHolder(activity, 0)
        // The player's reports go to this activity's holder and replace any earlier activity's.
        player.playback = reports
        player.progress.observe(activity, ObserverWrapper(UpdateCallback(activity), 1))
        // A song is restored only when nothing is loaded, so a song the service is already playing
        // is never replaced.
        if (player.currentSong == null && saved is Music) {
            player.restore(saved, ViewModelProvider(activity)[LibraryViewModel::class.java].songs)
        }
        reports.onQueueStateChanged(player.queueEnabled)
        // The state is pushed only when there is a song to show.
        if (player.currentSong != null) {
            reports.onStateChanged()
            activity.updatePlayingState(false)
        }
    }
}
