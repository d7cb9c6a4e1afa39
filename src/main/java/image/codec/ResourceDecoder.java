package image.codec;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * canHandle reports support for source; decode builds a Resource at width by height.
 */
public interface ResourceDecoder {
    boolean canHandle(Object source, Options options) throws IOException;

    Resource decode(Object source, int width, int height, Options options) throws IOException;
}
