/*
 * Wraps the drawable held by a WrappedConstantState, so DrawableWrapperCompat forwards drawing,
 * bounds and state calls to that inner drawable.
 */
package ui.drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

/**
 * Stand-in for com.google.android.material.ripple.RippleDrawableCompat built from the tree's
 * WrappedConstantState copy (the library's state constructor is private): draws the state's shape
 * drawable.
 */
public class WrappedDrawable extends DrawableWrapperCompat {
    public final WrappedConstantState state;

    public WrappedDrawable(WrappedConstantState state) {
        // super reads state.drawable before the field is set, so a null state throws here.
        super(state.drawable);
        this.state = state;
    }
}
