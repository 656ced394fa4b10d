/*
 * Positive-button handler for a remove confirmation. It deletes one song either from a
 * SongListAdapter's saved list or from the MediaController queue behind a QueueAdapter. Each path
 * removes the song, notifies the adapter at the stored position, fires the adapter's empty
 * callback when nothing is left, and saves the list through MPPrefs. The constructor that was used
 * sets mode, which picks both the adapter cast and the path.
 */
package app.equalizer;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ruralrobo.musicxbass.MainActivity;
import com.ruralrobo.musicxbass.Music;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SongDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final Music song;
    public final RecyclerView.Adapter adapter;
    public final int position;
    // 0 removes from a SongListAdapter, 1 from a QueueAdapter.
    public final int mode;

    public SongDeleteConfirmListener(int position, SongListAdapter adapter, Music song) {
        this.mode = 0;
        this.song = song;
        this.adapter = adapter;
        this.position = position;
    }

    public SongDeleteConfirmListener(QueueAdapter adapter, Music song, int position) {
        this.mode = 1;
        this.adapter = adapter;
        this.song = song;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                SongListAdapter songListAdapter = (SongListAdapter) this.adapter;
                Music savedSong = this.song;
                checks.NullChecks.requireParameter(songListAdapter, "this$0");
                List list = songListAdapter.songs;
                if (list != null) {
                    // List.remove(Object) drops the first entry equal to the song. The row
                    // notification uses the position captured when the dialog was built.
                    list.remove(savedSong);
                    songListAdapter.notifyItemRangeRemoved(this.position, 1);
                    MPPrefs savedPrefs = MPPrefs.instance;
                    if (savedPrefs != null) {
                        savedPrefs.saveSongList(songListAdapter.songs);
                    } else {
                        // A missing MPPrefs instance throws here, after the in-memory removal and
                        // the adapter notification have already happened.
                        throw new IllegalStateException("MPPrefs not initialized!");
                    }
                    // The empty check runs on the list after removal, so removing the last song
                    // fires onListEmpty. Both host refreshes run whether or not the list emptied.
                    Collection collection = songListAdapter.songs;
                    if (collection == null || collection.isEmpty()) {
                        EmptyStateCallback emptyStateCallback = songListAdapter.emptyStateCallback;
                        if (emptyStateCallback != null) {
                            emptyStateCallback.onListEmpty();
                        }
                    }
                    ((MainActivity) songListAdapter.uiHost).refreshLibrary(false);
                    ((MainActivity) songListAdapter.uiHost).refreshLists();
                    return;
                }
                // A null song list leaves nothing to remove, so the click does nothing.
                return;
            default:
                QueueAdapter queueAdapter = (QueueAdapter) this.adapter;
                Music queuedSong = this.song;
                checks.NullChecks.requireParameter(queueAdapter, "this$0");
                MediaController mediaController = queueAdapter.controller;
                mediaController.queue.remove(queuedSong);
                queueAdapter.notifyItemRangeRemoved(this.position, 1);
                // An emptied queue stops and drops the player, ends the queue state, then notifies
                // the callback.
                if (mediaController.queue.isEmpty()) {
                    mediaController.stop();
                    // mediaPlayer is cleared after stop, so QueueAdapter's highlight check sees no
                    // player.
                    mediaController.mediaPlayer = null;
                    mediaController.getPlayback().onQueueStateChanged(false);
                    EmptyStateCallback callback = queueAdapter.callback;
                    if (callback != null) {
                        callback.onListEmpty();
                    }
                }
                MPPrefs queuePrefs = MPPrefs.instance;
                if (queuePrefs != null) {
                    ArrayList arrayList = mediaController.queue;
                    // The remaining queue is saved under queueKey, with the typeFavorites token
                    // passed as the list's type.
                    TypeToken typeToken = queuePrefs.typeFavorites;
                    checks.NullChecks.requireResult(typeToken, "typeFavorites");
                    queuePrefs.saveList(queuePrefs.queueKey, arrayList, typeToken);
                    return;
                }
                throw new IllegalStateException("MPPrefs not initialized!");
        }
    }
}
