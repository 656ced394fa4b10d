package app.equalizer;


import android.content.Context;
import android.graphics.Bitmap;

import albums.AlbumViewHolder;
import cover.CoverBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ruralrobo.musicxbass.Music;

/**
 * Handles two-argument callbacks for cover images, metadata art and queue items, chosen by kind.
 */
public final class ItemActionHandler implements m3.p_2 {
    public final int kind;
    public final Object target;

    public ItemActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object e(Object first, Object second) {
        Object target = this.target;
        switch (kind) {
            case 0: { // cover image for the albums binding
                Bitmap bitmap = (Bitmap) first;
                boolean isCircle = (Boolean) second;
                AlbumViewHolder vhb = (AlbumViewHolder) target;
                n3.g_2.e(vhb, "$this_run");
                D0.a_2.K(vhb.coverImage, bitmap, isCircle, 2131230918);
                return b3.i_2.c;
            }
            case 1: { // album art for the media metadata
                Bitmap bitmap = (Bitmap) first;
                ((W0.f_2) target).C("android.media.metadata.ALBUM_ART", bitmap);
                return b3.i_2.c;
            }
            case 2: { // MainFragment cover image
                Bitmap bitmap = (Bitmap) first;
                boolean isCircle = (Boolean) second;
                MainFragment frag = (MainFragment) target;
                n3.g_2.e(frag, "this$0");
                CoverBinding mCoverBinding = frag.coverBinding;
                // No binding means the view is gone, so the bitmap is dropped.
                if (mCoverBinding != null) {
                    D0.a_2.K((ShapeableImageView) mCoverBinding.coverImage, bitmap, isCircle, 2131230918);
                }
                return b3.i_2.c;
            }
            default: { // ModalFragment queue item handler
                s0.c0_2 viewHolder = (s0.c0_2) first;
                Integer ignored = (Integer) second;
                ModalFragment frag = (ModalFragment) target;
                n3.g_2.e(frag, "this$0");
                n3.g_2.e(viewHolder, "viewHolder");
                QueueAdapter adp = frag.mQAdp;
                if (adp == null) { n3.g_2.i("mQAdp"); throw null; }
                int position = viewHolder.b();
                // The item is read before notifying the adapter, so it matches the swiped
                // position.
                Music music = (Music) adp.items.get(position);
                // Restores the swiped row before the dialog decides.
                adp.f(position);
                // A dialog confirms the removal unless the item is the current track while a track
                // is active.
                if (!n3.g_2.a(music, adp.currentMusic) || adp.controller.activeTrack == null) {
                    Context act = adp.context;
                    z2.b_2 materialAlertDialogBuilder = new z2.b_2(act);
                    materialAlertDialogBuilder.u(2131820825);
                    String confirmMsg = act.getString(2131820829, music.title);
                    g.f_2 params = (g.f_2) materialAlertDialogBuilder.h;
                    params.f = confirmMsg;
                    materialAlertDialogBuilder.t(2131820899, new RemoveItemListener(adp, music, position));
                    materialAlertDialogBuilder.s(null);
                    materialAlertDialogBuilder.m();
                } else {
                    s0.C_2 queueAdapter = frag.mQAdp;
                    if (queueAdapter == null) { n3.g_2.i("mQAdp"); throw null; }
                    // The current playing track is not removed; its row is only refreshed again.
                    queueAdapter.f(viewHolder.b());
                }
                return b3.i_2.c;
            }
        }
    }
}
