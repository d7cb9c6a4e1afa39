/*
 * Scans one directory on a background thread and turns each regular file into an App row, then, on
 * the UI thread, replaces the activity's file list with the result and refreshes its adapter. Only
 * the first element of the execute arguments is read, and subdirectories are skipped. Archives the
 * package manager can parse get their label, icon, package name and version; every other file gets
 * a generic icon and placeholder labels.
 */
package app.ui.listener;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

import model.App;
import app.util.AppUtils;

import moye.sine.market.newui.activity.LocalFilesActivity;

// 这个类用于在后台加载目录中的本地文件列表
public final class LocalFilesLoader extends AsyncTask {
	public final LocalFilesActivity activity;

	public LocalFilesLoader(LocalFilesActivity activity) {
        this.activity=activity;
	}

	@Override
	public final Object doInBackground(Object[] fileDirs)
	{
		final File[] p1=(File []) fileDirs;
        ArrayList<App> files = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory; the empty list is
        // still returned, so the screen ends up cleared.
        File[] filesList=p1[0].listFiles();
        if(filesList != null){
            //初始化包管理器
            final LocalFilesActivity _this=activity;
            PackageManager pm = _this.getPackageManager();
            for(File fi:filesList){
                App app = new App();
                if(fi.isFile()) {
                    // The extension check ignores case, so "A.APK" also counts as a package. An
                    // archive that can't be parsed is listed as a plain file.
                    PackageInfo packageInfo = fi.getName().toLowerCase().endsWith(".apk") ? activity.getPackageManager().getPackageArchiveInfo(fi.getAbsolutePath(), 0) : null;
                    if(packageInfo != null)
                    {
                        ApplicationInfo ai = packageInfo.applicationInfo;
                        // Pointing both source paths at the archive lets loadLabel and loadIcon
                        // read resources from the uninstalled file.
                        ai.sourceDir = fi.getAbsolutePath();
                        ai.publicSourceDir = fi.getAbsolutePath();
                        app.name = ai.loadLabel(pm).toString();
                        app.icon = AppUtils.drawableToBitmap(ai.loadIcon(pm));
                        app.extraLabel = "本地";
                        app.packageName = ai.packageName;
                        app.versionLabel = packageInfo.versionName;
                        app.versionCode = packageInfo.versionCode;
                        app.detailLabel = "安装包";
                    }
                    else
                    {
                        app.name = fi.getName();
                        app.icon = AppUtils.drawableToBitmap(activity.getResources().getDrawable(2131623937));
                        app.detailLabel = "文件";
                        app.extraLabel = "本地";
                        app.versionLabel = "未知";
                        // A versionCode of -1 marks a row with no parsed package.
                        app.versionCode = -1;
                    }
                    app.file = fi;
                    files.add(app);
                }
            }
        }
        return files;
	}

	@Override
	public final void onPostExecute(Object p1)
	{
		super.onPostExecute(p1);
		final ArrayList<App> fileList=(ArrayList<App>)p1;
        // The list is emptied and refilled in place before the adapter is notified, so the adapter
        // redraws from the new contents.
        activity.files.clear();
        activity.files.addAll(fileList);
        activity.adapter.notifyDataSetChanged();
	}
}
