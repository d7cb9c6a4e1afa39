/*
 * Plain pair of a route's display name and its address, neither checked.
 */
package model;

/** A download route. */
public final class UrlInfo {
    public String name;
    public String url;
}
