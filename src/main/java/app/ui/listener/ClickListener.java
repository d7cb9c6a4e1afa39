/*
 * Routes clicks from many views through one listener. The constructor fixes an integer type and a
 * target object. onClick casts the target according to type, then does one of four things: closes
 * an activity, opens the system image picker for an edit screen, runs a two-press confirmation, or
 * hands the click to a fragment's onButtonClick. Besides the two final fields, only type 0 keeps
 * state, in the target's own done flag.
 */
package app.ui.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import toast.ToastUtil;


import app.ui.AppDetailFragment;
import app.ui.VersionListFragment;

import moye.sine.market.R;
import moye.sine.market.newui.activity.ConfirmActivity;
import moye.sine.market.newui.activity.DeviceActivity;
import moye.sine.market.newui.activity.DialogActivity;
import moye.sine.market.newui.activity.ImageActivity;
import moye.sine.market.newui.activity.NewVersionActivity;
import moye.sine.market.newui.activity.ShareActivity;
import moye.sine.market.newui.activity.app.PanShareActivity;
import moye.sine.market.newui.activity.user.EditActivity;
import moye.sine.market.newui.activity.user.ForgetActivity;

/**
 * One click listener shared by many views. type selects the branch, and target must be of the
 * class that branch casts to. Any unknown type does nothing.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one instance always takes the same branch; the handled values run
     * from 0 to 10.
     */
    public final int type;
    /**
     * Held as Object and cast inside each branch, so a mismatched type and target fails with
     * ClassCastException only when the view is clicked, not when the listener is built.
     */
    public final Object target;

    public ClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                final ConfirmActivity target = (ConfirmActivity) this.target;
                // done is false on the first press and true on the second, and it is flipped after
                // either branch, so presses alternate between showing the tip and closing.
                if (target.done) {
                    // 第二次点击时
                    //关掉自己
                    Intent intent = new Intent();
                    intent.putExtra("confirm", false);
                    // -1 is Activity.RESULT_OK, so the caller receives a successful result whose
                    // confirm extra is false.
                    target.setResult(-1, intent);
                    target.finish();
                } else {
                    //第一次点击时 提醒一下再按
                    target.findViewById(R.id.dialog_exit_map_tip).setVisibility(View.VISIBLE);

                }
                //修改退出的变量状态，是否已经被按下
                target.done = !target.done;
            } return;
            case 1: { // finish() device activity
                final int defaultValue = DeviceActivity.defaultValue;
                ((DeviceActivity) target).finish();
            } return;
            case 2: {
                final int defaultValue = DialogActivity.defaultValue;
                ((DialogActivity) target).finish();
            } return;
            case 3: {
                final int defaultValue = ImageActivity.defaultValue;
                ((ImageActivity) target).finishAfterTransition();
            } return;
            case 4: {
                final int defaultValue = NewVersionActivity.defaultValue;
                ((NewVersionActivity) target).finish();
            } return;
            case 5: {
                final int defaultValue = ShareActivity.defaultValue;
                ((ShareActivity) target).finish();
            } return;
            case 6: {
                // 关闭当前Activity
                final int defaultValue = PanShareActivity.DEFAULT_VALUE;
                ((PanShareActivity) target).finish();
            } return;
            case 7: {
                final int defaultValue = EditActivity.defaultValue;
                EditActivity target = (EditActivity) this.target;
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // Request code 22 lets EditActivity's onActivityResult recognise the picked
                    // image when the picker returns.
                    target.startActivityForResult(intent, 22);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show(target, "没有可用的图片选择器");
                }
            } return;
            case 8: {
                final int defaultValue = ForgetActivity.defaultValue;
                ((ForgetActivity) this.target).finish();
            } return;
            case 9: {
                ((VersionListFragment) target).onButtonClick();
            } return;
            case 10: {
                ((AppDetailFragment) target).onButtonClick();
            } return;
        }
    }
}
