/*
 * Holds one comment with public fields and no logic; unset numbers stay 0 and unset flags stay
 * false.
 */
package model;

/** A comment or reply. An empty one stands for the input row at the top of a comment list. */
public final class CommentData {
    public int id;
    public String content;
    /** true when content is URL-encoded. */
    public boolean encoded;
    public long time;
    /** The replied-to comment, -1 at top level. */
    public int parentId;
    public String sendDevices;
    /** Badge after the author's name; empty for none. */
    public String tag;
    public AppLink author;
    /**
     * May hold another CommentData, so one comment can carry a second one inside it; content must
     * be URL-decoded before display when encoded is true.
     */
    public CommentData sourceComment;
    public int replyCount;
    /** Written by the logged-in user, so it may be deleted. */
    public boolean mine;
    public int likes;
    public boolean visible;
    public boolean anonymous;
}
