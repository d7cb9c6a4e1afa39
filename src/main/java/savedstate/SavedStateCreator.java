/*
 * Rebuilds app.pager.SavedState from a parcel, passing along the class loader when the platform
 * supplies one. newArray returns an array of the requested size with every slot null.
 */
package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import app.pager.SavedState;

/**
 * Parcelable creator chosen by kind; kind 10 makes app.pager.SavedState (the pager's saved
 * position and adapter state).
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<SavedState> {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new SavedState(source, loader);
    }

    @Override
    public SavedState createFromParcel(Parcel source) {
        // This path has no loader to pass, so SavedState receives null for it.
        return new SavedState(source, null);
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
