/*
 * Holds four final references set once by the constructor: a raw item list, a CursorQuery, an
 * ArrayPool stored in the field named key, and a ContentResolver.
 */
package thumbnail;

import keys.DefaultKeyUpdater;

import android.content.ContentResolver;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class ThumbnailRequest {
    public final CursorQuery query;
    public final ArrayPool key;
    public final ContentResolver resolver;
    public final ArrayList items;

    static {
        new DefaultKeyUpdater((char) 0);
    }

    public ThumbnailRequest(ArrayList items, CursorQuery query, ArrayPool key, ContentResolver resolver) {
        this.query = query;
        this.key = key;
        this.resolver = resolver;
        this.items = items;
    }

}
