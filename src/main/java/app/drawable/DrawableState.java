/*
 * Shared constant state for ContainerDrawable. It holds the child drawables, one state set per
 * child, and cached layout values (padding, intrinsic and minimum sizes, opacity), each with a
 * flag saying whether it is current. Copying from another state is lazy: children that expose a
 * ConstantState are kept only as states, and are inflated into real drawables by getChild on
 * demand or all at once by createCachedChildren. Children without a ConstantState are shared as
 * the same instance. addChild resets the cached flags so values are recomputed, and newDrawable
 * wraps this state in a new ContainerDrawable.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.ConstantState;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.StateSet;

import androidx.collection.SparseArrayCompat;
import androidx.collection.LongSparseArray;
import androidx.core.graphics.drawable.DrawableCompat;


public final
class DrawableState extends ConstantState
{
	/**
	 * Set as the callback of each child added through addChild or inflated from a cached state.
	 */
	public final ContainerDrawable owner;

	public boolean mCheckable;
	public boolean mMutated;
	public boolean mVariablePadding = true;
	public int mLayoutDirection = 0;// LTR
	public int mOpticalInsets = android.util.LayoutDirection.LTR;
	public int mChangingConfigurations;
	public int mChildChangingConfigurations;

	/**
	 * Capacity may exceed childCount. A slot below childCount is null while that child is still
	 * pending in cachedChildStates.
	 */
	public Drawable[] children;
	/**
	 * Pending child states keyed by child index; set to null once all are inflated.
	 */
	public SparseArray cachedChildStates;

	/**
	 * Parallel to children, one state set per child, matched in order by indexOfStateSet.
	 */
	public int[][] stateSets;

	public boolean mCheckConstantPadding;
	public boolean mHasSetTint;
	public boolean mHasSetColorFilter;

	public boolean mComputedConstantSize;
	public boolean mHasTintList;
	public boolean mHasTintMode;
	public int mTintMode;

	public ColorStateList mTintList;
	public PorterDuff.Mode mTintModeValue;

	public Resources resources;
	public int densityDpi;

	public int childCount;

	public Rect mConstantPadding;
	public int mConstantMinimumHeight;
	public int mConstantMinimumWidth;
	public int mConstantHeight;
	public int mConstantWidth;
	public boolean mOpacityComputed;
	public boolean mHasSetConstantState;

	public int mConstantOpacity;

	public ColorFilter mColorFilter;
	public boolean mHasColorFilter;
	public LongSparseArray mStateCache;
	public SparseArrayCompat mStateStack;

	/**
	 * Resources come from res, else from orig. Density comes from res, else orig, and falls back
	 * to DENSITY_DEFAULT (160): with orig and res both null, densityDpi is 160.
	 */
	public DrawableState(DrawableState orig, ContainerDrawable owner, Resources res)
	{
		this.owner = owner;
		this.resources = (res != null) ? res : (orig != null) ? orig.resources : null;
		int densityDpi = (orig != null) ? orig.densityDpi : 0;
		if (res != null) densityDpi = res.getDisplayMetrics().densityDpi;
		if (densityDpi == 0) densityDpi = DisplayMetrics.DENSITY_DEFAULT;
		this.densityDpi = densityDpi;
		if (orig != null)
		{
			this.mChangingConfigurations = orig.mChangingConfigurations;
			this.mChildChangingConfigurations = orig.mChildChangingConfigurations;

			mHasTintList = true;
			mHasTintMode = true;
			mCheckable = orig.mCheckable;
			mMutated = orig.mMutated;
			mVariablePadding = orig.mVariablePadding;
			mTintMode = orig.mTintMode;
			mLayoutDirection = orig.mLayoutDirection;
			mOpticalInsets = orig.mOpticalInsets;
			mAutoMirrored = orig.mAutoMirrored;
			mColorFilter = orig.mColorFilter;
			mHasColorFilter = orig.mHasColorFilter;
			mTintList = orig.mTintList;
			mTintModeValue = orig.mTintModeValue;
			mHasSetTint = orig.mHasSetTint;
			mHasSetColorFilter = orig.mHasSetColorFilter;

			// Padding and sizes are in pixels for one density, so they are copied only when it is
			// unchanged. From 320 dpi to 480 dpi the flags stay false and the values are
			// recomputed.
			if (orig.densityDpi == densityDpi)
			{
				// Densities are identical, take observed bounds.
				if (orig.mCheckConstantPadding)
				{
					// The padding Rect is duplicated so the two states never share one mutable
					// Rect.
					mConstantPadding = orig.mConstantPadding != null ? new Rect(orig.mConstantPadding) : null;
					mCheckConstantPadding = true;
				}
				if (orig.mComputedConstantSize)
				{
					mConstantWidth = orig.mConstantWidth;
					mConstantHeight = orig.mConstantHeight;
					mConstantMinimumWidth = orig.mConstantMinimumWidth;
					mConstantMinimumHeight = orig.mConstantMinimumHeight;
					mComputedConstantSize = true;
				}
			}

			if (orig.mOpacityComputed)
			{
				mConstantOpacity = orig.mConstantOpacity;
				mOpacityComputed = true;
			}

			if (orig.mHasSetConstantState)
			{
				mHasSetConstantState = true;
			}

			// The new array matches the original's length. Only children without a ConstantState
			// are placed in it directly.
			final Drawable[] origChildDrawable = orig.children;
			children = new Drawable[origChildDrawable.length];
			childCount = orig.childCount;

			final SparseArray<ConstantState> origChildStates = orig.cachedChildStates;
			if (origChildStates != null)
			{
				// The original's pending states are cloned, so removals made here leave orig
				// untouched.
				cachedChildStates = origChildStates.clone();
			}
			else
			{
				cachedChildStates = new SparseArray(childCount);
			}

			final int N = childCount;
			for (int i = 0; i < N; i++)
			{
				final Drawable childDrawable = origChildDrawable[i];
				if (childDrawable != null)
				{
					final ConstantState cs = childDrawable.getConstantState();
					if (cs != null)
					{
						// Stored as a state so each copy later gets its own drawable via
						// newDrawable, instead of sharing the original instance.
						cachedChildStates.put(i, cs);
					}
					else
					{
						children[i] = origChildDrawable[i];
					}
				}
			}
		}
		else
		{
			// A fresh state starts with room for 10 children.
			children = new Drawable[10];
			childCount = 0;
		}
		// State sets and both state caches are assigned by reference, so a copy and its original
		// use the same objects.
		if (orig != null)
		{
			stateSets = orig.stateSets;
		}
		else
		{
			stateSets = new int[children.length][];
		}
		if (orig != null)
		{
			mStateCache = orig.mStateCache;
			mStateStack = orig.mStateStack;
		}
		else
		{
			mStateCache = new LongSparseArray();
			mStateStack = new SparseArrayCompat();
		}
	}

	public final int addChild(Drawable dr)
	{
		final int pos = childCount;
		// When full, both arrays grow by 10 and keep their first pos entries: with 10 of 10 slots
		// used, capacity becomes 20.
		if (pos >= children.length)
		{
			final int idealCapacity = pos + 10;

			Drawable[] nx = new Drawable[idealCapacity];
			Drawable[] prev = children;
			if (prev != null)
			{
				System.arraycopy(prev, 0, nx, 0, pos);
			}
			children = nx;

			int[][] nxS = new int[idealCapacity][];
			System.arraycopy(stateSets, 0, nxS, 0, pos);
			stateSets = nxS;
		}

		// The child is mutated so its state is not shared with other drawables from the same
		// resource. It starts hidden until the container shows it.
		dr.mutate();
		dr.setVisible(false, true);
		dr.setCallback(owner);
		children[pos] = dr;
		childCount++;
		// Configuration masks accumulate across children. Padding, size and opacity caches are
		// invalidated because the new child may change them.
		mChildChangingConfigurations |= dr.getChangingConfigurations();
		mOpacityComputed = false;
		mHasSetConstantState = false;

		mConstantPadding = null;
		mCheckConstantPadding = false;
		mComputedConstantSize = false;
		mHasTintList = false;
		return pos;
	}

	/**
	 * True as soon as any live child (API 21 and higher only) or pending child state accepts a
	 * theme; false when there are no children.
	 */
	@Override
	public final boolean canApplyTheme()
	{
		final int N = childCount;
		final Drawable[] drawables = children;
		for (int i = 0; i < N; i++)
		{
			final Drawable d = drawables[i];
			if (d != null)
			{
				if (Build.VERSION.SDK_INT >= 21 && DrawableCompat.canApplyTheme(d))
				{
					return true;
				}
			}
			else
			{
				final ConstantState state = (ConstantState) cachedChildStates.get(i);
				if (state != null && state.canApplyTheme())
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the live child if present. Otherwise it inflates the pending state with this state's
	 * resources, mutates it, attaches the owner, stores it and drops the state, nulling the map
	 * once it empties. Returns null if neither exists. index must be below children.length.
	 */
	public final Drawable getChild(int index)
	{
		final Drawable result = children[index];
		if (result != null)
		{
			return result;
		}

		if (cachedChildStates != null)
		{
			final int keyIndex = cachedChildStates.indexOfKey(index);
			if (keyIndex >= 0)
			{
				final Drawable.ConstantState cs = (Drawable.ConstantState) cachedChildStates.valueAt(keyIndex);
				final Drawable clone = cs.newDrawable(resources);
				if (Build.VERSION.SDK_INT >= 23)
				{
					DrawableCompat.setLayoutDirection(clone, mTintMode);
				}
				final Drawable childClone = clone.mutate();
				childClone.setCallback(owner);
				children[index] = childClone;
				cachedChildStates.removeAt(keyIndex);
				if (cachedChildStates.size() == 0)
				{
					cachedChildStates = null;
				}
				return childClone;
			}
		}
		return null;
	}

	/**
	 * Pending children are inflated first because the loop calls size methods on every child up to
	 * childCount. Widths start at -1 and minimums at 0, and each takes the maximum over children:
	 * a 24x24 child and a 48x16 child give 48 by 24.
	 */
	public final void computeConstantSize()
	{
		mComputedConstantSize = true;

		createCachedChildren();

		final int N = childCount;
		final Drawable[] drawables = children;
		mConstantWidth = mConstantHeight = -1;
		mConstantMinimumWidth = mConstantMinimumHeight = 0;
		for (int i = 0; i < N; i++)
		{
			final Drawable dr = drawables[i];
			final int s = dr.getIntrinsicWidth();
			if (s > mConstantWidth)
			{
				mConstantWidth = s;
			}
			final int h = dr.getIntrinsicHeight();
			if (h > mConstantHeight)
			{
				mConstantHeight = h;
			}
			final int ms = dr.getMinimumWidth();
			if (ms > mConstantMinimumWidth)
			{
				mConstantMinimumWidth = ms;
			}
			final int mh = dr.getMinimumHeight();
			if (mh > mConstantMinimumHeight)
			{
				mConstantMinimumHeight = mh;
			}
		}
	}

	public boolean mAutoMirrored;

	/**
	 * Inflates every pending state into its slot and then drops the whole map, after which
	 * getChild only returns live drawables.
	 */
	public final void createCachedChildren()
	{
		if (cachedChildStates == null) return;
		final int N = cachedChildStates.size();
		for (int i = 0; i < N; i++)
		{
			final int keyIndex = cachedChildStates.keyAt(i);
			final Drawable.ConstantState cs = (Drawable.ConstantState) cachedChildStates.valueAt(i);
			final Drawable child = cs.newDrawable(resources);
			if (Build.VERSION.SDK_INT >= 23)
			{
				DrawableCompat.setLayoutDirection(child, mTintMode);
			}
			final Drawable mutated = child.mutate();
			mutated.setCallback(owner);
			children[keyIndex] = mutated;
		}
		cachedChildStates = null;
	}

	@Override
	public final int getChangingConfigurations()
	{
		// Combines the container's own configuration mask with the masks gathered from its
		// children.
		return mChangingConfigurations | mChildChangingConfigurations;
	}

	@Override
	public final Drawable newDrawable()
	{
		// Each call builds a new ContainerDrawable that shares this state; this overload passes
		// null resources.
		return new ContainerDrawable(this, null);
	}

	@Override
	public final Drawable newDrawable(Resources res)
	{
		return new ContainerDrawable(this, res);
	}

	/**
	 * Returns the first child whose state set matches, per StateSet.stateSetMatches, so earlier
	 * entries win; returns -1 when none match.
	 */
	public final int indexOfStateSet(int[] state) {
		final int[][] StateSets = this.stateSets;
		final int count = childCount;
		for (int i = 0; i < count; i++) {
			if (StateSet.stateSetMatches(StateSets[i], state)) {
				return i;
			}
		}
		return -1;
	}
}
