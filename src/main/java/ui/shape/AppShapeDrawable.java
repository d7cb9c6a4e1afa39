/*
 * A shape drawable built from a ShapeState through ShapeBackgroundDrawable. It adds only the
 * mutated flag, which starts false.
 */
package ui.shape;

/**
 * The same MaterialShapeDrawable stand-in as ShapeBackgroundDrawable, as ShapeState makes it;
 * mutated marks a drawable that owns its state.
 */
public class AppShapeDrawable extends ShapeBackgroundDrawable {
    public boolean mutated;

    public AppShapeDrawable(ShapeState state) {
        super(state);
    }
}
