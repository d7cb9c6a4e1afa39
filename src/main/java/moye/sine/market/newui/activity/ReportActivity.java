/*
 * Report screen that requires a stored login token. Without a token it shows a toast and closes.
 * Otherwise initData reads the target ids from the intent, dispatches a ReportDataLoader to fill
 * the type list, and then wires the submit button.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.ui.listener.ReportClickListener;
import app.ui.listener.ReportDataLoader;

import app.base.BaseActivity;

import app.util.PreferenceWriter;

import app.util.TaskDispatcher;

import toast.ToastUtil;

import touch.DelayTouchListener;

import moye.sine.market.R;

public class ReportActivity extends BaseActivity {

    public static final int defaultValue = 0x0;

    public int appId = -1, replyId = -1;

@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // The category listener is attached before the token check, so it is set even on the path
        // that finishes right away.
        findViewById(R.id.category).setOnClickListener(new ReportClickListener(this, 0));
        findViewById(R.id.category).setOnTouchListener(new DelayTouchListener(1));
        if (PreferenceWriter.prefs.getString("token", "").isEmpty()) {
            // token为空时提示先登录，并关闭页面
            ToastUtil.show(this, "请先登录");
            finish();
        } else {
            initData();
        }
    }
private void initData() {
    Intent Content = getIntent();
    appId = Content.getIntExtra("appid", -1);
    replyId = Content.getIntExtra("replyid", -1);
    // 获取相关信息
    if (replyId != -1) {
        TaskDispatcher.dispatchMain(new ReportDataLoader(this, (LinearLayout) findViewById(R.id.type_list), 0));
    } else if (appId != -1) {
        TaskDispatcher.dispatchMain(new ReportDataLoader(this, (LinearLayout) findViewById(R.id.type_list), 1));
    } else {
        finish();
        return;
    }
    findViewById(R.id.submit).setOnTouchListener(new DelayTouchListener(1));
    // 设置能够处理报告点击的监听器(举报界面提交按钮功能)
    findViewById(R.id.submit).setOnClickListener(new ReportClickListener(this, 1));
}
}
