package app.drawable;

import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;

/**
 * Stand-in for AnimatedStateListDrawableCompat.FrameInterpolator (private in appcompat): maps
 * animation time onto frame index so every frame keeps its own duration.
 */
public final class FrameTimeInterpolator implements TimeInterpolator {
    public final int[] frameTimes;
    public final int frames;
    public final int totalDuration;

    public FrameTimeInterpolator(AnimationDrawable frame, boolean reversed) {
        frames = frame.getNumberOfFrames();
        frameTimes = new int[frames];
        int total = 0;
        for (int i = 0; i < frames; i++) {
            frameTimes[i] = frame.getDuration(reversed ? frames - i - 1 : i);
            total += frameTimes[i];
        }
        totalDuration = total;
    }

    @Override
    public float getInterpolation(float input) {
        int remaining = (int) (input * totalDuration + 0.5f);
        int i = 0;
        while (i < frames && remaining >= frameTimes[i]) {
            remaining -= frameTimes[i];
            i++;
        }
        float frameElapsed = i < frames ? remaining / (float) totalDuration : 0;
        return i / (float) frames + frameElapsed;
    }
}
