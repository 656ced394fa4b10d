package app.equalizer

import android.app.PendingIntent
import android.content.ContentUris
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media.app.NotificationCompat.MediaStyle
import app.holder.TaggedHolder
import app.playback.notify.NotificationHolder
import app.receiver.PlayerBroadcastReceiver
import com.ruralrobo.musicxbass.MainActivity
import com.ruralrobo.musicxbass.Music
import com.ruralrobo.musicxbass.PlayerService

/**
 * The player: plays [Music] through a MediaPlayer from its content Uri, in the order of the list it
 * was picked from or of the queue, with the repeat modes, the audio effects of its session, the
 * media session's metadata and state, and the playback notification. It reports to MainActivity
 * through [playback] while the activity is bound.
 */
class MediaController(@JvmField val mPlayerService: PlayerService) : MediaPlayer.OnCompletionListener {
    /** Null until the first song loads; one player serves every song, so its session stays. */
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    /**
     * This is false while there is no player or it is being reset. playerPosition reads 0 then.
     */
    @JvmField
    var isPrepared = false

    /** PlaybackStateCompat's numbers: 0 none, 2 paused, 3 playing. */
    @JvmField
    var state = PlaybackStateCompat.STATE_NONE

    @JvmField
    var currentSong: Music? = null

    /** The song being loaded, until it is ready to play. */
    @JvmField
    var selectedMusic: Music? = null

    /** The list the current song was picked from, and where it was launched from. */
    @JvmField
    var songs: List<Music> = emptyList()

    @JvmField
    var launchedBy = "0"

    @JvmField
    var queueEnabled = false

    @JvmField
    var queue = ArrayList<Music>()

    /** The song that played before the queue started; it plays again when the queue ends. */
    @JvmField
    var queuedMusic: Music? = null

    /** The queued song that plays now, null outside the queue. */
    @JvmField
    var activeTrack: Music? = null

    /** "0" plays the list once, "1" repeats the song, "2" repeats the list. */
    @JvmField
    var playMode = "0"

    /** The playback speed, 1 being normal; the speed menu picks it and the songs that follow keep it. */
    @JvmField
    var speed = 1f

    @JvmField
    var equalizerEffect: Equalizer? = null

    @JvmField
    var bassBoostEffect: BassBoost? = null

    @JvmField
    var enhancerEffect: Virtualizer? = null

    @JvmField
    var notificationHolder: NotificationHolder? = null

    @JvmField
    var isForeground = false

    /**
     * Its target is read as a MediaMetadataCompat.Builder when the metadata is published.
     */
    @JvmField
    var metadataBuilder = TaggedHolder(19)

    @JvmField
    var mPlayerBroadcastReceiver: PlayerBroadcastReceiver? = null

    /** MainActivity's reports (onStateChanged, onQueueStateChanged, onSaveSong) while it is bound. */
    var playback: TaggedHolder? = null

    /** The position of the current song, posted every second while it plays. */
    @JvmField
    val progress = MutableLiveData<Int>()

    private val handler = Handler(Looper.getMainLooper())
    private val progressTask = object : Runnable {
        // The task reposts itself every 1000 ms only while playing. A pause posts one last
        // position and stops. resumeProgress removes any pending run first, so at most one chain
        // runs.
        override fun run() {
            progress.value = playerPosition()
            if (isPlaying()) handler.postDelayed(this, 1000)
        }
    }

    fun isPlaying() = state == PlaybackStateCompat.STATE_PLAYING

    /**
     * Saving is on unless the setting is stored false.
     */
    fun isSavingDisabled() = MPPrefs.initPrefs(mPlayerService).run { !preferences.getBoolean(saveSongKey, true) }

    fun playerPosition() = if (isPrepared) mediaPlayer!!.currentPosition else 0

    /** Plays [song] of [songs], the list it was picked from, from its startFrom. */
    fun play(song: Music, songs: List<Music>, launchedBy: String) {
        this.songs = songs
        this.launchedBy = launchedBy
        load(song, true)
    }

    /** Plays a song of the queue; the song playing before the queue comes back at its end. */
    fun playQueued(song: Music) {
        // The song to return to is recorded only on entering the queue, so a second queued click
        // keeps the first one.
        if (!queueEnabled) {
            queuedMusic = currentSong
            queueEnabled = true
            playback?.onQueueStateChanged(true)
        }
        activeTrack = song
        load(song, true)
    }

    /** Loads a saved song, paused where it was left; next and previous go through songs, the library's list, once it is loaded. */
    fun restore(song: Music, songs: List<Music>) {
        this.songs = songs
        launchedBy = song.launchedBy
        load(song, false)
    }

    fun togglePlayPause() {
        // Pause needs a playing player and start needs a prepared one, so a toggle before the
        // first load does nothing.
        if (isPlaying()) {
            mediaPlayer!!.pause()
            setState(PlaybackStateCompat.STATE_PAUSED)
        } else if (isPrepared) {
            mediaPlayer!!.start()
            applySpeed()
            setState(PlaybackStateCompat.STATE_PLAYING)
        }
    }

    /** The next or previous song of the queue or list, going round at its ends; a queue ends instead. */
    fun skip(forward: Boolean) {
        val list = if (queueEnabled) queue else songs
        // A song that is not in the list gives index -1: forward then plays the first song. For
        // example, in a list of 3, forward from index 2 gives 3, which wraps to index 0.
        val index = currentIndex(list) + if (forward) 1 else -1
        when {
            index in list.indices -> next(list[index])
            // Only going forward past its end ends the queue. Going back from its first song wraps
            // to the last queued song.
            queueEnabled && forward -> {
                queueEnabled = false
                activeTrack = null
                val song = queuedMusic
                queuedMusic = null
                playback?.onQueueStateChanged(false)
                // With no song from before the queue, nothing loads, and the last queued song
                // stays loaded.
                if (song != null) load(song, true)
            }
            list.isNotEmpty() -> next(list[if (forward) 0 else list.lastIndex])
        }
    }

    /** Where the current song stands in list: a song plays as a copy marked with where it was launched, so its id finds it. */
    private fun currentIndex(list: List<Music>) = list.indexOfFirst { it.id == currentSong?.id }

    private fun next(song: Music) {
        if (queueEnabled) activeTrack = song
        load(song, true)
    }

    override fun onCompletion(mp: MediaPlayer) {
        val list = if (queueEnabled) queue else songs
        // A looping player ("1") does not report completion. In the queue, completion always
        // advances, ending the queue after its last song. In mode "0", the last song of the list
        // pauses instead.
        if (queueEnabled || playMode == "2" || currentIndex(list) < list.lastIndex) {
            skip(true)
        } else {
            setState(PlaybackStateCompat.STATE_PAUSED)
        }
    }

    /**
     * This cycles "0" → "1" → "2" → "0", and any other mode goes to "0". Setting the mode is left
     * to the caller.
     */
    fun nextRepeatMode() = when (playMode) {
        "0" -> "1"
        "1" -> "2"
        else -> "0"
    }

    fun setRepeatMode(mode: String) {
        playMode = mode
        // Without a player this only stores the mode, and load sets looping from it.
        mediaPlayer?.isLooping = mode == "1"
        refreshNotification()
    }

    /** Seeks; [playing] publishes the new position to the session, [update] restarts the progress. */
    fun seekTo(position: Int, playing: Boolean, update: Boolean) {
        // Seeks before preparing are ignored.
        if (!isPrepared) return
        mediaPlayer!!.seekTo(position)
        if (playing) publishState()
        if (update) resumeProgress()
    }

    fun resumeProgress() {
        handler.removeCallbacks(progressTask)
        handler.post(progressTask)
    }

    fun setPlaybackSpeed(speed: Float) {
        this.speed = speed
        if (isPlaying()) applySpeed()
    }

    /** A paused player would start at a new speed, so it is set while playing only. */
    private fun applySpeed() {
        // PlaybackParams needs API 23. Below that, the speed is kept but not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) mediaPlayer!!.playbackParams = PlaybackParams().setSpeed(speed)
    }

    /** Pauses and frees the player, as an emptied queue does; the next song gets a new one. */
    fun stop() {
        // Pausing first lets the state, notification and save run while the player still exists.
        if (isPlaying()) togglePlayPause()
        freePlayer()
    }

    private fun freePlayer() {
        // The effects are bound to the player's audio session, so they go with it.
        listOf(equalizerEffect, bassBoostEffect, enhancerEffect).forEach { it?.release() }
        mediaPlayer?.release()
        mediaPlayer = null
        isPrepared = false
    }

    fun releaseNotification() {
        ServiceCompat.stopForeground(mPlayerService, ServiceCompat.STOP_FOREGROUND_REMOVE)
        NotificationManagerCompat.from(mPlayerService).cancel(101)
        isForeground = false
    }

    /** Frees the player, its effects and receiver when the service ends. */
    fun release() {
        handler.removeCallbacks(progressTask)
        // The song is saved before freeing, while its position can still be read.
        playback?.onSaveSong()
        freePlayer()
        mPlayerBroadcastReceiver?.let {
            // unregisterReceiver throws for a receiver it does not hold, so that failure is
            // caught. The receiver is also removed from the local manager.
            runCatching { mPlayerService.applicationContext.unregisterReceiver(it) }
            LocalBroadcastManager.getInstance(mPlayerService.applicationContext).unregisterReceiver(it)
        }
    }

    private fun load(song: Music, start: Boolean) {
        // If prepare throws, selectedMusic stays set and currentSong keeps the previous song.
        selectedMusic = song
        val player = mediaPlayer ?: createPlayer()
        // reset returns the reused player to idle, so setDataSource may be called again.
        player.reset()
        isPrepared = false
        // Every song needs an id, or this throws.
        player.setDataSource(mPlayerService, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id!!))
        // prepare is synchronous and blocks the calling thread until the song is ready.
        player.prepare()
        isPrepared = true
        player.isLooping = playMode == "1"
        // The song starts at startFrom, in milliseconds.
        player.seekTo(song.startFrom)
        currentSong = song
        selectedMusic = null
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artist)
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.album)
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.duration)
        // Without a media session, no metadata is published.
        mPlayerService.mediaSession?.setMetadata((metadataBuilder.target as MediaMetadataCompat.Builder).build())
        if (start) {
            player.start()
            applySpeed()
        }
        setState(if (start) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
    }

    private fun createPlayer() = MediaPlayer().also {
        it.setAudioAttributes(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        )
        // The one reused player keeps this listener for every song.
        it.setOnCompletionListener(this)
        mediaPlayer = it
        // The effects follow the equalizer's main switch, as ToggleListener sets them.
        val prefs = MPPrefs.initPrefs(mPlayerService)
        val enabled = prefs.preferences.getBoolean("mainSwitch", false)
        // The stored speed, or 1 when none is stored, is read only when a new player is made.
        speed = prefs.preferences.getFloat(prefs.speedKey, 1f)
        // Each effect uses priority 0 on this player's session and lives as long as the player.
        equalizerEffect = Equalizer(0, it.audioSessionId).apply { setEnabled(enabled) }
        bassBoostEffect = BassBoost(0, it.audioSessionId).apply { setEnabled(enabled) }
        enhancerEffect = Virtualizer(0, it.audioSessionId).apply { setEnabled(enabled) }
    }

    private fun setState(newState: Int) {
        state = newState
        // The notification is made at the first play, so a restored, paused song shows none until
        // it plays.
        if (newState == PlaybackStateCompat.STATE_PLAYING && notificationHolder == null) createNotification()
        publishState()
        refreshNotification()
        // Every state change posts the position at least once, so the bar shows a paused song's
        // place.
        resumeProgress()
        playback?.onStateChanged()
        playback?.onSaveSong()
    }

    private fun publishState() {
        mPlayerService.mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder().setActions(SESSION_ACTIONS)
                .setState(state, playerPosition().toLong(), 1f).build()
        )
    }

    private fun createNotification() {
        val holder = NotificationHolder(mPlayerService)
        // Notification channels are needed from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) holder.createChannel(CHANNEL_ID)
        val open = PendingIntent.getActivity(
            mPlayerService, 0, Intent(mPlayerService, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        holder.state = NotificationCompat.Builder(mPlayerService, CHANNEL_ID)
            .setContentIntent(open)
            .setShowWhen(false)
            .setSilent(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(MediaStyle().setMediaSession(mPlayerService.mediaSession?.sessionToken).setShowActionsInCompactView(1, 2, 3))
        notificationHolder = holder
    }

    /** Rebuilds the actions for the state and repeat mode, then the content and the foreground. */
    private fun refreshNotification() {
        val holder = notificationHolder ?: return
        // Actions are cleared so that re-adding them does not pile up. The notification is ongoing
        // only while playing, so a paused one can be swiped away.
        val builder = (holder.state as NotificationCompat.Builder).clearActions().setOngoing(isPlaying())
        for (name in ACTIONS) builder.addAction(holder.createAction(name))
        holder.update()
    }

    companion object {
        const val CHANNEL_ID = "CHANNEL_ID_R_MUSICPLAYER"

        /** The notification's actions, the commands PlayerService takes. */
        @JvmField
        val ACTIONS = listOf("REPEAT_RURALROBO", "PREV_RURALROBO", "PLAY_PAUSE_RURALROBO", "NEXT_RURALROBO", "CLOSE_RURALROBO")

        /**
         * The session offers the same actions in every state.
         */
        private const val SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_SEEK_TO
    }
}
