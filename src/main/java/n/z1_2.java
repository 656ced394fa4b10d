package n;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.ruralrobo.musicxbass.R;

/**
 * The views of the player screen (fragment_player), under the name SeekBarProgressListener gives
 * it: k is the seek bar's time label and l the seek bar.
 */
public final class z1_2 {
    public final View root;
    public final TextView title;
    public final TextView k;
    public final SeekBar l;
    public final ImageButton repeatButton;
    public final ImageButton rewindButton;
    public final ImageButton prevButton;
    public final ImageButton playButton;
    public final ImageButton nextButton;
    public final ImageButton forwardButton;
    public final ImageButton equalizerButton;
    public final Button speedButton;
    public final MaterialSwitch monoSwitch;

    private z1_2(View root) {
        this.root = root;
        title = root.findViewById(R.id.player_title);
        k = root.findViewById(R.id.seek_label);
        l = root.findViewById(R.id.seek_bar);
        repeatButton = root.findViewById(R.id.repeat_button);
        rewindButton = root.findViewById(R.id.rewind_button);
        prevButton = root.findViewById(R.id.prev_button);
        playButton = root.findViewById(R.id.play_button);
        nextButton = root.findViewById(R.id.next_button);
        forwardButton = root.findViewById(R.id.forward_button);
        equalizerButton = root.findViewById(R.id.equalizer_button);
        speedButton = root.findViewById(R.id.speed_button);
        monoSwitch = root.findViewById(R.id.mono_switch);
    }

    public static z1_2 inflate(LayoutInflater inflater, ViewGroup parent) {
        return new z1_2(inflater.inflate(R.layout.fragment_player, parent, false));
    }
}
