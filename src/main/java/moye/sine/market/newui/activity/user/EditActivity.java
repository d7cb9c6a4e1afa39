/*
 * Lets a logged-in user change avatar, nickname and one more text field. onCreate leaves at once
 * when no token is stored. Otherwise it shows the session avatar through Glide, fills the two
 * fields from SineMarket.UserSession and wires the save button to MultiActionClickListener.
 * onActivityResult handles the result of request 22: it previews the chosen image, then hands the
 * URI to a TaskRunnable, with AvatarUpdateTask(0) run on the UI thread if anything throws.
 */
package moye.sine.market.newui.activity.user;

import app.market.task.TaskRunnable;

import com.bumptech.glide.request.RequestOptions;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import toast.ToastUtil;

import com.bumptech.glide.RequestBuilder;

import app.ui.listener.ClickListener;
import app.ui.listener.MultiActionClickListener;

import app.base.BaseActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import touch.DelayTouchListener;

import app.util.PreferenceWriter;

import app.util.TaskDispatcher;

import user.actions.AvatarUpdateTask;

import moye.sine.market.R;
import moye.sine.market.SineMarket;

public class EditActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public static final int defaultValue = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        setupHeaderButtons();
        setToolbarTitle("修改账号");

        // A missing token reads as "", so absent and empty are treated alike as logged out.
        String token = PreferenceWriter.prefs.getString("token", "");
        if (token.isEmpty()) {
            ToastUtil.show(this, "还没有登录");
            // finish() does not stop onCreate, so the return is needed; without it the views would
            // be filled from an empty session.
            finish();
            return;
        }
        ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this).as(Drawable.class).load(SineMarket.UserSession.avatarUrl).placeholder(R.drawable.avatar_loading))
                .apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)).into((ImageView) this.findViewById(R.id.user_avatar));
        // The avatar card's click goes to ClickListener with index 7; the result handling below
        // only reacts to request code 22.
        this.findViewById(R.id.user_avatar_card).setOnClickListener(new ClickListener(7, this));

        this.findViewById(R.id.user_avatar_card).setOnTouchListener(new DelayTouchListener(1));
        EditText nickname= findViewById(R.id.user_nickname);
        EditText password= findViewById(R.id.user_password);
        nickname.setText(SineMarket.UserSession.name);
        // The field with id user_password is filled from UserSession.signature, not from a
        // password.
        password.setText(SineMarket.UserSession.signature);

        this.findViewById(R.id.user_ok).setOnTouchListener(new DelayTouchListener(1));
        // Mode 2 selects this screen's save action; ForgetActivity passes 3 and LoginActivity 4 to
        // the same listener type.
        this.findViewById(R.id.user_ok).setOnClickListener(new MultiActionClickListener(this, nickname, password,2));
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, so cancelled picks and any request code other than 22 are
        // ignored.
        if (resultCode == -1) {
            if (requestCode == 22) {
                try {
                    // A null intent throws here; the catch below then runs AvatarUpdateTask with
                    // 0.
                    Uri uri = intent.getData();
                    TextView uploadProgress = findViewById(R.id.user_avatar_text);
                    // The status text is set before the upload starts so the user sees it while
                    // the task runs.
                    uploadProgress.setText("正在上传头像...");
                    RequestBuilder requestOption;
                    RequestBuilder request = com.bumptech.glide.Glide.with(this).as(Drawable.class);
                    // The preview loads from the returned URI and, unlike the onCreate load, sets
                    // no disk cache strategy.
                    RequestBuilder requestBuilder = request.load(uri);
                    // The null check guards getScheme(). android.resource URIs get load(uri)'s theme and signature;
                    // every other URI, null included, uses the plain request.
                    if (uri != null && "android.resource".equals(uri.getScheme())) {
                        requestOption = requestBuilder;
                    } else {
                        requestOption = requestBuilder;
                    }

                    ((RequestBuilder) requestOption.placeholder(R.drawable.avatar_loading)).apply(RequestOptions.circleCropTransform()).into((ImageView) this.findViewById(R.id.user_avatar));
                    // The upload is dispatched only after the preview request is issued; any
                    // exception up to here skips it and goes to the catch.
                    TaskDispatcher.dispatchMain(new TaskRunnable(this, uri, 7));
                } catch (Exception e) {
                    e.printStackTrace();
                    // AvatarUpdateTask touches views, so it is posted with runOnUiThread.
                    this.runOnUiThread(new AvatarUpdateTask(this, 0));
                }
            }
        }
    }
}
