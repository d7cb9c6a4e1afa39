/*
 * Shows the privacy settings screen: it sets the layout and toolbar, then hands all content
 * loading to DispatchRunnable 17 with this activity.
 */
package moye.sine.market.newui.activity.user;

import app.tasks.DispatchRunnable;

import android.os.Bundle;

import app.base.BaseActivity;

import app.util.TaskDispatcher;

import moye.sine.market.R;

public class PrivacySettingActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setToolbarTitle("隐私设置");
        setupHeaderButtons();
        TaskDispatcher.dispatchMain(new DispatchRunnable(17, this));
    }
}
