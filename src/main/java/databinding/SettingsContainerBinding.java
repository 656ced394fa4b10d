package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;

/** The views of the settings screen's host (fragment_settings_container): its toolbar and the slot below. */
public final class SettingsContainerBinding {
    public final LinearLayout root;
    public final FrameLayout fragmentContainer;
    public final MaterialToolbar toolbar;

    /**
     * Unlike the other bindings it is handed its views and finds or inflates nothing itself.
     */
    public SettingsContainerBinding(LinearLayout root, FrameLayout fragmentContainer, MaterialToolbar toolbar) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }
}
