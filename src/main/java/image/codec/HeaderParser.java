/*
 * Contract for reading an image's type and orientation from either an InputStream or a ByteBuffer.
 * The orientation methods also take a Glide ArrayPool that can supply byte arrays while parsing.
 */
package image.codec;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface HeaderParser {
    ImageHeaderParser.ImageType getTypeFromStream(InputStream input) throws IOException;

    ImageHeaderParser.ImageType getTypeFromBuffer(ByteBuffer buffer) throws IOException;

    int getOrientationFromStream(InputStream input, ArrayPool byteArrayPool) throws IOException;

    int getOrientationFromBuffer(ByteBuffer buffer, ArrayPool byteArrayPool) throws IOException;
}
