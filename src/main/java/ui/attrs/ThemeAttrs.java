/*
 * One-attribute array, so the spinner background colour is read at index 0.
 */
package ui.attrs;

import moye.sine.market.R;

public abstract class ThemeAttrs {
  public static final int[] ATTRS =
      new int[] {R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor
      };
}
