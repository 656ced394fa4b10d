package app.equalizer

import com.ruralrobo.musicxbass.Music

/** The player: the current song and the queue. */
class MediaController {
    @JvmField
    var queueEnabled = false

    @JvmField
    var queue: MutableList<Music> = mutableListOf()

    @JvmField
    var currentSong: Music? = null
}
