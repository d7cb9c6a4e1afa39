/*
 * Mutable holder of one app's detail, filled by assignment. The note and info strings start empty,
 * the tag and screenshot lists start empty rather than null, and review status starts at 1, so a
 * partly parsed detail still counts as approved with no tags. The lists are raw ArrayLists, so
 * items are cast when read. For abiFlags, 6 (2 | 4) means both ARM ABIs but not x86.
 */
package model;

import java.util.ArrayList;

/**
 * The detail of one app. The notes and info lines must not be null because the detail page takes
 * their length.
 */
public final class AppInfo {
    public int id;
    public String name;
    public String packageName;
    public String versionName = "";
    public int versionCode;
    public String iconUrl;
    public long downloadCount;
    public String sizeText;
    public String author;
    public String summary;
    public String updateNote = "";
    public String extraNote = "";
    public String infoPrimary = "";
    public String infoSecondary = "";
    public long updatedAt;
    public long createdAt;
    /** The uploading user; when set the author row is hidden. */
    public AppLink uploader;
    /** The developer who joined the store; null hides the row. */
    public AppLink category;
    /** The developer's team; null leaves the row empty. */
    public AppLink topic;
    /** AppTag items. */
    public ArrayList tags = new ArrayList();
    /** Screenshot addresses. */
    public ArrayList screenshots = new ArrayList();
    /** 1 approved, 2 rejected with reviewReason, anything else pending. */
    public int reviewStatus = 1;
    public String reviewReason;
    /** 1 when the current user has this app in the favourites. */
    public int starred;
    public int starCount;
    public int minSdk;
    public int targetSdk;
    /** ABI bit mask: x86 1, armeabi-v7a 2, arm64-v8a 4; 7 runs anywhere. */
    public int abiFlags;
    /** Above 0 the app is for WearOS only; 1 also needs the Wear companion. */
    public int wearOsOnly;
}
