package app.io;

import java.io.Closeable;

/** Something that holds a resource until it is closed. */
public interface ResourceHandle extends Closeable {
}
