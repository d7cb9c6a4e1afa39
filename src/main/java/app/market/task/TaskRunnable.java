/*
 * Runs one of twenty-eight small jobs, chosen by an int code, against an untyped target and
 * argument: filling in app, topic, search and user screens, uploading an avatar, sending reports
 * and verification codes, and showing toasts or dialogs. Jobs that call HTTP or API helpers post
 * their view work back through runOnUiThread, often as another TaskRunnable with a different code.
 * Case 7 posts case 8, case 13 posts case 14, case 24 posts case 25, and bindAppInfo (case 23)
 * posts case 22. Each branch casts target and argument to the types it expects, so the code and
 * the two objects must match.
 */
package app.market.task;

import androidx.appcompat.app.AlertDialog;
import app.util.AppApi;
import app.util.MarketApi;
import config.EmojiFontConfig;
import support.ViewChain;

import io.noties.markwon.Markwon;

import toast.ToastUtil;

import app.crash.CrashHandler;

import touch.DelayTouchListener;

import app.ui.listener.ActionClickListener;
import app.ui.listener.DownloadClickListener;
import app.ui.listener.ListUpdateTask;

import app.listeners.ShareClickListener;

import user.actions.AvatarUpdateTask;
import user.actions.EnableViewTask;
import user.actions.SessionTask;

import app.comment.AppListAdapter;
import app.comment.CategoryAdapter;
import app.comment.DetailViewHolder;

import app.ui.AppDetailFragment;

import app.ui2.BannerTimerTask;
import app.ui2.DataLoader;
import app.ui2.HomeFragment;

import app.market.ui.AppActionClickListener;
import app.market.ui.AppInfoFragment;
import app.market.ui.AppLongClickListener;
import app.market.ui.AppMenuClickListener;
import app.market.ui.TagLongClickListener;

import app.ui3.UserCenterFragment;

import click.FragmentClickListener;

import model.AppInfo;
import model.Page;


import comment.CommentDialogFragment;

import app.util.AppUtils;
import app.util.DialogCancelListener;
import app.util.HeaderList;
import app.util.HttpRequests;
import app.util.PreferenceWriter;
import app.util.TaskDispatcher;

import recycler.SpacingDecoration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;




import com.bumptech.glide.request.RequestOptions;


import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.DialogActivity;
import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.newui.activity.PageActivity;
import moye.sine.market.newui.activity.ReportActivity;
import moye.sine.market.newui.activity.app.AppSearchActivity;
import moye.sine.market.newui.activity.app.PanShareActivity;
import moye.sine.market.newui.activity.user.EditActivity;
import moye.sine.market.newui.activity.user.ForgetActivity;
import moye.sine.market.newui.activity.user.SafeActivity;
import moye.sine.market.newui.activity.user.SafeVerifyActivity;
import moye.sine.market.newui.activity.user.UserSearchActivity;
import moye.sine.market.view.CustomViewpager;
import moye.sine.market.view.MyLinearLayoutManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Runnable that performs one of several tasks, selected by {@code kind}, on a target and an argument. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value not matched by cases 0 to 26 falls to the default
     * dialog branch.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch; a target of the wrong type for the chosen kind
     * fails with ClassCastException when run() executes.
     */
    public final Object target;
    /**
     * Second input for the branch, also cast per kind; case 26 is the one branch that reads the
     * message from target and the context from argument.
     */
    public final Object argument;

    /**
     * Argument order is target, argument, then kind, while the fields are set kind first; callers
     * must pass the kind last.
     */
    public TaskRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    
    /**
     * Fills the app detail screen of an AppInfoFragment from the AppInfo in argument, stores it on
     * the fragment, and then runs a second pass that builds coloured spans, star state and
     * per-user controls.
     */
    private void bindAppInfo() {
        AppInfoFragment fragment = (AppInfoFragment) this.target;
        // Nothing is touched unless the fragment is resumed and m() is true; m() is checked again
        // before several later steps because those steps post work or run fragment helpers.
        if (fragment.resumed && fragment.m()) {
            AppInfo app = (AppInfo) this.argument;
            fragment.appInfo = app;
            View root = fragment.rootView;
            ((TextView) root.findViewById(2131296359)).setText(fragment.appInfo.name);
            ((TextView) root.findViewById(2131296353)).setText(fragment.appInfo.packageName);
            // Long-click modes 0, 1, 2 and 3 of AppLongClickListener are attached to different
            // rows here and below, so the mode number is what ties each listener to its row.
            root.findViewById(2131296354).setOnLongClickListener(new AppLongClickListener(fragment, 0));
            ((TextView) root.findViewById(2131296367)).setText(fragment.appInfo.versionName);
            root.findViewById(2131296998).setOnLongClickListener(new AppLongClickListener(fragment, 1));
            // An empty version name hides the whole version row (visibility 8 is GONE) after its
            // text and listener were already set.
            if (fragment.appInfo.versionName.isEmpty()) {
                root.findViewById(2131296998).setVisibility(8);
            }
            ((TextView) root.findViewById(2131296509)).setText(fragment.appInfo.downloadCount + "人");
            ((TextView) root.findViewById(2131296360)).setText(fragment.appInfo.sizeText);
            ((TextView) root.findViewById(2131296355)).setText(fragment.appInfo.author);
            root.findViewById(2131296356).setOnLongClickListener(new AppLongClickListener(fragment, 2));
            // With an uploader, the author row is hidden and the uploader row is shown (0 is
            // VISIBLE) with its own click handlers; without one, the author row is shown.
            if (fragment.appInfo.uploader != null) {
                root.findViewById(2131296356).setVisibility(8);
                root.findViewById(2131296370).setVisibility(0);
                ((TextView) root.findViewById(2131296369)).setText(fragment.appInfo.uploader.name);
                root.findViewById(2131296371).setOnClickListener(new AppMenuClickListener(fragment, 0));
                root.findViewById(2131296370).setOnClickListener(new ActionClickListener(fragment, root, 18));
            } else {
                root.findViewById(2131296356).setVisibility(0);
            }
            // Both timestamps are formatted as month-day hour:minute; Format.format on a Long
            // treats it as epoch milliseconds, so updatedAt and createdAt are expected in
            // milliseconds.
            java.text.Format format = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA);
            ((TextView) root.findViewById(2131297009)).setText(format.format(java.lang.Long.valueOf(fragment.appInfo.updatedAt)));
            ((TextView) root.findViewById(2131297001)).setText(format.format(java.lang.Long.valueOf(fragment.appInfo.createdAt)));
            ((TextView) root.findViewById(2131296935)).setText(fragment.appInfo.summary);
            // Links the detail rows one after another; the last view returned gets the menu click listener.
            ViewChain.link(ViewChain.link(ViewChain.link(ViewChain.link(ViewChain.link(ViewChain.link(ViewChain.link(ViewChain.link(ViewChain.link(ViewChain.link(ViewChain.link(ViewChain.link(root.findViewById(2131296505),
                    root, 2131296506), root, 2131296988), root, 2131296873), root, 2131296810), root, 2131296354), root,
                    2131296998), root, 2131297007), root, 2131296364), root, 2131296356), root, 2131296366), root,
                    2131296370), root, 2131296873).setOnClickListener(new AppMenuClickListener(fragment, 1));
            root.findViewById(2131296810).setOnClickListener(new AppMenuClickListener(fragment, 2));
            // A missing category hides its row; a missing topic leaves the topic row as it is and
            // only skips binding it.
            if (fragment.appInfo.category != null) {
                root.findViewById(2131296376).setOnClickListener(new AppMenuClickListener(fragment, 3));
                ((TextView) root.findViewById(2131296351)).setText(fragment.appInfo.category.name);
            } else {
                root.findViewById(2131296376).setVisibility(8);
            }
            if (fragment.appInfo.topic != null) {
                root.findViewById(2131297011).setOnClickListener(new AppMenuClickListener(fragment, 4));
                ((TextView) root.findViewById(2131296368)).setText(fragment.appInfo.topic.name);
            }
            // The touch listener goes on the view ViewChain.link returns for the category row and
            // the topic id, in the same way as the long chain above.
            ViewChain.link(root.findViewById(2131296376), root, 2131297011).setOnTouchListener(new DelayTouchListener(1));
            AppInfo app1 = fragment.appInfo;
            // Both action rows get AppActionClickListener with the same AppInfo, told apart by
            // modes 1 and 2.
            root.findViewById(2131296505).setOnClickListener(new AppActionClickListener(fragment, app1, 1));
            root.findViewById(2131296506).setOnClickListener(new AppActionClickListener(fragment, app1, 2));
            // Review status 2 shows the rejection banner with the reason, status 1 leaves the
            // banner as it is, and any other value, for example 0, shows the pending-review text.
            int review = fragment.appInfo.reviewStatus;
            if (review == 2) {
                root.findViewById(2131296958).setVisibility(0);
                ((TextView) root.findViewById(2131296962)).setText("审核未通过");
                ((TextView) root.findViewById(2131296959)).setText("原因：" + fragment.appInfo.reviewReason);
                // Only the rejection reason gets a long-click handler; the pending text has none.
                root.findViewById(2131296959).setOnLongClickListener(new AppLongClickListener(fragment, 3));
            } else if (review != 1) {
                // Reached for every status other than 1 and 2, so new status codes are shown as
                // pending.
                root.findViewById(2131296958).setVisibility(0);
                ((TextView) root.findViewById(2131296962)).setText("应用还在审核中");
                ((TextView) root.findViewById(2131296959)).setText("请耐心等待");
            }
            AppInfo app2 = fragment.appInfo;
            // Update notes and extra notes follow one rule: an empty string hides the row,
            // otherwise the text is set and a TagLongClickListener (mode 0 or 1) is attached. A
            // null note would throw here, because isEmpty() is called directly.
            if (fragment.m()) {
                if (app2.updateNote.isEmpty()) {
                    root.findViewById(2131297007).setVisibility(8);
                } else {
                    ((TextView) root.findViewById(2131297006)).setText(app2.updateNote);
                    root.findViewById(2131297007).setOnLongClickListener(new TagLongClickListener(fragment, app2, 0));
                }
            }
            AppInfo app3 = fragment.appInfo;
            if (fragment.m()) {
                if (app3.extraNote.isEmpty()) {
                    root.findViewById(2131296366).setVisibility(8);
                } else {
                    ((TextView) root.findViewById(2131296365)).setText(app3.extraNote);
                    root.findViewById(2131296366).setOnLongClickListener(new TagLongClickListener(fragment, app3, 1));
                }
            }
            // Runs after every text is set, so the package, version, review reason and both notes
            // are linkified with their final content.
            AppUtils.linkifyUrls((TextView) root.findViewById(2131296353), (TextView) root.findViewById(2131296367), (TextView) root.findViewById(2131296959), (TextView) root.findViewById(2131297006), (TextView) root.findViewById(2131296365));
            // tagsLoaded guards loadTags so tags are loaded at most once per fragment, even though
            // this method and the second pass below can both reach it.
            if (!fragment.tagsLoaded) {
                fragment.loadTags(fragment.rootView, fragment.appInfo);
            }
            fragment.bindActions(fragment.rootView, fragment.appInfo);
            SharedPreferences pref = PreferenceWriter.prefs;
            // In low mode no icon is loaded. Otherwise the first call records the icon URL and
            // loads it, and later calls, which find appIconUrl already set, only reapply the
            // gradient background.
            if (!pref.getBoolean("pref_low_mode", false)) {
                if (fragment.appIconUrl == null) {
                    fragment.appIconUrl = fragment.appInfo.iconUrl;
                    fragment.loadIcon();
                } else {
                    fragment.applyGradientBackground();
                }
            }
            View view = fragment.rootView;
            // The second pass stops silently if the root view, its context or the fragment state
            // has gone, or if the activity reference held by the fragment has been cleared.
            if (view == null || view.getContext() == null || !fragment.m()) {
                return;
            }
            Context ctx = (Context) fragment.activityRef.get();
            if (ctx == null) {
                return;
            }
            int id = fragment.appId;
            // The accent colour is read from the fragment's data store under "app_" plus the app
            // id, for example "app_42", and dimColor derives the second colour from it; both are
            // passed to the span builders.
            int ag_type = fragment.dataStore.getColor("app_" + id);
            fragment.dataStore.getColor("app_bg_" + id);
            int tc1 = AppUtils.dimColor(ag_type);
            try {
                fragment.appName = app.name;
                fragment.showName(fragment.rootView);
                // The info and tag spans use the argument AppInfo, which is the same object stored
                // in fragment.appInfo above; the tag text gets LinkMovementMethod so clickable
                // spans inside it respond to taps.
                SpannableStringBuilder infoSpan = fragment.buildInfoSpans(app, ag_type, tc1);
                ((TextView) view.findViewById(2131296549)).setText(infoSpan);
                SpannableStringBuilder tagSpan = fragment.buildTagSpans(app, ag_type, tc1);
                ((TextView) view.findViewById(2131296929)).setText(tagSpan);
                ((TextView) view.findViewById(2131296929)).setMovementMethod(LinkMovementMethod.getInstance());
                if (fragment.m()) {
                    // Star text, icon and count are set by case 22 on the UI thread, with this
                    // view as its argument.
                    fragment.requireActivity().runOnUiThread(new TaskRunnable(fragment, view, 22));
                }
                // An empty or missing token in preferences hides both star rows; only with a token
                // does the star control get a click handler (FragmentClickListener mode 3).
                if (pref.getString("token", "").isEmpty()) {
                    view.findViewById(2131296560).setVisibility(8);
                    view.findViewById(2131296559).setVisibility(8);
                } else {
                    view.findViewById(2131296555).setOnTouchListener(new DelayTouchListener(1));
                    view.findViewById(2131296555).setOnClickListener(new FragmentClickListener(fragment, app, ctx, view, 3));
                }
                // bindDetails, loadTags and bindActions run here against the view captured for
                // this pass, after bindActions already ran against rootView above.
                fragment.bindDetails(view, app);
                if (!fragment.tagsLoaded) {
                    fragment.loadTags(view, app);
                }
                fragment.bindActions(view, app);
                return;
            } catch (Exception e) {
                // Any exception in the second pass is only logged, so the screen can be left
                // partly updated.
                Log.e("AppInfoFragment", "UI update failed", e);
            }
        }
    }

    @Override
    public final void run() {
        // Each case returns right after its work; none falls through to the next.
        switch (this.kind) {
            case 0:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 1:
                ((CrashHandler) this.target).handleCrash((Throwable) this.argument);
                return;
            case 2: {
                int rid = DownloadActivity.defaultValue;
                DownloadActivity activity = (DownloadActivity) this.target;
                File uri = (File) this.argument;
                // Enables two buttons of the download screen once the downloaded File is known:
                // alpha goes back to 1.0, touch feedback is added, and one button gets the file
                // through ActionClickListener mode 2.
                activity.findViewById(2131296619).setOnClickListener(new ActionClickListener(activity, uri, 2));
                activity.findViewById(2131296619).setAlpha(1.0f);
                activity.findViewById(2131296619).setOnTouchListener(new DelayTouchListener(1));
                activity.findViewById(2131296476).setAlpha(1.0f);
                activity.findViewById(2131296476).setOnTouchListener(new DelayTouchListener(1));
                activity.findViewById(2131296476).setOnClickListener(new DownloadClickListener(activity, 2));
                return;
            }
            case 3: {
                int v = PageActivity.defaultValue;
                PageActivity activity = (PageActivity) this.target;
                Page data = (Page) this.argument;
                // A null Page means the topic was not found: a toast is shown and the activity
                // finishes before any view is bound.
                if (data == null) {
                    ToastUtil.show(activity, "专题不存在");
                    activity.finish();
                    return;
                }
                // One view is hidden first, then title, markdown body (rendered by Markwon) and
                // publish time are filled in.
                activity.findViewById(2131296790).setVisibility(8);
                // The full date pattern here includes the year, unlike the month-day pattern used
                // for app times.
                java.text.Format format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA);
                ((TextView) activity.findViewById(2131296963)).setText(data.title);
                Markwon.create(activity).setMarkdown((TextView) activity.findViewById(2131296454), data.content);
                ((TextView) activity.findViewById(2131296956)).setText(format.format(Long.valueOf(data.time)));
                // The topic's app list goes into a RecyclerView with a fixed-size hint, a custom
                // linear layout manager and a spacing decoration sized from a dimension resource.
                AppListAdapter adapter = new AppListAdapter(activity, data.apps);
                RecyclerView recycler = (RecyclerView) activity.findViewById(2131296358);
                recycler.setHasFixedSize(true);
                recycler.setLayoutManager(new MyLinearLayoutManager());
                recycler.setAdapter(adapter);
                int size = activity.getResources().getDimensionPixelSize(2131165342);
                recycler.addItemDecoration(new SpacingDecoration(size, false, true));
                ArrayList imgs = data.images;
                // Each image URL becomes an ImageFilterView that is full width (-1, MATCH_PARENT),
                // wraps its height (-2), has a 4-pixel bottom margin and is loaded through Glide
                // with all disk caching. A click passes that URL to ActionClickListener mode 3.
                if (!imgs.isEmpty()) {
                    for (int i = 0; i < imgs.size(); i++) {
                        String url2 = (String) imgs.get(i);
                        ImageFilterView img = new ImageFilterView(activity);
                        img.setAdjustViewBounds(true);
                        RequestBuilder load = (RequestBuilder) Glide.with(activity).load(url2);
                        ((RequestBuilder) load.diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(-1, -2);
                        lp.bottomMargin = 4;
                        img.setLayoutParams(lp);
                        img.setOnClickListener(new ActionClickListener(activity, url2, 3));
                        ((LinearLayout) activity.findViewById(2131296611)).addView(img);
                    }
                    return;
                }
                // With no images, the image container is hidden instead of left empty.
                activity.findViewById(2131296611).setVisibility(8);
                return;
            }
            case 4: {
                ReportActivity activity = (ReportActivity) this.target;
                int id1 = activity.replyId;
                EditText editText = (EditText) this.argument;
                String response = null;
                // A reply id other than -1 sends a reply report; otherwise an app id other than -1
                // sends an app report; if both are -1, nothing is sent and no message is shown.
                if (id1 != -1) {
                    String content = editText.getText().toString();
                    int id_reply = activity.replyId;
                    try {
                        String url = AppUtils.apiBase() + "report/reply";
                        // The report text is URL-encoded into a form body. The server's msg field
                        // is the outcome: an empty msg counts as success, and any other text is
                        // shown as a toast.
                        String postData = "replyid=" + id_reply + "&content=" + java.net.URLEncoder.encode(content);
                        String res = HttpRequests.post(url, postData).body.string();
                        response = new JSONObject(res).getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Network or parsing failures are turned into a message starting with the
                        // send-error prefix plus the exception text, so the toast path below
                        // always has a non-null string.
                        response = "发送错误：" + e.getMessage();
                    }
                    if (response.isEmpty()) {
                        ToastUtil.show(activity, "举报成功");
                        activity.finish();
                    } else {
                        ToastUtil.show(activity, response);
                    }
                } else if (activity.appId != -1) {
                    String content2 = editText.getText().toString();
                    int id_appid = activity.appId;
                    try {
                        String url = AppUtils.apiBase() + "report/app";
                        String postData2 = "appid=" + id_appid + "&content=" + java.net.URLEncoder.encode(content2);
                        String res2 = HttpRequests.post(url, postData2).body.string();
                        response = new JSONObject(res2).getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                        response = "发送错误：" + e.getMessage();
                    }
                    if (response.isEmpty()) {
                        ToastUtil.show(activity, "举报成功");
                        activity.finish();
                    } else {
                        ToastUtil.show(activity, response);
                    }
                }
                // The report sending happens inside this branch, so it expects to run off the main
                // thread.
                return;
            }
            case 5: {
                String keyword = (String) this.argument;
                AppSearchActivity activity = (AppSearchActivity) this.target;
                ArrayList source = activity.items;
                try {
                    int page = activity.page;
                    int len = source.size();
                    // The page counter is read and advanced before the fetch, and a failed load
                    // takes it back. The list size from before the load is passed alongside the
                    // fetch result.
                    activity.page++;
                    // searchApps fetches page number `page` for the keyword into the shared items
                    // list; for example, with page 2 and 20 items before, the counter becomes 3
                    // and ListUpdateTask mode 2 receives the returned count and 20.
                    int len2 = AppApi.searchApps(page, keyword, source);
                    activity.runOnUiThread(new ListUpdateTask(activity, len2, len, 2));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.page--;
                    ToastUtil.show(activity, "加载时出错");
                    return;
                }
            }
            // The pan share code from argument is shown as text and passed to three buttons, which
            // differ only by ShareClickListener mode 0, 1 or 2.
            case 6: {
                int key = PanShareActivity.DEFAULT_VALUE;
                PanShareActivity activity = (PanShareActivity) this.target;
                TextView txt = (TextView) activity.findViewById(2131296454);
                String code = (String) this.argument;
                txt.setText(code);
                activity.findViewById(2131296461).setOnTouchListener(new DelayTouchListener(1));
                activity.findViewById(2131296461).setOnClickListener(new ShareClickListener(activity, code, 0));
                activity.findViewById(2131296873).setOnTouchListener(new DelayTouchListener(1));
                activity.findViewById(2131296873).setOnClickListener(new ShareClickListener(activity, code, 1));
                activity.findViewById(2131296747).setOnTouchListener(new DelayTouchListener(1));
                activity.findViewById(2131296747).setOnClickListener(new ShareClickListener(activity, code, 2));
                return;
            }
            // Uploads the image behind a content Uri as the user's avatar in a multipart form,
            // then reports the result on the UI thread.
            case 7: {
                Uri uri = (Uri) this.argument;
                int version = EditActivity.defaultValue;
                EditActivity activity = (EditActivity) this.target;
                try {
                    OkHttpClient own = new OkHttpClient();
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    // The file name is the _display_name column of the first row of the resolver
                    // query; if the query returns no row, the part is added with a null file name.
                    InputStream is = activity.getContentResolver().openInputStream(uri);
                    int col = AppUtils.state;
                    Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                    int index = cursor.getColumnIndex("_display_name");
                    String fileName = null;
                    if (cursor.moveToFirst()) {
                        fileName = cursor.getString(index);
                    }
                    cursor.close();
                    MediaType ct = null;
                    try {
                        ct = MediaType.parse("application/octet-stream");
                    } catch (IllegalArgumentException e) {
                    }
                    // The whole stream is copied into memory in 1024-byte chunks until read
                    // returns -1, so the request body is built from one byte array.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    while (true) {
                        int read = is.read(buf);
                        if (read == -1)
                            break;
                        out.write(buf, 0, read);
                    }
                    byte[] bytes = out.toByteArray();
                    out.close();
                    is.close();
                    int length = bytes.length;
                    long total = bytes.length;
                    long offset = 0;
                    long count = length;
                    // Range check of offset and count against the array size
                    if ((offset | count) < 0L || offset > total || total - offset < count) {
                        throw new ArrayIndexOutOfBoundsException();
                    }
                    // The multipart form holds one part named "file", built from the full byte
                    // array with the octet-stream type.
                    RequestBody body = RequestBody.create(bytes, ct, 0, length);
                    builder.addFormDataPart("file", fileName, body);
                    MultipartBody multi = builder.build();
                    if (multi.parts().isEmpty()) {
                        throw new IllegalStateException("Multipart body must have at least one part.");
                    }
                    // The request is built with EmojiFontConfig(3) as its builder, pointed at the
                    // avatar endpoint under the API base, using POST with the multipart body.
                    EmojiFontConfig builder2 = new EmojiFontConfig(3);
                    StringBuilder sb = new StringBuilder();
                    sb.append(AppUtils.apiBase());
                    sb.append("user/avatar");
                    builder2.url(sb.toString());
                    builder2.method("POST", multi);
                    // HeaderList(1) is read as alternating name and value entries: entry j is the
                    // header name and j + 1 its value, so j steps by 2 until it reaches the list
                    // size.
                    int j = 0;
                    while (true) {
                        AtomicReference currentRef = HttpRequests.clientRef;
                        HeaderList si = new HeaderList(1);
                        if (j >= si.size())
                            break;
                        HeaderList si2 = new HeaderList(1);
                        String key = (String) si2.get(j);
                        HeaderList si3 = new HeaderList(1);
                        String val = (String) si3.get(j + 1);
                        builder2.addHeader(key, val);
                        j += 2;
                    }
                    Request req = builder2.build();
                    // The request runs synchronously on a fresh OkHttpClient, and the response
                    // body is parsed as JSON.
                    String res = own.newCall(req).execute().body().string();
                    JSONObject obj = new JSONObject(res);
                    // A code of 0 with data 1 is a successful upload; code 0 with any other data
                    // shows the server message through case 8; a non-zero code ends the branch
                    // with no UI update.
                    if (obj.optInt("code") == 0) {
                        if (obj.getInt("data") == 1) {
                            activity.runOnUiThread(new AvatarUpdateTask(activity, 1));
                            Glide bs = Glide.get(activity.getApplicationContext());
                            bs.getClass();
                            // Glide's disk cache may only be cleared off the main thread, so this
                            // branch throws if it runs on the main looper. The cache is cleared so
                            // the new avatar is not served from an old cached copy.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                throw new IllegalArgumentException("You must call this method on a background thread");
                            }
                            bs.clearDiskCache();
                            // SessionTask mode 1 is dispatched to the main thread after the cache
                            // clear.
                            TaskDispatcher.dispatchMain(new SessionTask(1));
                            return;
                        }
                        // The whole response object is passed to case 8, which reads its msg
                        // field.
                        activity.runOnUiThread(new TaskRunnable(activity, obj, 8));
                    }
                    return;
                } catch (Exception e) {
                    // Any failure in the upload, including a missing column or unreadable stream,
                    // runs AvatarUpdateTask mode 2 on the UI thread.
                    e.printStackTrace();
                    activity.runOnUiThread(new AvatarUpdateTask(activity, 2));
                    return;
                }
            }
            // Shows the upload failure message from the response and puts back the avatar that was
            // shown before.
            case 8: {
                JSONObject obj = (JSONObject) this.argument;
                int version = EditActivity.defaultValue;
                EditActivity activity = (EditActivity) this.target;
                try {
                    TextView txt = (TextView) activity.findViewById(2131296385);
                    // A missing msg field is caught and printed, and the avatar is still restored
                    // below.
                    String msg = obj.getString("msg");
                    txt.setText("上传失败：" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without an avatar URL, the default drawable resource is loaded. With one, that
                // resource is only the placeholder while the URL loads with a circle crop.
                if (SineMarket.currentUser.avatarUrl == null) {
                    RequestManager bs2 = Glide.with(activity);
                    RequestBuilder rd = bs2.as(Drawable.class);
                    RequestBuilder rd2 = (RequestBuilder) rd.load(2131230853);
                    rd2.into((ImageView) activity.findViewById(2131296382));
                    return;
                } else {
                    RequestManager bs2 = Glide.with(activity);
                    RequestBuilder rd = bs2.as(Drawable.class);
                    RequestBuilder rd2 = (RequestBuilder) rd.placeholder(2131230853);
                    String src = SineMarket.currentUser.avatarUrl;
                    RequestBuilder rd3 = (RequestBuilder) rd2.load(src);
                    ((RequestBuilder) rd3.apply(RequestOptions.circleCropTransform())).into((ImageView) activity.findViewById(2131296382));
                    return;
                }
            }
            // A null message means the profile edit succeeded: the success toast is shown and
            // SessionTask mode 0 is dispatched to the main thread. Any other string is shown as an
            // error toast.
            case 9: {
                int version = EditActivity.defaultValue;
                EditActivity activity = (EditActivity) this.target;
                String msg = (String) this.argument;
                if (msg != null) {
                    ToastUtil.show(activity, msg);
                } else {
                    ToastUtil.show(activity, "修改成功");
                    TaskDispatcher.dispatchMain(new SessionTask(0));
                }
                return;
            }
            // A null message means the account reset went through: a DialogActivity opens with
            // title, subtitle and content extras, and this screen finishes. Otherwise the message
            // is written into the screen's text view.
            case 10: {
                int ver = ForgetActivity.defaultValue;
                ForgetActivity activity = (ForgetActivity) this.target;
                String msg = (String) this.argument;
                if (msg == null) {
                    activity.getClass();
                    Intent ii = new Intent(activity, DialogActivity.class);
                    ii.putExtra("title", "提醒");
                    ii.putExtra("subtitle", "找回账号");
                    ii.putExtra("content", "您的账号密码已进行重置，用户名已在验证码邮件中给予，请使用用户名登录。");
                    activity.startActivity(ii);
                    activity.finish();
                    return;
                }
                TextView txt = (TextView) activity.findViewById(2131296961);
                txt.setText(msg);
                return;
            }
            // A null message means the password change succeeded; the current user is cleared with
            // setUser(null) before the activity finishes.
            case 11: {
                int v = SafeActivity.defaultValue;
                Activity activity = (SafeActivity) this.target;
                activity.getClass();
                String msg = (String) this.argument;
                if (msg != null) {
                    ToastUtil.show(activity, msg);
                } else {
                    ToastUtil.show(activity, "密码修改成功");
                    SineMarket.setUser(null);
                    activity.finish();
                }
                return;
            }
            // Requests a verification code, then passes the JSON result and the triggering view to
            // ActionRunnable mode 10 on the UI thread.
            case 12: {
                View view = (View) this.argument;
                int type = SafeVerifyActivity.DEFAULT_MODE;
                Activity activity = (SafeVerifyActivity) this.target;
                try {
                    JSONObject result = AppApi.sendVerifyCode();
                    ActionRunnable update = new ActionRunnable(activity, result, view, 10);
                    activity.runOnUiThread(update);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the view is passed to EnableViewTask mode 1 on the UI thread
                    // after the toast.
                    ToastUtil.show(activity, "发送验证码失败");
                    activity.runOnUiThread(new EnableViewTask(view, 1));
                    return;
                }
            }
            // Checks the entered code for the activity's current verifyStep; the returned string
            // (null on success) is handled by case 14 on the UI thread.
            case 13: {
                EditText et = (EditText) this.argument;
                int type = SafeVerifyActivity.DEFAULT_MODE;
                SafeVerifyActivity activity = (SafeVerifyActivity) this.target;
                try {
                    int step = activity.verifyStep;
                    String res = AppApi.checkVerifyCode(et.getText().toString(), step);
                    activity.runOnUiThread(new TaskRunnable(activity, res, 14));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(activity, "验证时发送错误");
                    return;
                }
            }
            // A null result means verification passed; otherwise the returned text is shown in the
            // screen's message view.
            case 14: {
                int type = SafeVerifyActivity.DEFAULT_MODE;
                SafeVerifyActivity activity = (SafeVerifyActivity) this.target;
                String msg = (String) this.argument;
                if (msg == null) {
                    activity.showVerifiedState();
                    // The cached current user is marked as email-verified locally after the
                    // verified state is shown.
                    SineMarket.currentUser.verifyEmail = 1;
                    return;
                }
                TextView txt = (TextView) activity.findViewById(2131296961);
                txt.setText(msg);
                return;
            }
            // Runs a user search with the same keyword and page handling as app search.
            case 15: {
                String keyword = (String) this.argument;
                UserSearchActivity activity = (UserSearchActivity) this.target;
                ArrayList source = activity.results;
                try {
                    int page = activity.page;
                    int len = source.size();
                    // This is the same paging rule as kind 5, with update mode 10 instead of 2.
                    activity.page++;
                    int len2 = MarketApi.searchUsers(page, keyword, source);
                    activity.runOnUiThread(new ListUpdateTask(activity, len2, len, 10));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.page--;
                    ToastUtil.show(activity, "加载时出错");
                    return;
                }
            }
            // Marks the holder's date as expired and removes the click listener from the view
            // given as argument, so that item no longer responds to taps.
            case 16:
                DetailViewHolder holder = (DetailViewHolder) this.target;
                holder.date.setText("[已失效]");
                ((View) this.argument).setOnClickListener(null);
                return;
            case 17: {
                AppDetailFragment fragment = (AppDetailFragment) this.target;
                // The adapter is set before the empty check, so an empty list is still attached
                // before the toast and dismiss() run.
                fragment.recyclerView.setAdapter((CategoryAdapter) this.argument);
                // An empty route list shows a toast, opens PanShareActivity with the app id as the
                // "appid" extra, and dismisses this dialog.
                if (fragment.items.isEmpty()) {
                    ToastUtil.show(fragment.requireContext(), "路线列表为空，请检查是否拥有");
                    fragment.startActivity(new Intent(fragment.requireContext(), PanShareActivity.class).putExtra("appid", fragment.app.id), null);
                    fragment.dismiss();
                    return;
                }
                return;
            }
            // Opens an AppDetailFragment dialog for the AppInfo in argument, shown on the host
            // activity's fragment manager with the tag "dialog".
            case 18: {
                Fragment activity = (CommentDialogFragment) this.target;
                activity.getClass();
                AppDetailFragment pcf = new AppDetailFragment();
                pcf.app = (AppInfo) this.argument;
                pcf.show(activity.requireActivity().getSupportFragmentManager(), "dialog");
                return;
            }
            case 19: {
                View view = (View) this.argument;
                HomeFragment fragment = (HomeFragment) this.target;
                fragment.getClass();
                try {
                    // Home data is fetched only while m() is true: banners first, then page 1 into
                    // the fragment's placeholders list, after which ActionRunnable mode 12 gets
                    // the view and the banner array on the UI thread.
                    if (fragment.m()) {
                        JSONArray arr = MarketApi.getBanners();
                        MarketApi.loadPages(1, fragment.placeholders);
                        fragment.requireActivity().runOnUiThread(new ActionRunnable(fragment, view, arr, 12));
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    // JSON errors and I/O errors get separate toasts, through the context returned
                    // by E(); any other exception is only printed.
                    ToastUtil.show(fragment.E(), "后端出了一点问题");
                    e.printStackTrace();
                    return;
                } catch (IOException e2) {
                    ToastUtil.show(fragment.E(), "连接到服务器时发送错误");
                    e2.printStackTrace();
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            }
            // Shows the unread count badge from the "unread" field, which defaults to 0 when
            // missing.
            case 20: {
                HomeFragment fragment = (HomeFragment) this.target;
                fragment.getClass();
                JSONObject data = (JSONObject) this.argument;
                if (data.optInt("unread", 0) > 0) {
                    // scrollIndex keeps the last count shown, so the text is set only when the
                    // count changes; for example, going from 3 to 5 rewrites the text, and 5 again
                    // leaves it as it is.
                    if (fragment.scrollIndex != data.optInt("unread", 0)) {
                        String val = String.valueOf(data.optInt("unread", 0));
                        fragment.countText.setText(val);
                    }
                    fragment.countText.setVisibility(0);
                    fragment.scrollIndex = data.optInt("unread", 0);
                } else {
                    // A count of 0 or less hides the badge and leaves scrollIndex unchanged.
                    fragment.countText.setVisibility(8);
                }
                return;
            }
            // One banner timer tick moves the pager forward by one page, then dispatches
            // DataLoader mode 0 for the timer's owning fragment to the main thread.
            case 21: {
                BannerTimerTask task = (BannerTimerTask) this.target;
                CustomViewpager pager = (CustomViewpager) this.argument;
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                HomeFragment fragment = task.owner;
                fragment.getClass();
                TaskDispatcher.dispatchMain(new DataLoader(fragment, 0));
                return;
            }
            // Sets the star label and icon from appInfo.starred, where only 1 counts as starred,
            // and shows the total star count.
            case 22: {
                AppInfoFragment fragment = (AppInfoFragment) this.target;
                int status = fragment.appInfo.starred;
                View view = (View) this.argument;
                if (status == 1) {
                    ((TextView) view.findViewById(2131296560)).setText("已收藏");
                    ((ImageView) view.findViewById(2131296559)).setImageResource(2131230917);
                } else {
                    ((TextView) view.findViewById(2131296560)).setText("未收藏");
                    ((ImageView) view.findViewById(2131296559)).setImageResource(2131230918);
                }
                ((TextView) view.findViewById(2131296558)).setText("已有 " + fragment.appInfo.starCount + " 人收藏此包名");
                return;
            }
            // Delegates to bindAppInfo; the argument must be an AppInfo.
            case 23:
                bindAppInfo();
                return;
            // Fills the user center stats from the JSON in argument, but only when the fragment is
            // loaded, m() is true and its root view exists.
            case 24: {
                UserCenterFragment fragment = (UserCenterFragment) this.target;
                JSONObject data = (JSONObject) this.argument;
                if (fragment.loaded && fragment.m()) {
                    View root = fragment.rootView;
                    if (root == null)
                        return;
                    try {
                        ((TextView) root.findViewById(2131296631)).setText("第" + data.getJSONObject("leaderboard").getInt("upload") + "名");
                        ((TextView) fragment.rootView.findViewById(2131296556)).setText("收藏了 " + data.getInt("favourite") + " 个应用");
                    } catch (Exception e) {
                        e.printStackTrace();
                        View view = fragment.rootView;
                        // A parse error posts case 25 onto the root view with the data-error
                        // message, so the toast is shown only while the view still exists.
                        if (view != null) {
                            view.post(new TaskRunnable(fragment, "数据解析出错", 25));
                        }
                    }
                    return;
                }
                return;
            }
            // The toast is shown only while the fragment is added and has a context; otherwise the
            // message is dropped.
            case 25: {
                Fragment activity = (UserCenterFragment) this.target;
                Context ctx = activity.getContext();
                boolean flag = activity.isAdded();
                if (flag && ctx != null) {
                    String msg = (String) this.argument;
                    ToastUtil.show(ctx, msg);
                    return;
                }
                return;
            }
            // Target and argument are swapped compared with the other branches: the message comes
            // from target and the context from argument, and the toast is long.
            case 26: {
                String msg = (String) this.target;
                Context ctx = (Context) this.argument;
                ToastUtil.showLong(ctx, msg);
                return;
            }
            // Any kind with no case builds an alert from the "title" and "message" fields of the
            // JSON argument, with one positive button whose click goes to a DialogCancelListener.
            default: {
                Context ctx = (Context) this.target;
                JSONObject json = (JSONObject) this.argument;
                try {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
                    dialogBuilder.setTitle(json.getString("title"));
                    dialogBuilder.setMessage(json.getString("message"));
                    DialogCancelListener listener = new DialogCancelListener();
                    dialogBuilder.setPositiveButton("确定", listener);
                    dialogBuilder.create().show();
                    return;
                } catch (Exception e7) {
                    // A missing title or message throws JSONException before show(), so no dialog
                    // appears and the error is only printed.
                    e7.printStackTrace();
                    return;
                }
            }
        }
    }
}
