package app.equalizer;

import android.widget.CompoundButton;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ruralrobo.musicxbass.MainActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * A filter row's check box: unchecking takes the row's filter out of the selected filters that
 * MPPrefs keeps, checking it again puts it back. The row itself stays, so the box and the adapter
 * are not needed here.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final String item;

    public CheckChangeListener(MaterialCheckBox checkBox, OptionsAdapter adapter, String item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        MPPrefs prefs = MainActivity.appPreferences();
        // A copy, since the set that SharedPreferences returns must not be modified; storing a new
        // set is what records the change.
        Set<String> selected = new HashSet<>(prefs.selectedItems());
        if (isChecked) {
            selected.add(item);
        } else {
            selected.remove(item);
        }
        prefs.preferences.edit().putStringSet(prefs.filtersKey, selected).apply();
    }
}
