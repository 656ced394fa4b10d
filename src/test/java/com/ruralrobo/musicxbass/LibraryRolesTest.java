/*
 * Robolectric tests that build each holder or helper directly and check its result through public
 * fields, getters or reflection. Headers are added, rejected, removed by name in any case and
 * built into name and value pairs; job scheduler ids are drawn from an in-memory WorkDatabase;
 * colour resources are parsed into gradients or selectors or rejected with a message; status lines
 * are printed; virtual views take and lose focus; and a hovered menu item opens its submenu after
 * a delay.
 */
package com.ruralrobo.musicxbass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.room.Room;
import androidx.work.impl.WorkDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParserException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.accessibility.TouchExplorationHost;
import app.accessibility.VirtualViewHelper;
import app.holder.TaggedHolder;
import app.playback.notify.NotificationHolder;
import menu.CascadingPopup;
import menu.MenuItemModel;
import menu.MenuModel;
import menu.ShownMenuInfo;
import menu.SubMenuModel;
import protocol.HttpVersion;

/** The library-side roles of TaggedHolder, NotificationHolder and VirtualViewHelper. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRolesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void headersAreCheckedKeptRemovedInAnyCaseAndBuilt() {
        TaggedHolder headers = new TaggedHolder(0);
        headers.add("Accept", "text/html");
        headers.add("User-Agent", "player");
        // addLenient trims the value, so " example.org " is kept as example.org.
        headers.addLenient("Host", " example.org ");
        headers.add("accept", "*/*");
        // A space in a name and é in a value lie outside the printable ASCII a header allows, so
        // add throws.
        assertThrows(IllegalArgumentException.class, () -> headers.add("Bad Name", "x"));
        assertThrows(IllegalArgumentException.class, () -> headers.add("X-Note", "caf\u00e9"));
        // Names match in any case, so both Accept and accept go while the rest keep their order as
        // name, value pairs.
        headers.removeAll("ACCEPT");
        assertArrayEquals(new String[] {"User-Agent", "player", "Host", "example.org"},
                headers.buildHeaders().namesAndValues);
    }

    @Test
    public void schedulerIdsCountUpInsideTheRangeAndStartOver() {
        // An in-memory database that allows main-thread queries lets ids be drawn synchronously in
        // the test.
        WorkDatabase database = Room.inMemoryDatabaseBuilder(app, WorkDatabase.class).allowMainThreadQueries().build();
        TaggedHolder ids = new TaggedHolder(database, 0);
        int[] drawn = new int[5];
        for (int i = 0; i < drawn.length; i++) {
            drawn[i] = ids.nextJobSchedulerId(2);
        }
        // With bound 2 the ids run 0, 1, 2 and then start over at 0, so the bound itself is drawn.
        assertArrayEquals(new int[] {0, 1, 2, 0, 1}, drawn);
        database.close();
    }

    @Test
    public void complexColorsReadGradientsAndSelectorsAndRejectWhatTheyMustNot() throws Exception {
        Resources res = app.getResources();
        NotificationHolder stops = NotificationHolder.parseComplexColor(res, R.color.gradient_stops, null);
        assertTrue(stops.getTarget() instanceof LinearGradient);
        // The stop offsets are read from the shader's private mPositions field: 0, 0.3 and 1 here.
        assertArrayEquals(new float[] {0f, 0.3f, 1f}, ReflectionHelpers.<float[]>getField(stops.getTarget(), "mPositions"), 0f);
        NotificationHolder radial = NotificationHolder.parseComplexColor(res, R.color.gradient_radial, null);
        assertArrayEquals(new float[] {0f, 0.5f, 1f}, ReflectionHelpers.<float[]>getField(radial.getTarget(), "mPositions"), 0f);
        assertTrue(radial.getTarget() instanceof RadialGradient);
        assertTrue(NotificationHolder.parseComplexColor(res, R.color.gradient_sweep, null).getTarget() instanceof SweepGradient);
        NotificationHolder selector = NotificationHolder.parseComplexColor(res, R.color.abc_primary_text_material_dark, null);
        // For a selector the state is a ColorStateList whose default colour is the tint, and only
        // the selector counts as stateful.
        assertEquals(((ColorStateList) selector.getState()).getDefaultColor(), selector.getTint());
        assertTrue(selector.hasStatefulColor());
        assertFalse(stops.hasStatefulColor());
        String[] failures = {
            assertThrows(XmlPullParserException.class, () -> NotificationHolder.parseComplexColor(res, R.color.gradient_radial_unsized, null)).getMessage(),
            assertThrows(XmlPullParserException.class, () -> NotificationHolder.parseComplexColor(res, R.color.gradient_item_unplaced, null)).getMessage(),
            assertThrows(XmlPullParserException.class, () -> NotificationHolder.parseComplexColor(res, R.layout.action_button, null)).getMessage()};
        // Each bad resource fails with its own message: a radial gradient without a radius, a
        // gradient item missing color or offset, and a layout whose root tag is no colour tag.
        assertTrue(failures[0], failures[0].contains("requires 'gradientRadius' attribute with radial type"));
        assertTrue(failures[1], failures[1].contains("<item> tag requires a 'color' attribute and a 'offset' attribute!"));
        assertTrue(failures[2], failures[2].contains("unsupported complex color tag ImageButton"));
    }

    @Test
    public void theStatusLineReadsAsHttpText() {
        // Version, code and reason are joined by spaces.
        assertEquals("HTTP/1.0 200 OK", new NotificationHolder(HttpVersion.HTTP_1_0, 200, "OK").toString());
        assertEquals("HTTP/1.1 404 Not Found", new NotificationHolder(HttpVersion.HTTP_1_1, 404, "Not Found").toString());
    }

    @Test
    public void virtualViewsMoveAndClearFocusAndHandOtherActionsToTheHost() {
        AccessibilityManager manager = (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Accessibility and touch exploration are both switched on in the shadow manager before
        // the helper is used.
        shadowOf(manager).setEnabled(true);
        shadowOf(manager).setTouchExplorationEnabled(true);
        View view = new View(app);
        view.setFocusableInTouchMode(true);
        List<String> performed = new ArrayList<>();
        TouchExplorationHost host = new TouchExplorationHost(view) {
            @Override
            public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
                return performed.add(virtualViewId + ":" + action);
            }
        };
        VirtualViewHelper helper = new VirtualViewHelper(host);
        // Action 64 gives accessibility focus and 128 clears it: focus moves from view 1 to 2, a
        // second 64 on view 2 fails as it already has focus, and clearing view 1, which no longer
        // has it, fails.
        assertTrue(helper.performAction(1, 64, null));
        assertTrue(helper.performAction(2, 64, null));
        assertFalse(helper.performAction(2, 64, null));
        assertFalse(helper.performAction(1, 128, null));
        // findFocus takes the kind of focus: 2 for accessibility focus, 1 for input focus.
        assertTrue(helper.findFocus(2).info.isAccessibilityFocused());
        assertTrue(helper.performAction(2, 128, null));
        assertNull(helper.findFocus(2));

        // Action 1 gives input focus to virtual view 3 and focuses the host view too; action 2
        // clears it, leaving keyboardFocusedVirtualViewId at Integer.MIN_VALUE.
        assertTrue(helper.performAction(3, 1, null));
        assertTrue(view.isFocused());
        assertTrue(helper.findFocus(1).info.isFocused());
        assertTrue(helper.performAction(3, 2, null));
        assertEquals(Integer.MIN_VALUE, host.keyboardFocusedVirtualViewId);

        // A click, 16, goes to the host's onPerformActionForVirtualView, recorded as id:action.
        assertTrue(helper.performAction(3, 16, null));
        assertEquals(List.of("3:16"), performed);
    }

    @Test
    public void hoverOpensTheNextCascadingMenuAfter200msAndExitCancelsIt() {
        CascadingPopup popup = new CascadingPopup();
        MenuModel menu = new MenuModel();
        MenuModel next = new MenuModel();
        // showingMenus lists menu then next, so next is the menu shown after the hovered one.
        popup.showingMenus.add(new ShownMenuInfo(menu));
        popup.showingMenus.add(new ShownMenuInfo(next));
        MenuItemModel item = new MenuItemModel(true, new SubMenuModel(menu));
        TaggedHolder hover = new TaggedHolder(popup, 0);

        // Nothing opens at 199 ms and the submenu opens at 200 ms, when the next menu closes and
        // the hovered one stays open.
        hover.onHoverEnter(menu, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertNull(menu.openedSubMenu);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertSame(item.subMenu, menu.openedSubMenu);
        assertFalse(next.isOpen);
        assertTrue(menu.isOpen);

        menu.openedSubMenu = null;
        // Exit right after enter drops the pending open, so nothing opens even after the full 200
        // ms.
        hover.onHoverEnter(menu, item);
        hover.onHoverExit(menu, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(menu.openedSubMenu);
    }
}
