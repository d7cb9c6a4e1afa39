/*
 * Background step and error report for paging the upload list. Kind 0 appends one page of uploads
 * to the fragment's shared list. It then posts a ListUpdateTask to the UI thread with the fetched
 * count and the old size. On failure it rolls the page counter back and posts kind 1, which shows
 * an error toast.
 */
package app.ui3;

import android.app.Activity;

import app.ui.listener.ListUpdateTask;

import app.util.AppApi;
import toast.ToastUtil;

import java.util.ArrayList;

public final class LoadPageTask implements Runnable {
    public final int kind;
    public final UserUploadFragment owner;

    public LoadPageTask(UserUploadFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UserUploadFragment fragment = this.owner;
                if (fragment.m()) {
                    ArrayList waitingUploads = fragment.uploads;
                    try {
                        // The size before loading is where the new rows begin; for example, 20
                        // existing items means the update starts at position 20.
                        int lastPosition = waitingUploads.size();
                        // page is post-incremented, so this call gets the current page and the
                        // next call gets the following one, unless this one fails.
                        int fetchedCount = AppApi.loadUserUploads(waitingUploads, fragment.page++, fragment.pageSize);
                        Activity parentActivity = fragment.getActivity();
                        if (parentActivity != null) {
                            parentActivity.runOnUiThread(new ListUpdateTask(fragment, fetchedCount, lastPosition, 14));
                        }
                        return;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // Undoes the post-increment so the next attempt asks for the same page;
                        // for example, a failed page 3 leaves page at 3.
                        fragment.page--;
                        Activity activity = fragment.getActivity();
                        // No toast is posted when the fragment has no activity or m() now returns
                        // false.
                        if (activity == null || !fragment.m()) {
                            return;
                        }
                        activity.runOnUiThread(new LoadPageTask(fragment, 1));
                        return;
                    }
                }
                return;
            default:
                ToastUtil.showToast(this.owner.E(), "\u52A0\u8F7D\u65F6\u51FA\u9519");
                return;
        }
    }
}
