package image.codec;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface Transformation extends Key {
    /**
     * Produces a Resource from image at outWidth by outHeight; also serves as a Key.
     */
    public Resource transform(Context context, Resource image, int outWidth, int outHeight);
}
