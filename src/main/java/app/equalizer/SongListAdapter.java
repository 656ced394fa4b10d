package app.equalizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ruralrobo.musicxbass.Music;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import common.AppUtils;
import utils.MediaUtils;

/**
 * Adapter over the saved song list, loaded once from MPPrefs at construction. songs is null when
 * nothing is stored.
 */
public final class SongListAdapter extends RecyclerView.Adapter {
    public final AppCompatActivity activity;
    public final MCInterface host;
    public final MainUiInterface uiHost;
    public final ArrayList songs;
    public EmptyStateCallback emptyStateCallback;

    public SongListAdapter(AppCompatActivity activity) {
        List list;
        this.activity = activity;
        // The activity must implement both interfaces, or construction throws ClassCastException.
        this.host = (MCInterface) activity;
        this.uiHost = (MainUiInterface) activity;
        MPPrefs mPPrefs = MPPrefs.instance;
        if (mPPrefs != null) {
            list = mPPrefs.getSongList();
        } else {
            // MPPrefs must be initialized before any adapter is built.
            throw new IllegalStateException("MPPrefs not initialized!");
        }
        this.songs = list != null ? new ArrayList((Collection) list) : null;
    }

    /**
     * i must be inside songs. A null list or a null entry does nothing.
     */
    public final void confirmDelete(int i) {
        List list = this.songs;
        if (list != null) {
            Music music = (Music) list.get(i);
            if (music != null) {
                Context context = this.activity;
                MaterialAlertDialogBuilder bVar = new MaterialAlertDialogBuilder(context);
                bVar.setTitle(2131820675);
                // The dialog message shows the display name with the formatted duration.
                String d2 = MediaUtils.formatTime(music.duration, false, false);
                bVar.setMessage(context.getString(2131820673, music.displayName, d2));
                bVar.setPositiveButton(2131820899, new SongDeleteConfirmListener(i, this, music));
                bVar.setNegativeButton(android.R.string.cancel, null);
                bVar.show();
            }
        }
    }

    @Override
    public final int getItemCount() {
        Collection collection = this.songs;
        Integer num = 0;
        if (collection != null) {
            num = Integer.valueOf(collection.size());
        }
        checks.NullChecks.requireNotNull(num);
        return num.intValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder c0Var, int i) {
        SongViewHolder songViewHolder = (SongViewHolder) c0Var;
        List list = this.songs;
        Music music = null;
        if (list != null) {
            // Uses the holder's current position rather than i, so the row matches the list after
            // moves.
            music = (Music) list.get(songViewHolder.getBindingAdapterPosition());
        }
        View view = songViewHolder.itemView;
        TextView textView = (TextView) view.findViewById(2131296865);
        TextView textView2 = (TextView) view.findViewById(2131296485);
        TextView textView3 = (TextView) view.findViewById(2131296831);
        textView.setText((music != null && music.title != null) ? MediaUtils.formatTitle(music.title) : null);
        textView2.setText(AppUtils.detailText(songViewHolder.adapter.activity, music));
        Object[] objArr = new Object[2];
        objArr[0] = music != null ? music.artist : null;
        objArr[1] = music != null ? music.album : null;
        textView3.setText(songViewHolder.adapter.activity.getString(2131820588, objArr));
        // Listeners are recreated on every bind, replacing those of a recycled row.
        view.setOnClickListener(new ItemClickListener(songViewHolder.adapter, 1, songViewHolder));
        view.setOnLongClickListener(new LongPressHandler(songViewHolder.adapter, songViewHolder, view, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        checks.NullChecks.requireParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131492976, viewGroup, false);
        checks.NullChecks.requireResult(inflate, "inflate(...)");
        return new SongViewHolder(this, inflate);
    }
}
