package app.equalizer;

import checks.NullChecks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ruralrobo.musicxbass.Music;

import java.util.List;

public final class MusicListAdapter extends s0.C_2 implements C3.l_2 {
    @Override
    public final String a(int idx) {
        // Every row gives the same empty label.
        return "";
    }

    @Override
    public final int b() {
        // Throws if musicList is null, although onBind allows for a null list.
        return host.musicList.size();
    }

    public MusicListAdapter(MusicListFragment host) {
        this.host = host;
    }

    public final MusicListFragment host;

    @Override
    public final void h(s0.c0_2 holder, int i4) {
        MusicViewHolder mvh = (MusicViewHolder) holder;
        List musicList = host.musicList;
        // The entry is read at the holder's current position; a null list leaves every field null.
        Music music = musicList != null ? (Music) musicList.get(mvh.b()) : null;
        androidx.fragment.app.p_2 frag = mvh.adapter.host;
        View v = mvh.a;
        TextView artistName = (TextView) v.findViewById(2131296865);
        TextView sizeAndDuration = (TextView) v.findViewById(2131296485);
        TextView filename = (TextView) v.findViewById(2131296831);

        String sizeStr = music != null ? Z1.f_2.Y(music.size, false, false) : null;
        String durationStr = music != null ? Z1.f_2.X(music.duration) : null;
        // Formatted resource that combines size and duration into one line.
        sizeAndDuration.setText(frag.q(2131820645, sizeStr, durationStr));

        String titleSrc = music != null ? music.displayName : null;
        artistName.setText(titleSrc != null ? Z1.f_2.W(titleSrc) : null);
        filename.setText(frag.q(2131820588, music != null ? music.artist : null, music != null ? music.album : null));

        // Listeners are set on every bind, so recycled rows pick up the current track.
        v.setOnClickListener(new ItemClickHandler(frag, 0, music));
        v.setOnLongClickListener(new LongPressHandler(frag, mvh, music, 0));
    }

    @Override
    public final s0.c0_2 i(ViewGroup parent, int i4) {
        NullChecks.requireParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492976, parent, false);
        NullChecks.requireResult(view, "inflate(...)");
        return new MusicViewHolder(this, view);
    }
}
