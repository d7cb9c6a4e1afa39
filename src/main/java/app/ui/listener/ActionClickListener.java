/*
 * Routes every click to one of many unrelated UI actions, chosen by actionId. The target is the
 * host (an activity, adapter, fragment or ViewPager) and the payload is that action's data, and
 * each case casts both to the types it expects, so binding mismatched objects to an id throws
 * ClassCastException only when the view is tapped. Actions save preferences, launch activities
 * with extras, show dialog fragments, rewrite the ignored-update list, or queue ActionRunnable
 * work through TaskDispatcher. Any id outside 0 to 17 takes the default branch, which opens the
 * uploader's user page.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.market.task.ActionRunnable;
import java.io.File;
import java.util.ArrayList;

import toast.ToastUtil;
import helper.ErrorFormatter;
import model.App;
import model.ApkLink;
import model.AppInfo;
import model.AppLink;
import model.AppTag;
import model.CommentInfo;
import model.Page;
import model.UrlInfo;
import androidx.appcompat.app.AppCompatActivity;
import app.comment.AddAppViewHolder;
import app.comment.AppListAdapter;
import app.comment.CategoryAdapter;
import app.comment.CommentAdapter;
import app.comment.IconTextHolder;
import app.comment.InputViewHolder;
import app.comment.MediaCommentAdapter;
import app.comment.MultiTypeAdapter;
import app.market.ui.AppInfoFragment;
import app.ui.ApkFileFragment;
import app.ui.MessageFragment;
import app.util.AppUtils;
import app.util.PreferenceWriter;
import app.util.TaskDispatcher;
import comment.CommentDialogFragment;
import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.AppListActivity;
import moye.sine.market.newui.activity.ConfirmActivity;
import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.newui.activity.PageActivity;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.app.AppSearchActivity;
import moye.sine.market.newui.activity.app.AppUpdateListActivity;
import moye.sine.market.newui.activity.user.UserSearchActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {
   /**
    * Fixed at construction and read on every click to pick the switch branch.
    */
   public final int actionId;
   /**
    * Object that performs the action; its concrete type depends on actionId.
    */
   public final Object target;
   /**
    * Data the action works on; its concrete type also depends on actionId.
    */
   public final Object payload;

   public ActionClickListener(Object target, Object payload, int actionId) {
      this.actionId = actionId;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void onClick(View view) {
      JSONArray updatedIgnoredArray;
      int i;
      switch(this.actionId) {
         case 0:
            ConfirmActivity confirmActivity = (ConfirmActivity)this.target;
            Intent versionIntent = (Intent)this.payload;
            // Stores the version from the intent under the key it names, so this confirm page is
            // treated as seen for that version; a missing "new_version" extra stores 0.
            PreferenceWriter.putInt(versionIntent.getStringExtra("version_key"), versionIntent.getIntExtra("new_version", 0));
            ToastUtil.show(confirmActivity, "此页面不会再显示");
            Intent resultIntent = new Intent();
            resultIntent.putExtra("confirm", true);
            // -1 is Activity.RESULT_OK, and confirm=true tells the caller the user accepted.
            confirmActivity.setResult(-1, resultIntent);
            confirmActivity.finish();
            break;
         case 1:
            ((DownloadActivity)this.target).startActivity((Intent)this.payload);
            break;
         case 2:
            DownloadActivity downloadActivity = (DownloadActivity)this.target;
            AppUtils.installApk(downloadActivity, (File)this.payload);
            break;
         case 3:
            PageActivity pageActivity = (PageActivity)this.target;
            ArrayList<String> urls = new ArrayList<>();
            urls.add((String)this.payload);
            // Opens the viewer with a single-image list, starting at index 0.
            AppUtils.openImageViewer(view, urls, 0, pageActivity);
            break;
         case 4:
            // Removes one entry from the ignored-update list. An entry is dropped only when both
            // package_name and version_code match the payload; for example, stored [{a,5},{a,6}]
            // with input {a,5} leaves [{a,6}]. Kept entries are rebuilt with just app_name,
            // package_name and version_code, so any other fields are lost.
            JSONObject ignoreInput = (JSONObject)this.payload;
            AppUpdateListActivity updateListActivity = (AppUpdateListActivity)this.target;
            try {
               updatedIgnoredArray = new JSONArray();
               // The "[]" default makes a missing preference an empty list instead of a parse
               // error.
               JSONArray ignoredArray = new JSONArray(PreferenceWriter.prefs.getString("data_appupdate_ignore", "[]"));

               for(i = 0; i < ignoredArray.length(); ++i) {
                  JSONObject thisObject = ignoredArray.getJSONObject(i);
                  // A missing key in a stored entry or in the payload throws, which skips the save
                  // below and shows the failure toast.
                  if (!thisObject.getString("package_name").equals(ignoreInput.getString("package_name")) || thisObject.getInt("version_code") != ignoreInput.getInt("version_code")) {
                     JSONObject cachedObject = new JSONObject();
                     cachedObject.put("app_name", thisObject.getString("app_name"));
                     cachedObject.put("package_name", thisObject.getString("package_name"));
                     cachedObject.put("version_code", thisObject.getInt("version_code"));
                     updatedIgnoredArray.put(cachedObject);
                  }
               }

               PreferenceWriter.putString("data_appupdate_ignore", updatedIgnoredArray.toString());
               // Both lists are reloaded after saving, so the removed version leaves the ignored
               // list and can show up again as an update.
               updateListActivity.loadIgnoredList();
               updateListActivity.loadUpdateList();
            } catch (Exception e) {
               e.printStackTrace();
               ToastUtil.show(updateListActivity, "失败");
            }
            break;
         case 5:
            ViewPager viewPager = (ViewPager)this.target;
            JSONObject actionData = (JSONObject)this.payload;

            try {
               // Errors such as a missing "actions" key are only logged; the user sees nothing.
               AppUtils.runCloudActions(viewPager.getContext(), actionData.getJSONArray("actions"));
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         case 6:
            AppListAdapter appListAdapter = (AppListAdapter)this.target;
            AppSearchActivity searchActivity = appListAdapter.activity;
            // Returns without a toast when the network is unavailable.
            if (!ErrorFormatter.isNetworkAvailable(searchActivity)) {
               return;
            }

            AddAppViewHolder addAppHolder = (AddAppViewHolder)this.payload;
            TextView packageLabel = addAppHolder.label;
            if (packageLabel.getText().toString().isEmpty()) {
               ToastUtil.show(appListAdapter.context, "不能为空");
               return;
            }

            // Runs the search with the entered package text.
            searchActivity.refresh(packageLabel.getText().toString());
            break;
         case 7:
            AppListAdapter apkAdapter = (AppListAdapter)this.target;
            File apk = ((App)this.payload).file;
            ApkFileFragment apkDialog = new ApkFileFragment();
            // The dialog receives the adapter and the file before it is shown.
            apkDialog.adapter = apkAdapter;
            apkDialog.file = apk;
            // The adapter's context must be an AppCompatActivity, and the dialog uses its support
            // fragment manager.
            apkDialog.show(((AppCompatActivity)apkAdapter.context).getSupportFragmentManager(), "dialog");
            break;
         case 8:
            CategoryAdapter categoryAdapter = (CategoryAdapter)this.target;
            Intent downloadIntent = new Intent(categoryAdapter.context, DownloadActivity.class);
            // App details come from the adapter's listener field, and the download URL comes from
            // the payload.
            AppInfo appInfo = categoryAdapter.listener;
            downloadIntent.putExtra("app_icon", appInfo.iconUrl);
            downloadIntent.putExtra("app_name", appInfo.name);
            downloadIntent.putExtra("url", ((UrlInfo)this.payload).url);
            // The file name is packageName_versionName.apk; for example, "com.x" and "1.2" give
            // "com.x_1.2.apk".
            downloadIntent.putExtra("filename", appInfo.packageName + "_" + appInfo.versionName + ".apk");
            downloadIntent.putExtra("packagename", appInfo.packageName);
            categoryAdapter.context.startActivity(downloadIntent);
            break;
         case 9:
            AppUtils.runCloudActions(((MultiTypeAdapter)this.target).context, ((ApkLink)this.payload).actions);
            break;
         case 10:
            MultiTypeAdapter pageAdapter = (MultiTypeAdapter)this.target;
            Intent pageIntent = new Intent(pageAdapter.context, PageActivity.class);
            pageIntent.putExtra("pageid", ((Page)this.payload).id);
            pageAdapter.context.startActivity(pageIntent);
            break;
         case 11:
            CommentAdapter commentAdapter = (CommentAdapter)this.target;
            InputViewHolder inputHolder = (InputViewHolder)this.payload;
            String comment = inputHolder.inputText.getText().toString();
            // An empty comment only shows a toast; a null user session stops the post before any
            // work is queued.
            if (comment.isEmpty()) {
               ToastUtil.show(commentAdapter.context, "请输入内容");
            } else {
               if (SineMarket.userSession == null) {
                  ToastUtil.show(commentAdapter.context, "账号数据异常，请重启应用");
                  return;
               }

               // Posting runs on the main thread through ActionRunnable mode 11, which gets the
               // adapter, the text and the input holder.
               TaskDispatcher.dispatchMain(new ActionRunnable(commentAdapter, comment, inputHolder, 11));
            }
            break;
         case 12:
            MultiTypeAdapter replyAdapter = (MultiTypeAdapter)this.target;
            CommentInfo reply = (CommentInfo)this.payload;
            String replyContent = reply.content;
            MessageFragment messageDialog = new MessageFragment();
            // Title and content must be set before show() so the dialog can display them.
            messageDialog.title = "回复内容";
            messageDialog.content = replyContent;
            messageDialog.show(((AppCompatActivity)replyAdapter.context).getSupportFragmentManager(), "dialog");
            break;
         case 13:
            MultiTypeAdapter tagAdapter = (MultiTypeAdapter)this.target;
            Intent tagIntent = new Intent(tagAdapter.context, AppListActivity.class);
            // Type 0 with the tag id as the keyword, and the tag name as the screen title.
            tagIntent.putExtra("type", 0);
            AppTag tag = (AppTag)this.payload;
            tagIntent.putExtra("keyword", String.valueOf(tag.id));
            tagIntent.putExtra("title", tag.name);
            tagAdapter.context.startActivity(tagIntent);
            break;
         case 14:
            MultiTypeAdapter dialogAdapter = (MultiTypeAdapter)this.target;
            CommentDialogFragment commentDialog = new CommentDialogFragment();
            commentDialog.adapter = dialogAdapter;
            commentDialog.app = (App)this.payload;
            commentDialog.show(((AppCompatActivity)dialogAdapter.context).getSupportFragmentManager(), "dialog");
            break;
         case 15:
            MediaCommentAdapter searchAdapter = (MediaCommentAdapter)this.target;
            Context searchContext = searchAdapter.context;
            // Acts only when the adapter is hosted by UserSearchActivity; in any other context the
            // click does nothing.
            if (searchContext instanceof UserSearchActivity) {
               IconTextHolder searchHolder = (IconTextHolder)this.payload;
               if (searchHolder.labelView.getText().toString().isEmpty()) {
                  ToastUtil.show(searchContext, "内容不能为空");
               } else {
                  ((UserSearchActivity)searchContext).startNewSearch(searchHolder.labelView.getText().toString());
               }
            }
            break;
         case 16:
            CommentDialogFragment dialogFragment = (CommentDialogFragment)this.target;
            Intent appInfoIntent = new Intent(dialogFragment.getContext(), AppInfoActivity.class);
            appInfoIntent.putExtra("appid", dialogFragment.app.id);
            appInfoIntent.putExtra("app_icon", dialogFragment.app.iconUrl);
            appInfoIntent.putExtra("app_name", dialogFragment.app.name);
            // The scene transition is used only when the preference is on and the API level is at
            // least 21, where ActivityOptions scene transitions exist. The title view is shared
            // under the name "appName".
            if (PreferenceWriter.prefs.getBoolean("pref_transition", false) && Build.VERSION.SDK_INT >= 21) {
               View itemView = (View)this.payload;
               View titleView = itemView.findViewById(R.id.title);
               Activity activity = dialogFragment.getActivity();
               Pair name = Pair.create(titleView, "appName");
               Bundle starter = ActivityOptions.makeSceneTransitionAnimation(activity, name).toBundle();
               dialogFragment.startActivity(appInfoIntent, starter);
               // Returning here keeps the plain launch below from starting a second copy.
               return;
            }

            dialogFragment.startActivity(appInfoIntent, null);
            break;
         case 17:
            AppInfoFragment appInfoFragment = (AppInfoFragment)this.target;
            appInfoFragment.startActivity((Intent)this.payload, null);
            break;
         default:
            // Opens the profile of the uploader of the fragment's app, passing the child view
            // found in the payload view by that resource id.
            AppInfoFragment fragment = (AppInfoFragment)this.target;
            AppLink link = fragment.appInfo.uploader;
            fragment.openUser(link.id, link.avatarUrl, ((View)this.payload).findViewById(2131296370));
      }

   }

   // Always binds the comment dialog action, whatever actionId is passed.
   public ActionClickListener(MultiTypeAdapter target, App payload, int actionId) {
      // The actionId argument is ignored. Calls whose static argument types are MultiTypeAdapter
      // and App resolve to this overload, so they always get case 14 whatever id is passed.
      this.actionId = 14;
      this.target = target;
      this.payload = payload;
   }
}
