/*
 * PopupWindow that reads a background and an overlap-anchor flag from the appcompat PopupWindow
 * style. On API 21 and up the flag goes to PopupWindowCompat; below that, each show or update call
 * shifts yOff up by the anchor height.
 */
package ui.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.widget.PopupWindowCompat;

public final class CompatPopupWindow extends PopupWindow {
  public static final boolean COMPAT_OVERLAP_ANCHOR = Build.VERSION.SDK_INT < 21;
  public boolean mOverlapAnchor;

  public CompatPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, 0);
    TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, androidx.appcompat.R.styleable.PopupWindow, defStyleAttr, 0);
    TypedArray typedArray = a.getWrappedTypeArray();
    // Applied only when the style sets index 2; otherwise mOverlapAnchor stays false.
    if (typedArray.hasValue(2)) {
      boolean overlapAnchor = typedArray.getBoolean(2, false);
      if (COMPAT_OVERLAP_ANCHOR) {
        mOverlapAnchor = overlapAnchor;
      } else {
        PopupWindowCompat.setOverlapAnchor(this, overlapAnchor);
      }
    }
    setBackgroundDrawable(a.getDrawable(0));
    // Recycled only after both values are read.
    a.recycle();
  }

  @Override
  public final void showAsDropDown(View anchor, int xOff, int yOff) {
    // Example: with a 48 px anchor, yOff 10 becomes -38, so the popup starts 10 px below the
    // anchor's top instead of its bottom.
    if (COMPAT_OVERLAP_ANCHOR && mOverlapAnchor) {
      yOff -= anchor.getHeight();
    }
    super.showAsDropDown(anchor, xOff, yOff);
  }

  @Override
  public final void update(View anchor, int xOff, int yOff, int width, int height) {
    if (COMPAT_OVERLAP_ANCHOR && mOverlapAnchor) {
      yOff -= anchor.getHeight();
    }
    super.update(anchor, xOff, yOff, width, height);
  }

  @Override
  public final void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
    if (COMPAT_OVERLAP_ANCHOR && mOverlapAnchor) {
      yOff -= anchor.getHeight();
    }
    super.showAsDropDown(anchor, xOff, yOff, gravity);
  }
}
