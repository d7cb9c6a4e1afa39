/*
 * Overrides no builder method, so requests are built with the inherited Request.Builder calls
 * alone.
 */
package config;

import okhttp3.Request;

// okhttp3.Request.Builder under the name the app uses; the int is an unused construction tag.
public class EmojiFontConfig extends Request.Builder {
    public EmojiFontConfig(int tag) {
        super();
    }
}
