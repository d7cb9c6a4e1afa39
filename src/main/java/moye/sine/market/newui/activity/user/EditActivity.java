package moye.sine.market.newui.activity.user;

import app.market.task.TaskRunnable;

import image.CircleCropOptions;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import toast.ToastUtil;

import com.bumptech.glide.k_2;

import app.ui.listener.ClickListener;
import app.ui.listener.MultiActionClickListener;

import app.base.BaseActivity;

import cache.CacheStrategies;

import touch.DelayTouchListener;

import app.util.PreferenceWriter;

import app.util.TaskDispatcher;

import user.actions.AvatarUpdateTask;

import moye.sine.market.R;
import moye.sine.market.SineMarket;

/**
 * Account edit screen. It needs a stored token and fills its views from SineMarket.UserSession.
 */
public class EditActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        setupHeaderButtons();
        setToolbarTitle("修改账号");

        // A missing token reads as "", so a missing or empty token both mean not logged in. The
        // return stops the avatar request and all listeners after finish().
        String token = PreferenceWriter.prefs.getString("token", "");
        if (token.isEmpty()) {
            ToastUtil.show(this, "还没有登录");
            finish();
            return;
        }
        ((k_2) ((k_2) com.bumptech.glide.b_2.b(this).c(this).l(Drawable.class).C(SineMarket.UserSession.avatarUrl).i(R.drawable.avatar_loading))
                .a(CircleCropOptions.getCircleOption()).d(CacheStrategies.AVATAR)).A((ImageView) this.findViewById(R.id.user_avatar));
        this.findViewById(R.id.user_avatar_card).setOnClickListener(new ClickListener(7, this));

        this.findViewById(R.id.user_avatar_card).setOnTouchListener(new DelayTouchListener(1));
        EditText nickname= findViewById(R.id.user_nickname);
        EditText password= findViewById(R.id.user_password);
        // Both fields start out holding the session's current values.
        nickname.setText(SineMarket.UserSession.nickname);
        password.setText(SineMarket.UserSession.password);

        this.findViewById(R.id.user_ok).setOnTouchListener(new DelayTouchListener(1));
        this.findViewById(R.id.user_ok).setOnClickListener(new MultiActionClickListener(this, nickname, password,2));
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1) {
            if (requestCode == 22) {
                try {
                    // A null result intent throws here, and control goes to the catch below.
                    Uri uri = intent.getData();
                    TextView uploadProgress = findViewById(R.id.user_avatar_text);
                    uploadProgress.setText("正在上传头像...");
                    k_2 requestOption;
                    k_2 request = com.bumptech.glide.b_2.b(this).c(this).l(Drawable.class);
                    k_2 requestBuilder = request.C(uri);
                    // The null check guards getScheme(). android.resource URIs go through w();
                    // every other URI, null included, uses the plain request.
                    if (uri != null && "android.resource".equals(uri.getScheme())) {
                        requestOption = request.w(requestBuilder);
                    } else {
                        requestOption = requestBuilder;
                    }

                    ((k_2) requestOption.i(R.drawable.avatar_loading)).a(CircleCropOptions.getCircleOption()).A((ImageView) this.findViewById(R.id.user_avatar));
                    // The upload is queued only after the preview and the status text are in
                    // place.
                    TaskDispatcher.dispatchMain(new TaskRunnable(this, uri, 7));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in this block posts AvatarUpdateTask(this, 0) to the UI thread.
                    this.runOnUiThread(new AvatarUpdateTask(this, 0));
                }
            }
        }
    }
}
