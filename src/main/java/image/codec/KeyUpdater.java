/*
 * Callback that feeds an option's encoded key bytes and value into a digest.
 */
package image.codec;

import java.security.MessageDigest;

public interface KeyUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
