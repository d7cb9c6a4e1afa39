/*
 * Mutable holder of one user with public fields and no logic. Whichever code fills it decides
 * which fields are set; unset numbers stay 0 and unset strings stay null. A permission outside 1
 * to 3, including the default 0, means a normal user, and verifyEmail 0 means not verified.
 */
package model;

/** A user: the logged-in account, a comment's author, a search or leaderboard row, an app's uploader. */
public final class AppLink {
    public int id;
    public String username;
    /** The display name. */
    public String name;
    public String signature;
    public String official;
    public String avatarUrl;
    public String badge;
    /** The user's coins. */
    public int score;
    /** -1 deleted, statusReason says why. */
    public int status;
    public String statusReason;
    public long banTime;
    public long joinTime;
    /** 1 reviewer, 2 operator, 3 admin, else a normal user. */
    public int permission;
    /** 0 when no QQ is bound. */
    public long bindQq;
    /** The bound mail address. */
    public String email;
    public long bindBilibili;
    /** 1 once the safe verification is done. */
    public int verifyEmail;
    public String lastLoginDevice;
    public long lastOnlineTime;
    public int uploadCount;
    public int replyCount;
}
