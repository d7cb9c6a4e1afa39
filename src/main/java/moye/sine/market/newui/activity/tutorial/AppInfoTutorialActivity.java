/*
 * Shows a four-page swipeable tutorial. onCreate builds a list of TutorialPage entries from layout
 * resources. It hands that one list object to a TutorialPagerAdapter on the ViewPager, to the
 * ImageLoader page-change listener and to the ActionClickListener on the next button, so all three
 * work from the same pages.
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

public class AppInfoTutorialActivity extends BaseActivity {
    public static final int START_PAGE = 0;
    public int countdown = 2;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ViewPager viewPager = findViewById(R.id.view_pager);
        ArrayList<TutorialPage> viewList = new ArrayList<>();

        viewList.add(new TutorialPage(R.layout.layout_tutorial_item_0));
        viewList.add(new TutorialPage(R.layout.layout_tutorial_item_1));
        viewList.add(new TutorialPage(R.layout.layout_tutorial_item_2));
        viewList.add(new TutorialPage(R.layout.layout_tutorial_item_3));

        // ViewPager keeps this many pages alive on each side of the current one; with four pages
        // and a limit of 4, every page stays created while the user swipes.
        viewPager.setOffscreenPageLimit(viewList.size());
        viewPager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager(), viewList));
        // setOnPageChangeListener holds a single listener, so this ImageLoader replaces any set
        // earlier; this screen passes 22 where the main tutorial passes 23.
        viewPager.setOnPageChangeListener(new ImageLoader(this, viewList, 22, false));

        TextView pageInfo = findViewById(R.id.page_info);
        // The counter starts at the first page; with four entries it reads "1 / 4", and the total
        // follows the list size if pages are added.
        pageInfo.setText("1 / " + viewList.size());

        TextView next = findViewById(R.id.tutorial_next_text);
        // This screen passes 0 as the last argument; MainTutorialActivity builds the same listener
        // type with 1.
        findViewById(R.id.tutorial_next).setOnClickListener(new ActionClickListener(this, viewPager, viewList, next, 0));
        findViewById(R.id.tutorial_next).setOnTouchListener(new DelayTouchListener(1));
    }
}
