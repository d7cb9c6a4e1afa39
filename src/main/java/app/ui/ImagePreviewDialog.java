/*
 * Full-screen dialog that shows one image over a half-transparent dark backdrop. onCreate sets the
 * no-title style, onCreateDialog stretches the window and sets the backdrop, and onCreateView
 * loads imageUrl with Glide. Tapping the image passes the images array to runCloudActions and
 * leaves the dialog open. The view found through ErrorFormatter.nextView from confirm dismisses
 * the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import helper.ErrorFormatter;

import moye.sine.market.FeatureConfig;
import moye.sine.market.R;

import org.json.JSONArray;

/**
 * 图片预览对话框
 */
public class ImagePreviewDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Both fields must be set before onCreateView runs; imageUrl is loaded into the preview.
     */
    public String imageUrl;
    public JSONArray images;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window fills the screen in both
            // directions.
            dialog.getWindow().setLayout(-1, -1);
            // ARGB string: alpha 0x80 over black gives a roughly half-opaque dark backdrop behind
            // the image.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        }
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image_preview, container, false);
        // override asks Glide for a 720 by 720 pixel target rather than the view's measured size.
        // DiskCacheStrategy.ALL caches both the source data and the resized result.
        com.bumptech.glide.Glide.with(getContext()).as(Drawable.class)
                .load(imageUrl)
                .override(720, 720)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into((ImageFilterView) view.findViewById(R.id.image));

        view.findViewById(R.id.image).setOnClickListener(new ImagePreviewListener(this, 0));
        ErrorFormatter.nextView(view.findViewById(R.id.confirm), view, R.id.confirm)
                .setOnClickListener(new ImagePreviewListener(this, 1));

        return view;
    }

    @Override
    public final void onAttach(Context context) {
        // getClass() on instance throws NullPointerException if it is null, and that happens
        // before super.onAttach runs.
        FeatureConfig.instance.getClass();
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle runs after super.onCreate, so the base class state is already restored.
        setStyle(STYLE_NO_TITLE, 0);
    }
}
