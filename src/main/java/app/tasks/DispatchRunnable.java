/*
 * Executes one job chosen by taskId against target, which each case casts to the type it expects.
 * Most cases fetch a page or record through AppApi, MarketApi or HttpRequests, then hand the
 * result to the screen through runOnUiThread or View.post. The result travels wrapped in
 * ListUpdateTask, TaskRunnable or a similar runnable whose last int picks the kind of update. The
 * paging cases share one pattern: they note the list's size, call the loader with page++ so it
 * gets the current page and the counter moves on, then pass along the loader's return value and
 * the old size. Any taskId without a case falls through to the start-popup code at the end.
 */
package app.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.AppApi;
import app.util.MarketApi;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.AppListActivity;
import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.newui.activity.ImageActivity;
import moye.sine.market.newui.activity.LeaderboardActivity;
import moye.sine.market.newui.activity.MainActivity;
import moye.sine.market.newui.activity.PageListActivity;
import moye.sine.market.newui.activity.user.AppFavouriteListActivity;
import moye.sine.market.newui.activity.user.AppHistoryListActivity;
import moye.sine.market.newui.activity.user.AppUploadListActivity;
import moye.sine.market.newui.activity.user.LoginHistoryActivity;
import moye.sine.market.newui.activity.user.NoticeActivity;
import moye.sine.market.newui.activity.user.PrivacySettingActivity;
import moye.sine.market.newui.activity.user.ReportListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.comment.CategoryAdapter;
import app.market.ui.BaseAppListFragment;
import comment.CommentDialogFragment;
import androidx.appcompat.app.AppCompatActivity;
import core.ApiConfig;
import app.util.HttpRequests;
import app.util.PreferenceWriter;
import app.ui.AppDetailFragment;
import app.ui.ImagePreviewDialog;
import app.ui.VersionListFragment;
import app.ui.listener.ActionClickListener;
import app.ui.listener.DownloadClickListener;
import app.ui.listener.DownloadTimerTask;
import app.ui.listener.ListUpdateTask;
import listener.ListsUpdateTask;
import model.AppInfo;
import model.UrlInfo;
import page.DetailFragment;
import app.ui3.UserCenterFragment;
import user.actions.PrivacyTask;
import task.ProgressRunnable;
import app.market.task.TaskRunnable;
import touch.DelayTouchListener;
import toast.ToastUtil;

public final class DispatchRunnable implements Runnable {
  /**
   * Each case casts this to its own type, so a taskId paired with the wrong target fails with
   * ClassCastException inside run().
   */
  public final Object target;

  /**
   * Ids 1, 6 to 21, 23, 24, 27 and 28 have cases; any other id runs the MainActivity popup code.
   */
  public final int taskId;

  public DispatchRunnable(int i, Object object) {
    this.taskId = i;
    this.target = object;
  }

  @Override
  public final void run() {
    // Result for case 6 by default. It stays -1 when the fetch throws, or when type is neither 0
    // nor 1, and ListUpdateTask still receives it.
    int i = -1;
    DispatchRunnable dispatchRunnable = this;
    switch (dispatchRunnable.taskId) {
      case 1:
        ((AppCompatActivity) dispatchRunnable.target).invalidateOptionsMenu();
        return;
      case 6: {
        AppListActivity appListActivity = (AppListActivity) dispatchRunnable.target;
        ArrayList arrayList = appListActivity.items;
        try {
          // Captured before the loader runs, so ListUpdateTask gets the size the list had before
          // this fetch.
          int j = arrayList.size();
          try {
            int type = appListActivity.type;
            if (type != 0) {
              if (type == 1) {
                i = AppApi.searchApps(appListActivity.page++, appListActivity.keyword, arrayList);
              }
            } else {
              // Arguments evaluate left to right, so page advances before parseInt runs. A
              // non-numeric keyword still uses up a page and leaves i at -1. Example: page 3 is
              // requested as 3, and the field becomes 4.
              i = AppApi.loadTagApps(arrayList, appListActivity.page++, Integer.parseInt(appListActivity.keyword));
            }
          } catch (Exception exception) {
            // a failed page still gets reported with -1
          }
          appListActivity.runOnUiThread(new ListUpdateTask(appListActivity, i, j, 0));
        } catch (Exception exception) {
          exception.printStackTrace();
          ToastUtil.show(appListActivity, "加载时出错");
          appListActivity.refreshLayout.setRefreshing(false);
          appListActivity.loading = false;
          appListActivity.findViewById(2131296790).setVisibility(8);
        }
        return;
      }
      case 7: {
        DownloadActivity downloadActivity = (DownloadActivity) dispatchRunnable.target;
        try {
          // Kept in its own try, so a failed release cannot stop the completion steps below.
          downloadActivity.wakeLock.release();
        } catch (Exception exception) {}
        ToastUtil.show(downloadActivity, "安装成功");
        downloadActivity.setStatus("安装完成");
        // getLaunchIntentForPackage returns null for a package with no launcher entry; in that
        // case the open control is left untouched.
        Intent intent = downloadActivity.getPackageManager().getLaunchIntentForPackage(downloadActivity.packageName);
        if (intent != null) {
          downloadActivity.findViewById(2131296747).setAlpha(1.0F);
          downloadActivity.findViewById(2131296747).setOnTouchListener(new DelayTouchListener(1));
          downloadActivity.findViewById(2131296747).setOnClickListener(new ActionClickListener(downloadActivity, intent, 1));
        }
        // After a successful install, the install control is disabled by removing its listener and
        // dimming it.
        downloadActivity.findViewById(2131296619).setOnClickListener(null);
        downloadActivity.findViewById(2131296619).setAlpha(0.5F);
        downloadActivity.setStatus("安装完成");
        // With this preference on (it defaults to off), the APK control is disabled only if
        // deleteFile() returns true. With the preference off, the control is made active.
        if (PreferenceWriter.prefs.getBoolean("pref_auto_delete_apk", false)) {
          if (downloadActivity.deleteFile()) {
            ToastUtil.show(downloadActivity, "安装包已自动删除");
            downloadActivity.findViewById(2131296476).setAlpha(0.5F);
            downloadActivity.findViewById(2131296476).setOnClickListener(null);
          } else {
            ToastUtil.show(downloadActivity, "安装包删除失败");
          }
        } else {
          downloadActivity.findViewById(2131296476).setAlpha(1.0F);
          downloadActivity.findViewById(2131296476).setOnTouchListener(new DelayTouchListener(1));
          downloadActivity.findViewById(2131296476).setOnClickListener(new DownloadClickListener(downloadActivity, 1));
        }
        // Unregistering stops further install broadcasts from reaching this receiver. The field is
        // nulled to record that it is no longer registered.
        downloadActivity.unregisterReceiver(downloadActivity.installReceiver);
        downloadActivity.installReceiver = null;
        return;
      }
      case 8: {
        // Runs once per DownloadTimerTask tick; target here is the task, and the activity is
        // reached through it.
        DownloadTimerTask timerTask = (DownloadTimerTask) dispatchRunnable.target;
        DownloadActivity activity = timerTask.activity;
        if (!activity.finished) {
          // totalBytes of -1 shows the waiting text. Otherwise progress is downloadedBytes over
          // lastBytes; for example, 5,242,880 of 10,485,760 shows "50.0%".
          if (activity.totalBytes == -1L) {
            ((TextView) activity.findViewById(2131296793)).setText("等待中");
          } else {
            ((TextView) activity.findViewById(2131296793)).setText(String.format("%.1f", new Object[] { Float.valueOf(activity.downloadedBytes * 1.0F / activity.lastBytes * 100.0F) }) + "%");
          }
          long l = activity.totalBytes;
          String str = "";
          // Below 1 MB the speed is shown in KB: 512 gives "0.50KB/s". From 1 MB up it is shown in
          // MB: 3,145,728 gives "3.00MB/s".
          if (l < 1048576L) {
            str = String.format("%.2f", new Object[] { Float.valueOf(l * 1.0F / 1024.0F) }) + "KB/s";
          } else {
            str = String.format("%.2f", new Object[] { Float.valueOf(l * 1.0F / 1024.0F / 1024.0F) }) + "MB/s";
          }
          // Zeroed after it is shown as the speed, so the next tick shows only what was added
          // after this point.
          activity.totalBytes = 0L;
          ((TextView) activity.findViewById(2131296512)).setText(str + " (" + String.format("%.2f", new Object[] { Float.valueOf(activity.downloadedBytes * 1.0F / 1024.0F / 1024.0F) }) + "MB/" +
              String.format("%.2f", new Object[] { Float.valueOf(activity.lastBytes * 1.0F / 1024.0F / 1024.0F) }) + "MB)");
        } else {
          // Once finished, paused being true selects the completed text with the final size, and
          // false selects the failure text.
          if (activity.paused) {
            ((TextView) activity.findViewById(2131296793)).setText("下载完成");
            ((TextView) activity.findViewById(2131296512)).setText(String.format("%.2f", new Object[] { Float.valueOf(activity.lastBytes * 1.0F / 1024.0F / 1024.0F) }) + "MB");
          } else {
            ((TextView) activity.findViewById(2131296793)).setText("下载失败");
            ((TextView) activity.findViewById(2131296512)).setText("检查网络后重试");
          }
          // Cancelling the TimerTask stops further ticks, so the final text is not overwritten.
          timerTask.cancel();
        }
        return;
      }
      case 9: {
        ImageActivity imageActivity = (ImageActivity) dispatchRunnable.target;
        // startPostponedEnterTransition exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21)
          imageActivity.startPostponedEnterTransition();
        return;
      }
      case 10: {
        LeaderboardActivity leaderboardActivity = (LeaderboardActivity) dispatchRunnable.target;
        try {
          // All three fetches must succeed before anything is posted; a failure in any of them
          // posts nothing and only shows the toast.
          ArrayList arrayList2 = new ArrayList<>();
          AppApi.getNewApps(arrayList2);
          ArrayList arrayList3 = MarketApi.getDownloadLeaderboard();
          ArrayList arrayList1 = MarketApi.getUploadLeaderboard();
          // The new, download and upload lists go to ListsUpdateTask together, in that order, with
          // kind 0.
          leaderboardActivity.runOnUiThread(new ListsUpdateTask(leaderboardActivity, arrayList2, arrayList3, arrayList1, 0));
        } catch (Exception exception) {
          exception.printStackTrace();
          ToastUtil.show(leaderboardActivity, "加载时出错");
        }
        return;
      }
      case 11: {
        PageListActivity pageListActivity = (PageListActivity) dispatchRunnable.target;
        ArrayList arrayList = pageListActivity.items;
        try {
          int j = arrayList.size();
          // Same pattern as case 6: the old size, then page++. Here a failed fetch posts nothing
          // and takes page back.
          int i2 = MarketApi.loadPages(pageListActivity.page++, arrayList);
          pageListActivity.runOnUiThread(new ListUpdateTask(pageListActivity, i2, j, 1));
        } catch (Exception exception) {
          exception.printStackTrace();
          pageListActivity.page--;
          ToastUtil.show(pageListActivity, "加载时出错");
        }
        return;
      }
      case 12: {
        AppFavouriteListActivity favouriteListActivity = (AppFavouriteListActivity) dispatchRunnable.target;
        ArrayList arrayList = favouriteListActivity.items;
        try {
          int j = arrayList.size();
          int userId = favouriteListActivity.userId;
          // A userId of -1 picks loadFavourites with no user id; any other value loads that user's
          // list. The two loaders take page and list in different argument orders.
          int i2 = userId != -1 ? MarketApi.loadUserFavourites(arrayList, userId, favouriteListActivity.page++)
              : MarketApi.loadFavourites(favouriteListActivity.page++, arrayList);
          // The last argument tells ListUpdateTask which screen it updates; the cases here use 0,
          // 1, 4 to 9, 11 and 12.
          favouriteListActivity.runOnUiThread(new ListUpdateTask(favouriteListActivity, i2, j, 4));
        } catch (Exception exception) {
          exception.printStackTrace();
          favouriteListActivity.page--;
          ToastUtil.show(favouriteListActivity, "加载时出错");
        }
        return;
      }
      case 13: {
        AppHistoryListActivity historyListActivity = (AppHistoryListActivity) dispatchRunnable.target;
        ArrayList arrayList = historyListActivity.items;
        try {
          int j = arrayList.size();
          int i2 = MarketApi.loadHistory(historyListActivity.page++, arrayList);
          historyListActivity.runOnUiThread(new ListUpdateTask(historyListActivity, i2, j, 5));
        } catch (Exception exception) {
          exception.printStackTrace();
          historyListActivity.page--;
          ToastUtil.show(historyListActivity, "加载时出错");
        }
        return;
      }
      case 14: {
        AppUploadListActivity uploadListActivity = (AppUploadListActivity) dispatchRunnable.target;
        ArrayList arrayList = uploadListActivity.items;
        try {
          int j = arrayList.size();
          int i2 = MarketApi.loadUploads(uploadListActivity.page++, arrayList);
          uploadListActivity.runOnUiThread(new ListUpdateTask(uploadListActivity, i2, j, 6));
        } catch (Exception exception) {
          exception.printStackTrace();
          uploadListActivity.page--;
          ToastUtil.show(uploadListActivity, "加载时出错");
        }
        return;
      }
      case 15: {
        LoginHistoryActivity loginHistoryActivity = (LoginHistoryActivity) dispatchRunnable.target;
        ArrayList arrayList = loginHistoryActivity.items;
        try {
          int j = arrayList.size();
          int i2 = MarketApi.loadLoginHistory(loginHistoryActivity.page++, arrayList);
          loginHistoryActivity.runOnUiThread(new ListUpdateTask(loginHistoryActivity, i2, j, 7));
        } catch (Exception exception) {
          exception.printStackTrace();
          loginHistoryActivity.page--;
          ToastUtil.show(loginHistoryActivity, "加载记录时发生错误");
        }
        return;
      }
      case 16: {
        NoticeActivity noticeActivity = (NoticeActivity) dispatchRunnable.target;
        ArrayList arrayList = noticeActivity.items;
        try {
          int j = arrayList.size();
          int i2 = AppApi.loadNotices(noticeActivity.page++, arrayList);
          noticeActivity.runOnUiThread(new ListUpdateTask(noticeActivity, i2, j, 8));
        } catch (Exception exception) {
          exception.printStackTrace();
          // Unlike the other list cases, a failure here only rolls page back and shows no toast.
          noticeActivity.page--;
        }
        return;
      }
      case 17: {
        PrivacySettingActivity privacySettingActivity = (PrivacySettingActivity) dispatchRunnable.target;
        JSONObject object = null;
        try {
          JSONObject jSONObject = HttpRequests.getJson(ApiConfig.baseUrl() + "user/privacy");
          // optInt reads a missing code as 0, so only a present non-zero code raises the toast. If
          // msg is then missing, getString throws and object stays null.
          if (jSONObject.optInt("code") != 0) {
            String str = jSONObject.getInt("code") + ":" + jSONObject.getString("msg");
            ToastUtil.show(SineMarket.appContext, str);
          }
          if (!jSONObject.isNull("data"))
            object = jSONObject.getJSONObject("data");
        } catch (Exception exception) {
          exception.printStackTrace();
        }
        // Posted outside the try, so the screen is always called back. It receives null when the
        // request, the parse or the data lookup failed, or when data is null.
        privacySettingActivity.runOnUiThread(new PrivacyTask(privacySettingActivity, object, 0));
        return;
      }
      case 18: {
        ReportListActivity reportListActivity = (ReportListActivity) dispatchRunnable.target;
        ArrayList arrayList = reportListActivity.items;
        try {
          int j = arrayList.size();
          int i2 = AppApi.loadReports(reportListActivity.page++, arrayList);
          reportListActivity.runOnUiThread(new ListUpdateTask(reportListActivity, i2, j, 9));
        } catch (Exception exception) {
          exception.printStackTrace();
          reportListActivity.page--;
          ToastUtil.show(reportListActivity, "加载时出错");
        }
        return;
      }
      case 19:
        ((Toolbar) dispatchRunnable.target).showOverflowMenu();
        return;
      case 20: {
        VersionListFragment versionListFragment = (VersionListFragment) dispatchRunnable.target;
        ArrayList arrayList = versionListFragment.items;
        try {
          int j = arrayList.size();
          int i2 = AppApi.loadVersions(versionListFragment.page++, versionListFragment.appName, arrayList);
          versionListFragment.requireActivity().runOnUiThread(new ListUpdateTask(versionListFragment, i2, j, 11));
        } catch (Exception exception) {
          exception.printStackTrace();
          versionListFragment.page--;
          ToastUtil.show(versionListFragment.requireContext(), "加载时出错");
        }
        return;
      }
      case 21: {
        AppDetailFragment appDetailFragment = (AppDetailFragment) dispatchRunnable.target;
        try {
          int j = appDetailFragment.app.id;
          ArrayList arrayList = appDetailFragment.items;
          AppApi.loadRoutes(j, appDetailFragment.requireContext(), arrayList);
          // Zero routes or several routes post a CategoryAdapter over them with kind 17. Exactly
          // one route skips that step and opens DownloadActivity directly.
          if (arrayList.size() != 1) {
            appDetailFragment.requireActivity().runOnUiThread(new TaskRunnable(appDetailFragment, new CategoryAdapter(appDetailFragment.requireContext(), arrayList, appDetailFragment.app), 17));
            return;
          }
          Intent intent = new Intent(appDetailFragment.requireContext(), DownloadActivity.class);
          intent.putExtra("app_icon", appDetailFragment.app.iconUrl);
          intent.putExtra("app_name", appDetailFragment.app.name);
          intent.putExtra("url", ((UrlInfo) arrayList.get(0)).url);
          // The file name joins the package and the version; package a.b with version 1.0 gives
          // "a.b_1.0.apk".
          intent.putExtra("filename", appDetailFragment.app.packageName + "_" + appDetailFragment.app.versionName + ".apk");
          intent.putExtra("packagename", appDetailFragment.app.packageName);
          appDetailFragment.startActivity(intent, null);
          appDetailFragment.dismiss();
        } catch (Exception exception) {
          exception.printStackTrace();
        }
        return;
      }
      case 23: {
        CommentDialogFragment commentDialogFragment = (CommentDialogFragment) dispatchRunnable.target;
        try {
          // Reloads the app by id and passes the fresh AppInfo with kind 18. On failure nothing is
          // posted, and only a toast appears.
          AppInfo appInfo = AppApi.getAppInfo(commentDialogFragment.app.id);
          commentDialogFragment.requireActivity().runOnUiThread(new TaskRunnable(commentDialogFragment, appInfo, 18));
        } catch (Exception exception) {
          ToastUtil.show(commentDialogFragment.requireContext(), "拉取数据失败");
          exception.printStackTrace();
        }
        return;
      }
      case 24: {
        DetailFragment detailFragment = (DetailFragment) dispatchRunnable.target;
        try {
          int j = AppApi.countUpdates(detailFragment.E());
          // The count from countUpdates goes to ProgressRunnable together with kind 4.
          detailFragment.requireActivity().runOnUiThread(new ProgressRunnable(j, 4, detailFragment));
        } catch (Exception exception) {
          exception.printStackTrace();
        }
        return;
      }
      case 27: {
        BaseAppListFragment appListFragment = (BaseAppListFragment) dispatchRunnable.target;
        // When m() returns false this case does nothing, not even a fetch.
        if (!appListFragment.m())
          return;
        ArrayList arrayList = appListFragment.items;
        try {
          int j = arrayList.size();
          int i2 = MarketApi.loadComments(arrayList, appListFragment.page++, appListFragment.category);
          Activity activity = appListFragment.getActivity();
          // When getActivity() returns null, the fetched page is dropped but page stays advanced.
          if (activity != null)
            activity.runOnUiThread(new ListUpdateTask(appListFragment, i2, j, 12));
        } catch (Exception exception) {
          exception.printStackTrace();
        }
        return;
      }
      case 28: {
        UserCenterFragment userCenterFragment = (UserCenterFragment) dispatchRunnable.target;
        if (!userCenterFragment.m())
          return;
        try {
          JSONObject jSONObject = MarketApi.getUserMore(userCenterFragment.userId);
          // The result is posted only when loaded is true and rootView exists; otherwise the
          // fetched object is discarded. View.post runs it on the view's UI thread.
          if (userCenterFragment.loaded) {
            View view = userCenterFragment.rootView;
            if (view != null)
              view.post(new TaskRunnable(userCenterFragment, jSONObject, 24));
          }
        } catch (Exception exception) {
          exception.printStackTrace();
          // Errors go through the same view as a message with kind 25, and are dropped when
          // rootView is null.
          View view = userCenterFragment.rootView;
          if (view != null)
            view.post(new TaskRunnable(userCenterFragment, "加载更多信息时出错", 25));
        }
        return;
      }
    }
    // Fallback for every taskId without a case above: target must be a MainActivity.
    MainActivity mainActivity = (MainActivity) dispatchRunnable.target;
    try {
      JSONArray jSONArray = AppApi.getStartPopups();
      // Each entry opens its own dialog, all under the tag "dialog". An exception in one entry
      // ends the loop, and dialogs shown for earlier entries stay shown.
      for (int j = 0; j < jSONArray.length(); j++) {
        JSONObject jSONObject = jSONArray.getJSONObject(j);
        String str = jSONObject.getString("img");
        // actions is stored inside the entry as JSON text, so it is parsed into a JSONArray here;
        // invalid text throws and ends the loop.
        JSONArray jSONArray1 = new JSONArray(jSONObject.getString("actions"));
        ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
        imagePreviewDialog.imageUrl = str;
        imagePreviewDialog.images = jSONArray1;
        imagePreviewDialog.show(mainActivity.getSupportFragmentManager(), "dialog");
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
