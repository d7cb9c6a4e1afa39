/*
 * Map from Option to a chosen value that also serves as a Glide Key. getValue falls back to an
 * option's default when no value is stored. updateDiskCacheKey hashes every stored entry, so sets
 * of options that differ give different cache keys. equals and hashCode delegate to the map, so
 * two Options with equal entries count as the same key.
 */
package image.codec;

import java.security.MessageDigest;

import androidx.collection.ArrayMap;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;

public final class Options implements Key {
    public final ArrayMap values = new ArrayMap();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Each entry is passed in map index order. Its key bytes are encoded with Key.CHARSET only
        // once and then cached on the Option; concurrent callers may both encode, but they store
        // equal bytes.
        for (int index = 0; index < values.size(); index++) {
            Option option = (Option) values.keyAt(index);
            Object value = values.valueAt(index);
            KeyUpdater keyUpdater = option.updater;
            if (option.cachedBytes == null) {
                option.cachedBytes = option.key.getBytes(CHARSET);
            }
            keyUpdater.updateDigest(option.cachedBytes, value, messageDigest);
        }
    }

    public final Object getValue(Option option) {
        SimpleArrayMap baseMap = values;
        // The containsKey check means an explicitly stored null is returned, not the option's
        // default; the default only applies when the option is absent.
        return baseMap.containsKey(option) ? baseMap.getOrDefault(option, null) : option.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Options) {
            Options options = (Options) o;
            return values.equals(options.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + values + "}";
    }
}
