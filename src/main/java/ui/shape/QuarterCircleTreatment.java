/*
 * Draws a corner as a straight segment from (0, interpolation*corner) to (interpolation*corner,
 * 0).
 */
package ui.shape;

import com.google.android.material.shape.ShapePath;

public final class QuarterCircleTreatment {
	public final void buildCornerPath(ShapePath builder, float corner, float interpolation) {
        final int angle = 90;
		builder.reset(0.0F, interpolation * corner, 180.0F, 90.0F);
		double sin = Math.sin(Math.toRadians((double) angle));
		double d = (double) interpolation;
		double d2 = (double) corner;
		double sin2 = Math.sin(Math.toRadians(0.0F));
		// sin 90° is 1 and sin 0° is 0, so corner 10 at interpolation 0.5 runs from (0, 5) to (5,
		// 0).
		builder.lineTo((float) (sin * d * d2), (float) (sin2 * d * d2));
	}
}
