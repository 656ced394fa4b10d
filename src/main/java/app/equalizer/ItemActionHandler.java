/*
 * A two-argument callback whose kind picks the receiver and the meaning of the arguments. Kinds 0
 * and 2 take a bitmap and a circle flag and draw a cover image with the ic_cover drawable; kind 1
 * stores the bitmap as album art in the metadata holder; any other kind treats the first argument
 * as a queue row and may ask before removing that song. The target is cast per kind, so it must
 * hold the matching type.
 */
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
                // Unboxing throws NullPointerException if the second argument is null.
                boolean isCircle = (Boolean) second;
                AlbumViewBinding binding = (AlbumViewBinding) target;
                checks.NullChecks.requireParameter(binding, "$this_run");
                MediaUtils.setCover(binding.coverImage, bitmap, isCircle, R.drawable.ic_cover);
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
                MainFragment fragment = (MainFragment) target;
                checks.NullChecks.requireParameter(fragment, "this$0");
                CoverBinding coverBinding = fragment.coverBinding;
                // A null binding skips the update instead of throwing.
                if (coverBinding != null) {
                    MediaUtils.setCover(coverBinding.coverImage, bitmap, isCircle, R.drawable.ic_cover);
                }
                return Unit.INSTANCE;
            }
            default: { // ModalFragment queue item handler
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) first;
                ModalFragment fragment = (ModalFragment) target;
                checks.NullChecks.requireParameter(fragment, "this$0");
                checks.NullChecks.requireParameter(viewHolder, "viewHolder");
                QueueAdapter adapter = fragment.mQAdp;
                if (adapter == null) { checks.NullChecks.throwUninitialized("mQAdp"); throw null; }
                // The holder's current binding position indexes the adapter's songs list.
                int position = viewHolder.getBindingAdapterPosition();
                Music music = (Music) adapter.songs.get(position);
                // The row is rebound here, before either branch below runs.
                adapter.notifyItemChanged(position);
                // A removal prompt appears unless the row's song is the current one and the
                // controller has an active track; for the current song with an active track, the
                // row is only rebound.
                if (!Objects.equals(music, adapter.currentSong) || adapter.controller.activeTrack == null) {
                    Context activity = adapter.activity;
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity);
                    materialAlertDialogBuilder.setTitle(R.string.remove_queued_title);
                    String confirmMsg = activity.getString(R.string.remove_queued_message, music.title);
                    materialAlertDialogBuilder.setMessage(confirmMsg);
                    // The confirm listener receives the adapter, the song and its position, so the
                    // removal needs no further lookup.
                    materialAlertDialogBuilder.setPositiveButton(R.string.remove, new SongDeleteConfirmListener(adapter, music, position));
                    materialAlertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                    materialAlertDialogBuilder.show();
                } else {
                    RecyclerView.Adapter queueAdapter = fragment.mQAdp;
                    if (queueAdapter == null) { checks.NullChecks.throwUninitialized("mQAdp"); throw null; }
                    // The current song stays in the queue; its row is only rebound again.
                    queueAdapter.notifyItemChanged(viewHolder.getBindingAdapterPosition());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
