/*
 * Builds the rows of the album details once, at construction, and serves them to a RecyclerView.
 * When grouped, each album's name is inserted as a String row before that album's songs; otherwise
 * the rows are the songs alone. Song rows show title and duration, mark the fragment's selected
 * song and take a long-press handler; name rows are made bold when their holder is created.
 */
package app.equalizer

import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ruralrobo.musicxbass.Music
import com.ruralrobo.musicxbass.R

/** The rows of the album details: albums' songs, each album's headed by its name when grouped. */
class AlbumsAdapter(private val fragment: AlbumsFragment, @JvmField val albums: List<Music>?, grouped: Boolean) :
    RecyclerView.Adapter<AlbumItemViewHolder>() {
    /**
     * groupBy keeps the order in which albums first appear, and a null album becomes an empty
     * name: songs A1, B1, A2 give rows A, A1, A2, B, B1.
     */
    private val rows: List<Any> =
        if (grouped) albums.orEmpty().groupBy { it.album.orEmpty() }.flatMap { (album, songs) -> listOf(album) + songs }
        else albums.orEmpty()

    override fun getItemCount() = rows.size

    /** 0 a song, 1 an album's name. */
    override fun getItemViewType(position: Int) = if (rows[position] is Music) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AlbumItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.library_item, parent, false)).apply {
            // Bold is set once per holder; RecyclerView reuses a holder only for rows of the same
            // view type, so song rows never get it.
            if (viewType == 1) itemView.findViewById<TextView>(R.id.item_title)!!.setTypeface(null, Typeface.BOLD)
        }

    override fun onBindViewHolder(holder: AlbumItemViewHolder, position: Int) {
        val row = rows[position]
        val title = holder.itemView.findViewById<TextView>(R.id.item_title)!!
        if (row is Music) {
            title.text = row.title
            // duration is in milliseconds; dividing by 1000 gives seconds, so 185000 shows as
            // 3:05.
            holder.itemView.findViewById<TextView>(R.id.item_subtitle)!!.text = DateUtils.formatElapsedTime(row.duration / 1000)
            holder.itemView.isActivated = row.id == fragment.selectedId
            holder.itemView.setOnLongClickListener(LongPressHandler(fragment, holder, row, 1))
        } else {
            // Rows that aren't Music are the album names that grouping inserted.
            title.text = row as String
        }
    }
}
