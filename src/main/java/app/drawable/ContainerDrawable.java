package app.drawable;

import android.content.res.Resources;

import androidx.appcompat.graphics.drawable.DrawableContainerCompat;

/**
 * Stand-in for appcompat's DrawableContainerCompat built from a constant state (that constructor
 * is package-private): keeps the tree's DrawableState copy it was made from.
 */
public class ContainerDrawable extends DrawableContainerCompat {
    public final DrawableState state;

    public ContainerDrawable(DrawableState state, Resources res) {
        this.state = state;
    }
}
