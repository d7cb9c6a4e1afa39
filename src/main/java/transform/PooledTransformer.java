/*
 * A single object that can act as a ViewPager page transformer, a Glide BitmapPool and a Glide
 * DiskCache. Only transformPage reads mode, which picks one of five page effects: 0 to 3 each have
 * their own, and any other value uses the last one. On the bitmap side, get allocates a new Bitmap
 * on every call and put recycles what is returned, so trimMemory and clear have nothing to
 * release. On the disk side, put never invokes the writer and get returns null, so every lookup
 * misses and getMaxSize reports 0.
 */
package transform;

import com.bumptech.glide.load.Key;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.pager.PageTransformer;

import com.bumptech.glide.load.engine.cache.DiskCache;



import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;



/**
 * mode selects behavior: page effects for 0 to 3 and default. The
 * bitmap and disk cache methods keep nothing.
 */
public class PooledTransformer implements PageTransformer, BitmapPool, DiskCache {

    /**
     * Set at construction and read on every transformPage call to choose the effect.
     */
    public final int mode;

    public PooledTransformer(int mode) {
        this.mode = mode;
    }

    // ----------------------------- ViewPager PageTransformer 实现 -----------------------------
    public static float easeInOutCubic(float t) {
        // Cubic ease-in-out on t in [0, 1]: 4t³ below 0.5, mirrored above it, with both halves
        // meeting at 0.5. For example, 0.25 gives 0.0625 and 0.75 gives 0.9375. The input is not
        // clamped.
        return (t < 0.5f) ? 4f * t * t * t : 1f + 4f * (t - 1f) * (t - 1f) * (t - 1f);
    }

    // ----------------------------- BitmapPool 实现 -----------------------------
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // Every call makes a new allocation, and width and height must be positive or createBitmap
        // throws.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // The bitmap is recycled at once, so a caller must not draw or read it after putting it
        // back.
        bitmap.recycle();
    }

    @Override
    public void trimMemory(int i) {
    }

    @Override
    public void clear() {
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // Works like get: a new Bitmap, with no leftover pixels from earlier use.
        return Bitmap.createBitmap(width, height, config);
    }

    // ----------------------------- DiskCache 实现 -----------------------------
    @Override
    public void put(Key key, DiskCache.Writer writer) {
    }

    @Override
    public File get(Key key) {
        // Nothing is ever stored because put ignores its writer, so each lookup misses and the
        // caller must produce the data itself.
        return null;
    }

    public void close() {
    }

    @Override
    public void delete(Key key) {
    }

    @Override
    public long getMaxSize() {
        // Zero matches a cache that holds nothing.
        return 0;
    }

    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public void transformPage(View page, float position) {
        switch (mode) {
            case 0: {
                // ----------------------------- 淡入淡出 -----------------------------
                if (position < -1.0f) {
                    page.setAlpha(0.0f);
                } else if (position <= 0.0f) {
                    // Linear fade: the current page at -0.3 has alpha 0.7 and the next page at 0.7
                    // has 0.3, so the two visible alphas sum to 1 during a swipe.
                    page.setAlpha(position + 1.0f);
                } else if (position <= 1.0f) {
                    page.setAlpha(1.0f - position);
                } else {
                    page.setAlpha(0.0f);
                }
                break;
            }

            case 1: {
                // ----------------------------- CollisionCard -----------------------------
                int width = page.getWidth();
                int height = page.getHeight();
                // eased runs from 0 at the centre to 1 at position ±1.
                float eased = easeInOutCubic(Math.abs(position));
                if (position >= -1f && position <= 1f) {
                    // shrink equals min(|position|, 0.1), so it grows over the first tenth of a
                    // swipe and then stays at 0.1.
                    float shrink = 1.0f - Math.max(0.9f, 1.0f - Math.abs(position));
                    float heightShift = height * shrink / 2.0f;
                    float widthShift = width * shrink / 2.0f;
                    if (position < 0.0f) {
                        // On a 1080 by 1920 page past |position| 0.1, widthShift is 54 and
                        // heightShift is 96. Left pages move 54 - 48 = 6 px and right pages move
                        // 48 - 54 = -6 px, so both are pulled toward the centre.
                        page.setTranslationX(widthShift - heightShift / 2.0f);
                    } else {
                        page.setTranslationX(heightShift / 2.0f + -widthShift);
                    }

                    // Easing is applied to eased a second time here. At position 0.5, eased is 0.5
                    // and easing it again gives 0.5, so scale is 1 - 0.5 × 0.1 = 0.95.
                    float scale = 1.0f - easeInOutCubic(eased) * shrink;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    // Alpha falls from 1 at the centre to 0.5 at position ±1; position 0.5 gives
                    // 0.75.
                    float alpha = (1.0f - eased) * 0.5f + 0.5f;
                    page.setAlpha(alpha);
                    // Lifts right pages and lowers left ones: 0.5 gives 0.5 × -20 = -10 px, and
                    // -0.5 gives +10 px.
                    float translationY = easeInOutCubic(eased) * (position * -40.0f);
                    page.setTranslationY(translationY);
                } else {
                    // Out of range, the page is only made transparent; its scale and translations
                    // keep whatever values were last set.
                    page.setAlpha(0f);
                }
                break;
            }

            case 2: {
                // ----------------------------- 画报 -----------------------------
                int width1 = page.getWidth();
                page.getHeight();
                // Visibility is reset on every call, so a page hidden with GONE below is shown
                // again once it returns to the visible range.
                page.setVisibility(View.VISIBLE);
                if (position <= -1f || position >= 1f) {
                    // 超出可见范围：完全隐藏
                    page.setAlpha(0f);
                    page.setVisibility(View.GONE);
                } else if (position < 0f) {
                    // 左侧页面：停留原位，淡入并放大至1.0
                    // 1. 平移效果：抵消翻页位移
                    page.setTranslationX(width1 * -position);

                    // 2. 透明度渐变：从0逐渐变为1
                    float contentAlpha = 1f - Math.abs(position);  // position从-1→0：alpha 0→1
                    page.setAlpha(contentAlpha);

                    // 3. 缩放过渡：从0.96（轻微缩小）逐渐放大至1.0
                    float scaleFactor = 0.96f + (contentAlpha * 0.04000002f);  // alpha 0→1：scale 0.96→1.0
                    // For example, position -0.25 gives alpha 0.75 and scale 0.96 + 0.03 = 0.99.
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);
                } else {
                    // 右侧页面：淡出并放大
                    // 1. 透明度渐变：从1逐渐变为0
                    float contentAlpha = 1f - position;  // position从0→1：alpha 1→0
                    // Position 0 also lands in this branch, where alpha 1 gives scale 1.0, so the
                    // centred page is drawn unchanged.
                    page.setAlpha(contentAlpha);

                    // 2. 缩放过渡：从1.0（正常大小）逐渐放大至1.1
                    float scaleFactor = 1.1f + (contentAlpha * -0.100000024f);  // alpha 1→0：scale 1.0→1.1
                    // Position 0.25 gives scale 1.1 - 0.075 = 1.025. Unlike left pages, right
                    // pages get no translation, so they move with the swipe.
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);
                }
                break;
            }

            case 3: {
                // ----------------------------- 页面飞入消散 -----------------------------
                int width = page.getWidth();
                page.getHeight();
                if (position < -1.0f || position > 1.0f) {
                    page.setAlpha(0f);
                } else {
                    // Scale drops from 1 to its 0.8 floor by |position| 0.1; 0.05 gives 0.9.
                    float scale = Math.max(0.8f, 1.0f - Math.abs(position) * 2.0f);
                    // -width × position cancels the pager's own horizontal shift, keeping the page
                    // in place while it fades; position 0.5 on a 1000 px page gives -500.
                    if (position < 0.0f) {
                        page.setTranslationX(-width * position);
                    } else {
                        page.setTranslationX(-width * position);
                    }

                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    // Alpha reaches 0 at |position| 0.5; 0.25 gives 0.5.
                    float alpha = 1.0f - Math.abs(position) * 2.0f;
                    page.setAlpha(alpha);
                    // The vertical shift grows with the square of the position: 0.5 gives -20 px
                    // (up) and -0.5 gives +20 px (down).
                    page.setTranslationY((Math.abs(position) * (-position * 80.0f)));
                }
                break;
            }

            default: {
                // ----------------------------- 时光隧道 -----------------------------
                float age = 1.0F - Math.abs(position);
                Math.max(0.85F, age);
                float rotateY;
                float scale;
                // Off-screen pages get scale 0.85, which is the in-range value at ±1, and an
                // offset of -120 on the left or 120 on the right.
                if (position < -1.0F) {
                    rotateY = -120.0F;
                    scale = 0.85F;
                } else if (position <= 1.0F) {
                    // Inside the range the offset is 120 × |position| on both sides, and scale
                    // falls linearly toward 0.85; ±0.5 gives an offset of 60 and a scale of 0.925.
                    rotateY = position < 0.0F ? 120.0F * -position : 120.0F * position;
                    scale = 1.0F - Math.abs(position) * 0.14999998F;
                } else {
                    rotateY = 120.0F;
                    scale = 0.85F;
                }

                page.setScaleX(scale);
                page.setScaleY(scale);
                // The value stored in rotateY is applied as a horizontal translation in pixels.
                page.setTranslationX(rotateY);
                // Alpha never drops below 0.5, which it reaches at |position| 0.25 and stays at
                // beyond that.
                page.setAlpha(Math.max(0.5F, 1.0F - Math.abs(position) * 2.0F));
                break;
            }
        }
    }
}
