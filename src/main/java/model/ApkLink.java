/*
 * A plain mutable holder with public fields and no checks, so readers rely on the rules noted on
 * each field.
 */
package model;

import org.json.JSONArray;

/** A notice. */
public final class ApkLink {
    public String title;
    /** Empty hides the subtitle. */
    public String content;
    public String author;
    public long time;
    /** 1 read, else shown as unread. */
    public int readState;
    /** Cloud actions run when the notice is opened. */
    public JSONArray actions;
}
