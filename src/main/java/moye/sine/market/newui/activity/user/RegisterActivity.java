/*
 * Builds the registration screen. The title gets a rounded teal tag. The register card goes to
 * ActionClickListener in mode 2 with the account, password and repeat-password fields. Back,
 * login, QR and user_t each get a RegisterClickListener with their own index, 0 to 3.
 */
package moye.sine.market.newui.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import app.base.BaseActivity;

import action.ActionClickListener;

import user.actions.RegisterClickListener;

import app.util.AppUtils;

import span.RoundedTagSpan;

import touch.DelayTouchListener;

import moye.sine.market.R;

public class RegisterActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public static final int defaultValue = 0;
    /**
     * Starts false and is not changed in onCreate.
     */
    public boolean busy = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        this.findViewById(R.id.user_back).setOnClickListener(new RegisterClickListener(this, 0));
        int color = Color.rgb(136, 232, 208);
        // dimColor gives the tag's paired shade from rgb(136, 232, 208).
        int alphaColor = AppUtils.dimColor(color);
        SpannableStringBuilder helloText = new SpannableStringBuilder("注册  弦账号 ");
        // The text has 8 chars: "注册", spaces at 2 and 3, "弦账号", a trailing space. So the tag spans
        // 3..8, the second space to the end, and flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
        helloText.setSpan(new RoundedTagSpan(color, alphaColor, 0), 3, helloText.length(), 18);
        ((TextView)this.findViewById(R.id.toolbar_title)).setText(helloText);

        MaterialCardView register = this.findViewById(R.id.user_register);
        EditText account = this.findViewById(R.id.edittext_account);
        EditText password = this.findViewById(R.id.edittext_password);
        EditText passwordAgain = this.findViewById(R.id.edittext_password_again);
        // This ActionClickListener takes three EditTexts and mode 2, unlike the tutorial screens'
        // pager-based form.
        register.setOnClickListener(new ActionClickListener(this, account, password, passwordAgain, 2));
        register.setOnTouchListener(new DelayTouchListener(1));

        this.findViewById(R.id.user_login).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.user_register).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.user_back).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.user_t).setOnTouchListener(new DelayTouchListener(1));
        // Indices: 0 back, 1 login, 2 QR, 3 user_t.
        this.findViewById(R.id.user_login).setOnClickListener(new RegisterClickListener(this, 1));
        this.findViewById(R.id.user_qr).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.user_qr).setOnClickListener(new RegisterClickListener(this, 2));
        this.findViewById(R.id.user_t).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.user_t).setOnClickListener(new RegisterClickListener(this, 3));
    }
}
