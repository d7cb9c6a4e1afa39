/*
 * A ViewPager whose adapter shows banner images from a JSON array and reports Integer.MAX_VALUE
 * pages. A modulo maps each position back onto the list, so paging never reaches an end. Each page
 * is a fresh ImageView loaded by Glide from the banner's img field, with a press effect and a
 * click listener that gets the pager and the banner object. Pages are added to the container when
 * created and removed when the pager destroys them.
 */
package moye.sine.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.listener.ActionClickListener;
import touch.DelayTouchListener;

/**
 * The home banner pager. BannerTimerTask moves it one page on each tick, so the banner list is
 * repeated without end.
 */
public class CustomViewpager extends ViewPager {
    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows one image a banner ({@code img}); a tap runs the banner's {@code actions}.
     */
    public final void setBanners(JSONArray banners) {
        // Each call builds a new adapter that keeps the given array by reference, so later changes
        // to the array show up in pages created afterwards.
        setAdapter(new BannerAdapter(this, banners));
    }

    public static final class BannerAdapter extends PagerAdapter {
        public final CustomViewpager pager;
        public final JSONArray banners;

        public BannerAdapter(CustomViewpager pager, JSONArray banners) {
            this.pager = pager;
            this.banners = banners;
        }

        @Override
        public final int getCount() {
            // An empty array gives zero pages, so instantiateItem never takes a modulo by zero.
            return banners.length() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // The page object is the ImageView itself, so an identity check is enough.
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // For example, with 3 banners position 7 shows banner 1 (7 % 3); a non-object entry
            // gives null here.
            JSONObject banner = banners.optJSONObject(position % banners.length());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads the image asynchronously into the view once it arrives.
            Glide.with(container.getContext()).load(banner.optString("img")).into(image);
            image.setOnTouchListener(new DelayTouchListener(1));
            image.setOnClickListener(new ActionClickListener(pager, banner, 5));
            container.addView(image);
            return image;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned, so the container does not grow as
            // pages scroll past.
            container.removeView((View) object);
        }
    }
}
