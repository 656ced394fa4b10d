/*
 * Runnable that hides or shows the album view's cover container, passing false to
 * AppUtils.setShown for variant 0 and true for any other value. SlideOnLayoutListener runs it as
 * the end action of the upward slide and the start action of the downward slide.
 */
package app.equalizer;

import android.widget.LinearLayout;

import databinding.AlbumViewBinding;
import checks.NullChecks;
import common.AppUtils;

public final class CoverVisibilityTask implements Runnable {
   // 0 hides the cover container, any other value shows it
   public final int variant;
   public final AlbumViewBinding holder;

   public CoverVisibilityTask(AlbumViewBinding holder, int variant) {
      this.variant = variant;
      this.holder = holder;
   }

   @Override
   public final void run() {
      LinearLayout container;
      switch (this.variant) {
         case 0:
            container = this.holder.albumViewCoverContainer;
            NullChecks.requireResult(container, "albumViewCoverContainer");
            AppUtils.setShown(container, false);
            break;
         default:
            container = this.holder.albumViewCoverContainer;
            NullChecks.requireResult(container, "albumViewCoverContainer");
            AppUtils.setShown(container, true);
      }
   }
}
