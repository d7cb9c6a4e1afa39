/*
 * Routes clicks to one of several actions chosen by actionId, each casting the owner and two
 * argument objects to its expected types. Actions copy a text range, download a new version,
 * validate and queue edit, password-reset or login work, open an app or its version list, confirm
 * removing a device's login, or open a user profile. Queued work runs on the main thread through
 * TaskDispatcher as ActionRunnable with a mode number. Any id above 7 takes the default branch,
 * which opens a user profile from a media comment.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import app.market.task.ActionRunnable;
import toast.ToastUtil;
import androidx.appcompat.app.AppCompatActivity;
import model.App;
import model.AppLink;
import model.CommentData;
import model.DeviceInfo;
import app.comment.AppListAdapter;
import app.comment.AppViewHolder;
import app.comment.CardViewHolder;
import app.comment.CommentAdapter;
import app.comment.CompletionListener;
import app.comment.DetailViewHolder;
import app.comment.ExpandedCommentHolder;
import app.comment.MediaCommentAdapter;
import app.comment.MultiTypeAdapter;
import app.ui.ConfirmDialogFragment;
import app.ui.VersionListFragment;
import app.util.AppUtils;
import app.util.PreferenceWriter;
import app.util.TaskDispatcher;
import ui.shape.EmojiDeleteHelper;
import moye.sine.market.newui.activity.CopyActivity;
import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.newui.activity.NewVersionActivity;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.tutorial.AppInfoTutorialActivity;
import moye.sine.market.newui.activity.user.EditActivity;
import moye.sine.market.newui.activity.user.ForgetActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

public final class MultiActionClickListener implements View.OnClickListener {
   /**
    * Selects the branch; it is fixed for the life of the listener.
    */
   public final int actionId;
   public final Object owner;
   public final Object firstArg;
   public final Object secondArg;

   public MultiActionClickListener(Object owner, Object firstArg, Object secondArg, int actionId) {
      this.actionId = actionId;
      this.owner = owner;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
   }

   @Override
   public final void onClick(View view) {
      switch(this.actionId) {
         case 0:
            EditText startField = (EditText)this.firstArg;
            EditText endField = (EditText)this.secondArg;

            // 复制文本内容
            try {
               CopyActivity copyActivity = (CopyActivity)this.owner;
               String text = String.valueOf(startField.getText());
               String text2 = String.valueOf(endField.getText());
               String text3 = copyActivity.content;

               // Start and end are parsed from the two fields. For example, content "abcdef" with
               // 1 and 4 copies "bcd". Non-numeric input, a negative index, end beyond the length
               // or start after end all throw, and the catch reports a range error.
               int start = Integer.parseInt(text);
               int end = Integer.parseInt(text2);
               text = text3.substring(start, end);
               ClipboardManager cm = (ClipboardManager)copyActivity.getSystemService("clipboard");
               ClipData mClipData = ClipData.newPlainText("label", text);
               cm.setPrimaryClip(mClipData);
               ToastUtil.show(copyActivity, "已复制");
            } catch (Exception e) {
               ToastUtil.show((CopyActivity)this.owner, "复制失败，请检查选择的范围");
            }
            break;
         case 1:
            NewVersionActivity newVersionActivity = (NewVersionActivity)this.owner;
            Intent intent = new Intent(newVersionActivity, DownloadActivity.class);
            // The icon URL is the chosen API base followed by "icon.png".
            intent.putExtra("app_icon", AppUtils.getChosenApi() + "icon.png");
            intent.putExtra("app_name", "弦-应用商店");
            intent.putExtra("url", (String)this.firstArg);
            intent.putExtra("filename", (String)this.secondArg);
            // Downloads into this app's own package name; the new-version screen then finishes so
            // it is not left behind the download.
            intent.putExtra("packagename", newVersionActivity.getPackageName());
            newVersionActivity.startActivity(intent);
            newVersionActivity.finish();
            break;
         case 2:
            EditActivity editActivity = (EditActivity)this.owner;
            // Hands both fields to ActionRunnable mode 4.
            TaskDispatcher.dispatchMain(new ActionRunnable(editActivity, (EditText)this.firstArg, (EditText)this.secondArg, 4));
            break;
         case 3:
            ForgetActivity forgetActivity = (ForgetActivity)this.owner;
            // A codeState of -1 means no code has been sent yet. The checks run in order: code
            // sent, code not empty, password at least 4 characters, password without "&"; for
            // example, "abc" is rejected as too short.
            if (forgetActivity.codeState == -1) {
               ToastUtil.show(forgetActivity, "请先发送验证码");
            } else {
               EditText codeField = (EditText)this.firstArg;
               if (codeField.getText().toString().isEmpty()) {
                  ToastUtil.show(forgetActivity, "请输入验证码");
               } else {
                  EditText passwordField = (EditText)this.secondArg;
                  if (passwordField.getText().length() < 4) {
                     ToastUtil.show(forgetActivity, "请输入新密码");
                  } else if (passwordField.getText().toString().contains("&")) {
                     ToastUtil.show(forgetActivity, "密码包含非法字符");
                  } else {
                     // Runs only after every check above passes, as mode 5.
                     TaskDispatcher.dispatchMain(new ActionRunnable(forgetActivity, codeField, passwordField, 5));
                  }
               }
            }
            break;
         case 4:
            final LoginActivity loginActivity = (LoginActivity)this.owner;
            // A login already in progress rejects repeat taps. The flag is set before dispatch, so
            // a second tap while the work is queued is turned away.
            if (loginActivity.loggingIn) {
               ToastUtil.show(loginActivity, "已在登录中");
            } else {
               EditText user = (EditText)this.firstArg;
               // The "&" check runs on the username and then the password before the emptiness
               // check.
               if (user.getText().toString().contains("&")) {
                  ToastUtil.show(loginActivity, "包含非法字符");
               } else {
                  EditText password = (EditText)this.secondArg;
                  if (password.getText().toString().contains("&")) {
                     ToastUtil.show(loginActivity, "包含非法字符");
                  } else if (user.getText().toString().isEmpty() || password.getText().toString().isEmpty()) {
                     ToastUtil.show(loginActivity, "请输入用户名或密码");
                  } else {
                     loginActivity.loggingIn = true;
                     TaskDispatcher.dispatchMain(new ActionRunnable(loginActivity, user, password, 8));
                  }
               }
            }
            break;
         case 5:
            AppListAdapter appListAdapter = (AppListAdapter)this.owner;
            App app = (App)this.firstArg;
            // Until the icon bitmap has loaded, the click only shows a loading toast.
            if (app.icon == null) {
               ToastUtil.show(appListAdapter.context, "加载中...");
            } else if (app.versionCount == 1 || appListAdapter.showHeader) {
               Intent appIntent = new Intent(appListAdapter.context, AppInfoActivity.class);
               appIntent.putExtra("appid", app.id);
               appIntent.putExtra("app_icon", app.iconUrl);
               appIntent.putExtra("app_name", app.name);
               appIntent.putExtra("bitmap", app.icon);
               SharedPreferences preferences = PreferenceWriter.prefs;
               // Until the tutorial flag is set, opens the app page and then the tutorial on top
               // of it, with no transition; the flag is not written here.
               if (!preferences.getBoolean("tutorial_appinfo_1", false)) {
                  Intent tutorialIntent = new Intent(appListAdapter.context, AppInfoTutorialActivity.class);
                  appListAdapter.context.startActivity(appIntent);
                  appListAdapter.context.startActivity(tutorialIntent);
               } else if (preferences.getBoolean("pref_transition", false) && Build.VERSION.SDK_INT >= 21) {
                  // The clicked view's context must be an Activity for the scene transition, which
                  // shares the holder's icon as "appIconTransition".
                  Activity starterActivity = (Activity)view.getContext();
                  View iconView = ((AppViewHolder)this.secondArg).icon;
                  Pair iconPair = Pair.create(iconView, "appIconTransition");
                  Bundle iconOptions = ActivityOptions.makeSceneTransitionAnimation(starterActivity, iconPair).toBundle();
                  appListAdapter.context.startActivity(appIntent, iconOptions);
               } else {
                  appListAdapter.context.startActivity(appIntent);
               }
            } else {
               String versionAppName = app.packageName;
               VersionListFragment versionDialog = new VersionListFragment();
               // The dialog's appName field receives the package name, along with the version
               // count.
               versionDialog.appName = versionAppName;
               versionDialog.versionCount = app.versionCount;
               // view's context must be an AppCompatActivity.
               versionDialog.show(((AppCompatActivity)view.getContext()).getSupportFragmentManager(), "dialog");
            }
            break;
         case 6:
            MultiTypeAdapter adapter = (MultiTypeAdapter)this.owner;
            // The CompletionListener receives the adapter, the device, the holder and the clicked
            // view, and is handed to the dialog for the confirm action.
            ConfirmDialogFragment diag = ConfirmDialogFragment.newInstance("踢出登录", "确定要清除这个设备的登录态吗？", new CompletionListener(adapter, (DeviceInfo)this.firstArg, (DetailViewHolder)this.secondArg, view), "确定", true);
            diag.show(((AppCompatActivity)adapter.context).getSupportFragmentManager(), "dialog");
            break;
         case 7:
            CommentAdapter commentAdapter = (CommentAdapter)this.owner;
            Intent userIntent = new Intent(commentAdapter.context, UserInfoActivity.class);
            CommentData commentData = (CommentData)this.firstArg;
            userIntent.putExtra("userid", commentData.author.id);
            userIntent.putExtra("user_avatar", commentData.author.avatarUrl);
            // Uses the separate pref_transition_user setting. Avatar and card are shared as
            // "userAvatar" and "card", and the return keeps the plain launch from also running.
            if (PreferenceWriter.prefs.getBoolean("pref_transition_user", false) && Build.VERSION.SDK_INT >= 21) {
               Activity hostActivity = (Activity)commentAdapter.context;
               CardViewHolder cardHolder = (CardViewHolder)this.secondArg;
               Pair avatarPair = Pair.create(cardHolder.avatarView, "userAvatar");
               Pair cardPair = Pair.create(cardHolder.cardView, "card");
               Bundle cardOptions = ActivityOptions.makeSceneTransitionAnimation(hostActivity, avatarPair, cardPair).toBundle();
               commentAdapter.context.startActivity(userIntent, cardOptions);
               return;
            }

            commentAdapter.context.startActivity(userIntent);
            break;
         default:
            // Opens the profile of the linked user from a media comment.
            MediaCommentAdapter mediaAdapter = (MediaCommentAdapter)this.owner;
            Intent mediaUserIntent = new Intent(mediaAdapter.context, UserInfoActivity.class);
            AppLink link = (AppLink)this.firstArg;
            mediaUserIntent.putExtra("userid", link.id);
            mediaUserIntent.putExtra("user_avatar", link.avatarUrl);
            if (PreferenceWriter.prefs.getBoolean("pref_transition_user", false) && Build.VERSION.SDK_INT >= 21) {
               Activity avatarActivity = (Activity)mediaAdapter.context;
               View avatarView = ((ExpandedCommentHolder)this.secondArg).avatarView;
               // Transition options come from the extras of the object returned by
               // createTransitionHelper for the holder's avatar.
               Bundle transitionOptions = EmojiDeleteHelper.createTransitionHelper(avatarActivity, avatarView).getExtras();
               mediaAdapter.context.startActivity(mediaUserIntent, transitionOptions);
            } else {
               mediaAdapter.context.startActivity(mediaUserIntent);
            }
      }

   }
}
