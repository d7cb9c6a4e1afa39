/*
 * Helpers for colour state lists: one swaps null for transparent, the other tests a state set.
 */
package ui.drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public abstract class ColorStateLists {

  public static final boolean IS_LOLLIPOP = Build.VERSION.SDK_INT >= 21;

  public static final int[] ENABLED_PRESSED_STATES = new int[] {
          android.R.attr.state_enabled,
          android.R.attr.state_pressed
  };

  public static final String TAG = ColorStateLists.class.getSimpleName();

  /**
   * Any non-null list comes back unchanged. It first logs a warning only on API 22 to 27, when the
   * default colour is fully transparent and the enabled-pressed colour is not.
   */
  public static ColorStateList sanitize(ColorStateList color) {
    if (color != null) {
      int sdk = Build.VERSION.SDK_INT;
      if (sdk < 22 || sdk > 27 || Color.alpha(color.getDefaultColor()) != 0 || Color.alpha(color.getColorForState(ENABLED_PRESSED_STATES, Color.TRANSPARENT)) == 0) {
        return color;
      }

      Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");

      return color;
    }

    return ColorStateList.valueOf(Color.TRANSPARENT);
  }

  /**
   * Returns true only for state_enabled together with focused, pressed or hovered: {enabled,
   * pressed} gives true, {pressed} alone gives false.
   */
  public static boolean hasActiveState(int[] states) {
    boolean hasStateEnabled = false;
    boolean hasStateInteraction = false;
    for (int state : states) {
      if (state == android.R.attr.state_enabled) {
        hasStateEnabled = true;
      } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
        hasStateInteraction = true;
      }
    }
    return hasStateEnabled && hasStateInteraction;
  }
}
