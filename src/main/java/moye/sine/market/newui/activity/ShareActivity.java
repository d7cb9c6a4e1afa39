/*
 * Share sheet for a text passed in the "content" extra. It shows the text and gives the clipboard
 * and share buttons their own ShareClickListener over that same text, told apart by mode 0 and 1.
 * The cancel button uses a ClickListener.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.ui.listener.ClickListener;
import app.ui.listener.ShareClickListener;

import app.base.BaseActivity;

import touch.DelayTouchListener;

import moye.sine.market.R;

public class ShareActivity extends BaseActivity {

    public static final int defaultValue = 0x0;

@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Intent Content = getIntent();
        String textContent = Content.getStringExtra("content");
        TextView content = (TextView) findViewById(R.id.share_text);
        content.setText(textContent);
        // Each of the three buttons gets a DelayTouchListener(1) in addition to its click
        // listener.
        findViewById(R.id.clipboard).setOnTouchListener(new DelayTouchListener(1));
        // 获取textContent并赋值，处理点击事件（剪切板）
        findViewById(R.id.clipboard).setOnClickListener(new ShareClickListener(this, textContent, 0));
        findViewById(R.id.share).setOnTouchListener(new DelayTouchListener(1));
        findViewById(R.id.share).setOnClickListener(new ShareClickListener(this, textContent, 1));
        findViewById(R.id.share_cancel).setOnTouchListener(new DelayTouchListener(1));
        findViewById(R.id.share_cancel).setOnClickListener(new ClickListener(5, this));
}
}
