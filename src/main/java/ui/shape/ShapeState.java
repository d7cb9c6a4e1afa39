/*
 * Holds the drawing settings of an AppShapeDrawable as a Drawable.ConstantState: shape appearance,
 * shadow generator, colors, tint mode, padding, scale, alpha, elevation and shadow values.
 * newDrawable builds a drawable over this state, and the copy constructor makes a new state from
 * an existing one.
 */
package ui.shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import ui.elevation.ElevationShadow;
import com.google.android.material.shape.ShapeAppearance;

public class ShapeState extends Drawable.ConstantState {
	public ShapeAppearance shapeAppearance;
	public ElevationShadow shadowGenerator;
	public float cornerSize;
	public ColorStateList fillColor = null;
	public ColorStateList strokeColor = null;
	public ColorStateList rippleColor = null;
	public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
	public Rect padding = null;
	public float scale = 1.0f;
	public float scaleY = 1.0f;
	public int alpha = 255;
	public float elevation = 0.0f;
	public float shadowRadius = 0.0f;
	public int shadowOffsetX = 0;
	public int shadowOffsetY = 0;
	public Paint.Style style = Paint.Style.FILL_AND_STROKE;
	public ShapeState(ShapeAppearance shapeAppearance) {
		this.shapeAppearance = shapeAppearance;
		this.shadowGenerator = null;
	}
	@Override
	public final int getChangingConfigurations() {
		return 0;
	}
	@Override
	public Drawable newDrawable() {
		AppShapeDrawable drawable = new AppShapeDrawable(this);
		// Passes this state object itself and flags the new drawable as mutated.
		drawable.mutated = true;
		return drawable;
	}
	/**
	 * Copies every field; appearance, shadow generator and color lists are shared references.
	 */
	public ShapeState(ShapeState state) {
		this.shapeAppearance = state.shapeAppearance;
		this.shadowGenerator = state.shadowGenerator;
		this.cornerSize = state.cornerSize;
		this.fillColor = state.fillColor;
		this.strokeColor = state.strokeColor;
		this.tintMode = state.tintMode;
		this.rippleColor = state.rippleColor;
		this.alpha = state.alpha;
		this.scale = state.scale;
		this.shadowOffsetY = state.shadowOffsetY;
		this.scaleY = state.scaleY;
		this.elevation = state.elevation;
		this.shadowRadius = state.shadowRadius;
		this.shadowOffsetX = state.shadowOffsetX;
		this.style = state.style;
		// A new Rect keeps padding edits on one state from showing in the other; null padding
		// stays null.
		if (state.padding != null) this.padding = new Rect(state.padding);
	}
}
