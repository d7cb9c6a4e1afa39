/*
 * Lists local downloads by setting up a RecyclerView with an AppListAdapter over the files list,
 * then running a LocalFilesLoader on the download subfolder. When that folder is missing or is not
 * a directory, it shows a toast instead.
 */
package moye.sine.market.newui.activity;

import android.os.Bundle;
import android.os.Environment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.comment.AppListAdapter;
import toast.ToastUtil;
import app.ui.listener.LocalFilesLoader;
import recycler.SpacingDecoration;

import java.io.File;
import java.util.ArrayList;

public class LocalFilesActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public AppListAdapter adapter;
    /**
     * The adapter gets this same list instance, so adding to the list changes what the adapter
     * holds.
     */
    public final ArrayList files = new ArrayList();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492977);
        setToolbarTitle("本地下载");

        setupHeaderButtons();

        recyclerView = findViewById(2131296804);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AppListAdapter(this, files);
        recyclerView.setAdapter(adapter);

        int spacing = getResources().getDimensionPixelSize(2131165342);
        recyclerView.addItemDecoration(new SpacingDecoration(spacing, true, true));

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SineMarket");
        // Both checks are needed: a plain file with the folder's name also counts as missing.
        if(file.exists() && file.isDirectory())
            new LocalFilesLoader(LocalFilesActivity.this).execute(new File[]{file});
        else
            ToastUtil.show(this, "目录不存在");
    }

}
