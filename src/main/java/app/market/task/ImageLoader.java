package app.market.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.util.AppUtils;
import moye.sine.market.R;

/**
 * Two roles in one class. new ImageLoader(context): the per-key colour and size store, kept in
 * the "ColorCache" preferences under "color_" + key (the settings screen clears those entries);
 * a missing key reads as AppUtils.grayColor. new ImageLoader(activity, pages, 22 | 23, flag): a
 * tutorial's page listener, which keeps the "n / total" counter on the shown page.
 */
public final class ImageLoader implements ViewPager.OnPageChangeListener {
    public final SharedPreferences store;
    public final Object owner;
    public final Object pages;
    public final int id;
    public final boolean flag;

    public ImageLoader(Context context) {
        this.store = context.getSharedPreferences("ColorCache", Context.MODE_PRIVATE);
        this.owner = null;
        this.pages = null;
        this.id = 0;
        this.flag = false;
    }

    public ImageLoader(Object owner, Object pages, int id, boolean flag) {
        this.store = null;
        this.owner = owner;
        this.pages = pages;
        this.id = id;
        this.flag = flag;
    }

    public final int getColor(String key) {
        return this.store.getInt("color_" + key, AppUtils.grayColor);
    }

    public final int colorFor(String key) {
        return getColor(key);
    }

    public final void putInt(String key, int value) {
        this.store.edit().putInt("color_" + key, value).apply();
    }

    public final void putSize(String key, int value) {
        putInt(key, value);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        TextView counter = ((Activity) this.owner).findViewById(R.id.page_info);
        counter.setText((position + 1) + " / " + ((List) this.pages).size());
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
