/*
 * Non-instantiable holder of one shared array of ten theme attribute ids. The element order fixes
 * each attribute's index within the array.
 */
package attr;

import moye.sine.market.R;

public abstract class ThemeAttrs {
    public static final int[] attrIds = new int[] {
            R.attr.theme_primary,
            R.attr.theme_primarydark,
            R.attr.theme_cardbg,
            R.attr.theme_headerbg,
            R.attr.theme_waterfallbg,
            R.attr.theme_windowbg,
            R.attr.theme_titletext,
            R.attr.theme_person_bg,
            R.attr.theme_person_name,
            R.attr.theme_person_caption
    };
}
