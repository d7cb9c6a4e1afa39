/*
 * Builds the about screen by wiring click, long-click and touch listeners onto fixed views, each
 * given this activity where the listener takes one. It fills a heading from string resource
 * 2131755040 and a body from AppUtils.getAboutText, and loads an image resource into an ImageView
 * with Glide, caching every form on disk. Early in onCreate, checkUpdate shows a checking status
 * and hands an AboutUpdateTask, built with this activity, to the IO dispatcher.
 */
package moye.sine.market.newui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.base.BaseActivity;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ui.listener.AboutClickListener;
import app.ui.listener.AboutLongClickListener;
import app.ui.listener.AboutUpdateTask;
import touch.DelayTouchListener;
import app.util.AppUtils;
import app.util.TaskDispatcher;

public class AboutActivity extends BaseActivity {

    public static final int defaultValue = 0;

    public int clicks = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492961);

        // AboutClickListener instances are told apart by their second argument, 0 through 4, one
        // per view.
        findViewById(2131296387).setOnClickListener(new AboutClickListener(this, 0));

        // 检查更新
        checkUpdate();
        // This view gets a touch listener and a long-click listener but no click listener.
        findViewById(2131296578).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131296578).setOnLongClickListener(new AboutLongClickListener(this, 0));

        findViewById(2131296998).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131297029).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131297029).setOnClickListener(new AboutClickListener(this, 1));
        findViewById(2131296786).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131296786).setOnClickListener(new AboutClickListener(this, 2));
        findViewById(2131296332).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131296332).setOnClickListener(new AboutClickListener(this, 3));

        ((TextView) findViewById(2131297000)).setText(
                getResources().getString(2131755040) + " \u66f4\u65b0\u65e5\u5fd7");
        ((TextView) findViewById(2131296999)).setText(AppUtils.getAboutText(this));

        // The touch listener for this view was set earlier; its click and long-click listeners are
        // added only after the texts are filled.
        findViewById(2131296998).setOnClickListener(new AboutClickListener(this, 4));
        findViewById(2131296998).setOnLongClickListener(new AboutLongClickListener(this, 1));

        ((RequestBuilder) Glide.with(this)
                .asBitmap()
                .load(2131623936)
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .apply(new RequestOptions())
                .into((ImageView) findViewById(2131296382));
    }

    /**
     * Public, so it can run again after onCreate; each call resets the status line to the checking
     * text and dispatches a new AboutUpdateTask, so repeated calls start repeated tasks.
     */
    public final void checkUpdate() {
        ((TextView) findViewById(2131296372)).setText(
                getResources().getString(2131755040) + "  |  检查更新中");
        TaskDispatcher.dispatchIo(new AboutUpdateTask(this, 0));
    }
}
