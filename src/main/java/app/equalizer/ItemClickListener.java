package app.equalizer;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ruralrobo.musicxbass.MainActivity;
import com.ruralrobo.musicxbass.Music;

import playback.SongLauncher;

/**
 * Row clicks of the lists, by kind: 0 plays a song of the songs page (adapter the page, arg the
 * song), 6 picks the accent of an OptionsAdapter row (arg its TextViewHolder). The other kinds that
 * play a song arrive with their lists.
 */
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
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SongLauncher.launch(((Fragment) adapter).requireActivity(), (Music) arg, false, 0, "0");
                return;
            }
            case 6: {
                int[] accentValues = (int[]) ((OptionsAdapter) adapter).getSelectedItems();
                int position = ((TextViewHolder) arg).getBindingAdapterPosition();
                MPPrefs prefs = MainActivity.appPreferences();
                prefs.preferences.edit().putInt(prefs.accentKey, accentValues[position]).apply();
                // The activity puts the accent on its theme when it is created again; the open
                // screens come back in the new colour.
                FragmentManager.findFragment(view).requireActivity().recreate();
                return;
            }
            default:
                break;
        }
    }
}
