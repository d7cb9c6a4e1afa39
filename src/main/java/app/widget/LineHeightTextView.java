/*
 * Text view that applies a line height from Material text attributes when the theme's
 * textAppearanceLineHeightEnabled flag is true or absent. The constructor first looks for a line
 * height set directly on the view. Only when none resolves does it read the referenced text
 * appearance style and take the line height from there. setTextAppearance repeats the style lookup
 * whenever the appearance changes, and resolveLineHeight does the per-attribute lookup that both
 * paths share.
 */
package app.widget;

import moye.sine.market.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.theme2.ThemeOverlayHelper;

import app.util.UiUtils;
import androidx.appcompat.widget.AppCompatTextView;

public final class LineHeightTextView extends AppCompatTextView {
    /**
     * Tries each given index in order and returns the first non-negative pixel size, or -1 if none
     * resolves. For example, with indices 1 and 2 where only index 2 is set, it returns index 2's
     * size.
     */
    public static int resolveLineHeight(Context context, TypedArray typedArray, int... attrIndices) {
        int dimensionPixelSize = -1;
        for (int index = 0; index < attrIndices.length && dimensionPixelSize < 0; index++) {
            int attrId = attrIndices[index];
            TypedValue value = new TypedValue();
            // Type 2 is an attribute reference, resolved against the theme
            if (typedArray.getValue(attrId, value) && value.type == 2) {
                Resources.Theme theme = context.getTheme();
                int[] attrs = new int[1];
                attrs[0] = value.data;
                TypedArray attributeArray = theme.obtainStyledAttributes(attrs);
                // A theme attribute that holds no dimension yields -1, so the loop moves on to the
                // next index.
                dimensionPixelSize = attributeArray.getDimensionPixelSize(0, -1);
                attributeArray.recycle();
            } else {
                dimensionPixelSize = typedArray.getDimensionPixelSize(attrId, -1);
            }
        }
        return dimensionPixelSize;
    }

    public LineHeightTextView(Context context, AttributeSet attrs) {
        // The context is wrapped before super is called, so getContext() below returns the wrapped
        // context that every lookup uses.
        super(ThemeOverlayHelper.wrapContext(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
        Context themedContext = getContext();
        if (UiUtils.getBooleanAttr(themedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = themedContext.getTheme();
            int[] attrs2 = com.google.android.material.R.styleable.MaterialTextView;
            TypedArray styledAttributes = theme.obtainStyledAttributes(attrs, attrs2, android.R.attr.textViewStyle, 0);
            int lineHeightAttr = resolveLineHeight(themedContext, styledAttributes, 1, 2);
            styledAttributes.recycle();
            // A line height set on the view itself wins; the text appearance is read only when
            // that lookup gave -1.
            if (lineHeightAttr == -1) {
                TypedArray styledAttributes2 = theme.obtainStyledAttributes(attrs, attrs2, android.R.attr.textViewStyle, 0);
                // Reads a resource id from index 0 of the same styleable; -1 means none was given,
                // and no line height is applied.
                int textAppearanceResId = styledAttributes2.getResourceId(0, -1);
                styledAttributes2.recycle();
                if (textAppearanceResId != -1) {
                    int[] textAppearanceAttrs = com.google.android.material.R.styleable.MaterialTextAppearance;
                    TypedArray textAppearanceStyledAttributes = theme.obtainStyledAttributes(textAppearanceResId, textAppearanceAttrs);
                    int lineHeight = resolveLineHeight(getContext(), textAppearanceStyledAttributes, 1, 2);
                    textAppearanceStyledAttributes.recycle();
                    // Only non-negative sizes are applied; otherwise the current line height is
                    // left unchanged.
                    if (lineHeight >= 0) {
                        setLineHeight(lineHeight);
                    }
                }
            }
        }
    }

    @Override
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        // The flag is checked against the passed context rather than the view's own context.
        if (UiUtils.getBooleanAttr(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            // The style is read through the passed context's theme, but resolveLineHeight resolves
            // attribute references against the view's own context.
            TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(i, com.google.android.material.R.styleable.MaterialTextAppearance);
            int resolveLineHeight = resolveLineHeight(getContext(), styledAttributes, 1, 2);
            styledAttributes.recycle();
            if (resolveLineHeight >= 0) {
                setLineHeight(resolveLineHeight);
            }
        }
    }
}
