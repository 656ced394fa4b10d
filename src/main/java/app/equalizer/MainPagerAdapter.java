/*
 * Supplies the main view pager's pages: the page count follows the activity's tab entries, and
 * each position maps to a freshly created fragment.
 */
package app.equalizer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.collections.CollectionsKt;

import com.ruralrobo.musicxbass.MainActivity;

public final class MainPagerAdapter extends FragmentStateAdapter {
    public final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, AppCompatActivity fa) {
        super(fa);
        checks.NullChecks.requireParameter(fa, "fa");
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // The size is recomputed from the tab entries on each call, so the page count tracks the
        // number of tabs.
        return CollectionsKt.toList(MainActivity.tabEntries()).size();
    }

    @Override
    public final Fragment createFragment(int position) {
        // Songs first, then the albums, artists and genres lists by their sort kind, then the saved songs.
        if (position == 4) {
            return new SavedSongsFragment();
        }
        // Positions 1 to 3 pick sort kinds "0", "2" and "1" in that order; position 2, for
        // example, gets "2". A position below 0 or above 4 falls outside the three-item array.
        return position == 0 ? new MusicListFragment() : SortedListFragment.newInstance(new String[]{"0", "2", "1"}[position - 1]);
    }
}
