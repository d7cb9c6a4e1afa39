package image.codec;

import java.io.IOException;

import engine.FrameTask;

/**
 * canHandle reports support for source; decode builds a FrameTask at width by height.
 */
public interface ResourceDecoder {
    boolean canHandle(Object source, Options options) throws IOException;

    FrameTask decode(Object source, int width, int height, Options options) throws IOException;
}
