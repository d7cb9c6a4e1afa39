/*
 * Plain holder; extras is a fresh two-slot array of nulls until both slots are filled.
 */
package model;

/** One login record of the account. */
public final class DeviceInfo {
    public int id;
    public String device;
    public String detail;
    public long createTime;
    /** [0] the status, [1] the expire time, both as decimal text. */
    public String[] extras = new String[2];
}
