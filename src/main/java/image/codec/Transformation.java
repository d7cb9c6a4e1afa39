package image.codec;

import android.content.Context;

import engine.FrameTask;

public interface Transformation extends CacheKey {
    /**
     * Produces a FrameTask from image at outWidth by outHeight; also serves as a CacheKey.
     */
    public FrameTask transform(Context context, FrameTask image, int outWidth, int outHeight);
}
