/*
 * Handles two on/off switches chosen by mode. Mode 0 saves mainSwitch in the equalizer fragment's
 * preferences and enables or disables the player's three audio effects to match. Mode 1 saves the
 * mono flag in MPPrefs and confirms it with a toast. Any other mode does nothing, since the switch
 * has no default branch.
 */
package app.equalizer;

import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;
import android.widget.CompoundButton;
import android.widget.Toast;

import checks.NullChecks;
import com.ruralrobo.musicxbass.MainActivity;
import com.ruralrobo.musicxbass.R;

/**
 * The target's type depends on mode: EqualizerFragment for 0 and MainFragment for 1, so a
 * mismatched pair fails with a ClassCastException.
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    /**
     * Cast inside each branch, so its type is only checked when a change arrives.
     */
    public final Object target;
    public ToggleListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                final EqualizerFragment host = (EqualizerFragment)target;
                NullChecks.requireParameter(host, "this$0");
                SharedPreferences preferences = host.preferences;
                // A null preferences object or editor skips the save silently, yet the read below
                // then throws through requireNotNull once the controller interface is set.
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        SharedPreferences.Editor updated = editor.putBoolean("mainSwitch", isChecked);
                        if (updated != null) {
                            updated.apply();
                        }
                    }
                }
                MCInterface mcInterface = host.mcInterface;
                if (mcInterface != null) {
                    SharedPreferences currentPrefs = host.preferences;
                    NullChecks.requireNotNull(currentPrefs);
                    // The flag is read back instead of using isChecked, so the effects follow the
                    // stored value; apply() makes the new value visible at once.
                    boolean enabled = currentPrefs.getBoolean("mainSwitch", false);
                    // With no player holder nothing is enabled or disabled, though the value stays
                    // saved; each missing effect is skipped on its own.
                    MediaController controller = ((MainActivity) mcInterface).mMediaPlayerHolder;
                    if (controller != null) {
                        AudioEffect equalizerEffect = controller.equalizerEffect;
                        if (equalizerEffect != null) {
                            equalizerEffect.setEnabled(enabled);
                        }
                        AudioEffect bassBoostEffect = controller.bassBoostEffect;
                        if (bassBoostEffect != null) {
                            bassBoostEffect.setEnabled(enabled);
                        }
                        AudioEffect enhancerEffect = controller.enhancerEffect;
                        if (enhancerEffect != null) {
                            enhancerEffect.setEnabled(enabled);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // An unset controller interface throws only after the value has been saved.
                NullChecks.throwUninitialized("mMCInterface");
                throw null;
            }
            case 1: {
                final MainFragment host = (MainFragment)target;
                NullChecks.requireParameter(host, "this$0");
                // MPPrefs must be initialized before the mono switch changes, or this throws.
                MPPrefs mpPrefs = MPPrefs.instance;
                if (mpPrefs == null) {
                    throw new IllegalStateException("MPPrefs not initialized!");
                }
                SharedPreferences prefs = mpPrefs.preferences;
                NullChecks.requireResult(prefs, "mPrefs");
                SharedPreferences.Editor editor = prefs.edit();
                NullChecks.requireResult(editor, "editor");
                editor.putBoolean(mpPrefs.monoKey, isChecked);
                editor.apply();
                // requireContext throws if the fragment is detached, after the value has already
                // been saved.
                Toast.makeText(host.requireContext(), host.getString(isChecked ? R.string.mono_enabled : R.string.mono_disabled), Toast.LENGTH_SHORT).show();
                return;
            }

        }
    }
}
