/*
 * Page transformer that turns neighbouring ViewPager pages like the faces of a cube. Each page
 * rotates about its inner edge by up to 90 degrees while it fades and shrinks to 0.8, and pages
 * more than one position away are hidden.
 */
package transform;

import android.view.View;

import app.base.ViewPagerActivity;

import app.pager.PageTransformer;

public final class CubeTransformer implements PageTransformer {
    public final float cameraDistance;

    public CubeTransformer(ViewPagerActivity activity) {
        // Multiplying density by 10000 keeps the camera far away, which limits perspective
        // distortion during the Y rotation; the value is applied on every transformPage call.
        this.cameraDistance = activity.getResources().getDisplayMetrics().density * 10000.0F;
    }

    @Override
    public final void transformPage(View view, float position) {
        view.setCameraDistance(this.cameraDistance);
        if (position < -1.0F) {
            view.setAlpha(0.0F);
        } else if (position <= 0.0F) {
            view.setPivotX(0.0F);
            view.setPivotY(view.getHeight() / 2f);
            // Pivoting on the left edge: position -0.5 gives rotation -45, alpha 0.5 and scale
            // 0.9.
            view.setRotationY(90.0F * position);
            view.setAlpha(1.0F + position);
            float scale = 1.0F + 0.2F * position;
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else if (position <= 1.0F) {
            view.setPivotX(view.getWidth());
            view.setPivotY(view.getHeight() / 2f);
            // Pivoting on the right edge: position 0.25 gives rotation -22.5, alpha 0.75 and scale
            // 0.95.
            view.setRotationY(-position * 90.0F);
            view.setAlpha(1.0F - position);
            float scale = 1.0F - 0.2F * position;
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            view.setAlpha(0.0F);
        }
    }
}
