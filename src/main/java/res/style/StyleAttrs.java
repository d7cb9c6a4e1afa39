package res.style;

/**
 * Kept ascending as obtainStyledAttributes expects. Each entry's position is its TypedArray index.
 */
public abstract class StyleAttrs {

    public static final int[] attrIds = {
      16842948,
      16842987,
      16842993,

      2130969043,
      2130969044,
      2130969045,
      2130969046,
      2130969047,
      2130969195,
      2130969514,
      2130969570,
      2130969581,
    };
}
