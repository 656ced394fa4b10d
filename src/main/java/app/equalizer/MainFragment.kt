/*
 * Builds the player sheet from its binding in onViewCreated. Each control gets a
 * MainClickListener, a long-press listener or a toggle listener with a mode number, and the seek
 * bar follows the controller's progress LiveData. The activity serves as both interfaces and
 * supplies the current controller, which update, updateRepeatButton and seek fetch on each call.
 * update fills the views from the current song, and onDestroyView drops the binding and the
 * activity's pendingAction, after which update no longer touches the bound views.
 */
package app.equalizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ruralrobo.musicxbass.MainActivity
import com.ruralrobo.musicxbass.R
import cover.CoverBinding
import databinding.FragmentPlayerBinding
import utils.MediaUtils

/**
 * The player screen, expanded from the player panel as a sheet: the cover, the song, the seek bar,
 * the controls, the speed menu, mono and the equalizer button, which goes through the ad gate.
 */
class MainFragment : BottomSheetDialogFragment() {
    /**
     * Both are set to the same activity in onViewCreated; reading them before then throws.
     */
    lateinit var uiInterface: MainUiInterface
    lateinit var mcInterface: MCInterface

    @JvmField
    var coverBinding: CoverBinding? = null
    private var binding: FragmentPlayerBinding? = null
    private var seekBarListener: SeekBarProgressListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPlayerBinding.inflate(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as MainActivity
        uiInterface = activity
        mcInterface = activity
        coverBinding = CoverBinding(view)
        // binding is set in onCreateView, which runs before this.
        binding!!.run {
            repeatButton.setOnClickListener(MainClickListener(this@MainFragment, 1))
            rewindButton.setOnClickListener(MainClickListener(this@MainFragment, 2))
            prevButton.setOnClickListener(MainClickListener(this@MainFragment, 3))
            playButton.setOnClickListener(MainClickListener(this@MainFragment, 4))
            forwardButton.setOnClickListener(MainClickListener(this@MainFragment, 5))
            nextButton.setOnClickListener(MainClickListener(this@MainFragment, 6))
            speedButton.setOnClickListener(MainClickListener(this@MainFragment, 7))
            // The ad gate goes on to what the equalizer button opens (mode 0).
            activity.pendingAction = Runnable { MainClickListener(this@MainFragment, 0).onClick(equalizerButton) }
            equalizerButton.setOnClickListener(MainClickListener(this@MainFragment, 8))
            prevButton.setOnLongClickListener(ButtonLongClickListener(this@MainFragment, 0))
            nextButton.setOnLongClickListener(ButtonLongClickListener(this@MainFragment, 1))
            rewindButton.setOnLongClickListener(ButtonLongClickListener(this@MainFragment, 2))
            // Mono defaults to off when it was never stored.
            monoSwitch.isChecked = MainActivity.appPreferences().run { preferences.getBoolean(monoKey, false) }
            monoSwitch.setOnCheckedChangeListener(ToggleListener(this@MainFragment, 1))
            val player = activity.currentController()
            seekBarListener = SeekBarProgressListener(this, this@MainFragment, player)
            seekBar.setOnSeekBarChangeListener(seekBarListener)
            // Progress updates are skipped while the user drags the seek bar, so the thumb is not
            // pulled back under the finger.
            player.progress.observe(viewLifecycleOwner) { position ->
                if (seekBarListener?.tracking == false) seekBar.progress = position
            }
        }
        update()
    }

    /** Shows the loaded song: its title and cover, play or pause, the repeat mode and the seek bar. */
    fun update() {
        val player = (mcInterface as MainActivity).currentController()
        // With no song loaded, the views keep their inflated state.
        val song = player.currentSong ?: return
        binding?.run {
            title.text = getString(R.string.playing_song, song.title, song.artist)
            playButton.setImageResource(if (player.isPlaying()) R.drawable.ic_pause else R.drawable.ic_play)
            seekBar.max = song.duration.toInt()
            seekBar.progress = player.playerPosition()
        }
        updateRepeatButton()
        MediaUtils.loadArtwork(song.albumId ?: 0, requireContext()) { ItemActionHandler(this, 2).invoke(it, false) }
    }

    /** The repeat button shows the mode; off is dimmed. */
    fun updateRepeatButton() {
        val player = (mcInterface as MainActivity).currentController()
        binding?.repeatButton?.run {
            setImageResource(MediaUtils.getRepeatIcon(player, false))
            // Mode "0", which plays the list once, is shown dimmed at alpha 97 of 255.
            imageAlpha = if (player.playMode == "0") 97 else 255
        }
    }

    /** Seeks 10 s back or forward, within the song. */
    fun seek(forward: Boolean) {
        val player = (mcInterface as MainActivity).currentController()
        val song = player.currentSong ?: return
        // For example, seeking back from 4000 ms gives -6000, which is clamped to 0; seeking
        // forward past the end clamps to the song's duration.
        val position = player.playerPosition() + if (forward) 10000 else -10000
        // The seek restarts the progress updates; the session gets the new position only while
        // playing.
        player.seekTo(position.coerceIn(0, song.duration.toInt()), player.isPlaying(), true)
    }

    fun collapsePlayer() = dismiss()

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as MainActivity?)?.pendingAction = null
        binding = null
        coverBinding = null
    }
}
