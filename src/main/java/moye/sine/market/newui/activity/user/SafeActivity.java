/*
 * Builds the account-security screen for a logged-in user. With no stored token it shows a message
 * and closes. Otherwise it shows the session user id and wires four rows to SafeClickListener with
 * indices 0 to 3.
 */
package moye.sine.market.newui.activity.user;

import android.os.Bundle;
import android.widget.EditText;

import toast.ToastUtil;

import app.base.BaseActivity;

import user.actions.SafeClickListener;

import touch.DelayTouchListener;

import moye.sine.market.R;
import moye.sine.market.SineMarket;

import app.util.PreferenceWriter;

public class SafeActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public static final int defaultValue = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        setupHeaderButtons();
        setToolbarTitle("账号安全");

        // A missing token reads as "", so missing and empty are both treated as logged out.
        String token = PreferenceWriter.prefs.getString("token", "");
        if (token.isEmpty()) {
            ToastUtil.show(this, "还没有登录");
            finish();
            // The return is needed because finish() does not stop onCreate; the id field would
            // otherwise be filled from an empty session.
            return;
        }

        ((EditText)this.findViewById(R.id.user_id)).setText(String.valueOf(SineMarket.UserSession.id));

        // Each row has its own SafeClickListener index: 0 login history, 1 privacy, 2 verification,
        // 3 password change.
        this.findViewById(R.id.change_password).setOnClickListener(new SafeClickListener(this, 0));
        // Indices follow the order of these calls, not the view ids, so re-pointing a row means
        // changing its index here.
        this.findViewById(R.id.change_qq).setOnClickListener(new SafeClickListener(this, 1));
        this.findViewById(R.id.change_email).setOnClickListener(new SafeClickListener(this, 2));
        this.findViewById(R.id.change_phone).setOnClickListener(new SafeClickListener(this, 3));

        // Only these four views get DelayTouchListener(1).
        this.findViewById(R.id.user_id_layout).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.change_phone).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.change_password).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.change_email).setOnTouchListener(new DelayTouchListener(1));
    }
}
