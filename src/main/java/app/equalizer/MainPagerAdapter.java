package app.equalizer;

import checks.NullChecks;

import com.ruralrobo.musicxbass.MainActivity;

public final class MainPagerAdapter extends androidx.viewpager2.adapter.c_2 {
    public final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, g.j_2 fa) {
        super(fa);
        NullChecks.requireParameter(fa, "fa");
        this.activity = activity;
    }

    @Override
    public final int b() {
        int i4 = MainActivity.flags;
        // The page count is the number of tab entries, copied to a list.
        return c3.i_2.t0((Iterable) MainActivity.tabEntries().a()).size();
    }
}
