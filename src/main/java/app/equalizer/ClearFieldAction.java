package app.equalizer;

import checks.NullChecks;

import com.ruralrobo.musicxbass.MainActivity;

/**
 * Clears one of the activity's current dialog, popup, sheet or menu fields, chosen by kind; any
 * kind above 2 clears the menu.
 */
public final class ClearFieldAction implements m3.a_2 {
    public final int kind;
    public final MainActivity activity;

    public ClearFieldAction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object b() {
        MainActivity activity = this.activity;
        switch (kind) {
            // Nulling the field lets a new one be created later.
            case 0: { int i4 = MainActivity.flags; NullChecks.requireParameter(activity, "this$0"); activity.currentDialog = null; return b3.i_2.c; }
            case 1: { int i4 = MainActivity.flags; NullChecks.requireParameter(activity, "this$0"); activity.currentPopup = null; return b3.i_2.c; }
            case 2: { int i4 = MainActivity.flags; NullChecks.requireParameter(activity, "this$0"); activity.currentSheet = null; return b3.i_2.c; }
            default: { int i4 = MainActivity.flags; NullChecks.requireParameter(activity, "this$0"); activity.currentMenu = null; return b3.i_2.c; }
        }
    }
}
