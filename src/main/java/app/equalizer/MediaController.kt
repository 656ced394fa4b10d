package app.equalizer

import android.app.Service
import android.media.MediaPlayer
import com.ruralrobo.musicxbass.Music

/** The player: the current song and the queue. */
class MediaController {
    @JvmField
    var queueEnabled = false

    @JvmField
    var queue: MutableList<Music> = mutableListOf()

    @JvmField
    var currentSong: Music? = null

    // SCAFFOLD (issue 4 replaces it): what the library and MainService mode 1 reach of the player.
    @JvmField
    var player: MediaPlayer? = null

    lateinit var mPlayerService: Service

    @JvmField
    var isForeground = false

    @JvmField
    var notificationHolder: ErrorNotice? = null

    fun releaseNotification() {}

    fun play(song: Music, fromQueue: Boolean) {
        currentSong = song
    }
}
