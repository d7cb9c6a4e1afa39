/*
 * Plain holder of a topic page; both lists start empty and are raw, so a page with no apps or
 * images needs no null check.
 */
package model;

import java.util.ArrayList;

/** A topic page. */
public final class Page {
    public int id;
    public String title;
    /** Markdown. */
    public String content;
    public long time;
    /** App items. */
    public ArrayList apps = new ArrayList();
    /** Image addresses. */
    public ArrayList images = new ArrayList();
}
