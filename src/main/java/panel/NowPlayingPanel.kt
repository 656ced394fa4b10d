package panel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

/** The player panel at the bottom of the main screen, holding its controls' binding. */
class NowPlayingPanel(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Inflating attaches the panel's views to this layout, so nothing else has to add them.
     */
    @JvmField
    val binding: PlayerControlsPanelBinding = PlayerControlsPanelBinding.inflate(LayoutInflater.from(context), this)
}
