/*
 * Adapts a SeekableInput to MediaDataSource. It tracks its own read position so that it seeks only
 * when readAt asks for a different offset, and it reports the size as unknown (-1).
 */
package app.image;

import android.media.MediaDataSource;

import java.io.IOException;

public final class SeekableMediaDataSource extends MediaDataSource {

    /**
     * Set to -1 after a failed read, which forces a seek on the next readAt.
     */
    public long position;

    public final SeekableInput source;

    public SeekableMediaDataSource(SeekableInput input) {
        source = input;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return -1;
    }

    @Override
    public final int readAt(long pos, byte[] buffer, int offset, int length) {
        int readLength = length;
        if (readLength == 0) {
            return 0;
        }
        if (pos < 0) {
            return -1;
        }
        try {
            long current = position;
            if (current != pos) {
                // A position beyond the data still available cannot be reached
                if (current >= 0 && pos >= source.input.available() + current) {
                    return -1;
                }
                source.seek(pos);
                position = pos;
            }
            // The length is clamped to the bytes still available.
            if (readLength > source.input.available()) {
                readLength = source.input.available();
            }
            int bytesRead = source.read(buffer, offset, readLength);
            if (bytesRead >= 0) {
                position += bytesRead;
                return bytesRead;
            }
        } catch (IOException ignored) {
        }
        // Reached on an IOException or a negative read.
        position = -1;
        return -1;
    }
}
