package ui.attrs;

/**
 * Attribute array with a single entry, so styled reads use index 0.
 */
public abstract class ThemeAttrs {
  public static final int[] ATTRS =
      new int[] {2130969619
      };
}
