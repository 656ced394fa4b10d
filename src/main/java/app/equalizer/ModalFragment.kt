package app.equalizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import utils.getSelectedIndex

/** A bottom sheet with one list, chosen by the "MODAL_RV_TYPE" argument. */
class ModalFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = when (requireArguments().getString("MODAL_RV_TYPE")) {
            // The accents, the stored one marked.
            "MODAL_ACCENT" -> OptionsAdapter(this).apply { selectedIndex = getSelectedIndex(requireContext()) }
            // The selected filters, each with a check box.
            "MODAL_FILTERS" -> OptionsAdapter(requireContext())
            else -> null
        }
        return recyclerView
    }
}
