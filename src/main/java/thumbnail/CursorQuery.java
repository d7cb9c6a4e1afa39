/*
 * Declares a single call that returns a Cursor of thumbnail rows for a given media Uri.
 */
package thumbnail;

import android.database.Cursor;
import android.net.Uri;

/**
 * Looks up the thumbnail rows for a media uri.
 */
public interface CursorQuery {
    Cursor query(Uri uri);
}
