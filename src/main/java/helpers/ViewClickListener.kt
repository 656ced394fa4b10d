package helpers

import android.view.View
import androidx.fragment.app.Fragment
import com.ruralrobo.musicxbass.MainActivity

/** A toolbar navigation icon's click, chosen by kind: 5 an album, artist or genre page's opens the equalizer. */
class ViewClickListener(private val owner: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            5 -> (owner.requireActivity() as MainActivity).openEqualizer()
        }
    }
}
