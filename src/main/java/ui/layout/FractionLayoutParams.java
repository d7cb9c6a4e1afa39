/*
 * Frame layout params that also read optional fraction attributes from XML into a FractionValues
 * object. Each fraction is read by its position in ThemeAttrs.attrIds. The object is created on
 * the first value found, so fractions stays null when none are set. The shared margin value is
 * applied before the single-side ones, so any single side overrides it.
 */
package ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import attr.ThemeAttrs;

public final class FractionLayoutParams
  extends FrameLayout.LayoutParams
  implements FractionAware {

    public FractionValues fractions;

    public FractionLayoutParams() {
        // The no-argument params fill the parent in both directions, because -1 is MATCH_PARENT.
        super(-1, -1);
    }

    @Override
    public final void setBaseAttributes(TypedArray typedArray, int index, int height) {
        this.width = typedArray.getLayoutDimension(index, 0);
        this.height = typedArray.getLayoutDimension(height, 0);
    }

    public FractionLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, ThemeAttrs.attrIds);
        FractionValues fractions = null;

        // -1 means the attribute is not set
        float frac = arr.getFraction(9, 1, 1, -1.0f);
        if (frac != -1.0f) {
            fractions = new FractionValues();
            fractions.widthFraction = frac;
        }

        frac = arr.getFraction(1, 1, 1, -1.0f);
        if (frac != -1.0f) {
            if (fractions == null) {
                fractions = new FractionValues();
            }

            fractions.heightFraction = frac;
        }

        // Sets all four sides at once. The per-side reads below can then override single sides:
        // 10% here with 5% for the left side gives left 0.05 and the other sides 0.1.
        frac = arr.getFraction(5, 1, 1, -1.0f);
        if (frac != -1.0f) {
            if (fractions == null) {
                fractions = new FractionValues();
            }

            fractions.leftMarginFraction = frac;
            fractions.topMarginFraction = frac;
            fractions.rightMarginFraction = frac;
            fractions.bottomMarginFraction = frac;
        }

        frac = arr.getFraction(4, 1, 1, -1.0f);
        if (frac != -1.0f) {
            if (fractions == null) {
                fractions = new FractionValues();
            }

            fractions.leftMarginFraction = frac;
        }

        frac = arr.getFraction(8, 1, 1, -1.0f);
        if (frac != -1.0f) {
            if (fractions == null) {
                fractions = new FractionValues();
            }

            fractions.topMarginFraction = frac;
        }

        frac = arr.getFraction(6, 1, 1, -1.0f);
        if (frac != -1.0f) {
            if (fractions == null) {
                fractions = new FractionValues();
            }

            fractions.rightMarginFraction = frac;
        }

        frac = arr.getFraction(2, 1, 1, -1.0f);
        if (frac != -1.0f) {
            if (fractions == null) {
                fractions = new FractionValues();
            }

            fractions.bottomMarginFraction = frac;
        }

        // Start and end margins are kept in their own fields and are not merged with the left and
        // right values.
        frac = arr.getFraction(7, 1, 1, -1.0f);
        if (frac != -1.0f) {
            if (fractions == null) {
                fractions = new FractionValues();
            }

            fractions.startMarginFraction = frac;
        }

        frac = arr.getFraction(3, 1, 1, -1.0f);
        if (frac != -1.0f) {
            if (fractions == null) {
                fractions = new FractionValues();
            }

            fractions.endMarginFraction = frac;
        }

        // The aspect ratio is read through the same fraction call, so it is scaled and defaulted
        // the same way as the sizes.
        frac = arr.getFraction(0, 1, 1, -1.0f);
        if (frac != -1.0f) {
            if (fractions == null) {
                fractions = new FractionValues();
            }

            fractions.aspectRatio = frac;
        }

        // The typed array is recycled before the field is set and must not be read after this
        // point.
        arr.recycle();
        this.fractions = fractions;
    }
}
