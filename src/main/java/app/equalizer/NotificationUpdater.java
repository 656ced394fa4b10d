package app.equalizer;

import android.app.Notification;

import callbacks.Action;
import checks.NullChecks;
import core.UnitResult;
import notification.NotificationBuilder;
import notifier.NotificationHolder;

/**
 * Rebuilds the notification from the holder's builder and pushes it to the service; the builder
 * must exist before this runs.
 */
public final class NotificationUpdater implements Action {
    public final MainService service;
    public final NotificationHolder holder;

    public NotificationUpdater(MainService service, NotificationHolder holder) {
        this.service = service;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        MainService service = this.service;
        NotificationHolder holder = this.holder;
        NullChecks.requireParameter(holder, "this$0");
        NotificationBuilder builder = (NotificationBuilder) holder.builder;
        if (builder == null) {
            NullChecks.throwUninitialized("mNotificationBuilder");
            throw null;
        }
        Notification notification = builder.build();
        // A null build result is treated as a contract failure, so the service never receives a
        // null notification.
        NullChecks.requireResult(notification, "build(...)");
        service.updateNotification(notification);
        return UnitResult.INSTANCE;
    }
}
