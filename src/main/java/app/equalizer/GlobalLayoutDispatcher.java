package app.equalizer;

import checks.NullChecks;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;

import utils.MediaUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Handles one global-layout callback for one of several targets. The type selects the case, and
 * target must be the class that case casts to, or onGlobalLayout throws ClassCastException.
 */
public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    // Selects which kind of target this layout callback handles.
    public final int type;
    public final Object target;

    public GlobalLayoutDispatcher(Object obj, int i2) {
        this.type = i2;
        this.target = obj;
    }

    @Override
    public final void onGlobalLayout() {
        int i2 = this.type;
        Object obj = this.target;
        switch (i2) {
            case 0:
                View targetView = (View) obj;
                // Layout can run before the view is measured. The listener removes itself only
                // once both sizes are positive, so the resize below happens once.
                if (targetView.getMeasuredWidth() > 0 && targetView.getMeasuredHeight() > 0) {
                    targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ShapeableImageView shapeableImageView = (ShapeableImageView) targetView;
                    Resources resources = shapeableImageView.getResources();
                    NullChecks.requireResult(resources, "getResources(...)");
                    // The side is the width times 1.25, or times 1.2 on large screens. For
                    // example, a 200 px wide view becomes 250 by 250, or 240 by 240.
                    float f = 1.25f;
                    if (MediaUtils.isLargeScreen(resources)) {
                        f = 1.2f;
                    }
                    int width = (int) (((float) shapeableImageView.getWidth()) * f);
                    // This replaces any existing layout params with square LinearLayout params.
                    shapeableImageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                    return;
                }
                return;
            case 1:
                m.e eVar = (m.e) obj;
                if (eVar.a()) {
                    ArrayList arrayList = eVar.n_3;
                    if (arrayList.size() > 0 && !((m.d_2) arrayList.get(0)).a.E) {
                        View view = eVar.u;
                        // A missing or hidden anchor view dismisses the popup instead of updating
                        // it.
                        if (view == null || !view.isShown()) {
                            eVar.dismiss();
                            return;
                        }
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ((m.d_2) it.next()).a.c();
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                m.C_2 c = (m.C_2) obj;
                if (c.a() && !c.n.E) {
                    View view2 = c.s;
                    if (view2 == null || !view2.isShown()) {
                        c.dismiss();
                        return;
                    } else {
                        c.n.c();
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                n.U_2 u = (n.U_2) obj;
                if (!u.getInternalPopup().a()) {
                    int b2 = n.L_2.b(u);
                    u.l.m(b2, n.L_2.a(u));
                }
                // getViewTreeObserver can return null here, so the call below is guarded.
                ViewTreeObserver viewTreeObserver = u.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    n.K_2.a(viewTreeObserver, this);
                    return;
                }
                return;
            default:
                n.Q_2 q = (n.Q_2) obj;
                View view3 = q.N;
                q.getClass();
                WeakHashMap weakHashMap = P.U_2.a;
                // getGlobalVisibleRect returns false when no part of the view is visible on
                // screen, and it fills q.L. Both failures dismiss the popup.
                if (!P.E_2.b(view3) || !view3.getGlobalVisibleRect(q.L)) {
                    q.dismiss();
                    return;
                } else {
                    q.s();
                    q.c();
                    return;
                }
        }
    }
}
