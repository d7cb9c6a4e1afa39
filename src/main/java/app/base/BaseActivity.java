/*
 * Base activity for the app's screens. Before the window is built, it picks one of four themes
 * from two preferences, sets up shared-element bounds transitions and draws edge to edge under the
 * system bars. A preference can block the system back action. Subclasses whose layout holds the
 * header views call setupHeaderButtons to wire the back button and the account avatar; the
 * avatar's click mode depends on whether SineMarket.userSession is set. They call setToolbarTitle
 * to fill the header title. Density adaptation is reapplied on each main-thread resource lookup.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.appcompat.app.AppCompatActivity;
import app.image.UiHelper;
import app.util.PreferenceWriter;
import com.bumptech.glide.request.RequestOptions;
import touch.DelayTouchListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import me.jessyan.autosize.AutoSizeCompat;

import moye.sine.market.R;
import moye.sine.market.SineMarket;

public abstract
class BaseActivity extends AppCompatActivity
{
	/**
	 * Context handed to attachBaseContext, stored before it is passed on to the superclass.
	 */
	public Context baseContext;
	
	@Override
	public final void attachBaseContext(Context base)
	{
		baseContext = base;
		super.attachBaseContext(baseContext);
	}

	/**
	 * On the main thread, every lookup first reapplies AutoSizeCompat's global density conversion,
	 * so resources keep the adapted density if something resets it. Off the main thread the
	 * resources are returned without that step.
	 */
	@Override
	public final Resources getResources()
	{
		if(Looper.myLooper() == Looper.getMainLooper())
		{
			AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
		}
        return super.getResources();
	}
	
	@Override
	public final void onBackPressed()
	{
		// pref_ban_back defaults to false, so back works unless the user turns the ban on; when
		// on, the press is swallowed.
		if(!PreferenceWriter.prefs.getBoolean("pref_ban_back", false))
			super.onBackPressed();
	}

	/**
	 * Bypasses the pref_ban_back check, so the header back button (UserClickListener mode 0) still
	 * closes the screen while the system back is banned.
	 */
	public final void superBackPressed()
	{
		super.onBackPressed();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		SharedPreferences prefs = PreferenceWriter.prefs;
		// Both preferences default to true, so a fresh install gets BaseActivity_3. With swipe off
		// and animation on it is BaseActivity_2; with both off it is BaseActivity. This runs
		// before super.onCreate so the theme applies to the window being created.
		if(!prefs.getBoolean("pref_swipe_to_dismiss", true))
		{
			if(prefs.getBoolean("pref_anim_activity", true))
				setTheme(R.style.BaseActivity_2);
			else
				setTheme(R.style.BaseActivity);
		}
		else
		{
			if(prefs.getBoolean("pref_anim_activity", true))
				setTheme(R.style.BaseActivity_3);
			else
				setTheme(R.style.BaseActivity_1);
		}
		// A 250 ms ChangeBounds with ease-in-out serves both entering and returning shared
		// elements, such as the avatar transition UserClickListener can start.
		if(Build.VERSION.SDK_INT >= 21)
		{
			TransitionSet transitionSet=new TransitionSet();
			transitionSet.addTransition(new ChangeBounds());
			transitionSet.setInterpolator(new AccelerateDecelerateInterpolator());
			transitionSet.setDuration(250);
			getWindow().setSharedElementEnterTransition(transitionSet);
			getWindow().setSharedElementReturnTransition(transitionSet);
		}
		prefs.getBoolean("pref_round", false);
		// Any exception from the bar setup is ignored, leaving the theme's default system bars.
		try
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			UiHelper.clearStatusBarColor(getWindow());
			UiHelper.clearNavigationBarColor(getWindow());
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
															 | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
															 | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		} 
		catch (Exception e) {}
		super.onCreate(savedInstanceState);
	}

	/**
	 * The layout set by the subclass must contain cl_back_zjy and cl_register_account, since
	 * findViewById results are used without a null check.
	 */
	public final void setupHeaderButtons()
	{
		findViewById(R.id.cl_back_zjy).setOnClickListener(new UserClickListener(this,UserClickListener.BACK_BUTTON));
		findViewById(R.id.cl_back_zjy).setOnTouchListener(new DelayTouchListener(1));
		findViewById(R.id.cl_register_account).setOnTouchListener(new DelayTouchListener(1));
		// With a session, the avatar is loaded circle-cropped with a placeholder and full disk
		// caching, and the account button opens user info. Without one, it opens login.
		if(SineMarket.userSession!=null)
		{
			Log.e("账号系统","头像加载："+SineMarket.userSession.avatarUrl);
			((RequestBuilder) ((RequestBuilder) Glide.with(this)
				.as(Drawable.class)
				.load(SineMarket.userSession.avatarUrl)
				.placeholder(R.drawable.default_cover_2))
				.apply(RequestOptions.circleCropTransform())
				.diskCacheStrategy(DiskCacheStrategy.ALL))
				.into((ImageView)findViewById(R.id.header_avatar));
			findViewById(R.id.cl_register_account).setOnClickListener(new UserClickListener(this,UserClickListener.LOGOUT_OR_REVIEW_USER));
		}
		else
		{
			findViewById(R.id.cl_register_account).setOnClickListener(new UserClickListener(this,UserClickListener.REGISTER_OR_LOGIN_ACCOUNT));
		}
	}

	/**
	 * Needs a TextView with id header_title in the current layout.
	 */
	public final void setToolbarTitle(String title)
	{
		((TextView) findViewById(R.id.header_title)).setText(title);
	}
}
