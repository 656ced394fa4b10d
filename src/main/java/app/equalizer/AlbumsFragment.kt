package app.equalizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.AlbumViewBinding
import com.ruralrobo.musicxbass.Music
import com.ruralrobo.musicxbass.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.MediaUtils

/**
 * The details of one album ("0"), artist ("2") or genre ("1"), by source: the cover and the songs,
 * grouped by album for artists and genres; search, play all, a list or grid layout, back to the top.
 */
class AlbumsFragment : Fragment(), SearchView.OnQueryTextListener {
    @JvmField
    var binding: AlbumViewBinding? = null

    @JvmField
    var adapter: AlbumsAdapter? = null

    /** 1 a list, 2 a grid of two columns. */
    @JvmField
    var layoutType = 1

    @JvmField
    var isSearching = false

    @JvmField
    var isGrouped = false

    /** The songs of the album, artist or genre. */
    @JvmField
    var allMusic: List<Music> = emptyList()

    /** The row the scroll button returns to: the top. */
    @JvmField
    var scrollPosition = 0

    @JvmField
    var source = "0"

    /** The id of the song playing, whose row is marked. */
    @JvmField
    var selectedId: Long? = null

    lateinit var mMCInterface: MCInterface
    lateinit var mAlbumsRecyclerViewLayoutManager: LinearLayoutManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val name = requireArguments().getString(NAME)!!
        source = requireArguments().getString(SOURCE)!!
        // An album's songs are shown flat; an artist's or a genre's are grouped by album.
        isGrouped = source != "0"
        mMCInterface = requireActivity() as MCInterface
        val library = ViewModelProvider(requireActivity())[LibraryViewModel::class.java]
        // Sorting by album, then track, keeps each group's songs in track order. A null album
        // sorts first.
        allMusic = library.labels(source)[name].orEmpty().sortedWith(compareBy({ it.album }, { it.track }))
        val b = AlbumViewBinding.inflate(inflater, container).also { binding = it }
        b.toolbar.title = name
        b.toolbar.inflateMenu(R.menu.album_view)
        b.toolbar.setNavigationOnClickListener(ClickAction(this, 2))
        (b.toolbar.menu.findItem(R.id.actionSearch).actionView as SearchView).run {
            setOnQueryTextListener(this@AlbumsFragment)
            setOnQueryTextFocusChangeListener(FocusListener(b, this@AlbumsFragment))
        }
        actionButton(b.toolbar.menu, R.id.play_all, R.drawable.ic_play_all, 1)
        actionButton(b.toolbar.menu, R.id.layout_toggle, R.drawable.ic_layout, 0)
        b.scrollButton.setOnClickListener(ClickAction(this, 3))
        b.coverImage.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutDispatcher(b.coverImage, 0))
        val context = requireContext().applicationContext
        // The coroutine lives as long as the fragment, not its view. If the view is gone by the
        // time the cover loads, the binding is null and the cover is dropped.
        lifecycleScope.launch {
            val cover = withContext(Dispatchers.IO) { MediaUtils.loadCover(context, allMusic.firstOrNull()?.albumId) }
            // Artists' covers are round.
            binding?.let { ItemActionHandler(it, 0).invoke(cover, source == "2") }
        }
        // The first render also sets the layout manager.
        renderItems(allMusic, isGrouped, true)
        return b.root
    }

    private fun actionButton(menu: Menu, item: Int, icon: Int, kind: Int) =
        (menu.findItem(item).actionView as ImageButton).run {
            setImageResource(icon)
            contentDescription = menu.findItem(item).title
            setOnClickListener(ClickAction(this@AlbumsFragment, kind))
        }

    /** Lists albums, grouped or not; with newLayout the list first takes the layout of layoutType. */
    fun renderItems(albums: List<Music>?, grouped: Boolean, newLayout: Boolean) {
        // Before the view exists or after it is destroyed, nothing is rendered.
        val list = binding?.recyclerView ?: return
        if (newLayout) {
            mAlbumsRecyclerViewLayoutManager =
                if (layoutType == 2) GridLayoutManager(requireContext(), 2).apply {
                    // An album's name takes the whole width.
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // The adapter is read at layout time, so this follows whichever adapter is
                        // set later.
                        override fun getSpanSize(position: Int) = if (adapter?.getItemViewType(position) == 1) 2 else 1
                    }
                } else LinearLayoutManager(requireContext())
            list.layoutManager = mAlbumsRecyclerViewLayoutManager
        }
        // A new adapter each time rebuilds the rows. The layout manager is kept unless newLayout
        // is set.
        list.adapter = AlbumsAdapter(this, albums, grouped).also { adapter = it }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        isSearching = !newText.isNullOrEmpty()
        // Filters always start from allMusic, not the last results, so deleting characters widens
        // the list again. Matching ignores case. While searching the list is flat, and an empty
        // query restores grouping.
        renderItems(allMusic.filter { it.title.orEmpty().contains(newText.orEmpty(), true) }, !isSearching && isGrouped, false)
        return true
    }

    /**
     * Returning false lets SearchView do its default action on submit.
     */
    override fun onQueryTextSubmit(query: String?) = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be freed while the fragment waits in the back stack.
        binding = null
    }

    companion object {
        const val TAG = "ALBUMS_FRAGMENT"
        private const val SOURCE = "SOURCE"
        private const val NAME = "NAME"

        /** Shows the details of the group name of a sort kind over the tabs. */
        @JvmStatic
        fun show(activity: FragmentActivity, source: String, name: String) {
            // The fragment is added over the content rather than replacing it, so the tabs stay
            // beneath and back removes it.
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, AlbumsFragment().apply { arguments = bundleOf(SOURCE to source, NAME to name) }, TAG)
                .addToBackStack(null)
                .commit()
        }
    }
}
