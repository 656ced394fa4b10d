/*
 * Routes clicks from the player controls to the host fragment, its activity and the current media
 * controller, with the mode fixed at construction choosing the action. Modes 0 to 6 open the
 * equalizer, cycle repeat, seek with flag false, skip with flag false, toggle play/pause, seek
 * with flag true and skip with flag true. Mode 7 opens a speed menu, and any other mode runs the
 * interstitial ad step. The fragment's UI and controller interfaces are cast straight to
 * MainActivity, so they must be set and must be that activity. Controller actions are dropped when
 * no controller is current.
 */
package app.equalizer;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import android.view.Menu;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import ads.FullScreenAd;
import checks.NullChecks;
import com.ruralrobo.musicxbass.MainActivity;
import com.ruralrobo.musicxbass.R;
import common.AppUtils;
import consent.ConsentInformation;
import util.SpeedItems;
import utils.MediaUtils;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Chooses the action in onClick; every value outside 0 to 7 falls to the ad branch.
     */
    public final int mode;
    public final MainFragment fragment;

    public MainClickListener(MainFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final MainFragment host = fragment;
                NullChecks.requireParameter(host, "this$0");
                MainUiInterface uiInterface = host.uiInterface;
                // An unset UI interface throws here; an implementation other than MainActivity
                // fails the cast on the next line with a ClassCastException.
                if (uiInterface == null) {
                    NullChecks.throwUninitialized("mUICInterface");
                    throw null;
                }
                ((MainActivity) uiInterface).openEqualizer();
                host.collapsePlayer();
                return;
            }
            case 1: {
                final MainFragment host = fragment;
                NullChecks.requireParameter(host, "this$0");
                MCInterface mcInterface = host.mcInterface;
                if (mcInterface == null) {
                    NullChecks.throwUninitialized("mMCInterface");
                    throw null;
                }
                MediaController controller = ((MainActivity) mcInterface).currentController();
                if (controller != null) {
                    // The next mode comes from the controller itself, and the button is refreshed
                    // only after the mode is set so it reflects the new value; with no controller
                    // neither step happens.
                    controller.setRepeatMode(controller.nextRepeatMode());
                    host.updateRepeatButton();
                }
                return;
            }
            case 2: {
                final MainFragment host = fragment;
                NullChecks.requireParameter(host, "this$0");
                // Modes 2 and 5 differ only in the flag passed to seek, false here and true there.
                host.seek(false);
                return;
            }
            case 3: {
                final MainFragment host = fragment;
                NullChecks.requireParameter(host, "this$0");
                MCInterface mcInterface = host.mcInterface;
                if (mcInterface == null) {
                    NullChecks.throwUninitialized("mMCInterface");
                    throw null;
                }
                MediaController controller = ((MainActivity) mcInterface).currentController();
                if (controller != null) {
                    // Modes 3 and 6 differ only in the flag passed to skip; with no current
                    // controller the click does nothing.
                    controller.skip(false);
                }
                return;
            }
            case 4: {
                final MainFragment host = fragment;
                NullChecks.requireParameter(host, "this$0");
                MCInterface mcInterface = host.mcInterface;
                if (mcInterface == null) {
                    NullChecks.throwUninitialized("mMCInterface");
                    throw null;
                }
                MediaController controller = ((MainActivity) mcInterface).currentController();
                if (controller != null) {
                    controller.togglePlayPause();
                }
                return;
            }
            case 5: {
                final MainFragment host = fragment;
                NullChecks.requireParameter(host, "this$0");
                host.seek(true);
                return;
            }
            case 6: {
                final MainFragment host = fragment;
                NullChecks.requireParameter(host, "this$0");
                MCInterface mcInterface = host.mcInterface;
                if (mcInterface == null) {
                    NullChecks.throwUninitialized("mMCInterface");
                    throw null;
                }
                MediaController controller = ((MainActivity) mcInterface).currentController();
                if (controller != null) {
                    controller.skip(true);
                }
                return;
            }
            case 7: {
                final MainFragment host = fragment;
                NullChecks.requireParameter(host, "this$0");
                // requireActivity throws if the fragment is detached; the activity serves both as
                // the menu's context and as the source of the accent color.
                final FragmentActivity context = host.requireActivity();
                final View anchor = v;
                NullChecks.requireNotNull(anchor);
                PopupMenu popup = new PopupMenu(context, anchor);
                popup.inflate(R.menu.mp_speeds);
                popup.setGravity(Gravity.END);
                Menu menu = popup.getMenu();
                MPPrefs mpPrefs = MPPrefs.instance;
                // MPPrefs must be initialized before the speed button is clicked, or this throws.
                if (mpPrefs == null) {
                    throw new IllegalStateException("MPPrefs not initialized!");
                }
                String speedKey = mpPrefs.speedKey;
                // The stored speed, or 1.0 when none is saved, is mapped to a menu item id;
                // requireResult below throws if the inflated menu has no item with that id.
                MenuItem speedItem = menu.findItem(SpeedItems.menuItemFor(mpPrefs.preferences.getFloat(speedKey, 1.0F)));
                NullChecks.requireResult(speedItem, "findItem(...)");
                Resources resources = context.getResources();
                NullChecks.requireResult(resources, "getResources(...)");
                // Only the item matching the current speed is tinted with the accent color.
                AppUtils.tintMenuItem(MediaUtils.getAccentColor(resources), speedItem);
                // The listener is attached before show() so the first selection is already
                // handled.
                popup.setOnMenuItemClickListener(new PopupItemListener(popup, 2, context));
                popup.show();
                return;
            }
            default: {
                final MainFragment host = fragment;
                NullChecks.requireParameter(host, "this$0");
                MainUiInterface uiInterface = host.uiInterface;
                if (uiInterface == null) {
                    NullChecks.throwUninitialized("mUICInterface");
                    throw null;
                }
                MainActivity mainActivity = (MainActivity) uiInterface;
                // After two or more attempts without an ad, a reload is tried when the consent
                // allows ads (1 or 3), and the attempt counter restarts at 0 in either case.
                if (mainActivity.adAttempts >= 2) {
                    ConsentInformation consent = mainActivity.consentInformation;
                    NullChecks.requireNotNull(consent);
                    if (consent.getConsentStatus() == 1) {
                        mainActivity.loadInterstitialAd();
                    } else {
                        ConsentInformation currentConsent = mainActivity.consentInformation;
                        NullChecks.requireNotNull(currentConsent);
                        if (currentConsent.getConsentStatus() == 3) {
                            mainActivity.loadInterstitialAd();
                        }
                    }
                    mainActivity.adAttempts = 0;
                }
                // Ad-free users return here, but the counter reset above has already run for them.
                if (mainActivity.isAdFree()) {
                    return;
                }
                FullScreenAd ad = mainActivity.interstitialAd;
                // The counter grows only on clicks that find no loaded ad. For example, with
                // adAttempts at 2 and no ad, the block above tries a load and resets the counter
                // to 0, and this step then raises it to 1 if the field is still null.
                if (ad == null) {
                    int attempts = mainActivity.adAttempts;
                    mainActivity.adAttempts = attempts + 1;
                }
                // For users who are not ad-free, exactly one of the two activity calls runs per
                // click.
                if (ad != null) {
                    ad.show(mainActivity);
                    return;
                } else {
                    mainActivity.proceedWithoutAd();
                    return;
                }
            }

        }


    }
}
