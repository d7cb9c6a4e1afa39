/*
 * A single static call that passes the uri, access mode and cancellation signal straight to
 * ContentResolver.openFileDescriptor and returns the descriptor. A missing file comes back as the
 * FileNotFoundException the resolver throws. The caller owns the returned descriptor and must
 * close it.
 */
package contentcompat;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

/**
 * Opens a file descriptor through the content resolver (TypefaceCompatUtil's API 19 helper).
 */
public final class ContentResolverHelper {
    public static ParcelFileDescriptor openFileDescriptor(ContentResolver resolver, Uri uri, String mode, CancellationSignal cancellationSignal) throws FileNotFoundException {
        return resolver.openFileDescriptor(uri, mode, cancellationSignal);
    }
}
