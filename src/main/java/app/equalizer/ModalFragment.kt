package app.equalizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.playback.notify.TaskRunnable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ruralrobo.musicxbass.MainActivity
import com.ruralrobo.musicxbass.R
import databinding.ListBinding

/** A bottom sheet with one list, chosen by the "MODAL_RV_TYPE" argument. */
class ModalFragment : BottomSheetDialogFragment(), EmptyStateCallback {
    /** The queue's adapter, while the sheet shows the queue. */
    lateinit var mQAdp: QueueAdapter

    /**
     * The list type comes from the arguments, which must be set; requireArguments throws
     * otherwise.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The queue gets the full list layout with a toolbar. Every other type gets a bare
        // RecyclerView.
        if (requireArguments().getString("MODAL_RV_TYPE") == "MODAL_QUEUE") return queueView(inflater, container)
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        // An unknown or missing type leaves the list with no adapter, so it shows nothing.
        recyclerView.adapter = when (requireArguments().getString("MODAL_RV_TYPE")) {
            // The accents, the stored one marked.
            "MODAL_ACCENT" -> OptionsAdapter(this)
            // The selected filters, each with a check box.
            "MODAL_FILTERS" -> OptionsAdapter(requireContext())
            else -> null
        }
        return recyclerView
    }

    /** The queue, scrolled to the playing song: a tap plays a song, a swipe asks before removing it. */
    private fun queueView(inflater: LayoutInflater, container: ViewGroup?): View {
        val activity = requireActivity() as MainActivity
        val player = activity.currentController()
        val binding = ListBinding.inflate(inflater, container)
        binding.toolbar.title = getString(R.string.queue)
        binding.toolbar.navigationIcon = null
        binding.fab.visibility = View.GONE
        // mQAdp is assigned only on this path, so it stays uninitialized while the sheet shows any
        // other list.
        mQAdp = QueueAdapter(activity, player).also { it.callback = this }
        binding.recyclerView.adapter = mQAdp
        // Rows swipe in either direction and cannot be dragged. onMove returns false, so rows
        // never reorder.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder) = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The swipe goes to ItemActionHandler with kind 3, which asks before the song is
                // removed.
                ItemActionHandler(this@ModalFragment, 3).invoke(viewHolder, direction)
            }
        }).attachToRecyclerView(binding.recyclerView)
        // Posted so it runs after the list is attached and laid out, when scrolling to the playing
        // song can take effect.
        binding.recyclerView.post(TaskRunnable(player, 2, binding))
        return binding.root
    }

    /** The queue was emptied: the sheet closes. */
    override fun onListEmpty() = dismiss()
}
