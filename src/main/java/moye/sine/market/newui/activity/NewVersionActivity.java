/*
 * Shows an update notice built from the launching intent's extras (version name, update time,
 * changelog) and wires the cancel and download buttons. The download listener is given the url and
 * filename extras.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.ui.listener.ClickListener;
import app.ui.listener.MultiActionClickListener;

import app.base.BaseActivity;

import touch.DelayTouchListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

import moye.sine.market.R;

public class NewVersionActivity extends BaseActivity {

    public static final int defaultValue = 0x0;

@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_version);
    Intent Content = getIntent();
    TextView versionNameView = (TextView) findViewById(R.id.version_name);
    versionNameView.setText(Content.getStringExtra("version_name"));
    // update_time is read as milliseconds since the epoch, and DateFormat.format accepts the boxed
    // Long and renders it in the device's default time zone. A missing extra therefore displays
    // the epoch instant itself rather than an empty field.
    TextView timeView = (TextView) findViewById(R.id.time);
    // SimpleDate的形式在此处定义
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    // 此处获取存储的long类数据，如果读取不到，则默认赋值为0
    long versionTime = Content.getLongExtra("update_time", 0L);
    // 作用：改变为SimpleDate定义的形式
    timeView.setText(timeFormat.format(versionTime));
    TextView contentView = (TextView) findViewById(R.id.log);
    contentView.setText(Content.getStringExtra("update_log"));
    // url and filename are read here only to be passed into the download button's listener, and
    // either is null if the sender omitted it.
    String url = Content.getStringExtra("url");
    String filename = Content.getStringExtra("filename");
    findViewById(R.id.cancel).setOnClickListener(new ClickListener(4, this));
    findViewById(R.id.download).setOnClickListener(new MultiActionClickListener(this, url, filename, 1));
    findViewById(R.id.cancel).setOnTouchListener(new DelayTouchListener(1));
    findViewById(R.id.download).setOnTouchListener(new DelayTouchListener(1));
}
}
