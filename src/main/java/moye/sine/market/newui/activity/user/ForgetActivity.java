/*
 * Builds the account-recovery screen. A coloured rounded tag highlights the title text. Two
 * ForgetClickListeners share the account field, with modes 0 and 1. The confirm button gets
 * MultiActionClickListener with the code and new-password fields in mode 3.
 */
package moye.sine.market.newui.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.TextView;

import touch.DelayTouchListener;

import app.ui.listener.ClickListener;
import app.ui.listener.MultiActionClickListener;

import app.base.BaseActivity;

import user.actions.ForgetClickListener;

import app.util.AppUtils;

import span.RoundedTagSpan;

import moye.sine.market.R;

public class ForgetActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public static final int defaultValue = 0;
    /**
     * Starts true; onCreate does not change it, so any switch happens in the listeners that
     * receive this activity.
     */
    public boolean usernameMode = true;
    /**
     * Starts at -1 and is not set in onCreate.
     */
    public int codeState = -1;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        findViewById(R.id.user_back).setOnClickListener(new ClickListener(8, this));
        int color = Color.rgb(136, 232, 208);
        // AppUtils.dimColor derives the tag's second colour from the base teal rgb(136, 232, 208).
        int alphaColor = AppUtils.dimColor(color);
        SpannableStringBuilder helloText = new SpannableStringBuilder("找回  弦账号 ");
        // The string has 8 chars: "找回", two spaces at 2 and 3, "弦账号", a trailing space. So the
        // span covers 3..8, the second space to the end. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
        helloText.setSpan(new RoundedTagSpan(color, alphaColor, 0), 3, helloText.length(), 18);
        ((TextView)this.findViewById(R.id.toolbar_title)).setText(helloText);
        EditText code = this.findViewById(R.id.edittext_account);
        this.findViewById(R.id.user_forget_getcode).setOnTouchListener(new DelayTouchListener(1));
        // Both buttons pass the same account EditText; only the last argument (0 or 1) tells the
        // listener which action to take.
        this.findViewById(R.id.user_forget_getcode).setOnClickListener(new ForgetClickListener(this, code, 0));
        this.findViewById(R.id.user_forget_email).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.user_forget_email).setOnClickListener(new ForgetClickListener(this, code, 1));

        EditText password = this.findViewById(R.id.edittext_password);
        EditText emailCode = this.findViewById(R.id.edittext_code);
        this.findViewById(R.id.user_ok).setOnTouchListener(new DelayTouchListener(1));
        // Note the order: the code field goes in the second slot and the password in the third, as
        // the listener's mode 3 expects.
        this.findViewById(R.id.user_ok).setOnClickListener(new MultiActionClickListener(this, emailCode, password, 3));

    }
}
