/*
 * Wraps an android.util.LruCache of at most 50 entries for any kind value; callers map URL strings
 * to colours.
 */
package app.comment;

import android.util.LruCache;

public final class BitmapCache {
  public final LruCache cache;
  public BitmapCache(int kind) {
    switch (kind) {
      case 1:
        final LruCache<String, Integer> iconCache160 = new LruCache<>(50);
        cache = iconCache160;
        break;
      default:
        cache = new LruCache<>(50);
        break;
    }
  }

}
