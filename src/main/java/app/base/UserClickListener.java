/*
 * Click handler for BaseActivity's header views, with a mode fixed at construction. Mode 0 calls
 * the owner's superBackPressed, mode 1 opens UserInfoActivity for the current session user, and
 * any other mode opens LoginActivity. BaseActivity.setupHeaderButtons picks mode 1 or 2 by whether
 * a user session exists.
 */
package app.base;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.util.PreferenceWriter;

import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

import ui.shape.EmojiDeleteHelper;

public final
class UserClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(View ptr)
	{
		BaseActivity ctx=owner;
		switch(mode)
		{
			case BACK_BUTTON:
				ctx.superBackPressed();
				break;
			case LOGOUT_OR_REVIEW_USER:
				// The user id and avatar URL are read from SineMarket.userSession at click time,
				// not when the listener was built.
				Intent userInfoIntent=new Intent(ctx, UserInfoActivity.class);
				userInfoIntent.putExtra("userid", SineMarket.userSession.id);
				userInfoIntent.putExtra("user_avatar", SineMarket.userSession.avatarUrl);
				// The shared-element launch, whose options come from the helper built with the
				// clicked view, is used only when pref_transition_user is on and the API is 21 or
				// higher. Otherwise a plain start is used.
				if(PreferenceWriter.prefs.getBoolean("pref_transition_user", false)&&Build.VERSION.SDK_INT>=21)
					ctx.startActivity(userInfoIntent,EmojiDeleteHelper.createTransitionHelper(ctx,ptr).getExtras());	
				else
					ctx.startActivity(userInfoIntent);
				break;
			// Covers REGISTER_OR_LOGIN_ACCOUNT and any other unknown mode.
			default:
				ctx.startActivity(new Intent(ctx,LoginActivity.class));
				break;
		}
	}

	public UserClickListener(BaseActivity ctx,int mode)
	{
		this.mode=mode;
		this.owner=ctx;
	}
	public final int mode;
	public final BaseActivity owner;
	
	public static final int 
	BACK_BUTTON=0,
	LOGOUT_OR_REVIEW_USER=1,
	REGISTER_OR_LOGIN_ACCOUNT=2;
}
