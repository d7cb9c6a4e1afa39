/*
 * Downloads one file named by intent extras into a fixed subfolder of the public Downloads
 * directory, and shows the app name and a rounded icon loaded with Glide. onCreate rejects a
 * missing icon URL or file name and any file name whose canonical path leaves that folder. It
 * treats an existing file as finished; otherwise it takes a wake lock, starts a DownloadTimerTask
 * and hands a DownloadTask to the IO dispatcher. onDestroy cancels the timer, unregisters any
 * InstallReceiver, deletes the file unless finished is set, and releases the wake lock.
 * InstallReceiver posts DispatchRunnable 7 on the UI thread when the matching package is added or
 * replaced.
 */
package moye.sine.market.newui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.widget.TextView;

import androidx.emoji2.text.DownloadTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.base.BaseActivity;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.tasks.DispatchRunnable;
import toast.ToastUtil;
import app.ui.listener.DownloadClickListener;
import app.ui.listener.DownloadTimerTask;
import app.ui.listener.ImageLoadCallback;
import touch.DelayTouchListener;
import app.util.TaskDispatcher;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class DownloadActivity extends BaseActivity {

    public static final int defaultValue = 0;

    public String appIconUrl;
    public String packageName;
    public String downloadUrl;
    public String fileName;

    public final Timer timer = new Timer();

    public long totalBytes = -1;
    public long downloadedBytes = 0;
    public long lastBytes = 0;

    /**
     * Decides what onDestroy does: while false, the file is deleted and a cancel toast is shown.
     * In this class it is set true only for a file that already exists.
     */
    public boolean finished = false;
    public boolean paused = false;

    public PowerManager.WakeLock wakeLock;
    /**
     * Stays null unless assigned elsewhere; onDestroy unregisters it only when it is non-null.
     */
    public InstallReceiver installReceiver = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492968);

        setToolbarTitle("下载中");

        Intent deta = getIntent();

        appIconUrl = deta.getStringExtra("app_icon");
        downloadUrl = deta.getStringExtra("url");
        fileName = deta.getStringExtra("filename");
        packageName = deta.getStringExtra("packagename");
        // Only a missing icon URL or file name finishes the screen here; downloadUrl and
        // packageName are not checked.
        if(appIconUrl == null || fileName == null) {
            finish();
            return;
        }

        // The lock is created for every accepted launch but acquired only when a download actually
        // starts.
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock
                (PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SineMarket::Wakelock");

        ((TextView) findViewById(2131296957)).setText(deta.getStringExtra("app_name"));

        findViewById(2131296543).setOnClickListener(new DownloadClickListener(this, 0));
        findViewById(2131296543).setOnTouchListener(new DelayTouchListener(1));

        RequestBuilder target = (RequestBuilder) Glide.with(this).asBitmap().load(appIconUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The corner radius comes from an integer resource and is applied on top of the bitmap
        // request.
        target = target.apply(new RequestOptions().transform(new RoundedCorners(getResources().getInteger(2131361803))));

        target.into(new ImageLoadCallback(0, this));

        // 创建下载部分
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SineMarket");
        if(!appDir.exists()) appDir.mkdirs();

        Log.e("下载目录", appDir.getPath());

        String url = downloadUrl;
        File file = new File(appDir, fileName);
        // Canonical paths resolve ".." segments, so a file name like "../x" lands outside the
        // folder and the screen finishes before anything is written.
        if(!isInsideDir(appDir, file)) {
            finish();
            return;
        }
        Log.e("下载链接", downloadUrl);

        // An existing file starts no wake lock, timer or download, and counts as finished, so
        // onDestroy keeps that file when the screen is left.
        if(file.exists())
        {
            finished = true;
            ((TextView) findViewById(2131296793)).setText("文件已存在");
            ((TextView) findViewById(2131296512)).setText("可尝试安装或删除后重下");

            return;
        }

        // A failure to acquire is swallowed, so the download still starts.
        try{
            wakeLock.acquire();
        }catch (Exception ignored){} // 为保护设备下载过程不会休眠
        // First tick after 500 ms, then every 1000 ms until onDestroy cancels the timer.
        timer.schedule(new DownloadTimerTask(this), 500, 1000);
        TaskDispatcher.dispatchIo(new DownloadTask(this, url, file, 1));
    }

    public final void setStatus(String status) { ((TextView) findViewById(2131296793)).setText(status); }

    /**
     * Rebuilds the same path as onCreate from fileName, refuses anything outside the folder, and
     * returns File.delete's result, which is false when the file is absent.
     */
    public final boolean deleteFile() {
        File main = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SineMarket");
        File file = new File(main, fileName);
        if(!isInsideDir(main, file)) return false;

        return file.delete();
    }

    /**
     * The appended separator makes the check strict: the folder itself, or a sibling whose name
     * only begins with the folder's name, does not count as inside. An IOException while resolving
     * paths counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final void onDestroy() {
        // The timer is cancelled first, so no timer task runs while the activity is torn down.
        timer.cancel();

        if(installReceiver != null) unregisterReceiver(installReceiver);
        if(!finished) {
            deleteFile();

            ToastUtil.show(this, "下载已取消");
        }
        // The lock may be unheld, or null when onCreate finished early; either case throws here,
        // and the exception is ignored so super.onDestroy still runs.
        try{
            wakeLock.release();
        }catch (Exception ignored){}

        super.onDestroy();
    }

    public static class InstallReceiver extends BroadcastReceiver
    {
        public String packageName;
        public DownloadActivity activity;

        /**
         * Leaves packageName and activity null.
         */
        public InstallReceiver() {}

        public InstallReceiver(String packageName, DownloadActivity activity)
        {
            super();

            this.packageName = packageName;
            this.activity = activity;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("接收到广播", action);

            // getDataString holds a "package:" URI, which must name exactly this package.
            if(action.equals(Intent.ACTION_PACKAGE_ADDED)
            || action.equals(Intent.ACTION_PACKAGE_REPLACED))
            {
                String pn = intent.getDataString();
                if(pn.equals("package:" + packageName))
                    activity.runOnUiThread(new DispatchRunnable(7, activity));
            }
        }
    }

}
