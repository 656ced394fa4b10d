package app.equalizer

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ruralrobo.musicxbass.R

/** Hides a list toolbar's sort items while its search has focus; kind 0 the songs page, 1 the others. */
class SearchFocusListener(private val toolbar: Toolbar, private val kind: Int) : View.OnFocusChangeListener {
    /**
     * The group is hidden while the search has focus and shown again on focus loss. Kind 0 targets
     * song_sorting; any other value targets sorting.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) =
        toolbar.menu.setGroupVisible(if (kind == 0) R.id.song_sorting else R.id.sorting, !hasFocus)
}
