/*
 * File encoder that can also read an orientation from the given options.
 */
package image.codec;

public interface OrientationEncoder extends FileEncoder {
    int getOrientation(Options options);
}
