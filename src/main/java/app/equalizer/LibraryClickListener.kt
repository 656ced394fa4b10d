package app.equalizer

import android.view.View
import com.ruralrobo.musicxbass.MainActivity

/** The songs page's clicks, by kind: 0 the count button plays the songs shuffled, 1 the navigation icon opens the equalizer. */
class LibraryClickListener(private val owner: MusicListFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The owner's interface must be MainActivity, or this cast throws.
        val activity = owner.mMCInterface as MainActivity
        if (kind == 0) activity.enqueue(owner.songs, Pair(true, null)) else activity.openEqualizer()
    }
}
