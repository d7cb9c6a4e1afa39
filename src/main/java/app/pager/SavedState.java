/*
 * Parcelable view state for a pager. After the superclass state it carries the current position
 * and an optional adapter state, and the parcel constructor reads them back in the same order.
 */
package app.pager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import savedstate.SavedStateCreator;

public final class SavedState extends AbsSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(10);
    public Parcelable adapterState;
    public ClassLoader loader;
    public int position;

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final String toString() {
        return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " position=" + this.position + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The write order is superclass state, then position, then adapter state; the parcel
        // constructor reads in that order, so the two must change together.
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, i);
    }

    public SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // A null loader falls back to this class's loader so that the nested adapter parcelable
        // can still be unmarshalled.
        if (loader == null) {
            loader = SavedState.class.getClassLoader();
        }
        this.position = source.readInt();
        this.adapterState = source.readParcelable(loader);
        this.loader = loader;
    }
}
