/*
 * Attaches the saved-songs adapter only when it has songs, and otherwise reveals the layout's
 * empty view. The fragment registers as the adapter's empty-state callback, so the adapter can
 * show the same empty view if its list later empties.
 */
package app.equalizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ruralrobo.musicxbass.R

/** The saved songs page: the list MPPrefs keeps (SongListAdapter), or its empty state. */
class SavedSongsFragment : Fragment(), EmptyStateCallback {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_saved, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = SongListAdapter(requireActivity() as AppCompatActivity)
        // A null list and an empty list both skip attaching the adapter.
        if (adapter.songs.isNullOrEmpty()) {
            onListEmpty()
        } else {
            adapter.emptyStateCallback = this
            view.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
        }
    }

    override fun onListEmpty() {
        // The view is null after onDestroyView, so a late call does nothing.
        view?.findViewById<View>(R.id.empty_view)?.visibility = View.VISIBLE
    }
}
