/*
 * Shows a message screen built from intent extras: a title, an optional subtitle and the content.
 * The content is rendered as Markdown with Markwon when the markdown extra is true, and as plain
 * text otherwise. A missing content extra finishes the screen, and one button gets a touch
 * listener and ClickListener 2.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import io.noties.markwon.Markwon;
import app.ui.listener.ClickListener;
import touch.DelayTouchListener;

public class DialogActivity extends BaseActivity {

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492967);

        Intent deta = getIntent();

        ((TextView) findViewById(2131296963)).setText(deta.getStringExtra("title"));
        ((TextView) findViewById(2131296913)).setText(deta.getStringExtra("subtitle"));
        // A null subtitle hides its view entirely instead of leaving an empty line.
        if(deta.getStringExtra("subtitle") == null) findViewById(2131296913).setVisibility(View.GONE);

        String content = deta.getStringExtra("content");
        // Title and subtitle are set before this check, so they are filled even when the screen
        // then finishes.
        if(content == null) {
            finish();
            return;
        }
        else {
            // The markdown flag defaults to false, so callers that leave it out get plain text.
            if(deta.getBooleanExtra("markdown", false))
                Markwon.create(this)
                        .setMarkdown((TextView) findViewById(2131296454), deta.getStringExtra("content"));
            else
                ((TextView) findViewById(2131296454)).setText(deta.getStringExtra("content"));
        }

        findViewById(2131296445).setOnTouchListener(new DelayTouchListener(1));
        findViewById(2131296445).setOnClickListener(new ClickListener(2, this));
    }
}
