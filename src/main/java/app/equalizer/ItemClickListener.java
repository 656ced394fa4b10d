package app.equalizer;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ruralrobo.musicxbass.MainActivity;
import com.ruralrobo.musicxbass.Music;

import playback.SongLauncher;

/**
 * Row clicks of the lists, by kind: 0 plays a song of the songs page (adapter the page, arg the
 * song), 1 a saved song (adapter the SongListAdapter, arg its SongViewHolder), 3 a queued song
 * (adapter the QueueAdapter, arg the song), 6 picks the accent of an OptionsAdapter row (arg its
 * TextViewHolder).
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
            case 1: {
                SongListAdapter saved = (SongListAdapter) adapter;
                // The position is read at click time rather than at binding, so a row that has
                // moved since then plays the song it now shows.
                Music song = (Music) saved.songs.get(((SongViewHolder) arg).getBindingAdapterPosition());
                SongLauncher.launch(saved.activity, song, false, 0, song.launchedBy);
                return;
            }
            case 3: {
                // The queue's rows mark the song that now plays.
                QueueAdapter queue = (QueueAdapter) adapter;
                // The controller's current song is read after the launch, so the mark moves to the
                // clicked row. Every row is redrawn because the row of the old mark is not known
                // here.
                SongLauncher.launch(queue.activity, (Music) arg, true, 0, ((Music) arg).launchedBy);
                queue.currentSong = queue.controller.currentSong;
                queue.notifyDataSetChanged();
                return;
            }
            case 6: {
                // Here the selected items are the accent colours, one per row, in row order.
                int[] accentValues = (int[]) ((OptionsAdapter) adapter).getSelectedItems();
                int position = ((TextViewHolder) arg).getBindingAdapterPosition();
                MPPrefs prefs = MainActivity.appPreferences();
                // apply updates the in-memory preferences at once, so the recreated activity reads
                // the new accent even before the write reaches disk.
                prefs.preferences.edit().putInt(prefs.accentKey, accentValues[position]).apply();
                // The activity puts the accent on its theme when it is created again; the open
                // screens come back in the new colour, the picked sheet closed.
                Fragment sheet = FragmentManager.findFragment(view);
                ((DialogFragment) sheet).dismiss();
                sheet.requireActivity().recreate();
                return;
            }
            // Other kinds do nothing.
            default:
                break;
        }
    }
}
