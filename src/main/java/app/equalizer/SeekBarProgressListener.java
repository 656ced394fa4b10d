/*
 * Seek bar listener for the player screen that shows the position as a time label and seeks the
 * MediaController when a drag ends. tracking and progress carry state between the start, change
 * and stop callbacks. The label takes the accent color while a drag is in progress.
 */
package app.equalizer;

import android.content.res.Resources;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ruralrobo.musicxbass.MainActivity;

import databinding.FragmentPlayerBinding;

import panel.PlayerControlsPanelBinding;
import utils.MediaUtils;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final FragmentPlayerBinding binding;
    public final MainFragment fragment;
    public final MediaController controller;
    public final int defaultColor;
    public final int highlightColor;
    public boolean tracking;
    public int progress;

    public SeekBarProgressListener(FragmentPlayerBinding binding, MainFragment fragment, MediaController controller) {
        this.binding = binding;
        this.fragment = fragment;
        this.controller = controller;
        TextView textView = binding.seekLabel;
        this.defaultColor = textView.getCurrentTextColor();
        Resources resources = fragment.getResources();
        checks.NullChecks.requireResult(resources, "getResources(...)");
        this.highlightColor = MediaUtils.getAccentColor(resources);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user changes move the seek target. Programmatic updates still refresh the label
            // but leave progress at the last value the user chose.
            this.progress = progress;
        }
        this.binding.seekLabel.setText(MediaUtils.formatTime(progress, false, true));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.tracking = true;
        this.binding.seekLabel.setTextColor(this.highlightColor);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The color reset and resumeProgress run only if a drag was started, so a stop with no
        // matching start skips them.
        if (this.tracking) {
            FragmentPlayerBinding binding = this.binding;
            binding.seekLabel.setTextColor(this.defaultColor);
            this.controller.resumeProgress();
            this.tracking = false;
        }
        MediaController mediaController = this.controller;
        // When the controller state is not 3, the panel's progress indicator and the seek bar are
        // set to the target before the seek.
        if (mediaController.state != 3) {
            MCInterface mcInterface = this.fragment.mcInterface;
            if (mcInterface == null) {
                checks.NullChecks.throwUninitialized("mMCInterface");
                throw null;
            }
            int currentProgress = this.progress;
            PlayerControlsPanelBinding panelBinding = ((MainActivity) mcInterface).mPlayerControlsPanelBinding;
            if (panelBinding != null) {
                panelBinding.progressIndicator.setProgressCompat(currentProgress, true);
                FragmentPlayerBinding playerBinding = this.binding;
                SeekBar seekBarView = playerBinding.seekBar;
                seekBarView.setProgress(this.progress);
            } else {
                checks.NullChecks.throwUninitialized("mPlayerControlsPanelBinding");
                throw null;
            }
        }
        // tracking is false here on every path, so the last argument is always true. The current
        // isPlaying() value is passed along with the target.
        mediaController.seekTo(this.progress, mediaController.isPlaying(), !this.tracking);
    }
}
