/*
 * Builds a RippleDrawable whose content is a white oval inset by m3 pixels on each side, tinted
 * with the theme's colorControlHighlight.
 */
package ui.drawable;

import moye.sine.market.R;

import androidx.appcompat.content.res.AppCompatResources;

import app.util.UiUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

public abstract class RippleBackgrounds {

  public static Drawable createDrawable(Context context, int m3) {
    return buildRipple(context, m3);
  }

  private static Drawable buildRipple(Context context, int m3) {
    GradientDrawable  ripple = new GradientDrawable();
    ripple.setColor(0xFFFFFFFF);
    ripple.setShape(GradientDrawable.OVAL);
    InsetDrawable background = new InsetDrawable(ripple, m3, m3, m3, m3);
    ColorStateList defaultColor = ColorStateList.valueOf(0);
    // The attribute may refer to a colour resource, resolved through AppCompatResources, or hold a
    // raw colour in tv.data. A missing attribute or a null list falls back to transparent.
    TypedValue tv = UiUtils.resolveAttribute(context, R.attr.colorControlHighlight);
    ColorStateList rippleColor = null;
    if (tv != null) {
      if (tv.resourceId != 0) {
        rippleColor = AppCompatResources.getColorStateList(context, tv.resourceId);
      } else {
        rippleColor = ColorStateList.valueOf(tv.data);
      }
    }
    if (rippleColor == null) {
      rippleColor = defaultColor;
    }
    // No mask layer is passed; the inset oval is the only content.
    return new RippleDrawable(rippleColor, null, background);
  }

}
