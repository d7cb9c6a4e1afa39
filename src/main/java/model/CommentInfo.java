/*
 * Plain holder of one sent report and its answer; any status other than 1 means not yet answered.
 */
package model;

/** One report the user sent, and the answer to it. */
public final class CommentInfo {
    /** 1 answered. */
    public int status;
    public long submitTime;
    public long replyTime;
    public String reporter;
    public String reportContent;
    /** The answer. */
    public String content;
}
