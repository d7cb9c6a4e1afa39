package ui.shape;

import com.google.android.material.shape.ShapePath;

/**
 * Stand-in for com.google.android.material.shape.ShapePath under a made-up name: the
 * three-argument reset starts at x = 0.
 */
public class PathBuilder extends ShapePath {
    public void reset(float startY, float shadowStartAngle, float shadowSweepAngle) {
        reset(0, startY, shadowStartAngle, shadowSweepAngle);
    }
}
