/*
 * Full-screen image viewer that takes a list of image URLs and a start index from the intent. It
 * builds one ImagePageFragment per URL and pages through them in a ViewPager whose offscreen limit
 * keeps every page alive. On Lollipop and later the enter transition is postponed and the fragment
 * at the start index gets the shared transition name. DispatchRunnable 9 is posted to the pager
 * after setup. With more than one image, an ImagePageChangeListener and a position counter are
 * added; a single image hides the counter.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.chrisbanes.photoview.PhotoView;

import app.base.BaseActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.image.UiHelper;
import app.tasks.DispatchRunnable;
import app.ui.listener.ClickListener;
import app.ui.pager.PagerAdapter;
import touch.DelayTouchListener;

import java.util.ArrayList;

public class ImageActivity extends BaseActivity {
    public static final int defaultValue = 0;

    public ViewPager pager;
    public ArrayList<String> imageUrls;
    public int initialPosition;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Failures while styling the status and navigation bars are ignored, so the viewer still
        // opens.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            UiHelper.setStatusBarBlack(getWindow());
            UiHelper.setNavigationBarBlack(getWindow());
        } catch(Exception ignored){}
        setContentView(2131492969);

        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("image_urls");
        // Defaults to 0. A page is marked selected only when this index falls inside the list; an
        // out-of-range value marks none.
        initialPosition = intent.getIntExtra("initial_position", 0);

        if(imageUrls == null || imageUrls.isEmpty()) {
            finish();
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // postponeEnterTransition needs API 21, hence the version check.
            postponeEnterTransition();
        }

        // 初始化ViewPager
        pager = findViewById(2131297033);
        pager.setCurrentItem(initialPosition, false);

        // 初始化Fragment列表
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            String url = imageUrls.get(i);
            // With 4 URLs and start index 2, only the third fragment is marked selected.
            boolean selected = (i == initialPosition);
            ImagePageFragment fragment = new ImagePageFragment();
            fragment.url = url;
            fragment.selected = selected;
            fragments.add(fragment);
        }

        // 设置适配器
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        // Using the list size as the limit keeps every page created; with 10 images, all 10
        // fragments stay alive.
        pager.setOffscreenPageLimit(imageUrls.size());
        pager.setAdapter(adapter);
        pager.setCurrentItem(initialPosition);

        // post queues the runnable on the UI thread, so it runs after this onCreate work has
        // finished.
        pager.post(new DispatchRunnable(9, this));

        findViewById(2131296387).setOnClickListener(new ClickListener(3, this));
        findViewById(2131296387).setOnTouchListener(new DelayTouchListener(1));

        // The counter is 1-based: start index 0 of 5 images reads "1 / 5", because initialPosition
        // + 1 is added before the string is joined.
        if(fragments.size() > 1) {
            pager.setOnPageChangeListener(new ImagePageChangeListener(this, fragments));
            ((TextView) findViewById(2131296961)).setText(initialPosition + 1 + " / " +
                    fragments.size());
        } else findViewById(2131296961).setVisibility(View.GONE);
    }


    /**
     * Holds its URL and selected flag as plain fields set before it is attached. Each view loads
     * the URL with Glide at original size (Integer.MIN_VALUE is Glide's SIZE_ORIGINAL), with all
     * disk caching.
     */
    public static class ImagePageFragment extends androidx.fragment.app.o_2 {
        public PhotoView photoView;
        public String url;
        public boolean selected;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(2131493014, container, false);
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            photoView = view.findViewById(2131296780);
            // Allows zooming up to 6.25 times.
            photoView.setMaximumScale(6.25f);

            // 如果是选中的项目，设置过渡名称
            if (selected && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // The flag is cleared after first use, so a recreated view does not take the
                // transition name again.
                selected = false;
                UiHelper.setPreviewTransitionName(photoView);
            }

            ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                    .as(Drawable.class)
                    .load(url)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(photoView);
        }
    }
}
