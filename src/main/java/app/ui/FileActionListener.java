/*
 * Click handler for ApkFileFragment. A successful delete shows a toast and removes the matching
 * rows from the fragment's AppListAdapter, while a failed delete only shows a toast.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

import toast.ToastUtil;

import app.comment.AppListAdapter;

import model.App;

import java.io.File;

/**
 * action 0 is the backdrop, 1 installs the file and anything else deletes it. Every branch ends
 * with owner.dismiss().
 */
public final class FileActionListener implements View.OnClickListener {

    public final int action;
    public final ApkFileFragment owner;

    public FileActionListener(ApkFileFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                owner.dismiss();
                break;
            case 1:
                // Installs owner.file, the same file that onViewCreated() checked for a .apk name.
                AppUtils.installApk(owner.requireContext(), owner.file);
                owner.dismiss();
                break;
            default:
                ApkFileFragment fragment = owner;
                // File.delete reports failure by returning false rather than throwing, so both
                // outcomes come through this branch.
                if (fragment.file.delete()) {
                    ToastUtil.show(fragment.requireContext(), "删除成功");
                    AppListAdapter adapter = fragment.adapter;
                    File target = fragment.file;
                    for (int i = 0; i < adapter.items.size(); i++) {
                        // The match is by reference (==), so only a row holding this exact File
                        // instance counts. A different File object with the same path does not
                        // match.
                        if (((App) adapter.items.get(i)).file == target) {
                            adapter.items.remove(i);
                            // Notifies exactly one removed row at index i, so only that row is
                            // removed from the RecyclerView display.
                            adapter.notifyItemRangeRemoved(i, 1);
                        }
                    }
                } else {
                    ToastUtil.show(fragment.requireContext(), "删除失败");
                }
                fragment.dismiss();
                break;
        }
    }
}
