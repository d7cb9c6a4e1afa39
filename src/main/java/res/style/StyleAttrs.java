/*
 * Holds one shared array of attribute ids: three numeric ids, then nine app attributes for fast
 * scrolling, layout manager, reverse layout, span count and stack-from-end.
 */
package res.style;

import moye.sine.market.R;

public abstract class StyleAttrs {

    public static final int[] attrIds = {
      16842948,
      16842987,
      16842993,

      R.attr.fastScrollEnabled,
      R.attr.fastScrollHorizontalThumbDrawable,
      R.attr.fastScrollHorizontalTrackDrawable,
      R.attr.fastScrollVerticalThumbDrawable,
      R.attr.fastScrollVerticalTrackDrawable,
      R.attr.layoutManager,
      R.attr.reverseLayout,
      R.attr.spanCount,
      R.attr.stackFromEnd,
    };
}
