package app.equalizer

import com.ruralrobo.musicxbass.MainActivity

/** Moves the player panel's progress to each position the player posts. */
class UpdateCallback(private val activity: MainActivity) : ChangeCallback {
    override fun invoke(position: Any?) {
        // A position that is not an Int throws ClassCastException. Passing true animates the bar
        // to the new value.
        activity.mPlayerControlsPanelBinding.progressIndicator.setProgressCompat(position as Int, true)
    }
}
