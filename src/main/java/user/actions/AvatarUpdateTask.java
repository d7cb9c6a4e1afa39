/*
 * Updates the profile edit screen after an avatar upload. taskId 1 shows a success message saying
 * the change applies after the store is reopened, then empties Glide's in-memory cache. Id 0 and
 * any other value show an upload-error message and reload the current avatar from SineMarket.user
 * into the image view. Every branch touches views, and the success branch asserts it is on the
 * main thread before clearing.
 */
package user.actions;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.request.RequestOptions;

import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.user.EditActivity;

import com.bumptech.glide.util.Util;

public final class AvatarUpdateTask implements Runnable {
    public final int taskId;
    public final EditActivity activity;

    public AvatarUpdateTask(EditActivity context, int taskId) {
        this.taskId = taskId;
        this.activity = context;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        EditActivity activity = this.activity;
        switch (taskId) {
            case 0: {

                int mode = EditActivity.DEFAULT_MODE;
                ((TextView) activity.findViewById(2131296385)).setText("上传头像时发生错误");
                // With no avatar, only the fixed drawable resource is loaded. Otherwise the avatar
                // is loaded with the circle crop applied.
                if (SineMarket.user.avatarUrl != null) {
                    ((RequestBuilder) com.bumptech.glide.Glide.with(activity).as(Drawable.class).placeholder(2131230853)).load(SineMarket.user.avatarUrl).apply(RequestOptions.circleCropTransform()).into((ImageView) activity.findViewById(2131296382));
                } else {
                    // With no avatar URL, the placeholder resource itself is loaded as the image,
                    // with no circle crop.
                    com.bumptech.glide.Glide.with(activity).as(Drawable.class).load(2131230853).into((ImageView) activity.findViewById(2131296382));
                }
                break;
            }
            case 1: {

                int mode = EditActivity.DEFAULT_MODE;
                ((TextView) activity.findViewById(2131296385)).setText("上传成功，重新打开商店后生效。");
                // clear the in-memory image caches so the new avatar is loaded again
                com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(activity.getApplicationContext());
                glide.getClass();

                // Glide's clearMemory must run on the main thread. This assertion throws before
                // anything is cleared if the task runs on another thread.
                Util.assertMainThread();
                glide.clearMemory();
                break;
            }
            // This branch is the same as case 0, so any unknown id is handled as an upload
            // failure.
            default: {

                int mode = EditActivity.DEFAULT_MODE;
                ((TextView) activity.findViewById(2131296385)).setText("上传头像时发生错误");
                if (SineMarket.user.avatarUrl != null) {
                    ((RequestBuilder) com.bumptech.glide.Glide.with(activity).as(Drawable.class).placeholder(2131230853)).load(SineMarket.user.avatarUrl).apply(RequestOptions.circleCropTransform()).into((ImageView) activity.findViewById(2131296382));
                } else {
                    com.bumptech.glide.Glide.with(activity).as(Drawable.class).load(2131230853).into((ImageView) activity.findViewById(2131296382));
                }
            }
        }
    }
}
