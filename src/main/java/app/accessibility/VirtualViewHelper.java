/*
 * Answers accessibility queries and actions for the virtual child views of the view held by a
 * TouchExplorationHost, whose fields keep the current accessibility-focused and keyboard-focused
 * virtual view ids, with Integer.MIN_VALUE meaning none. performAction handles the standard focus
 * actions itself: it updates that host state, redraws the host view and sends focus events through
 * the host. Every other virtual-view action goes to the host's onPerformActionForVirtualView, and
 * actions on the host view itself go to ViewActions. findFocus reads the same state and builds
 * node info through createAccessibilityNodeInfo, which copies the node the host produces.
 */
package app.accessibility;

import app.holder.TaggedHolder;
import accessibility.NodeInfo;
import app.view.ViewActions;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

public final class VirtualViewHelper extends TaggedHolder {
   public final TouchExplorationHost host;

   public VirtualViewHelper(TouchExplorationHost host) {
      super(14);
      this.host = host;
   }

   @Override
   public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
      TouchExplorationHost host = this.host;
      View view = host.hostView;
      boolean handled;
      // -1 is the host view's own id in AccessibilityNodeProvider, so actions on the host itself
      // skip the virtual-view cases and go to ViewActions.
      if (virtualViewId != -1) {
         // Starts true so each focus case only sets false when the request changes nothing; the
         // default case returns the host's answer directly.
         handled = true;
         switch (action) {
            case 1:
               handled = host.requestKeyboardFocusForVirtualView(virtualViewId);
               break;
            case 2:
               handled = host.clearKeyboardFocusForVirtualView(virtualViewId);
               break;
            case 64:
               // Accessibility focus: only while touch exploration is on
               AccessibilityManager manager = host.accessibilityManager;
               if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
                  int focusedVirtualView = host.accessibilityFocusedVirtualViewId;
                  // Asking to focus the view that already has accessibility focus is reported as
                  // not handled and sends no events.
                  if (focusedVirtualView != virtualViewId) {
                     // Only one virtual view holds accessibility focus, so the previous one first
                     // gets a focus-cleared event (65536) before the new one gets the focused
                     // event (32768).
                     if (focusedVirtualView != Integer.MIN_VALUE) {
                        host.accessibilityFocusedVirtualViewId = Integer.MIN_VALUE;
                        host.hostView.invalidate();
                        host.sendEventForVirtualView(focusedVirtualView, 65536);
                     }

                     host.accessibilityFocusedVirtualViewId = virtualViewId;
                     view.invalidate();
                     host.sendEventForVirtualView(virtualViewId, 32768);
                  } else {
                     handled = false;
                  }
               } else {
                  handled = false;
               }
               break;
            case 128:
               // Clear accessibility focus
               if (host.accessibilityFocusedVirtualViewId == virtualViewId) {
                  host.accessibilityFocusedVirtualViewId = Integer.MIN_VALUE;
                  view.invalidate();
                  host.sendEventForVirtualView(virtualViewId, 65536);
               } else {
                  handled = false;
               }
               break;
            default:
               return host.onPerformActionForVirtualView(virtualViewId, action, arguments);
         }
      } else {
         handled = ViewActions.performAccessibilityAction(view, action, arguments);
      }

      return handled;
   }

   @Override
   public final NodeInfo createAccessibilityNodeInfo(int virtualViewId) {
      // AccessibilityNodeInfo.obtain(info) returns a copy, so the returned NodeInfo does not wrap
      // the instance the host built.
      AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(this.host.obtainAccessibilityNodeInfo(virtualViewId).info);
      return new NodeInfo(info);
   }

   @Override
   public final NodeInfo findFocus(int focusType) {
      TouchExplorationHost host = this.host;
      int virtualViewId;
      // 2 is accessibility focus, anything else keyboard focus
      if (focusType == 2) {
         virtualViewId = host.accessibilityFocusedVirtualViewId;
      } else {
         virtualViewId = host.keyboardFocusedVirtualViewId;
      }

      // MIN_VALUE means no virtual view has that kind of focus, so null is returned instead of
      // node info.
      if (virtualViewId == Integer.MIN_VALUE) {
         return null;
      }

      return createAccessibilityNodeInfo(virtualViewId);
   }
}
