package app.equalizer

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the album details: a song, or an album's name heading its songs. */
class AlbumItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
