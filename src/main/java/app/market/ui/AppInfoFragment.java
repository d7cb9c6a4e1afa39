/*
 * Builds one app's detail page from the id, icon URL and name given to the four-argument
 * constructor, which also creates the ImageLoader that color lookups need. onViewCreated() sets up
 * the tutorial overlay and menu, finds the icon and background views, and calls loadIcon().
 * loadIcon() either fetches the icon through Glide into an ImageLoadCallback or, when the
 * launching intent carried a "bitmap" extra, hands off to showSharedBitmap(). showSharedBitmap()
 * colors the header and schedules AppInfoLoader, after the shared-element transition when there is
 * one. The other methods fill a given view from an AppInfo, and checkAndDownload() decides between
 * the detail dialog and an incompatibility prompt.
 */
package app.market.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.transition.Transition;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppApi;
import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppNestedScrollView;

import app.ui.listener.ActionClickListener;
import app.ui.listener.ImageLoadCallback;
import app.ui.listener.LongClickHandler;
import app.ui.listener.ResultCallback;
import app.market.task.ImageLoader;
import app.util.AppUtils;
import app.util.PreferenceWriter;
import app.util.TaskDispatcher;
import app.ui.AppDetailFragment;
import app.ui.ConfirmDialogFragment;
import span.RoundedTagSpan;
import model.AppInfo;
import model.AppTag;
import helper.ErrorFormatter;
import touch.DelayTouchListener;

import java.lang.ref.WeakReference;

import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.CopyActivity;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

/**
 * Shows one app's page: icon, name, screenshots, tags, ABI and SDK info, and a download path
 * behind a compatibility check. View references are held weakly and dropped in onDestroyView().
 */
public class AppInfoFragment extends androidx.fragment.app.o_2 {
	/**
	 * Builds the color keys "app_<id>" and "app_bg_<id>" passed to dataStore.getColor; for id 42
	 * the keys are "app_42" and "app_bg_42". The no-argument constructor leaves it at -1.
	 */
	public final int appId;

	/**
	 * loadIcon() reads iconUrl from it only when appIconUrl is null.
	 */
	public AppInfo appInfo;
	public boolean resumed = false;
	public String appName;
	public String appIconUrl;

	/**
	 * Raw-typed alias of the same WeakReference as activityRef, so every reader casts get() to
	 * Context.
	 */
	public WeakReference hostRef;
	public WeakReference<Context> activityRef;

	public View rootView;

	/**
	 * Set by findIconViews() and nulled in onDestroyView(). loadIcon() looks the views up again
	 * when the icon reference has been cleared.
	 */
	public WeakReference iconRef;
	public WeakReference backgroundRef;
	/**
	 * Assigned only by the four-argument constructor. onViewCreated() finishes the host when it is
	 * null, before any other setup.
	 */
	public ImageLoader dataStore;
	/**
	 * The Glide target for the icon. loadIcon() creates a new one on each call, and
	 * onDestroyView() clears only the current one.
	 */
	public ImageLoadCallback target = null;
	public View tutorialView;
	/**
	 * Set once the tutorial flag is stored or the overlay has been hidden, so setUserVisibleHint()
	 * writes the preference at most once.
	 */
	public boolean tutorialShown = false;
	public boolean tagsLoaded = false;
	/**
	 * Taken from the intent's "bitmap" extra. When it is non-null, loadIcon() skips the network
	 * request and shows this bitmap directly.
	 */
	public Bitmap bitmap = null;
	/**
	 * The infinitely repeating alpha pulse on the tutorial overlay. It has to be cancelled in
	 * onDestroyView().
	 */
	public ObjectAnimator animator;

	/**
	 * This constructor never sets dataStore, so showSharedBitmap and applyGradientBackground need
	 * the four-argument constructor. A fragment that the system rebuilt through it finishes its host
	 * in onViewCreated().
	 */
	public AppInfoFragment() {
		this.appId = -1;
		this.appName = "";
		if (m() && getActivity() != null) {
			getActivity().finish();
		}
	}


	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// Held weakly so this fragment does not keep the host alive. loadIcon, onDestroyView(),
		// copyText and openUser read it through get() and check for null.
		hostRef = activityRef = new WeakReference<>(context);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView because loadIcon() looks views up from it later
        // and passes it to showName(). attachToRoot is false because the fragment manager adds the
        // view itself.
        rootView = inflater.inflate(2131493009, container, false);
		return rootView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		if (this.dataStore == null) {
			getActivity().finish();
			return;
		}
		// Kept in a field so setUserVisibleHint() can hide the overlay after this method has
		// returned.
		tutorialView = view.findViewById(2131296984);
		SharedPreferences sp = PreferenceWriter.prefs;
		// Once the flag is stored the overlay stays hidden. Otherwise its alpha pulses from 0.96
		// to 0.66 and back every 900 ms until onDestroyView() cancels it (repeat count -1).
		if (sp.getBoolean("tutorial_appinfo_1", false)){
			tutorialShown = true;
		} else {
			if (m()) {
				tutorialView.setVisibility(View.VISIBLE);
				animator = ObjectAnimator.ofFloat(view.findViewById(2131296985), "alpha", 0.96F, 0.66F);
				animator.setDuration(900);
				animator.setRepeatMode(ObjectAnimator.REVERSE);
				animator.setRepeatCount(-1);
				animator.start();
			}
		}
		if (m()) {
			resumed = true;
			// The order of these calls matters. findIconViews() must fill iconRef and
			// backgroundRef before loadIcon() reads them, and bitmap must be read first because
			// loadIcon() uses it to choose between Glide and showSharedBitmap().
			view.findViewById(2131296387).setOnClickListener(new AppMenuClickListener(this, 5));
			findIconViews(view);
			bitmap = getActivity().getIntent().getParcelableExtra("bitmap");
			loadIcon();
			// With the option on, the outer scroll view has both its start and end enabled and the
			// inner one has both disabled.
			if (sp.getBoolean("pref_overscroll_fix_a", false)) {
				AppNestedScrollView nestedScrollView = view.findViewById(2131296832);
				AppNestedScrollView scrollViewInner = view.findViewById(2131296833);
				nestedScrollView.setEnableEnd(true);
				nestedScrollView.setEnableStart(true);
				scrollViewInner.setEnableEnd(false);
				scrollViewInner.setEnableStart(false);
			}
		}

		// Attached whether or not m() holds, unlike the click listener on the same view.
		view.findViewById(2131296387).setOnTouchListener(new DelayTouchListener(1));
	}

	/**
	 * The first time the page becomes hidden, the overlay is dismissed and the flag is stored, so
	 * the tutorial never shows again. tutorialView is null until onViewCreated() has run, and the
	 * method skips it in that case.
	 */
	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (!isVisibleToUser) {
			if (tutorialView != null && !tutorialShown) {
				tutorialView.setVisibility(View.GONE);
				PreferenceWriter.putBoolean("tutorial_appinfo_1", true);
				tutorialShown = true;
			}
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		Context context = (Context) this.hostRef.get();
		// The icon view and the target reach the request manager only while a context exists and
		// getActivity() is not destroyed. The nulling below always runs.
		if (this.animator != null) {
			// The cancel runs before the context check, so the endless repeat stops even after the
			// context is gone.
			this.animator.cancel();
		}
		if (context != null && this.m() && !this.getActivity().isDestroyed()) {
			com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
			View iconView = (View) this.iconRef.get();
			requestManager.clear(iconView);
			if (this.target != null) {
				com.bumptech.glide.Glide.with(context).clear(this.target);
			}
		}

		// After these are nulled, a later onViewCreated() rebuilds the references and the target
		// through findIconViews() and loadIcon().
		this.iconRef = null;
		this.backgroundRef = null;
		this.resumed = false;
		this.target = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// resumed is true between onResume() and onPause(). onViewCreated() also sets it when m() holds,
		// and onDestroyView() clears it.
		this.resumed = true;
	}

	@Override
	public final void onPause() {
		super.onPause();
		this.resumed = false;
	}

	/**
	 * Works only when a context, rootView and m() are all present. The icon URL is chosen in
	 * order: appIconUrl from the constructor, then appInfo.iconUrl, and otherwise the placeholder
	 * resource itself with the background hidden. Every Glide request is decoded at 256x256 into a
	 * fresh ImageLoadCallback. The name is shown last, whichever icon path was taken.
	 */
	public final void loadIcon() {
		Context context = (Context) hostRef.get();
		if (context != null && rootView != null && m()) {
			if ((ImageView) iconRef.get() == null) {
				findIconViews(rootView);
				ImageView iconView = (ImageView) iconRef.get();
			}

			if (this.bitmap == null) {
				// Caches every stage on disk, keeps the memory cache, and requests high priority.
				// The same options apply to both the URL load and the placeholder load.
				com.bumptech.glide.request.RequestOptions requestOptions = (com.bumptech.glide.request.RequestOptions) ((com.bumptech.glide.request.RequestOptions) ((com.bumptech.glide.request.RequestOptions) (new com.bumptech.glide.request.RequestOptions()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).skipMemoryCache(false)).priority(com.bumptech.glide.Priority.HIGH);
				this.target = new ImageLoadCallback(1, this);
				String iconUrl = this.appIconUrl;
				// Example: if appIconUrl is null and appInfo.iconUrl is "u", the icon loads from
				// "u"; if both are null, the placeholder branch runs.
				if (this.appInfo != null && iconUrl == null) {
					iconUrl = this.appInfo.iconUrl;
				}

				if (iconUrl != null) {
					// The placeholder resource is shown while the URL loads. override(256, 256)
					// caps the decode size.
					com.bumptech.glide.RequestBuilder requestBuilder = ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).asBitmap().load(iconUrl).placeholder(2131623937)).override(256, 256)).apply(requestOptions);
					requestBuilder.into(this.target);
				} else {
					// Without a URL, the placeholder image itself becomes the icon and the
					// background view is set to GONE (8).
					com.bumptech.glide.RequestBuilder requestBuilder = ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).asBitmap().load(2131623937).override(256, 256)).apply(requestOptions);
					requestBuilder.into(this.target);
					((View) this.backgroundRef.get()).setVisibility(8);
				}
			} else {
				this.showSharedBitmap();
			}

			// In low mode the background is hidden after either icon path has run.
			if (PreferenceWriter.prefs.getBoolean("pref_low_mode", false)) {
				((View) this.backgroundRef.get()).setVisibility(8);
			}

			this.showName(rootView);
		}
	}

	/**
	 * When m() is false, this returns early and leaves the previous references untouched.
	 */
	public final void findIconViews(View view) {
		if (!m()) {
			return;
		}
		this.iconRef = new WeakReference((ImageView) view.findViewById(2131296357));
		this.backgroundRef = new WeakReference(view.findViewById(2131296583));
	}

	/**
	 * A non-null appName is shown and gets a long-press AppLongClickListener (action 4). A null
	 * name shows "加载中..." with no long-press listener. The no-argument constructor sets "", so
	 * that path shows empty text and still gets the listener.
	 */
	public final void showName(View view) {
		if (m()) {
			TextView nameView = view.findViewById(2131296359);
			if (nameView != null) {
				String name = this.appName;
				if (name != null) {
					nameView.setText(name);
					nameView.setOnLongClickListener(new AppLongClickListener(this, 4));
					return;
				}

				nameView.setText("加载中...");
			}
		}
	}

	/**
	 * Acts only when the package has a launch intent, that is, when it is installed. It then makes
	 * the open button fully opaque, swaps which action views are visible, and appends an
	 * installed-version tag. Any exception is printed, and the view changes made before the
	 * failing call stay applied.
	 */
	public final void bindActions(View view, final AppInfo appInfo) {
		if (!this.isDetached() && this.getContext() != null && this.m()) {
			try {
				PackageManager packageManager = this.E().getPackageManager();
				Intent launchIntent = packageManager.getLaunchIntentForPackage(appInfo.packageName);
				if (launchIntent != null) {
					view.findViewById(2131296747).setAlpha(1.0F);
					view.findViewById(2131296747).setOnClickListener(new ActionClickListener(this, launchIntent, 17));
					view.findViewById(2131296988).setVisibility(View.VISIBLE);
					view.findViewById(2131296506).setVisibility(View.VISIBLE);
					view.findViewById(2131296505).setVisibility(View.GONE);
					view.findViewById(2131296988).setOnClickListener(new AppActionClickListener(this, appInfo, 0));
					PackageInfo packInfo = packageManager.getPackageInfo(appInfo.packageName, PackageManager.GET_META_DATA);

					SpannableStringBuilder ssb = new SpannableStringBuilder();
					// Example: versionName "1.2" and versionCode 5 give "\n  已安装：1.2(5) ". The
					// span starts at index 1, so the leading newline stays outside the rounded
					// tag. Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
					ssb.append("\n  已安装：").append(packInfo.versionName).append("(").append(String.valueOf(packInfo.versionCode)).append(") ");
					// The tag uses the stored "app_<id>" color, with a dimmed version of it as the
					// second color.
					int color = this.dataStore.getColor("app_" + this.appId);
					ssb.setSpan(new RoundedTagSpan(color, AppUtils.dimColor(color)), 1, ssb.length(), 18);
					((TextView) view.findViewById(2131296549)).append(ssb);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Adds one inflated item per screenshot URL to the gallery row. Each item loads its image with
	 * disk caching and gets an ItemClickListener that carries its index. The row is not cleared
	 * first, so every call appends a full set of items. An empty list hides the section, and
	 * tagsLoaded is set even in that case.
	 */
	public final void loadTags(View view, AppInfo appInfo) {
		if (!m()) {
			return;
		}
		this.tagsLoaded = true;
		LinearLayout borderLinearLayout = view.findViewById(2131296362);

		for (int i = 0; i < appInfo.screenshots.size(); ++i) {
			final View imageView = LayoutInflater.from(this.E()).inflate(2131492991, borderLinearLayout, false);
			final Context ctx = this.E();
			((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(ctx).as(Drawable.class).load((String) appInfo.screenshots.get(i)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into((ImageView) imageView.findViewById(2131296609));
			imageView.findViewById(2131296420).setOnClickListener(new ItemClickListener(this, imageView, appInfo, i));
			borderLinearLayout.addView(imageView);
		}

		if (appInfo.screenshots.isEmpty()) {
			view.findViewById(2131296361).setVisibility(View.GONE);
		}

	}

	/**
	 * Wraps each tag as "  name  " and spans it from one character in on each side. Example with
	 * tags "A" and "BC": the first span is [1,4) " A ", then a newline is added, and the second
	 * span is [7,11) " BC ". There is no newline after the last tag, and an empty tag list gives
	 * an empty builder. Each tag also gets an AppListSpan that carries its index.
	 */
	public final SpannableStringBuilder buildTagSpans(final AppInfo appInfo, int textColor, int backgroundColor) {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		for (int i = 0; i < appInfo.tags.size(); ++i) {
			int startIndex = builder.length() + 1;
			builder.append("  ").append(((AppTag) appInfo.tags.get(i)).name).append("  ");
			builder.setSpan(new RoundedTagSpan(textColor, backgroundColor), startIndex, builder.length() - 1, 18);
			builder.setSpan(new AppListSpan(this, appInfo, i), startIndex, builder.length() - 1, 18);
			if (i != appInfo.tags.size() - 1) {
				builder.append("\n");
			}
		}

		return builder;
	}

	/**
	 * Lays out primary, secondary and version lines, each padded with spaces and given its own
	 * rounded span. Example with primary "ab" and secondary "cde": spans [0,4) " ab " and [5,10) "
	 * cde ", then from 11 to the end for the version. When m() is false, the plain text comes back
	 * with no spans and without the package line.
	 */
	public final SpannableStringBuilder buildInfoSpans(AppInfo appInfo, int textColor, int backgroundColor) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(" ").append(appInfo.infoPrimary).append(" \n ").append(appInfo.infoSecondary).append(" \n  版本号：").append(String.valueOf(appInfo.versionCode)).append("  ");
		if (!m()) {
			return builder;
		}
		int length = appInfo.infoPrimary.length();
		builder.setSpan(new RoundedTagSpan(textColor, backgroundColor), 0, length + 2, 18);
		int startIndex = length + 3;
		int endIndex = appInfo.infoSecondary.length() + startIndex;
		builder.setSpan(new RoundedTagSpan(textColor, backgroundColor), startIndex, endIndex + 2, 18);
		length = builder.length();
		builder.setSpan(new RoundedTagSpan(textColor, backgroundColor), endIndex + 3, length, 18);
		startIndex = builder.length() + 1;
		// startIndex is taken before the append, which skips the newline. The package span
		// therefore covers " pkg " only.
		builder.append("\n ").append(appInfo.packageName).append(" ");
		builder.setSpan(new RoundedTagSpan(textColor, backgroundColor), startIndex, builder.length(), 18);
		return builder;
	}

	/**
	 * Builds up to five lines. "仅WearOS" comes first when wearOsOnly is above 0. Then the app's
	 * ABI names (or "未知" when abiNames returns null), the device's first supported ABI, the
	 * apiNames entry for minSdk with the number in brackets, and targetSdk. Long-pressing the
	 * container passes the same text to LongClickHandler (action 1).
	 */
	public final void bindDetails(View view, AppInfo appInfo) {
		if (!m()) {
			return;
		}
        final String str;
		if (appInfo.wearOsOnly > 0) {
			str = "仅WearOS\n";
		} else {
			str = "";
		}

		final String abiName = AppApi.abiNames(appInfo.abiFlags);

		String details = (abiName != null
				? ErrorFormatter.join(new StringBuilder().append(str).append("指令集：").append(abiName).append("\n本机指令集："), AppUtils.getSupportedAbis()[0], "\n")
				: ErrorFormatter.join(new StringBuilder().append(str).append("指令集：未知\n本机指令集："), AppUtils.getSupportedAbis()[0], "\n"))
				+ "最低兼容：" + ((String) AppUtils.apiNames.get(appInfo.minSdk)) + "(" + appInfo.minSdk + ")\n目标SDK：" + appInfo.targetSdk;
		((TextView) view.findViewById(2131296363)).setText(details);
		view.findViewById(2131296364).setOnLongClickListener(new LongClickHandler(this, details, 1));
	}

	/**
	 * Shows the bitmap from the intent at once. Unless low mode is on, the background color comes
	 * from a Palette pass (ResultCallback action 2) when the stored "app_<id>" color equals
	 * AppUtils.grayColor; otherwise applyGradientBackground() runs directly.
	 */
	public final void showSharedBitmap() {
		if (this.m()) {
			Context context = (Context) this.hostRef.get();
			ImageView iconView = (ImageView) this.iconRef.get();
			if (iconView != null) {
				iconView.setImageBitmap(this.bitmap);
			}
			SharedPreferences sp = PreferenceWriter.prefs;
			if (!sp.getBoolean("pref_low_mode", false)) {
				if (this.dataStore.getColor("app_" + this.appId) == AppUtils.grayColor) {
					androidx.palette.graphics.Palette.Builder colorExtractor = new androidx.palette.graphics.Palette.Builder(this.bitmap);
					colorExtractor.generate(new ResultCallback(this, context, 2));
				} else {
					this.applyGradientBackground();
				}
			}

			// AppInfoLoader runs immediately on the main thread when transitions are off, below
			// API 21, or when the enter transition has no targets. Otherwise it waits for
			// TransitionEndListener.
			if (sp.getBoolean("pref_transition", false) && Build.VERSION.SDK_INT >= 21) {
				Transition transition = this.getActivity().getWindow().getSharedElementEnterTransition();
				if (transition.getTargets().size() < 1) {
					TaskDispatcher.dispatchMain(new AppInfoLoader(this, 0));
				} else {
					CompatUtils.addTransitionListener(transition, new TransitionEndListener(this));
				}
			} else {
				TaskDispatcher.dispatchMain(new AppInfoLoader(this, 0));
			}

			// Only an AppInfoActivity host has its postponed enter transition started here.
			if (this.getActivity() instanceof AppInfoActivity && Build.VERSION.SDK_INT >= 21) {
				this.getActivity().startPostponedEnterTransition();
			}
		}

	}

	/**
	 * Breaking out of the labeled block, or failing the SDK test, leads to the incompatibility
	 * prompt; a compatible app opens AppDetailFragment and returns. The app is incompatible when
	 * the device API is below minSdk, when the wearable companion package is missing and
	 * wearOsOnly is exactly 1, or when no ABI bit matches. Example: device ABIs "arm64-v8a" and
	 * "armeabi-v7a" give a mask of 6. Flags 2 then pass, but flags 1 give 0 and show the prompt.
	 */
	public final void checkAndDownload(AppInfo appInfo) {
		compatibilityCheck: {
			if (Build.VERSION.SDK_INT >= appInfo.minSdk) {
				try {
					SineMarket.context.getPackageManager().getPackageInfo("com.google.android.wearable.app", 0);
				} catch (PackageManager.NameNotFoundException ignored) {
					// Only the value 1 blocks here, whereas bindDetails() labels any positive
					// value.
					if (appInfo.wearOsOnly == 1) {
						break compatibilityCheck;
					}
				}

				// ABI bits: 1 = x86, 2 = armeabi-v7a, 4 = arm64-v8a; flags of 7 accept any of them
				String[] abis = AppUtils.getSupportedAbis();
				int abiMask = 0;
				for (String abi : abis) {
					if (abi.contains("armeabi-v7a")) {
						abiMask |= 2;
					} else if (abi.contains("arm64-v8a")) {
						abiMask |= 4;
					} else if (abi.contains("x86") || abi.contains("x86_64")) {
						abiMask |= 1;
					}
				}

				int abiFlags = appInfo.abiFlags;
				if (abiFlags == 7 ? abiMask != 0 : (abiFlags & abiMask) != 0) {
					AppDetailFragment detailFragment = new AppDetailFragment();
					detailFragment.app = appInfo;
					detailFragment.show(this.requireActivity().getSupportFragmentManager(), "dialog");
					return;
				}
			}
		}

		// Confirming goes through ResultCallback action 1 with the same AppInfo.
		ConfirmDialogFragment.newInstance("不兼容的应用", "当前应用可能与你的系统不兼容，您确定要继续下载吗？", new ResultCallback(this, appInfo, 1), "下载", true).show(this.requireActivity().getSupportFragmentManager(), "dialog");
	}

	/**
	 * Does nothing once the context is gone. Otherwise it passes the text to CopyActivity under
	 * the "content" extra.
	 */
	public final void copyText(String text) {
		Context context = (Context) this.hostRef.get();
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, CopyActivity.class);
		intent.putExtra("content", text);
		this.startActivity(intent, null);
	}

	/**
	 * Starts UserInfoActivity with "userid" and "user_avatar", the same extras the list header
	 * uses. With the transition preference on API 21+, sharedElement is paired with the name
	 * "card", and the attached context is cast to Activity for the scene animation.
	 */
	public final void openUser(int uid, String avatarUrl, View sharedElement) {
		Context context = (Context) this.hostRef.get();
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, UserInfoActivity.class);
		intent.putExtra("userid", uid);
		intent.putExtra("user_avatar", avatarUrl);
		if (PreferenceWriter.prefs.getBoolean("pref_transition_user", false) && Build.VERSION.SDK_INT >= 21) {
			context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context, Pair.create(sharedElement, "card")).toBundle());
		} else {
			context.startActivity(intent);
		}

	}

	/**
	 * Outside low mode, paints the background ImageView with a top-to-bottom linear gradient
	 * (shape 0 is RECTANGLE, type 0 is LINEAR). It runs from the stored "app_bg_<id>" color to
	 * fully transparent and then makes the view visible. A background view that is not an
	 * ImageView is left unchanged.
	 */
	public final void applyGradientBackground() {
		if (this.m()) {
			SharedPreferences sp = PreferenceWriter.prefs;
			if (!sp.getBoolean("pref_low_mode", false)) {
				String keyBase = "app_" + this.appId;
				this.dataStore.getColor(keyBase);
				int bgColor = this.dataStore.getColor("app_bg_" + this.appId);
				View backgroundView = (View)this.backgroundRef.get();
				if (backgroundView instanceof ImageView) {
					GradientDrawable gradientDrawable = new GradientDrawable();
					int[] colors = new int[]{bgColor, Color.parseColor("#00000000")};
					gradientDrawable.setColors(colors);
					gradientDrawable.setShape(0);
					gradientDrawable.setGradientType(0);
					gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
					((ImageView)backgroundView).setImageDrawable(gradientDrawable);
					backgroundView.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	/**
	 * The only path that sets dataStore, which is built from the given activity. It leaves bitmap
	 * and appInfo for later steps.
	 */
	public AppInfoFragment(int appId, String appIconUrl, String appName, AppInfoActivity activity) {
		this.appId = appId;
		this.appIconUrl = appIconUrl;
		this.dataStore = new ImageLoader(activity);
		this.appName = appName;
	}
}
