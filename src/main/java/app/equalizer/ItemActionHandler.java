package app.equalizer;


import android.content.Context;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import databinding.AlbumViewBinding;
import app.holder.TaggedHolder;
import cover.CoverBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ruralrobo.musicxbass.Music;
import com.ruralrobo.musicxbass.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import utils.MediaUtils;

/**
 * Handles two-argument callbacks for cover images, metadata art and queue items, chosen by kind.
 */
public final class ItemActionHandler implements Function2<Object, Object, Unit> {
    public final int kind;
    public final Object target;

    public ItemActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke(Object first, Object second) {
        Object target = this.target;
        switch (kind) {
            case 0: { // cover image for the albums binding
                Bitmap bitmap = (Bitmap) first;
                boolean isCircle = (Boolean) second;
                AlbumViewBinding vhb = (AlbumViewBinding) target;
                checks.NullChecks.requireParameter(vhb, "$this_run");
                MediaUtils.setCover(vhb.coverImage, bitmap, isCircle, R.drawable.ic_cover);
                return Unit.INSTANCE;
            }
            case 1: { // album art for the media metadata
                Bitmap bitmap = (Bitmap) first;
                ((TaggedHolder) target).putBitmap("android.media.metadata.ALBUM_ART", bitmap);
                return Unit.INSTANCE;
            }
            case 2: { // MainFragment cover image
                Bitmap bitmap = (Bitmap) first;
                boolean isCircle = (Boolean) second;
                MainFragment frag = (MainFragment) target;
                checks.NullChecks.requireParameter(frag, "this$0");
                CoverBinding mCoverBinding = frag.coverBinding;
                // No binding means the view is gone, so the bitmap is dropped.
                if (mCoverBinding != null) {
                    MediaUtils.setCover(mCoverBinding.coverImage, bitmap, isCircle, R.drawable.ic_cover);
                }
                return Unit.INSTANCE;
            }
            default: { // ModalFragment queue item handler
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) first;
                ModalFragment frag = (ModalFragment) target;
                checks.NullChecks.requireParameter(frag, "this$0");
                checks.NullChecks.requireParameter(viewHolder, "viewHolder");
                QueueAdapter adp = frag.mQAdp;
                if (adp == null) { checks.NullChecks.throwUninitialized("mQAdp"); throw null; }
                int position = viewHolder.getBindingAdapterPosition();
                // The item is read before notifying the adapter, so it matches the swiped
                // position.
                Music music = (Music) adp.songs.get(position);
                // Restores the swiped row before the dialog decides.
                adp.notifyItemChanged(position);
                // A dialog confirms the removal unless the item is the current track while a track
                // is active.
                if (!Objects.equals(music, adp.currentSong) || adp.controller.activeTrack == null) {
                    Context act = adp.activity;
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(act);
                    materialAlertDialogBuilder.setTitle(R.string.remove_queued_title);
                    String confirmMsg = act.getString(R.string.remove_queued_message, music.title);
                    materialAlertDialogBuilder.setMessage(confirmMsg);
                    materialAlertDialogBuilder.setPositiveButton(R.string.remove, new SongDeleteConfirmListener(adp, music, position));
                    materialAlertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                    materialAlertDialogBuilder.show();
                } else {
                    RecyclerView.Adapter queueAdapter = frag.mQAdp;
                    if (queueAdapter == null) { checks.NullChecks.throwUninitialized("mQAdp"); throw null; }
                    // The current playing track is not removed; its row is only refreshed again.
                    queueAdapter.notifyItemChanged(viewHolder.getBindingAdapterPosition());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
