/*
 * Opens the share page for one app id taken from the intent, finishing at once when it is absent.
 * It then queues a ShareTask for that id and gives the download button a delayed touch listener
 * and a ClickListener with selector 6.
 */
package moye.sine.market.newui.activity.app;

import task.ShareTask;

import android.os.Bundle;

import touch.DelayTouchListener;

import app.ui.listener.ClickListener;

import app.base.BaseActivity;

import moye.sine.market.R;

import app.util.TaskDispatcher;

public class PanShareActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alibaba_pan);

        int appId = getIntent().getIntExtra("appid", -1);
        // -1 is the fallback for a missing "appid" extra, so no task is queued without an id.
        if (appId == -1){
            finish();
            return;
        }

        TaskDispatcher.dispatchMain(new ShareTask(appId, 2, this));

        findViewById(R.id.pan_share_download).setOnTouchListener(new DelayTouchListener(1));
        findViewById(R.id.pan_share_download).setOnClickListener(new ClickListener(6, this));
    }
}
