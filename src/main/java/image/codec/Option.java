/*
 * Named option that carries a default value and a KeyUpdater, which writes the option into a cache
 * key digest. Identity rests on the key alone: equals and hashCode ignore value and updater. As a
 * result, two options with the same key occupy the same entry of an Options map.
 */
package image.codec;

import android.text.TextUtils;

import helper.ErrorFormatter;

import keys.DefaultKeyUpdater;

public final class Option {
    /**
     * Shared by every Option built through of, which stores it as the updater.
     */
    public static final DefaultKeyUpdater defaultUpdater = new DefaultKeyUpdater((char) 0);
    public final KeyUpdater updater;
    public final String key;
    public final Object value;
    /**
     * Filled lazily by Options.updateDiskCacheKey; volatile so other threads see the encoded key.
     */
    public volatile byte[] cachedBytes;

    public Option(String key, Object value, KeyUpdater updater) {
        // A null or empty key is rejected because equality, hashing and the digest all depend on
        // it.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    /**
     * The arguments come in the order default value, then key, which is the reverse of the
     * constructor's order.
     */
    public static Option of(Object defaultValue, String key) {
        return new Option(key, defaultValue, defaultUpdater);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Option) {
            Option option = (Option) o;
            return key.equals(option.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return ErrorFormatter.join(new StringBuilder("Option{key='"), key, "'}");
    }
}
