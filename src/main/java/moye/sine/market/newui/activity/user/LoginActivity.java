/*
 * Builds the login screen, but leaves at once if a token is already stored. The title gets a
 * rounded coloured tag on the product name. The login card goes to MultiActionClickListener in
 * mode 4 with the account and password fields. Back, register, forgot-password, QR and user_t each
 * get a LoginClickListener with their own index, 0 to 4.
 */
package moye.sine.market.newui.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.TextView;

import toast.ToastUtil;

import com.google.android.material.card.MaterialCardView;

import app.ui.listener.MultiActionClickListener;

import app.base.BaseActivity;

import user.actions.LoginClickListener;

import touch.DelayTouchListener;

import app.util.AppUtils;
import app.util.PreferenceWriter;

import span.RoundedTagSpan;

import moye.sine.market.R;

public class LoginActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Starts false and is not changed here.
     */
    public boolean loggingIn = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A missing token defaults to "", so only a stored non-empty token counts as logged in.
        String token = PreferenceWriter.prefs.getString("token", "");
        if (!token.isEmpty()) {
            ToastUtil.show(this, "已经登录过了");
            // The return after finish() stops the rest of setup for an already logged-in user.
            this.finish();
            return;
        }
        this.findViewById(R.id.user_back).setOnClickListener(new LoginClickListener(this, 0));
        int color = Color.rgb(136, 232, 208);
        int alphaColor = AppUtils.dimColor(color);
        SpannableStringBuilder helloText = new SpannableStringBuilder("登录到  弦-应用商店 ");
        // The text has 12 chars: "登录到" (0..2), spaces at 3 and 4, "弦-应用商店" (5..10), a trailing
        // space. Start 4 puts the tag from the second space to the end; 18 is
        // SPAN_INCLUSIVE_INCLUSIVE.
        helloText.setSpan(new RoundedTagSpan(color, alphaColor, 0), 4, helloText.length(), 18);
        ((TextView)this.findViewById(R.id.toolbar_title)).setText(helloText);

        MaterialCardView login = this.findViewById(R.id.user_login);
        EditText account = this.findViewById(R.id.edittext_account);
        EditText password = this.findViewById(R.id.edittext_password);
        // Mode 4 reads account and password in that order.
        login.setOnClickListener(new MultiActionClickListener(this, account, password, 4));
        login.setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.user_forget_password).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.user_register).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.user_back).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.user_t).setOnTouchListener(new DelayTouchListener(1));
        // Index 1 is register and 2 is forgot-password. Together with 0 on back, 3 on QR and 4 on
        // user_t, each view maps to one LoginClickListener index.
        this.findViewById(R.id.user_register).setOnClickListener(new LoginClickListener(this, 1));
        this.findViewById(R.id.user_forget_password).setOnClickListener(new LoginClickListener(this, 2));

        this.findViewById(R.id.user_qr).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.user_qr).setOnClickListener(new LoginClickListener(this, 3));

        this.findViewById(R.id.user_t).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.user_t).setOnClickListener(new LoginClickListener(this, 4));
    }
}
