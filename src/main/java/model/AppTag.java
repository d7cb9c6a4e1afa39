/*
 * Plain holder with public fields and no defaults, so unset strings stay null.
 */
package model;

/** A tag (category) of apps. */
public final class AppTag {
    public int id;
    public String name;
    public String icon;
}
