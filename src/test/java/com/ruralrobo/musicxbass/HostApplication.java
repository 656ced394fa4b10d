package com.ruralrobo.musicxbass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.robolectric.Robolectric;

/** The application under Robolectric, which does the system's part of binding PlayerService when the app asks. */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Built once here, so every bind the app makes receives this one service's binder.
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, PlayerService.class), service.onBind(null));
    }
}
