/*
 * Shows a three-page swipeable tutorial built from layout resources. The one TutorialPage list
 * feeds the pager adapter, the ImageLoader page-change listener and the next-button
 * ActionClickListener, so they all see the same pages. The flow matches the app-info tutorial
 * except for the layouts and the numbers passed to ImageLoader and ActionClickListener.
 */
package moye.sine.market.newui.activity.tutorial;

import pager.TutorialPagerAdapter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;

import app.market.task.ImageLoader;

import page.TutorialPage;

import touch.DelayTouchListener;

import action.ActionClickListener;

import java.util.ArrayList;

import moye.sine.market.R;

public class MainTutorialActivity extends BaseActivity {
    public static final int START_PAGE = 0;
    public int countdown = 2;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        ArrayList<TutorialPage> viewList = new ArrayList<>();

        viewList.add(new TutorialPage(R.layout.layout_tutorial_main_0));
        viewList.add(new TutorialPage(R.layout.layout_tutorial_main_1));
        viewList.add(new TutorialPage(R.layout.layout_tutorial_main_2));

        // A limit equal to the page count (3) keeps every page created, so none is rebuilt on
        // swipe.
        viewPager.setOffscreenPageLimit(viewList.size());
        viewPager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager(), viewList));
        // This call replaces any earlier page-change listener; 23 here differs from the 22 in
        // AppInfoTutorialActivity.
        viewPager.setOnPageChangeListener(new ImageLoader(this, viewList, 23,false));

        TextView pageInfo = (TextView) this.findViewById(R.id.page_info);
        // With three pages the label starts as "1 / 3".
        pageInfo.setText("1 / " + viewList.size());

        TextView next = (TextView) this.findViewById(R.id.tutorial_next_text);
        // The last argument 1 is what separates this screen's next-button behaviour from the
        // app-info tutorial's 0.
        this.findViewById(R.id.tutorial_next).setOnClickListener(new ActionClickListener(this, viewPager, viewList, next, 1));
        this.findViewById(R.id.tutorial_next).setOnTouchListener(new DelayTouchListener(1));
    }
}
