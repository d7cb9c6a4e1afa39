package app.image;

import java.io.IOException;
import java.io.InputStream;

/**
 * OrderedDataInput that can also seek (ExifInterface's seekable ordered stream): the stream must
 * support mark and reset, and a seek backwards starts again from the beginning.
 */
public final class SeekableInput extends OrderedDataInput {
    public SeekableInput(InputStream in) {
        super(in);
        if (!in.markSupported()) {
            throw new IllegalArgumentException("Cannot create SeekableInput with stream that does not support mark/reset");
        }
        input.mark(Integer.MAX_VALUE);
    }

    public void seek(long target) throws IOException {
        if (position > target) {
            position = 0;
            input.reset();
            input.mark(Integer.MAX_VALUE);
        } else {
            target -= position;
        }
        skipFully((int) target);
    }
}
