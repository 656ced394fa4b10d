/*
 * Layout listener that waits until a view has a real size. For type 0 it then enlarges a
 * ShapeableImageView into a square scaled from its current width. Any other type does nothing on
 * each layout pass.
 */
package app.equalizer;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;

import utils.MediaUtils;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    // Selects which kind of target this layout callback handles.
    public final int type;
    public final Object target;

    public GlobalLayoutDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                View targetView = (View) target;
                // Before the first measure the size is zero, so the listener stays registered and
                // runs again on the next layout pass. Once the view is sized, the listener removes
                // itself, so the resize happens only once.
                if (targetView.getMeasuredWidth() > 0 && targetView.getMeasuredHeight() > 0) {
                    targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ShapeableImageView shapeableImageView = (ShapeableImageView) targetView;
                    Resources resources = shapeableImageView.getResources();
                    checks.NullChecks.requireResult(resources, "getResources(...)");
                    float scale = 1.25f;
                    if (MediaUtils.isLargeScreen(resources)) {
                        scale = 1.2f;
                    }
                    // Example: a view 200 px wide becomes 250 by 250, or 240 by 240 on a large
                    // screen. The int cast truncates fractions, and the height follows the new
                    // width.
                    int width = (int) (((float) shapeableImageView.getWidth()) * scale);
                    shapeableImageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                    return;
                }
                return;
        }
    }
}
