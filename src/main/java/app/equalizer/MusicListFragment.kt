package app.equalizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ruralrobo.musicxbass.Music
import databinding.ListBinding
import util.sortSongs

/** The songs page (the library's songs): sorted by sortMode, searchable. */
class MusicListFragment : Fragment(), SearchView.OnQueryTextListener {
    /**
     * Null outside the view's lifetime. onDestroyView clears it, so every use goes through a null
     * check.
     */
    @JvmField
    var binding: ListBinding? = null

    /** The songs listed: sorted, and filtered while searching. */
    @JvmField
    var songs: List<Music>? = null

    /**
     * The song sort in use, 0 to 2. These are the items MenuClickListener and findSongSortItem
     * match.
     */
    @JvmField
    var sortMode = 0

    /** The menu item of the sort in use. */
    @JvmField
    var menuItem: MenuItem? = null

    lateinit var mMVM: LibraryViewModel
    lateinit var mMCInterface: MCInterface

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListBinding.inflate(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host activity must implement MCInterface, or this cast throws ClassCastException.
        mMCInterface = requireActivity() as MCInterface
        mMVM = ViewModelProvider(requireActivity())[LibraryViewModel::class.java]
        // The list is built when songs are posted to loaded (ReadyCallback mode 0). Observing with
        // viewLifecycleOwner stops delivery once the view is gone.
        mMVM.loaded.observe(viewLifecycleOwner, ObserverWrapper(ReadyCallback(this, 0), 0))
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Each keystroke filters a freshly sorted full list, so clearing the query brings back
        // every song in sort order. Matching ignores case, and a null title or query counts as "",
        // which every title contains.
        songs = sortMode.sortSongs(mMVM.sortKey)?.filter { it.title.orEmpty().contains(newText.orEmpty(), true) }
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
        return true
    }

    /**
     * Returning false leaves submit to the SearchView's default handling.
     */
    override fun onQueryTextSubmit(query: String?) = false

    // Playback: what the player's reports reach
    /** The songs list's adapter, once the list is shown. */
    val songsAdapter: MusicListAdapter?
        get() = binding?.recyclerView?.adapter as MusicListAdapter?

    /** The queue changed: the rows are drawn again. */
    fun onQueueUpdated() {
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
