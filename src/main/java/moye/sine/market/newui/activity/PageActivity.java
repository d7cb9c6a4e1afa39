/*
 * Opens a topic page whose id arrives as the "pageid" extra. When the extra is absent the screen
 * closes at once; otherwise it shows the loading indicator and dispatches a PageLoadTask for that
 * id.
 */
package moye.sine.market.newui.activity;

import task.PageLoadTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;

import app.util.TaskDispatcher;

import moye.sine.market.R;

public class PageActivity extends BaseActivity {

    public static final int defaultValue = 0x0;

@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_page);
    setToolbarTitle("专题");
    setupHeaderButtons();
    Intent Content = getIntent();
    // pageid一定要有一个默认数值，即Integer.parseInt报错时赋的值，不然分不清是否读取到页面id。
    int pageid = Content.getIntExtra("pageid", -1);
    // SplashActivity's deep-link route also sends -1 when the path parameter fails to parse, so a
    // link such as "page/abc" ends here and closes the screen.
    if(pageid == -1){
        finish();
    } else {
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        TaskDispatcher.dispatchMain(new PageLoadTask(pageid, 1, this));
    }
}
}
