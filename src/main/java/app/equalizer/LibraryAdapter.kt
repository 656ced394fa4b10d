/*
 * Binds one row per group name in the owner's songs and reads each group's song count from the
 * view model's labels for the owner's sortKind. A row's click opens AlbumsFragment for that kind
 * and name.
 */
package app.equalizer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ruralrobo.musicxbass.R

/** The rows of an album, artist or genre page: each group's name and song count; a click opens its details. */
class LibraryAdapter(private val owner: SortedListFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null songs list shows no rows.
     */
    override fun getItemCount() = owner.songs?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.library_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val name = owner.songs!![position]
        val row: View = holder.itemView
        row.findViewById<TextView>(R.id.item_title)!!.text = name
        row.findViewById<TextView>(R.id.item_subtitle)!!.text =
            owner.getString(R.string.songs_count, owner.mMVM.labels(owner.sortKind)[name]?.size ?: 0)
        row.setOnClickListener { AlbumsFragment.show(owner.requireActivity(), owner.sortKind, name) }
    }
}
