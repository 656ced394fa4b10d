/*
 * Connects the main activity to the bound player service. On connect it stores the service and its
 * player on the activity and gives the player the activity's metadata holder. It then tints and
 * refreshes the playback notification with the theme's primary color, starts observing view-model
 * state and launches a view-model job. On disconnect it only clears the bound flag, leaving the
 * stored service and player as they are.
 */
package app.equalizer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.holder.TaggedHolder;
import app.playback.notify.NotificationHolder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import utils.MediaUtils;

import com.ruralrobo.musicxbass.MainActivity;
import com.ruralrobo.musicxbass.PlayerService;
import com.ruralrobo.musicxbass.R;

public final class PlayerServiceConnection implements ServiceConnection {
    public final MainActivity activity;

    public PlayerServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder service) {
        checks.NullChecks.requireParameter(componentName, "componentName");
        checks.NullChecks.requireParameter(service, "service");
        // The cast requires the service's onBind to return a PlayerBinder.
        PlayerBinder binder = (PlayerBinder) service;
        MainActivity activity = this.activity;
        PlayerService playerService = binder.service;
        activity.mPlayerService = playerService;
        // The bound flag is set before the null check, so it stays true even if the service field
        // is null and the method throws.
        activity.serviceBound = true;
        if (playerService == null) {
            checks.NullChecks.throwUninitialized("mPlayerService");
            throw null;
        }
        MediaController playbackController = playerService.getPlayer();
        TaggedHolder holder = activity.metadataBuilder;
        checks.NullChecks.requireParameter(holder, "<set-?>");
        // The player and the activity now share one metadata holder.
        playbackController.metadataBuilder = holder;
        NotificationHolder notificationHolder = playbackController.notificationHolder;
        // colorPrimary is resolved from the activity's theme, so the notification tint follows the
        // current theme.
        int color = MediaUtils.resolveColor(activity, R.attr.colorPrimary);
        if (notificationHolder != null) {
            notificationHolder.setTint(color);
            notificationHolder.update();
        }
        NotificationHolder refreshedHolder = playbackController.notificationHolder;
        if (refreshedHolder != null) {
            refreshedHolder.update();
        }
        activity.mMediaPlayerHolder = playbackController;
        MainViewModel viewModel = activity.getViewModel();
        MainActivityCallback observer = new MainActivityCallback(activity, 3);
        // Observation is tied to the activity's lifecycle, so updates arrive only while it is
        // active; kind 2 wraps a MainActivityCallback.
        viewModel.state.observe(activity, new ObserverWrapper(observer, 2));
        MainViewModel jobViewModel = activity.getViewModel();
        // The job starts at once in the view model's scope and is cancelled when that scope is
        // cancelled.
        BuildersKt.launch(jobViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewModelJob(jobViewModel, null));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        checks.NullChecks.requireParameter(componentName, "componentName");
        this.activity.serviceBound = false;
    }
}
