/*
 * Global layout listener that slides the album cover view once its measured width and height are
 * positive. Before layout its height is 0, so starting earlier would give no slide distance. It
 * removes itself on that first measured pass and animates translationY for 500 ms. A
 * CoverVisibilityTask hides the cover container after sliding up or shows it before sliding back
 * to 0.
 */
package app.equalizer;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import databinding.AlbumViewBinding;

public final class SlideOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final View view;
   public final boolean slideUp;
   public final AlbumViewBinding holder;

   public SlideOnLayoutListener(View view, boolean slideUp, AlbumViewBinding holder) {
      this.view = view;
      this.slideUp = slideUp;
      this.holder = holder;
   }

   @Override
   public final void onGlobalLayout() {
      View layoutView = this.view;
      if (layoutView.getMeasuredWidth() > 0 && layoutView.getMeasuredHeight() > 0) {
         layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         float propertyValue = 0.0F;
         LinearLayout cover = (LinearLayout)layoutView;
         ViewPropertyAnimator animator = cover.animate();
         if (animator != null) {
            animator.setDuration(500L);
            AlbumViewBinding holder = this.holder;
            if (this.slideUp) {
               // Moves up by the cover height plus the offset view height; for example a 300 px
               // cover and a 50 px offset view give -350.
               propertyValue -= (float)cover.getHeight() + holder.offsetView.getHeight();
               animator.withEndAction(new CoverVisibilityTask(holder, 0));
            } else {
               animator.withStartAction(new CoverVisibilityTask(holder, 1));
            }

            animator.translationY(propertyValue);
         }

      }
   }
}
