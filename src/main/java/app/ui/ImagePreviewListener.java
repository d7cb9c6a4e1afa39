/*
 * Click handler for ImagePreviewDialog, with the action fixed at construction.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

/**
 * action 0 passes the images array to runCloudActions; any other action calls dismiss().
 */
public final class ImagePreviewListener implements View.OnClickListener {

    public final ImagePreviewDialog dialog;
    public final int action;

    public ImagePreviewListener(ImagePreviewDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ImagePreviewDialog dialog = this.dialog;
                // getContext() returns null if the dialog is no longer attached, and this branch
                // does not dismiss it.
                AppUtils.runCloudActions(dialog.getContext(), dialog.images);
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
