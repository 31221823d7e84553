/*
 * Fixed table of attribute id values kept in one shared public array.
 */
package app.ui.attrs;

public abstract class ThemeAttrs {
  public static final int[] attrIds = {
    16842948, 16842987, 16842993, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152,
    2130969355, 2130969722, 2130969821, 2130969842
  };
}
