/*
 * Holds the views of the player panel (title, play/pause and queue buttons, and progress
 * indicator), found once at inflation. Unlike the other bindings, inflate attaches the layout to
 * the parent it is given.
 */
package panel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ruralrobo.musicxbass.R;

/** The views of the player panel (player_controls_panel): the song, play/pause, queue and progress. */
public final class PlayerControlsPanelBinding {
    public final View root;
    public final TextView songTitle;
    public final ImageButton playPauseButton;
    public final ImageButton queueButton;
    public final LinearProgressIndicator progressIndicator;

    private PlayerControlsPanelBinding(View root) {
        this.root = root;
        this.songTitle = root.findViewById(R.id.song_title);
        this.playPauseButton = root.findViewById(R.id.play_pause_button);
        this.queueButton = root.findViewById(R.id.queue_button);
        this.progressIndicator = root.findViewById(R.id.progress_indicator);
    }

    /** Inflates the panel into the parent. */
    public static PlayerControlsPanelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true, LayoutInflater returns the parent, not the layout's top view, so
        // root is that parent and each findViewById searches the whole parent.
        return new PlayerControlsPanelBinding(inflater.inflate(R.layout.player_controls_panel, parent, true));
    }
}
