/*
 * newDrawable wraps a copy of this state, and the copy builds a fresh ShapeBackgroundDrawable from
 * the source's state. Each new WrappedDrawable therefore gets its own inner drawable and inherits
 * the mutated flag.
 */
package ui.drawable;

import android.graphics.drawable.Drawable;

import ui.shape.ShapeBackgroundDrawable;

public final class WrappedConstantState extends Drawable.ConstantState {
  public final ShapeBackgroundDrawable drawable;
  public boolean mutated;

  public WrappedConstantState(ShapeBackgroundDrawable drawable) {
    this.drawable = drawable;
    mutated = false;
  }

  public WrappedConstantState(WrappedConstantState copy) {
    drawable = (ShapeBackgroundDrawable) copy.drawable.state.newDrawable();
    mutated = copy.mutated;
  }

  @Override
  public final int getChangingConfigurations() {
    return 0;
  }

  @Override public final Drawable newDrawable() {
    return new WrappedDrawable(new WrappedConstantState(this));
  }
}
