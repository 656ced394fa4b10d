/*
 * Recolors tab icons as the selection moves: a tab that loses selection gets color and the newly
 * selected tab gets tint. Selecting or reselecting a tab also notifies the activity through
 * onTabChanged, so a repeat tap on the current tab still reaches it.
 */
package app.equalizer;

import android.graphics.drawable.Drawable;

import com.google.android.material.tabs.TabLayout;
import com.ruralrobo.musicxbass.MainActivity;

public final class TabColorListener implements TabLayout.OnTabSelectedListener {
    public final int color;
    public final MainActivity activity;
    public final int tint;

    public TabColorListener(int color, MainActivity activity, int tint) {
        this.color = color;
        this.activity = activity;
        this.tint = tint;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        checks.NullChecks.requireParameter(tab, "tab");
        Drawable drawable = tab.getIcon();
        // Tabs without an icon are skipped.
        if (drawable != null) drawable.setTint(this.color);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        checks.NullChecks.requireParameter(tab, "tab");
        MainActivity.onTabChanged(this.activity);
        Drawable drawable = tab.getIcon();
        if (drawable != null) drawable.setTint(this.tint);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        checks.NullChecks.requireParameter(tab, "tab");
        // Reselection leaves the icon as it is, since it already carries the selected tint.
        MainActivity.onTabChanged(this.activity);
    }
}
