/*
 * Shows the account verification screen for the logged-in user. It leaves at once when no token is
 * stored, and switches to a completed look when the session says verification is done. It then
 * shows the mail target and wires both buttons to SafeVerifyClickListener with indices 0 and 1.
 */
package moye.sine.market.newui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import user.actions.SafeVerifyClickListener;
import app.base.BaseActivity;
import toast.ToastUtil;
import moye.sine.market.R;
import moye.sine.market.SineMarket;
import touch.DelayTouchListener;
import app.util.PreferenceWriter;

public class SafeVerifyActivity extends BaseActivity {
	public static final int DEFAULT_MODE = 0; //默认
	public int verifyStep = -1;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safeverify);
		setupHeaderButtons();
		setToolbarTitle("验证账号");
		
		// An absent token reads as the default empty string; the return keeps the rest of setup
		// from running on an activity that is finishing.
		if (PreferenceWriter.prefs.getString("token", "").isEmpty()) {
			ToastUtil.show(this, "还没有登录");
			finish();
			return;
		}
		// Only the value 1 counts as verified, and the buttons below are still wired either way.
		if (SineMarket.UserSession.verifyEmail == 1) {
			showVerifiedState();
		}
		final TextView texttip = findViewById(R.id.texttip);
		// The address is the bound number from UserSession followed by a fixed mail domain.
		texttip.setText("将会发送到 " + SineMarket.UserSession.bindQq + "@qq.com");
        
		findViewById(R.id.sendmailbtn).setOnClickListener(new SafeVerifyClickListener(this, 0));
		findViewById(R.id.okbtn).setOnClickListener(new SafeVerifyClickListener(this, 1));
		findViewById(R.id.sendmailbtn).setOnTouchListener(new DelayTouchListener(1));
		findViewById(R.id.okbtn).setOnTouchListener(new DelayTouchListener(1));
		//和SafeVerifyClickListener里面的0和1对应
    }
	public final void showVerifiedState() {
		findViewById(R.id.appbar).setVisibility(View.GONE);
		((TextView)(findViewById(R.id.outercard))).setTextColor(getResources().getColor(R.color.Newgreen));
		((TextView)(findViewById(R.id.outercard))).setText("已完成账号验证");
	}
}
