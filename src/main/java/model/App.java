/*
 * A mutable holder that its users fill field by field. The labels and description start as empty
 * strings, review status starts at 1 and numbers at 0, so a row that a parser only partly fills
 * still has those values.
 */
package model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * One app row: a market app from the server (leaderboard, topic page, lists) or a local file.
 * The three labels are the row's tags and must not be null.
 */
public final class App {
    public int id;
    public String packageName;
    public String name;
    /** Icon address; also the key of the colour cache. */
    public String iconUrl;
    /** The loaded icon; null while it is still loading. */
    public Bitmap icon;
    public int versionCode;
    /**
     * Starts empty, not null, which keeps the non-null rule for the labels.
     */
    public String versionLabel = "";
    public String detailLabel = "";
    public String extraLabel = "";
    public int abi;
    public int minSdk;
    public int versionCount;
    public long updateTime;
    public long size;
    /** 1 approved, 2 rejected, anything else pending. The list parsers never set it, so rows count as approved. */
    public int reviewStatus = 1;
    public String description = "";
    /** The local file of a file row. */
    public File file;
}
