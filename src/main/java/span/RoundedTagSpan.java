/*
 * Replacement span that draws a run of text as a tag: a rounded rectangle in backgroundColor with
 * the text drawn in textColor on top. getSize reports the text width plus both paddings plus 3 dp,
 * which is the same width that draw covers starting from x. Text after the span therefore begins
 * where the background ends. All sizes are computed from the static application context, so that
 * context must be set before any span is built.
 */
package span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import moye.sine.market.SineMarket;

import app.util.AppUtils;

public final class RoundedTagSpan extends ReplacementSpan {
    public final int padding;
    public final int backgroundColor;
    public final int textColor;
    public final int radius;
    public final int maxHeight;

    public RoundedTagSpan(int textColor, int backgroundColor) {
        Context context = SineMarket.context;
        int initState = AppUtils.initState;
        // Rounds half a dp to whole pixels: density 2 gives 1.5, which truncates to 1 px, and
        // density 3 gives 2 px.
        this.padding = (int) (context.getResources().getDisplayMetrics().density * 0.5f + 0.5f);
        this.radius = AppUtils.dpToPx(SineMarket.context, 12);
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.maxHeight = Integer.MAX_VALUE;
    }

    public RoundedTagSpan(int textColor, int backgroundColor, int flag) {
        // The same as the first constructor, except that padding comes from dpToPx of 0 rather
        // than from half a dp.
        this.padding = AppUtils.dpToPx(SineMarket.context, 0);
        this.radius = AppUtils.dpToPx(SineMarket.context, 12);
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.maxHeight = Integer.MAX_VALUE;
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves padding on both sides of the measured text and the 3 dp the background adds.
        return (int) new TextPaint(paint).measureText(charSequence, start, end) + padding * 2 + AppUtils.dpToPx(SineMarket.context, 3);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // The copy is made before paint's color is changed below, so the text paint starts from
        // the caller's settings; the passed paint is left holding backgroundColor.
        Paint newPaint = new TextPaint(paint);
        int textWidth = (int) newPaint.measureText(charSequence, start, end);
        int rectWidth = AppUtils.dpToPx(SineMarket.context, 3) + textWidth;
        RectF rect = new RectF();
        // When a line is taller than maxHeight, top is moved down so the background is at most
        // maxHeight tall, but top is never set below 0.
        if (bottom - top > maxHeight) {
            top = Math.max(bottom - maxHeight, 0);
        }
        rect.top = top + padding;
        rect.bottom = bottom - padding;
        rect.left = (int) (x + padding);
        // The rectangle starts padding after x and is rectWidth + padding wide, so it ends at x
        // plus the width that getSize reports, up to int truncation.
        rect.right = rect.left + rectWidth + padding;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        newPaint.setColor(textColor);
        Paint.FontMetrics fontMetrics = newPaint.getFontMetrics();
        // The rectangle is exactly padding wider than rectWidth, so this works out to padding +
        // padding / 2; padding 2 gives 3 and padding 1 gives 1.
        int textStart = padding + (int) ((rect.right - rect.left - rectWidth) / 2f);
        // y1 is how far the text's vertical middle (y plus half of ascent + descent) lies below
        // the middle of top to bottom. For example, with y 30, ascent -20, descent 5, top 0 and
        // bottom 40, y1 = (int)(22.5 - 20) = 2, so the baseline is drawn at 28.
        int y1 = (int) ((fontMetrics.ascent + y + y + fontMetrics.descent) / 2f - (top + bottom) / 2);
        // The extra 1.5 dp, rounded, leaves equal margins of padding / 2 + 1.5 dp inside the
        // rectangle on both sides of the text.
        canvas.drawText(charSequence, start, end, x + textStart + (int) (1.5f * SineMarket.context.getResources().getDisplayMetrics().density + 0.5f), y - y1, newPaint);
    }

}
