/*
 * A MaterialShapeDrawable that takes its shape from a ShapeState and keeps the whole state object
 * for later reads.
 */
package ui.shape;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Stand-in for com.google.android.material.shape.MaterialShapeDrawable built from the tree's
 * ShapeState copy (the library's state constructor is protected): state is that copy, the shape
 * comes from its shapeAppearance.
 */
public class ShapeBackgroundDrawable extends MaterialShapeDrawable {
    public final ShapeState state;

    public ShapeBackgroundDrawable(ShapeState state) {
        // state.shapeAppearance is read before the field is set, so a null state fails in the
        // constructor.
        super(state.shapeAppearance);
        this.state = state;
    }
}
