/*
 * Fragment showing one user's profile. onViewCreated looks up every field view, wires the back and
 * report buttons and the long-press copy handlers, starts the avatar load and applies two
 * preference switches. loadAvatar loads a known avatar URL as a circle-cropped bitmap. With no
 * URL, it hides the decor background and dispatches UserInfoLoader to fetch the profile. That
 * loader later fills the views and calls loadAvatar again once the URL is known.
 * applyGradientBackground paints the decor with a colour derived from the user id.
 */
package app.ui3;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.o_2;

import app.market.task.ImageLoader;
import app.ui.listener.ImageLoadCallback;
import app.ui.listener.LongClickHandler;
import app.util.PreferenceWriter;
import app.util.TaskDispatcher;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.RequestBuilder;
import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppNestedScrollView;

import model.AppLink;

import moye.sine.market.R;
import moye.sine.market.newui.activity.user.UserInfoActivity;

import com.bumptech.glide.request.RequestOptions;

import touch.DelayTouchListener;

public class UserInfoFragment extends o_2 {
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView emailView;
    public TextView groupView;
    public TextView postCountView;
    public TextView replyCountView;
    public TextView registerTimeView;
    public TextView signatureView;
    public TextView lastLoginView;
    public TextView scoreView;
    public TextView bindInfoView;
    public TextView qqView;
    public TextView uidView;
    public TextView roleView;
    public TextView reasonView;
    public View reasonContainer;
    public View badgeContainer;
    /**
     * The profile, filled in by UserInfoLoader; null until that fetch succeeds.
     */
    public AppLink userInfo;
    /**
     * The id passed to the profile fetch and used in the colour key "user_<id>".
     */
    public int userId;
    /**
     * Null means the URL is not yet known: loadAvatar then fetches the profile first, and
     * UserInfoLoader copies the profile's avatar URL into this field.
     */
    public String avatarUrl;
    /**
     * Set only by the three-argument constructor; applyGradientBackground needs it to be non-null.
     */
    public ImageLoader colorHelper;

    public UserInfoFragment() {}

    public UserInfoFragment(int userId, String avatarUrl, UserInfoActivity activity) {
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.colorHelper = new ImageLoader(activity);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (m()) {
            if (m()) {
                this.avatarView = view.findViewById(R.id.avatar_view);
                this.nicknameView = view.findViewById(R.id.nickname_view);
                this.emailView = view.findViewById(R.id.email_view);
                this.groupView = view.findViewById(R.id.group_view);
                this.postCountView = view.findViewById(R.id.postcount_view);
                this.replyCountView = view.findViewById(R.id.replycount_view);
                this.registerTimeView = view.findViewById(R.id.register_time_view);
                this.signatureView = view.findViewById(R.id.signature_view);
                this.lastLoginView = view.findViewById(R.id.last_login_view);
                this.scoreView = view.findViewById(R.id.score_view);
                this.bindInfoView = view.findViewById(R.id.bind_info_view);
                this.qqView = view.findViewById(R.id.qq_view);
                this.uidView = view.findViewById(R.id.uid_view);
                this.roleView = view.findViewById(R.id.role_view);
                this.reasonView = view.findViewById(R.id.user_deleted_reason);
                this.reasonContainer = view.findViewById(R.id.user_deleted_reason_container);
                this.badgeContainer = view.findViewById(R.id.user_badge_container);
            }
            if (m()) {
                view.findViewById(R.id.name_header_back_button).setOnClickListener(new UserInfoClickListener(this, 0));
                view.findViewById(R.id.report_user_btn).setOnClickListener(new UserInfoClickListener(this, 1));
                view.findViewById(R.id.report_user_btn).setOnTouchListener(new DelayTouchListener(1));
                // Placeholder copy handlers with empty text; UserInfoLoader replaces them with the
                // loaded values once the profile arrives.
                bindCopyOnLongClick(this.nicknameView, "");
                bindCopyOnLongClick(this.emailView, "");
                bindCopyOnLongClick(this.groupView, "");
                bindCopyOnLongClick(this.signatureView, "");
                bindCopyOnLongClick(this.scoreView, "");
                bindCopyOnLongClick(this.uidView, "");
            }
            // Runs after the views are bound, because the null-URL path leads to UserInfoLoader
            // writing into them.
            loadAvatar();
            SharedPreferences preferences = PreferenceWriter.prefs;
            // With pref_overscroll_fix_a on, the outer scroll view has both start and end enabled,
            // and the inner body has both disabled.
            if (preferences.getBoolean("pref_overscroll_fix_a", false)) {
                AppNestedScrollView scrollA = view.findViewById(R.id.nest_scroll_view);
                AppNestedScrollView scrollB = view.findViewById(R.id.nest_scroll_view_body);
                scrollA.setEnableEnd(true);
                scrollA.setEnableStart(true);
                scrollB.setEnableEnd(false);
                scrollB.setEnableStart(false);
            }
            if (preferences.getBoolean("pref_low_mode", false)) {
                // Low mode hides the decor background (GONE); applyGradientBackground also returns
                // early in this mode, so the background stays hidden.
                view.findViewById(R.id.top_decor_background).setVisibility(8);
            }
        }
    }

    public final void loadAvatar() {
        if (!m()) {
            return;
        }
        if (this.avatarUrl == null) {
            // The decor background stays GONE until applyGradientBackground makes it visible.
            getView().findViewById(R.id.top_decor_background).setVisibility(8);
            TaskDispatcher.dispatchMain(new UserInfoLoader(this, 0));
            return;
        }
        // Caches every variant on disk and circle-crops the bitmap before handing it to
        // ImageLoadCallback with kind 2.
        RequestBuilder request = ((RequestBuilder) com.bumptech.glide.Glide.with(this).asBitmap().load(this.avatarUrl).diskCacheStrategy(DiskCacheStrategy.ALL)).apply(RequestOptions.circleCropTransform());
        request.into(new ImageLoadCallback(2, this));
    }

    public final void bindCopyOnLongClick(View view, String text) {
        // The handler gets this fragment, the text and kind 2. A later call on the same view
        // replaces the earlier listener, which is how UserInfoLoader swaps in real values.
        view.setOnLongClickListener(new LongClickHandler(this, text, 2));
    }

    public final void applyGradientBackground() {
        if (!m() || PreferenceWriter.prefs.getBoolean("pref_low_mode", false)) {
            return;
        }
        int[] colors = new int[2];
        // The first stop is a colour from colorHelper keyed by the user id, for example "user_42"
        // for id 42. The second stop is 0, which is fully transparent.
        colors[0] = this.colorHelper.colorFor("user_" + this.userId);
        colors[1] = 0;
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColors(colors);
        // Shape 0 is a rectangle and type 0 is a linear gradient, running from top right to bottom
        // left.
        gradient.setShape(0);
        gradient.setGradientType(0);
        gradient.setOrientation(GradientDrawable.Orientation.TR_BL);
        ((ImageView) getView().findViewById(R.id.top_decor_background)).setImageDrawable(gradient);
        // Made VISIBLE (0) after the drawable is set, undoing the hide done in loadAvatar.
        getView().findViewById(R.id.top_decor_background).setVisibility(0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(2131493026, container, false);
    }
}
