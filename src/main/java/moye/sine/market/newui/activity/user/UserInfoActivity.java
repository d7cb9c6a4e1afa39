/*
 * Opens a user's profile as three pager pages built for the id in the launching intent, and closes
 * itself when no id was given.
 */
package moye.sine.market.newui.activity.user;

import app.ui.pager.PagerAdapter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.base.ViewPagerActivity;
import app.ui3.UserCenterFragment;
import app.ui3.UserInfoFragment;
import app.ui3.UserUploadFragment;

import java.util.ArrayList;

import moye.sine.market.R;

public class UserInfoActivity extends ViewPagerActivity {
	public String avatarUrl;
	public int userId;
	public ArrayList fragments;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// -1 is the default when the extra is absent, and the check below treats it as no user.
		userId = intent.getIntExtra("userid", -1);
		avatarUrl = intent.getStringExtra("user_avatar");
		if (userId == -1) {
			finish();
			return;
		}
		
		LinearLayout progressLayout = findViewById(R.id.materialprogresslayout);
		// From API 21 the enter transition stays paused until startPostponedEnterTransition is
		// called on this activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			postponeEnterTransition();
        }
        initViewPager();
	}
	private void initViewPager() {
		fragments = new ArrayList(3);
		fragments.add(new UserInfoFragment(userId, avatarUrl, this));
		fragments.add(new UserUploadFragment(userId));
		fragments.add(new UserCenterFragment(userId));
		// A limit equal to the list size (3) keeps every page alive off screen.
		pager.setOffscreenPageLimit(fragments.size());
		PagerAdapter pagerAdapter = new PagerAdapter(this.getSupportFragmentManager(), this.fragments);
		pager.setAdapter(pagerAdapter);
	}
}
