package com.ruralrobo.musicxbass;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

import app.equalizer.ClearFieldAction;
import app.equalizer.MCInterface;
import app.equalizer.MPPrefs;
import app.equalizer.MainPagerAdapter;
import app.equalizer.MainUiInterface;
import app.equalizer.MainViewModel;
import app.equalizer.MediaController;
import app.equalizer.PlayerServiceConnection;
import app.equalizer.RatingPermissionDialogListener;
import app.equalizer.RatingPrompt;
import app.equalizer.TabColorListener;
import app.holder.TaggedHolder;
import app.playback.notify.TaskRunnable;
import panel.NowPlayingPanel;
import panel.PlayerControlsPanelBinding;

/**
 * The start: the library's tabs, the audio permission, the error screen and the rating prompt.
 */
public final class MainActivity extends AppCompatActivity implements MCInterface, MainUiInterface {
    public static int flags;
    private static final List<Integer> TAB_ICONS = Arrays.asList(
            R.drawable.ic_tab_songs, R.drawable.ic_tab_albums, R.drawable.ic_tab_artists, R.drawable.ic_tab_genres);

    public boolean isInForeground;
    public AlertDialog currentDialog;
    public PopupMenu currentPopup;
    public DialogFragment currentSheet;
    public PopupMenu currentMenu;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;

    /** The tabs' icons, one page each: songs, then albums, artists and genres. */
    public static List<Integer> tabEntries() {
        return TAB_ICONS;
    }

    /** Shows the page of the selected tab. */
    public static void onTabChanged(MainActivity activity) {
        activity.viewPager.setCurrentItem(activity.tabLayout.getSelectedTabPosition(), false);
    }

    public static MPPrefs appPreferences() {
        MPPrefs prefs = MPPrefs.instance;
        if (prefs == null) {
            throw new IllegalStateException("MPPrefs not initialized!");
        }
        return prefs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MPPrefs.initPrefs(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new MainPagerAdapter(this, this));
        tabLayout = findViewById(R.id.tabs);
        int color = MaterialColors.getColor(tabLayout, com.google.android.material.R.attr.colorOnSurfaceVariant);
        int tint = MaterialColors.getColor(tabLayout, androidx.appcompat.R.attr.colorPrimary);
        for (int icon : tabEntries()) {
            TabLayout.Tab tab = tabLayout.newTab().setIcon(icon);
            tab.getIcon().setTint(tabLayout.getTabCount() == 0 ? tint : color);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabColorListener(color, this, tint));
        RatingPrompt.onStart(this);
        checkPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInForeground = true;
    }

    @Override
    protected void onPause() {
        isInForeground = false;
        super.onPause();
    }

    private static String audioPermission() {
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE";
    }

    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, audioPermission()) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
            return;
        }
        showDialog(new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setCancelable(false)
                .setPositiveButton(R.string.grant_permission, new RatingPermissionDialogListener(this, 0))
                .setNegativeButton(R.string.deny, new RatingPermissionDialogListener(this, 1)));
    }

    private void showDialog(MaterialAlertDialogBuilder builder) {
        currentDialog = builder.setOnDismissListener(dialog -> new ClearFieldAction(this, 0).invoke()).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 2588) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            showError("NO_PERMISSION");
        }
    }

    private void onPermissionGranted() {
        bindPlayer();
        if (RatingPrompt.shouldShow()) {
            showDialog(new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.rate_title)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate, new RatingPermissionDialogListener(this, 2))
                    .setNegativeButton(R.string.later, new RatingPermissionDialogListener(this, 3)));
        }
    }

    /** Shows the error screen with this problem, once the activity is in front. */
    public void showError(String problem) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 1, problem));
    }

    /** From the error screen: closes it and asks for the permission again. */
    public void retry() {
        Fragment error = getSupportFragmentManager().findFragmentByTag("ERROR_FRAGMENT");
        if (error instanceof DialogFragment) {
            ((DialogFragment) error).dismiss();
        }
        if (ContextCompat.checkSelfPermission(this, audioPermission()) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            new RatingPermissionDialogListener(this, 0).onClick(null, 0);
        }
    }

    // Playback (issue 4)
    public MediaController mMediaPlayerHolder;
    public PlayerService mPlayerService;
    public boolean serviceBound;
    public final TaggedHolder metadataBuilder = new TaggedHolder(19);
    public NowPlayingPanel nowPlayingPanel;
    public PlayerControlsPanelBinding mPlayerControlsPanelBinding;
    private final PlayerServiceConnection playerConnection = new PlayerServiceConnection(this);

    /** Wires the player panel and starts and binds PlayerService, which keeps playing in the background. */
    private void bindPlayer() {
        nowPlayingPanel = findViewById(R.id.now_playing_panel);
        mPlayerControlsPanelBinding = nowPlayingPanel.binding;
        mPlayerControlsPanelBinding.playPauseButton.setOnClickListener(v -> {
            if (checkPlayerReady(true)) {
                mMediaPlayerHolder.togglePlayPause();
            }
        });
        Intent intent = new Intent(this, PlayerService.class);
        startService(intent);
        bindService(intent, playerConnection, BIND_AUTO_CREATE);
    }

    public MainViewModel getViewModel() {
        return new ViewModelProvider(this).get(MainViewModel.class);
    }

    public MediaController currentController() {
        return mMediaPlayerHolder;
    }

    public boolean isPlayerHolderReady() {
        return mMediaPlayerHolder != null;
    }

    /** Whether a song is loaded; when not and asked to, says there is nothing to play. */
    public boolean checkPlayerReady(boolean showError) {
        boolean ready = isPlayerHolderReady() && mMediaPlayerHolder.isPrepared;
        if (!ready && showError) {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
        return ready;
    }

    /** The panel shows once a song is loaded. */
    public void updateControls() {
        nowPlayingPanel.setVisibility(mMediaPlayerHolder.currentSong != null ? View.VISIBLE : View.GONE);
    }

    /** The panel shows the loaded song and its progress. */
    public void updatePlayingState(boolean animate) {
        Music song = mMediaPlayerHolder.currentSong;
        mPlayerControlsPanelBinding.songTitle.setText(getString(R.string.playing_song, song.title, song.artist));
        mPlayerControlsPanelBinding.progressIndicator.setMax((int) song.duration);
        mPlayerControlsPanelBinding.progressIndicator.setProgressCompat(mMediaPlayerHolder.playerPosition(), animate);
    }

    @Override
    protected void onDestroy() {
        if (serviceBound) {
            mMediaPlayerHolder.setPlayback(null);
            unbindService(playerConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }
}
