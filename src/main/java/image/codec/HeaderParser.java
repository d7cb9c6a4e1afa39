package image.codec;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import cache.ByteArrayPool;

/**
 * Reads image type and orientation from a stream or buffer header; the orientation reads also take
 * a ByteArrayPool.
 */
public interface HeaderParser {
    ImageHeaderParser$ImageType getTypeFromStream(InputStream input) throws IOException;

    ImageHeaderParser$ImageType getTypeFromBuffer(ByteBuffer buffer) throws IOException;

    int getOrientationFromStream(InputStream input, ByteArrayPool byteArrayPool) throws IOException;

    int getOrientationFromBuffer(ByteBuffer buffer, ByteArrayPool byteArrayPool) throws IOException;
}
