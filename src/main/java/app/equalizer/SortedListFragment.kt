package app.equalizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import databinding.ListBinding
import util.sortNames

/** The albums ("0"), artists ("2") or genres ("1" and the rest) page, by its sort kind. */
class SortedListFragment : Fragment(), SearchView.OnQueryTextListener {
    /**
     * Null outside the view's lifetime. onDestroyView clears it, so every use goes through a null
     * check.
     */
    @JvmField
    var binding: ListBinding? = null

    /** The names of the groups listed: sorted, and filtered while searching. */
    @JvmField
    var songs: List<String>? = null

    /** The sort option in use (MPPrefs stores one per sort kind). */
    @JvmField
    var sortOption = 0

    /**
     * The same instance ReadyCallback sets on the RecyclerView, so notifying it redraws the list.
     */
    @JvmField
    var adapter: LibraryAdapter? = null

    /** The menu item of the sort in use. */
    @JvmField
    var sortItem: MenuItem? = null

    lateinit var mMVM: LibraryViewModel
    lateinit var mMCInterface: MCInterface

    /**
     * A missing argument reads as "1", which is the genres page.
     */
    val sortKind: String
        get() = requireArguments().getString(SORT_KIND, "1")

    /** The names of this page's groups, in the sort option. */
    fun createSongList(): List<String>? = sortOption.sortNames(mMVM.labels(sortKind).keys.toList()) { it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListBinding.inflate(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mMCInterface = requireActivity() as MCInterface
        mMVM = ViewModelProvider(requireActivity())[LibraryViewModel::class.java]
        // Mode 2 of ReadyCallback: any mode other than 0 and 1 builds this page.
        mMVM.loaded.observe(viewLifecycleOwner, ObserverWrapper(ReadyCallback(this, 2), 0))
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Filters a freshly built list, so clearing the query brings back every name. Matching
        // ignores case, and a null query matches all.
        songs = createSongList()?.filter { it.contains(newText.orEmpty(), true) }
        // Before the list is built the adapter is null and no redraw happens. songs is still
        // updated.
        adapter?.notifyDataSetChanged()
        return true
    }

    override fun onQueryTextSubmit(query: String?) = false

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val SORT_KIND = "SORT_KIND"

        /**
         * sortKind goes into the arguments, which survive the fragment being recreated.
         */
        @JvmStatic
        fun newInstance(sortKind: String) = SortedListFragment().apply { arguments = bundleOf(SORT_KIND to sortKind) }
    }
}
