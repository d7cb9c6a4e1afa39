/*
 * Holds one of two kinds of data, chosen by the constructor, and both view and restoredState
 * change meaning with it. Built with a view, it holds tint settings: hasButtonTint and
 * hasButtonTintMode say which of restoredState (a ColorStateList) and buttonTintMode (a
 * PorterDuff.Mode) to apply, and the apply methods wrap and mutate the drawable before tinting.
 * Built with no arguments, registerSavedState appends providers to a LinkedMap and
 * consumeRestoredState hands out per-key bundles. In that form hasButtonTintMode must already be
 * true, and StartStopObserver toggles saveEnabled.
 */
package button.state;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.appcompat.widget.DrawableUtils;

import androidx.appcompat.widget.TintTypedArray;

import android.widget.CheckedTextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.savedstate.SavedStateRegistry;

import util.linkedmap.LinkedMap;
import util.linkedmap.Node;

import androidx.core.view.ViewCompat;

import androidx.core.widget.TintableCompoundButton;

/**
 * Applies tints to a compound button or check mark when built with a view; the
 * no-argument form keeps registered state providers instead.
 */
public final class CompoundButtonHelper {
    /**
     * This is a TextView in tint use or a LinkedMap of keys to providers in state use. Each method
     * casts it to the type it expects, so calling a method from the other group throws
     * ClassCastException.
     */
    public final Object view;
    public boolean hasButtonTint;
    public boolean hasButtonTintMode;

    /**
     * Tint list when used for a button, otherwise the restored state bundle.
     */
    public Parcelable restoredState;
    /**
     * In tint use, this is the PorterDuff.Mode applied when hasButtonTintMode is set.
     */
    public Object buttonTintMode;

    /**
     * The no-argument constructor sets this to true, and StartStopObserver switches it on start
     * and stop.
     */
    public boolean saveEnabled;

    public CompoundButtonHelper() {
        restoredState = null;
        buttonTintMode = null;
        hasButtonTint = false;
        hasButtonTintMode = false;
        this.view = new LinkedMap();
        saveEnabled = true;
    }


    public CompoundButtonHelper(TextView view) {
        restoredState = null;
        buttonTintMode = null;
        hasButtonTint = false;
        hasButtonTintMode = false;
        this.view = view;
    }

    public void applyButtonTint() {
        CompoundButton button = (CompoundButton) this.view;
        Drawable drawable = CompoundButtonCompat.getButtonDrawable(button);
        if (drawable == null) return;
        // When neither a tint list nor a mode was set there is nothing to apply, and the button
        // keeps its original drawable.
        if (!hasButtonTint && !hasButtonTintMode) return;
        // Wrapping and mutating gives this button its own drawable state, so the tint does not
        // spread to other views that share the same drawable.
        Drawable tinted = DrawableCompat.wrap(drawable).mutate();
        if (hasButtonTint) DrawableCompat.setTintList(tinted, (ColorStateList) restoredState);
        if (hasButtonTintMode)
            DrawableCompat.setTintMode(tinted, (PorterDuff.Mode) buttonTintMode);
        // Copying the button's current drawable state lets a stateful tint list show the right
        // color for the present state at once, rather than at the next state change.
        if (tinted.isStateful()) tinted.setState(button.getDrawableState());
        button.setButtonDrawable(tinted);
    }

    public void applyCheckMarkTint() {
        CheckedTextView checkable = (CheckedTextView) view;
        Drawable checkMark = checkable.getCheckMarkDrawable();
        if (checkMark == null) return;
        if (!hasButtonTint && !hasButtonTintMode) return;
        // This repeats the wrap, mutate, tint and state-copy steps of applyButtonTint, applied to
        // the check mark drawable.
        checkMark = DrawableCompat.wrap(checkMark).mutate();
        if (hasButtonTint) DrawableCompat.setTintList(checkMark, (ColorStateList) restoredState);
        if (hasButtonTintMode)
            DrawableCompat.setTintMode(checkMark, (PorterDuff.Mode) buttonTintMode);
        if (checkMark.isStateful()) checkMark.setState(checkable.getDrawableState());
        checkable.setCheckMarkDrawable(checkMark);
    }

    /**
     * Consume restored state after it was restored by SavedStateProvider with given key.
     * This method can only be called after Component's super.onCreate method has been called.
     *
     * @param key SavedStateProvider registration key.
     * @return Bundle that was restored by SavedStateProvider with given key or {@code null},
     * otherwise.
     */
    public Bundle consumeRestoredState(String key) {
        // In state use, hasButtonTintMode serves as the restored flag. Without it the call throws
        // instead of returning null.
        if (!hasButtonTintMode) {
            throw new IllegalStateException("You can consumeRestoredStateForKey "
                    + "only after super.onCreate of corresponding component");
        }
        // Reading and then removing the key means each entry can be consumed once. With keys a and
        // b, consuming a returns its bundle and leaves b. Consuming b then returns b's bundle, and
        // because the bundle is now empty, restoredState becomes null.
        Bundle state = restoredState != null ? ((Bundle) restoredState).getBundle(key)
                : null;
        if (restoredState != null) {
            ((Bundle) restoredState).remove(key);
        }
        if (restoredState != null && ((Bundle) restoredState).isEmpty()) {
            restoredState = null;
        }
        return state;
    }

    /**
     * Reads the button drawable and tint attributes of the compound button.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        CompoundButton button = (CompoundButton) view;
        Context context = button.getContext();
        int[] styleable = androidx.appcompat.R.styleable.CompoundButton;
        TintTypedArray x = TintTypedArray.obtainStyledAttributes(context, attrs, styleable, defStyleAttr, 0);
        TypedArray typedArray = x.getWrappedTypeArray();
        ViewCompat.saveAttributeDataForStyleable(button, button.getContext(), styleable, attrs, x.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            boolean buttonDrawableLoaded = false;
            // Styleable index 1 is tried first. If it is absent, zero, or names a resource that
            // cannot be found, index 0 is used instead.
            if (typedArray.hasValue(1)) {
                int resourceId = typedArray.getResourceId(1, 0);
                if (resourceId != 0) {
                    try {
                        button.setButtonDrawable(AppCompatResources.getDrawable(button.getContext(), resourceId));
                        buttonDrawableLoaded = true;
                        // falls back to the other attribute below
                    } catch (Resources.NotFoundException ignored) {
                    }
                }
            }
            if (!buttonDrawableLoaded && typedArray.hasValue(0)) {
                int resourceId2 = typedArray.getResourceId(0, 0);
                if (resourceId2 != 0) {
                    button.setButtonDrawable(AppCompatResources.getDrawable(button.getContext(), resourceId2));
                }
            }
            if (typedArray.hasValue(2)) {
                ColorStateList stateList = x.getColorStateList(2);
                CompoundButtonCompat.setButtonTintList(button, stateList);
            }
            if (typedArray.hasValue(3)) {
                // An unknown or missing mode value falls back to the null default passed to
                // parseTintMode.
                PorterDuff.Mode mode = DrawableUtils.parseTintMode(typedArray.getInt(3, -1), null);
                // API 21 and newer have the platform setter. On older versions the button must
                // implement TintableCompoundButton, or the cast throws.
                if (Build.VERSION.SDK_INT >= 21) button.setButtonTintMode(mode);
                else ((TintableCompoundButton) button).setSupportButtonTintMode(mode);
            }
        } finally {
            // Recycling in finally releases the styled attributes even when a drawable lookup
            // throws.
            x.recycle();
        }
    }

    public void registerSavedState(String key, SavedStateRegistry.SavedStateProvider provider) {
        LinkedMap internalStorage = (LinkedMap) view;
        // A found node means the key is already taken. A new key gets a node linked at the tail of
        // the doubly linked list and size grows by one, so providers stay in registration order.
        Node savedState = internalStorage.findNode(key);
        Object entry;
        if (savedState != null) {
            entry = savedState.value;
        } else {
            Node mEntry = new Node(key, provider);
            internalStorage.size++;
            Node lastEntry = internalStorage.tail;
            if (lastEntry == null) {
                internalStorage.head = mEntry;
                internalStorage.tail = mEntry;
            } else {
                lastEntry.next = mEntry;
                mEntry.previous = lastEntry;
                internalStorage.tail = mEntry;
            }
            entry = null;
        }
        // Only a repeated key whose node holds a non-null provider throws. The provider already
        // registered stays, and the new one is dropped.
        if (entry != null) {
            throw new IllegalArgumentException(
                    "SavedStateProvider with the given key is already registered");
        }
    }
}
