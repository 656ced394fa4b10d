package app.equalizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import databinding.ListBinding

/** The albums ("0"), artists ("2") or genres ("1" and the rest) page, by its sort kind. */
class SortedListFragment : Fragment() {
    @JvmField
    var binding: ListBinding? = null

    val sortKind: String
        get() = requireArguments().getString(SORT_KIND, "1")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListBinding.inflate(inflater, container).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val SORT_KIND = "SORT_KIND"

        @JvmStatic
        fun newInstance(sortKind: String) = SortedListFragment().apply { arguments = bundleOf(SORT_KIND to sortKind) }
    }
}
