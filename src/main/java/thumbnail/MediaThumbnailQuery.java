/*
 * CursorQuery that looks up MediaStore thumbnail rows for one media item and returns only the
 * _data column. Mode 0 searches image thumbnails by image_id, and any other mode searches video
 * thumbnails by video_id.
 */
package thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaThumbnailQuery implements CursorQuery {
    public static final String[] imageProjection = new String[]{"_data"};
    public static final String[] videoProjection = new String[]{"_data"};
    public final int mode;
    public final ContentResolver resolver;

    public MediaThumbnailQuery(ContentResolver contentResolver, int i) {
        mode = i;
        resolver = contentResolver;
    }

    @Override
    public final Cursor query(Uri uri) {
        String str;
        switch (mode) {
            case 0:
            {
                // The id is the URI's last path segment, so a URI ending in /42 gives "42". It is
                // passed as a bound selection argument.
                str = uri.getLastPathSegment();
                // The returned Cursor may be null, and the caller owns it and must close it.
                return resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, imageProjection, "kind = 1 AND image_id = ?", new String[]{str}, null);
            }
            default:
            {
                str = uri.getLastPathSegment();
                return resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, videoProjection, "kind = 1 AND video_id = ?", new String[]{str}, null);
            }
        }
    }

}
