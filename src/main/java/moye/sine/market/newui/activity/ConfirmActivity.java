/*
 * Shows a confirmation screen whose title, subtitle and body come from intent extras, with the
 * body rendered as Markdown by Markwon. Two buttons get click and touch listeners, and the action
 * button's listener also receives the whole launching intent.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.base.BaseActivity;
import io.noties.markwon.Markwon;
import app.ui.listener.ActionClickListener;
import app.ui.listener.ClickListener;
import touch.DelayTouchListener;

public class ConfirmActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;

    public boolean done = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492964);

        Intent deta = getIntent();

        String title = deta.getStringExtra("title");
        ((TextView) findViewById(2131296963)).setText(title);

        String subtitle = deta.getStringExtra("subtitle");
        ((TextView) findViewById(2131296913)).setText(subtitle);

        // A new Markwon instance is created for this screen and used for the single body view.
        Markwon jml = Markwon.create(this);
        TextView contentView = findViewById(2131296454);
        String content = deta.getStringExtra("content");

        jml.setMarkdown(contentView, content);

        findViewById(2131296498).setOnClickListener(new ClickListener(0, this));
        // Unlike the other button's listener, ActionClickListener gets the launching intent along
        // with this activity.
        findViewById(2131296331).setOnClickListener(new ActionClickListener(this, deta, 0));

        findViewById(2131296498).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131296331).setOnTouchListener(new DelayTouchListener(1));
    }
}
