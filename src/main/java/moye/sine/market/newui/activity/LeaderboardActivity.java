/*
 * Shows a loading view, attaches TabPageListener 24 to the inherited pager and runs
 * DispatchRunnable 10 on the IO dispatcher with this activity. tabTitles holds three tab labels.
 */
package moye.sine.market.newui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.base.ViewPagerActivity;
import app.paging.TabPageListener;
import app.tasks.DispatchRunnable;
import app.util.TaskDispatcher;

public class LeaderboardActivity extends ViewPagerActivity {

    public static final int INITIAL_STATE = 0;

    public LinearLayout loadingView;

    public final String[] tabTitles =
            {"最新上传", "最多下载", "最多上传"};

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492962);

        // pager is an inherited field and must be assigned before the page-change listener below
        // is attached.
        pager = (ViewPager) findViewById(2131297033);

        setupHeaderButtons();

        loadingView = findViewById(2131296790);

        loadingView.setVisibility(View.VISIBLE);
        pager.setOnPageChangeListener(new TabPageListener(24, this));
        TaskDispatcher.dispatchIo(new DispatchRunnable(10, this));
    }
}
