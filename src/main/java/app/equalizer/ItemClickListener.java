package app.equalizer;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ruralrobo.musicxbass.Music;

import playback.SongLauncher;

/** A list row's click, chosen by kind: 0 plays a song of the songs page. */
public final class ItemClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int kind;
    public final Object arg;

    public ItemClickListener(Object adapter, int kind, Object arg) {
        this.adapter = adapter;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: { // adapter is the songs page, arg the row's song
                SongLauncher.launch(((Fragment) adapter).requireActivity(), (Music) arg, false, 0, "0");
                break;
            }
        }
    }
}
