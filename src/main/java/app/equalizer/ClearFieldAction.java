/*
 * A no-argument callback that clears one of the activity's four UI references, picked by kind: 0
 * the dialog, 1 the popup, 2 the sheet, and any other value the menu. Each call returns
 * Unit.INSTANCE to satisfy Kotlin's Function0 contract.
 */
package app.equalizer;

import checks.NullChecks;

import com.ruralrobo.musicxbass.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFieldAction implements Function0<Unit> {
    public final int kind;
    public final MainActivity activity;

    public ClearFieldAction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0: { NullChecks.requireParameter(activity, "this$0"); activity.currentDialog = null; return Unit.INSTANCE; }
            case 1: { NullChecks.requireParameter(activity, "this$0"); activity.currentPopup = null; return Unit.INSTANCE; }
            case 2: { NullChecks.requireParameter(activity, "this$0"); activity.currentSheet = null; return Unit.INSTANCE; }
            // Any kind other than 0, 1 or 2 lands here and clears the menu.
            default: { NullChecks.requireParameter(activity, "this$0"); activity.currentMenu = null; return Unit.INSTANCE; }
        }
    }
}
