/*
 * Reads the target app's id, icon and name from the launching intent and closes at once when the
 * id is missing. Otherwise it fills the pager inherited from ViewPagerActivity with four fragments
 * built for that id and opens on the info page, so the search page sits one swipe to the left.
 */
package moye.sine.market.newui.activity.app;

import app.ui.pager.PagerAdapter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.base.ViewPagerActivity;

import java.util.ArrayList;

import app.market.ui.AppInfoFragment;
import app.market.ui.AppRecommendFragment;
import app.market.ui.BaseAppListFragment;
import app.market.ui.AppSearchFragment;

import moye.sine.market.R;

public class AppInfoActivity extends ViewPagerActivity {

    public int appId;
    public String appIcon;
    public String appName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        appId = intent.getIntExtra("appid", -1);
        appIcon = intent.getStringExtra("app_icon");
        appName = intent.getStringExtra("app_name");
        // -1 is the fallback when the "appid" extra is absent, so finishing and returning here
        // keeps any fragment from being built without an id.
        if (appId == -1){
            finish();
            return;
        }

        LinearLayout progressLayout = findViewById(R.id.home_progress);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Only available from API 21; the enter transition stays held until
            // startPostponedEnterTransition is called on this activity.
            postponeEnterTransition();
        }

        // Init view pager

        pageItems = new ArrayList<>(3);
        pageItems.add(new AppSearchFragment(appId));
        pageItems.add(new AppInfoFragment(appId, appIcon, appName, this));
        pageItems.add(new BaseAppListFragment(appId));
        pageItems.add(new AppRecommendFragment(appId));

        // The limit equals the page count (4 here), so every page stays alive off screen and
        // swiping does not recreate fragments.
        pager.setOffscreenPageLimit(pageItems.size());

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), pageItems);
        pager.setAdapter(adapter);
        // Index 1 is the AppInfoFragment; the indicator gets the same index so both agree on first
        // show.
        pager.setCurrentItem(1);

        updatePageIndicator(1);
    }
}
