/*
 * Derives a shadow palette from one base colour and keeps the Paint objects that draw with it. The
 * constructor seeds the palette from opaque black before building blurPaint and copyPaint, and
 * each later updateColors call recomputes all three colours and resets shadowPaint to the ambient
 * one.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

/*
 * Holds the colours and paints used to draw shadows.
 */
public final class ShadowPainter {
  public static final int[] sweepColors = new int[3];
  public static final float[] sweepPositions = {0F, 0.5F, 1F};
  public static final int[] ringColors = new int[4];
  /**
   * The first two stops both sit at 0, so the first two ring colours meet with no blend at the
   * start.
   */
  public static final float[] ringPositions = {0F, 0F, 0.5F, 1F};
  public final Path pathBuffer = new Path();
  public final Paint fillPaint = new Paint();
  public final Paint shadowPaint = new Paint();
  public final Paint blurPaint;
  public final Paint copyPaint;
  public int ambientColor, spotColor, outlineColor;

  public ShadowPainter() {
    updateColors(0xFF000000);
    fillPaint.setColor(0);

    blurPaint = new Paint(Paint.DITHER_FLAG);
    blurPaint.setStyle(Paint.Style.FILL);
    // Built from blurPaint, so it gets the dither flag and FILL style set just above.
    copyPaint = new Paint(blurPaint);
  }

  public final void updateColors(int shadowColor) {
    // setAlphaComponent keeps the RGB and only replaces alpha, so the constructor's 0xFF000000
    // gives 0x44000000 here.
    ambientColor = ColorUtils.setAlphaComponent(shadowColor, 68);
    spotColor = ColorUtils.setAlphaComponent(shadowColor, 20);
    outlineColor = ColorUtils.setAlphaComponent(shadowColor, 0);
    shadowPaint.setColor(ambientColor);
  }
}
