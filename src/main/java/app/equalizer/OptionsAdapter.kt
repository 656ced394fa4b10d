/*
 * Backs a RecyclerView in one of two modes fixed by the private constructor's viewType: 0 lists
 * the stored selected items as checkboxes, and 1 lists accent names as text rows with the current
 * one highlighted. The public constructors fill the untyped items and selectedItems fields for
 * their mode. getItemCount, onCreateViewHolder and onBindViewHolder all branch on that same field,
 * so each cast holds only for the mode that filled it. Holders keep a reference to the adapter so
 * their listeners can read its state.
 */
package app.equalizer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.ruralrobo.musicxbass.R
import utils.getHighlightColor
import utils.getSelectedIndex
import utils.resolveColorAttr

class OptionsAdapter private constructor(val viewType: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed Any so both modes share it: an empty ArrayList of String in mode 0, a String array of
     * accent names in mode 1.
     */
    var items: Any? = null
    /**
     * Mode 0 keeps the rows to show here. Mode 1 stores the int accent-value array here instead.
     */
    var selectedItems: Any? = null
    var textColor: Int = 0
    /**
     * In mode 1, the row whose position equals this value gets the highlight colour; for example,
     * 2 highlights the third row.
     */
    var selectedIndex: Int = 0

    constructor(context: Context) : this(0) {
        items = ArrayList<String>()
        // Sorted copy as an ArrayList; null if there is no selection, which lists no rows.
        selectedItems = (MPPrefs.instance
                ?: throw IllegalStateException("MPPrefs not initialized!")).selectedItems()?.sorted()?.let {
            ArrayList(it)
        }
        selectedIndex = getSelectedIndex(context)
        textColor = resolveColorAttr(context, android.R.attr.textColorPrimary)
    }

    constructor(fragment: ModalFragment) : this(1) {
        items = fragment.resources.getStringArray(R.array.accents)
        selectedItems = fragment.resources.getIntArray(R.array.accentValues)
        selectedIndex = getSelectedIndex(fragment.requireActivity())
        textColor = resolveColorAttr(fragment.requireActivity(), android.R.attr.textColorPrimary)
    }

    override fun getItemCount(): Int {
        return when (viewType) {
            // Mode 0 counts selectedItems, not items, because items stays empty; a null selection
            // gives 0 rows.
            0 -> (selectedItems as ArrayList<*>?)?.size ?: 0
            else -> (items as Array<*>).size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val h = holder as CheckViewHolder
                // Cannot be null when reached, since a null list reports zero rows and is never
                // bound.
                val item = (selectedItems as ArrayList<String>?)?.get(position)
                (h.itemView as MaterialCheckBox).run {
                    text = item
                    // Each bind replaces the recycled checkbox's previous listener, so it reports
                    // this row's item rather than an earlier one.
                    setOnCheckedChangeListener(CheckChangeListener(this, h.adapter, item))
                }
            }
            else -> {
                val h = holder as TextViewHolder
                // Reads bindingAdapterPosition rather than the position argument; the highlight
                // test below uses the same value.
                val item = (items as Array<String>)[holder.bindingAdapterPosition]
                (h.itemView as TextView).run {
                    text = item
                    contentDescription = item
                    setTextColor(
                            if (h.adapter.selectedIndex == holder.bindingAdapterPosition) getHighlightColor(
                  resources
                    ) else h.adapter.textColor)
                    setOnClickListener(ItemClickListener(h.adapter, 6, h))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches on the adapter's own mode field, not on the viewType parameter, so all rows get
        // the same layout.
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.list_item_multi_check,
                        parent,
                        false
                )
                CheckViewHolder(this, view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.list_item_text_view,
                        parent,
                        false
                )
                TextViewHolder(this, view)
            }
        }
    }

}
