/*
 * Holds the views of the player screen, looked up once from the inflated fragment_player: the
 * title, the seek label and bar, the transport buttons, the equalizer and speed buttons, and the
 * mono switch. inflate does not attach the layout, so the caller adds root itself. Each field is
 * final and holds whatever findViewById returned at construction.
 */
package databinding;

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
 * The views of the player screen (fragment_player).
 */
public final class FragmentPlayerBinding {
    public final View root;
    public final TextView title;
    public final TextView seekLabel;
    public final SeekBar seekBar;
    public final ImageButton repeatButton;
    public final ImageButton rewindButton;
    public final ImageButton prevButton;
    public final ImageButton playButton;
    public final ImageButton nextButton;
    public final ImageButton forwardButton;
    public final ImageButton equalizerButton;
    public final Button speedButton;
    public final MaterialSwitch monoSwitch;

    /**
     * Only inflate calls this constructor, so root is always the freshly inflated layout in which
     * each id is looked up.
     */
    private FragmentPlayerBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.player_title);
        seekLabel = root.findViewById(R.id.seek_label);
        seekBar = root.findViewById(R.id.seek_bar);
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

    public static FragmentPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: the parent only shapes the layout parameters, and the layout's
        // root is returned.
        return new FragmentPlayerBinding(inflater.inflate(R.layout.fragment_player, parent, false));
    }
}
