package app.equalizer;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import app.playback.notify.NotificationHolder;
import checks.NullChecks;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Rebuilds the notification from the holder's builder and pushes it to the callback; the builder
 * must exist before this runs.
 */
public final class NotificationUpdater implements Function0<Unit> {
    public final ReadyCallback callback;
    public final NotificationHolder holder;

    public NotificationUpdater(ReadyCallback callback, NotificationHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final Unit invoke() {
        ReadyCallback callback = this.callback;
        NotificationHolder holder = this.holder;
        NullChecks.requireParameter(holder, "this$0");
        NotificationCompat.Builder builder = (NotificationCompat.Builder) holder.getState();
        if (builder == null) {
            NullChecks.throwUninitialized("mNotificationBuilder");
            throw null;
        }
        Notification notification = builder.build();
        // A null build result is treated as a contract failure, so the callback never receives a
        // null notification.
        NullChecks.requireResult(notification, "build(...)");
        callback.invoke(notification);
        return Unit.INSTANCE;
    }
}
