/*
 * Static helpers that each make one platform call on a window, outline, drawable or PhotoView.
 * They clear or black out the system bar colours, hide an outline, tint white, name a
 * shared-element transition and add state transitions.
 */
package app.image;

import android.graphics.Outline;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Window;

import com.github.chrisbanes.photoview.PhotoView;

import moye.sine.market.R;

public abstract class UiHelper {

    public static void clearStatusBarColor(Window window) {
        // ARGB 0 is fully transparent.
        window.setStatusBarColor(0);
    }

    public static void clearNavigationBarColor(Window window) {
        window.setNavigationBarColor(0);
    }

    public static void setOutlineTransparent(Outline outline) {
        // Alpha 0 makes the outline, and so the shadow cast from it, invisible.
        outline.setAlpha(0.0f);
    }

    public static void addFirstTransition(AnimatedStateListDrawable drawable, android.graphics.drawable.AnimationDrawable to) {
        // Passing false registers the transition as not reversible.
        drawable.addTransition(R.id.unselected, R.id.selected, to, false);
    }

    public static void tintWhite(ShapeDrawable drawable) {
        // -1 is 0xFFFFFFFF, opaque white.
        drawable.setTint(-1);
    }

    public static void setStatusBarBlack(Window window) {
        // -16777216 is 0xFF000000, opaque black.
        window.setStatusBarColor(-16777216);
    }

    public static void setPreviewTransitionName(PhotoView photoView) {
        // The shared-element transition pairs views whose transition names match, so the other
        // side must also use "preview".
        photoView.setTransitionName("preview");
    }

    public static void addSecondTransition(AnimatedStateListDrawable drawable, android.graphics.drawable.AnimationDrawable to) {
        drawable.addTransition(R.id.selected_checked, R.id.selected, to, false);
    }

    public static void setNavigationBarBlack(Window window) {
        window.setNavigationBarColor(-16777216);
    }

}
