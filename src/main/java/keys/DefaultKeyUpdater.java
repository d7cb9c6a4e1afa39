/*
 * Implements KeyUpdater with an empty updateDigest, so a call leaves the MessageDigest's state as
 * it was, whatever key bytes or value are passed.
 */
package keys;

import java.security.MessageDigest;

import image.codec.KeyUpdater;

/**
 * The updater an option gets when it brings none: it adds nothing to the digest. The char only
 * tells the constructor apart.
 */
public final class DefaultKeyUpdater implements KeyUpdater {
    public DefaultKeyUpdater(char tag) {
    }

    @Override
    public void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }
}
