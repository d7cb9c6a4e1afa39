/*
 * A CornerSize that adds a fixed offset to another CornerSize's result and never goes below zero.
 */
package ui.shape;

import android.graphics.RectF;

import java.util.Arrays;
import com.google.android.material.shape.CornerSize;

public final class OffsetCornerSize implements CornerSize {
	public final CornerSize inner;
	public final float offset;
	public OffsetCornerSize(float offset, CornerSize size) {
		// Nested offsets collapse: offset 2 over offset 3 over a base stores the base with offset
		// 5, so inner is never an OffsetCornerSize.
		while (size instanceof OffsetCornerSize) {
			offset += ((OffsetCornerSize)size).offset;
			size = ((OffsetCornerSize)size).inner;
		}
		this.inner = size;
		this.offset = offset;
	}
	@Override
	public final float getCornerSize(RectF bounds) {
		// Example: base 4 with offset -6 gives max(0, -2) = 0.
		return Math.max(0f, this.inner.getCornerSize(bounds) + this.offset);
	}
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (!(obj instanceof OffsetCornerSize)) {
			return false;
		} else {
			OffsetCornerSize other = (OffsetCornerSize) obj;
			return this.inner.equals(other.inner) && this.offset == other.offset;
		}
	}
	@Override
	public final int hashCode() {
		// The hash uses the same two fields as equals.
		return Arrays.hashCode(new Object[]{this.inner, this.offset});
	}
}
