/*
 * Margin layout params that start at zero size, plus two public start and end flags.
 */
package ui.layout;

import android.view.ViewGroup;

public final class FlagLayoutParams
  extends ViewGroup.MarginLayoutParams {

    public boolean hasStart, hasEnd;

    public FlagLayoutParams() {
        super(0, 0);
    }
}
