package com.ruralrobo.musicxbass;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;
import android.text.format.DateUtils;
import android.widget.FrameLayout;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ads.FullScreenAd;
import app.equalizer.AdLayoutListener;
import app.equalizer.AdListenerAdapter;
import app.equalizer.AdsSetupCallback;
import app.equalizer.AlbumsFragment;
import app.equalizer.ClearFieldAction;
import app.equalizer.ContainerFragment;
import app.equalizer.EqualizerFragment;
import app.equalizer.LibraryViewModel;
import app.equalizer.MCInterface;
import app.equalizer.MPPrefs;
import app.equalizer.MainFragment;
import app.equalizer.MainPagerAdapter;
import app.equalizer.MainUiInterface;
import app.equalizer.MainViewModel;
import app.equalizer.PlayerServiceConnection;
import app.equalizer.MediaController;
import app.equalizer.ModalFragment;
import app.equalizer.MusicListFragment;
import app.equalizer.RatingPermissionDialogListener;
import app.equalizer.RatingPrompt;
import app.equalizer.TabColorListener;
import app.holder.TaggedHolder;
import app.playback.notify.TaskRunnable;
import panel.NowPlayingPanel;
import panel.PlayerControlsPanelBinding;
import handlers.ConsentFailureHandler;
import utils.AccentColorsKt;
import kotlin.Pair;
import playback.SongLauncher;

/**
 * The start: the library's tabs, the audio permission, the error screen and the rating prompt.
 */
public final class MainActivity extends AppCompatActivity implements MCInterface, MainUiInterface {
    /**
     * The order is fixed: a tab's index is its pager page, and the fragment tags "f0", "f1", …
     * follow it. refreshLists and refreshLibrary rely on page 0 being the songs.
     */
    private static final List<Integer> TAB_ICONS = Arrays.asList(
            R.drawable.ic_tab_songs, R.drawable.ic_tab_albums, R.drawable.ic_tab_artists, R.drawable.ic_tab_genres,
            R.drawable.ic_tab_saved);

    public boolean isInForeground;
    public AlertDialog currentDialog;
    public PopupMenu currentPopup;
    public DialogFragment currentSheet;
    public PopupMenu currentMenu;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;

    /** The tabs' icons, one page each: songs, then albums, artists and genres, then the saved songs. */
    public static List<Integer> tabEntries() {
        return TAB_ICONS;
    }

    /** Shows the page of the selected tab. */
    public static void onTabChanged(MainActivity activity) {
        // Swiping is turned off in onCreate, so the tabs are the only way to change pages. false
        // skips the scroll animation.
        activity.viewPager.setCurrentItem(activity.tabLayout.getSelectedTabPosition(), false);
    }

    public static MPPrefs appPreferences() {
        // This is set by initPrefs in onCreate. A read before that throws instead of handing out
        // null.
        MPPrefs prefs = MPPrefs.instance;
        if (prefs == null) {
            throw new IllegalStateException("MPPrefs not initialized!");
        }
        return prefs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The prefs come first, so that everything below can reach them through appPreferences.
        MPPrefs.initPrefs(this);
        // The overlay has to be on the theme before super.onCreate and setContentView. Otherwise
        // the views inflate with the old colours.
        applyAccent();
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
            // The first tab added (count 0) starts selected, so it gets the primary tint and the
            // rest get the surface-variant colour. TabColorListener recolours them on each change.
            tab.getIcon().setTint(tabLayout.getTabCount() == 0 ? tint : color);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabColorListener(color, this, tint));
        findViewById(R.id.settings_button).setOnClickListener(view -> openSettings());
        RatingPrompt.onStart(this);
        // The library and the player wait for the audio permission. Consent is asked for whatever
        // the answer is.
        checkPermission();
        requestConsent();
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
        // From API 33 audio has its own media permission. Below that, the storage permission
        // covers audio files.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE";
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
        // Each dialog shown here becomes currentDialog, replacing the previous reference.
        currentDialog = builder.setOnDismissListener(dialog -> new ClearFieldAction(this, 0).invoke()).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to super.
        if (requestCode != 2588) {
            return;
        }
        // An empty grantResults means the request was cancelled, and it counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            showError("NO_PERMISSION");
        }
    }

    private void onPermissionGranted() {
        bindPlayer();
        new ViewModelProvider(this).get(LibraryViewModel.class).load();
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
        // Posting to the main looper runs the work after the current callback returns, so this can
        // be called from any thread.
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
            // This takes the same path as the permission dialog's grant button. There is no dialog
            // to pass, hence null.
            new RatingPermissionDialogListener(this, 0).onClick(null, 0);
        }
    }

    // Ads and consent
    /** No purchase code exists, so the app is never ad-free; only tests set this. */
    @VisibleForTesting
    static boolean adFree;

    public consent.ConsentInformation consentInformation;
    public FrameLayout adViewContainer;
    public ads.AdView adView;
    public boolean adLoaded;
    public FullScreenAd interstitialAd;
    public int adAttempts;
    /** What the ad-gated button opens: run when its interstitial closes, or at once without one. */
    public Runnable pendingAction;

    /** Puts the banner in its container and asks for the consent status; AdsSetupCallback goes on. */
    private void requestConsent() {
        adViewContainer = findViewById(R.id.ad_view_container);
        adView = new ads.AdView(this);
        adViewContainer.addView(adView);
        consentInformation = consent.UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, new consent.ConsentRequestParameters(), new AdsSetupCallback(this), new ConsentFailureHandler(1));
    }

    /** Requests an interstitial; AdListenerAdapter hears it open and close. */
    public void loadInterstitialAd() {
        FullScreenAd.load(this, "ca-app-pub-0000000000000000/1111111111", new ads.AdRequest(new ads.AdRequest.Builder()), new AdListenerAdapter(this));
    }

    /** The banner is sized and requested on the container's first layout. */
    public void loadBannerAd() {
        adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener(this));
    }

    public boolean isAdFree() {
        return adFree;
    }

    /**
     * This does the same as proceedWithoutAd: the pending action runs whether an ad was seen or
     * not.
     */
    public void onInterstitialClosed() {
        if (pendingAction != null) {
            pendingAction.run();
        }
    }

    public void proceedWithoutAd() {
        if (pendingAction != null) {
            pendingAction.run();
        }
    }

    // Settings
    /** Puts the stored accent's theme overlay on the theme, before any view is made. */
    private void applyAccent() {
        TypedArray accentThemes = getResources().obtainTypedArray(R.array.accentThemes);
        // recycle returns the array to the pool, so it must not be read after the next line.
        getTheme().applyStyle(accentThemes.getResourceId(AccentColorsKt.getSelectedIndex(this), 0), true);
        accentThemes.recycle();
    }

    /** Shows the settings screen over the whole activity; its back arrow, or back, leaves it. */
    public void openSettings() {
        // add keeps the library's views underneath instead of replacing them.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ContainerFragment(), "SETTINGS")
                .addToBackStack(null)
                .commit();
    }

    // Library

    /** Plays songs as the queue: shuffled when how's first is set, from how's second or the first song. */
    public void enqueue(List<Music> songs, Pair<Boolean, Music> how) {
        MediaController player = currentController();
        // This is a copy, so shuffling never reorders the caller's list.
        ArrayList<Music> queue = new ArrayList<>(songs);
        if (how.getFirst()) {
            Collections.shuffle(queue);
        }
        player.queue = queue;
        // With no chosen song, an empty list throws IndexOutOfBoundsException here.
        Music first = how.getSecond() != null ? how.getSecond() : queue.get(0);
        SongLauncher.launch(this, first, true, 0, first.launchedBy);
    }

    /** Redraws the rows of the songs page and of the album details (the song playing changed). */
    public void refreshLists() {
        MusicListFragment songs = getSongsFragment();
        AlbumsFragment albums = getAlbumsFragment();
        redraw(songs != null && songs.binding != null ? songs.binding.recyclerView : null);
        redraw(albums != null && albums.binding != null ? albums.binding.recyclerView : null);
    }

    /** The library changed: redraws its lists, with all also the album, artist and genre pages. */
    public void refreshLibrary(boolean all) {
        refreshLists();
        // Page 0 (songs) is done by refreshLists. With five tabs the loop covers pages 1 to 4, and
        // only when all is set.
        for (int page = 1; all && page < tabEntries().size(); page++) {
            // ViewPager2 tags each page's fragment "f" plus its item id, which is the position by
            // default. Pages not made yet come back null and are skipped.
            Fragment list = getSupportFragmentManager().findFragmentByTag("f" + page);
            redraw(list != null && list.getView() != null ? (RecyclerView) list.getView().findViewById(R.id.recycler_view) : null);
        }
    }

    private static void redraw(RecyclerView list) {
        if (list != null && list.getAdapter() != null) {
            // Every row is rebound, with no item animations.
            list.getAdapter().notifyDataSetChanged();
        }
    }

    public void showSongDetails(Music music) {
        // duration is in milliseconds and formatElapsedTime takes seconds, so 215000 ms shows as
        // 3:35.
        showDialog(new MaterialAlertDialogBuilder(this)
                .setTitle(music.title)
                .setMessage(getString(R.string.song_details, music.artist, music.album,
                        DateUtils.formatElapsedTime(music.duration / 1000), music.displayName))
                .setPositiveButton(android.R.string.ok, null));
    }

    /** The songs page, once the pager has made it ("f" and its position). */
    public MusicListFragment getSongsFragment() {
        return (MusicListFragment) getSupportFragmentManager().findFragmentByTag("f0");
    }

    public AlbumsFragment getAlbumsFragment() {
        return (AlbumsFragment) getSupportFragmentManager().findFragmentByTag(AlbumsFragment.TAG);
    }

    public boolean isAlbumsVisible() {
        AlbumsFragment albums = getAlbumsFragment();
        return albums != null && albums.isVisible();
    }

    /** Shows the equalizer screen over the whole activity once the player has its effects; back leaves it. */
    public void openEqualizer() {
        if (checkPlayerReady(true)) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new EqualizerFragment(), "EQUALIZER")
                    .addToBackStack(null)
                    .commit();
        }
    }

    // Playback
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
        nowPlayingPanel.setOnClickListener(v -> expandPlayer());
        mPlayerControlsPanelBinding.queueButton.setOnClickListener(v -> openQueue());
        Intent intent = new Intent(this, PlayerService.class);
        // The service is started as well as bound, so it outlives this activity's binding and
        // keeps playing. A service that is only bound stops at the last unbind.
        startService(intent);
        bindService(intent, playerConnection, BIND_AUTO_CREATE);
    }

    /** The player screen, over the panel as a sheet, once a song is loaded. */
    public void expandPlayer() {
        if (checkPlayerReady(true)) {
            new MainFragment().show(getSupportFragmentManager(), "PLAYER");
        }
    }

    /** The queue as a sheet, when it holds songs. */
    public void openQueue() {
        // The queue is read only after the null check, and an empty queue opens nothing.
        if (isPlayerHolderReady() && !mMediaPlayerHolder.queue.isEmpty()) {
            ModalFragment queue = new ModalFragment();
            Bundle arguments = new Bundle();
            arguments.putString("MODAL_RV_TYPE", "MODAL_QUEUE");
            queue.setArguments(arguments);
            queue.show(getSupportFragmentManager(), "QUEUE");
        }
    }

    public MainViewModel getViewModel() {
        // ViewModelProvider hands back the same stored instance for the activity's whole lifetime.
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
        // A bound player is not enough, because nothing is prepared until a song is loaded.
        boolean ready = isPlayerHolderReady() && mMediaPlayerHolder.isPrepared;
        if (!ready && showError) {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
        return ready;
    }

    /** The panel shows once a song is loaded; the player screen, while open, follows the player. */
    public void updateControls() {
        // Precondition: the player is bound and bindPlayer has run, since both fields are read
        // unchecked.
        nowPlayingPanel.setVisibility(mMediaPlayerHolder.currentSong != null ? View.VISIBLE : View.GONE);
        Fragment player = getSupportFragmentManager().findFragmentByTag("PLAYER");
        // getView is null before the sheet's view exists or after it is destroyed, and update is
        // skipped then.
        if (player != null && player.getView() != null) {
            ((MainFragment) player).update();
        }
    }

    /** The panel shows the loaded song and its progress. */
    public void updatePlayingState(boolean animate) {
        // This needs a loaded song, because song is read unchecked.
        Music song = mMediaPlayerHolder.currentSong;
        mPlayerControlsPanelBinding.songTitle.setText(getString(R.string.playing_song, song.title, song.artist));
        // The duration is in milliseconds, so the progress must be too. The int cast holds songs
        // up to about 24.8 days (2147483647 ms).
        mPlayerControlsPanelBinding.progressIndicator.setMax((int) song.duration);
        mPlayerControlsPanelBinding.progressIndicator.setProgressCompat(mMediaPlayerHolder.playerPosition(), animate);
    }

    @Override
    protected void onDestroy() {
        // Only when bound, because unbinding a connection that is not bound throws
        // IllegalArgumentException.
        if (serviceBound) {
            mMediaPlayerHolder.setPlayback(null);
            unbindService(playerConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }
}
