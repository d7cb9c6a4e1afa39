/*
 * Receives image-load results for three screens and picks the screen by mode: 0 is the download
 * page, 1 the app-info fragment, and any other mode the user-info fragment, with target cast to
 * match. A loaded bitmap is shown, and for mode 0 and the default it is also passed to Palette,
 * whose listener carries on the colouring. Only the default mode reacts to a cleared load, putting
 * the placeholder back on the avatar; start and failure do nothing.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import app.image.ImageTarget;
import app.market.ui.AppInfoFragment;
import app.palette.PaletteListener;
import app.ui3.UserInfoFragment;
import app.ui3.UserInfoLoader;
import app.util.AppUtils;
import app.util.PreferenceWriter;
import app.util.TaskDispatcher;

import moye.sine.market.newui.activity.DownloadActivity;

// 这个类用于处理不同页面的图片加载回调，根据mode的值来执行不同的操作
public final class ImageLoadCallback extends ImageTarget {
	public final int mode;
    public final Object target;

	public ImageLoadCallback(int mode, Object target) {
		this.mode = mode;
        this.target=target;
	}


	@Override
	public final void onLoadCleared( Drawable placeholder) {
		switch (mode)
		{
			case 0:
			case 1:
				break;
			default:
				((UserInfoFragment)target).avatarView.setImageDrawable(placeholder);
				break;
		}
	}

	public final void onLoadStarted(Drawable placeholder)
	{


	}

	@Override
	public final void onResourceReady( Object object) {
		switch (mode)
		{
            case 0:
                DownloadActivity _this=(DownloadActivity)target;
                final Bitmap _bitmap = (Bitmap) object;
                ImageView iconView = (ImageView) _this.findViewById(2131296357);
                iconView.setImageBitmap(_bitmap);
                // generate(listener) extracts colours off the calling thread and reports to a
                // PaletteListener built with code 2 and this callback.
                new androidx.palette.graphics.Palette.Builder(_bitmap).generate(new PaletteListener(2, this));
				break;
			case 1:
                final AppInfoFragment _this_2=(AppInfoFragment)target;
				final Bitmap bitmap=(Bitmap) object;
				// The bitmap is used only when m() returns true; otherwise it is dropped.
				if(_this_2.m()) {
					// 加载图片
					_this_2.bitmap = bitmap.copy(bitmap.getConfig(), true);
					_this_2.showSharedBitmap();
				}
                break;
            default:
                final UserInfoFragment _this_1=(UserInfoFragment)target;
                Bitmap _bitmap_1 =(Bitmap) object;
                if(_this_1.m()) {
                    // 加载图片
                    _this_1.avatarView.setImageBitmap(_bitmap_1);
                    // The postponed enter transition is resumed only when the user-transition
                    // preference is on and the device runs Lollipop or newer.
                    if(_this_1.m() && PreferenceWriter.prefs.getBoolean("pref_transition_user", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        _this_1.requireActivity().startPostponedEnterTransition();
                    }
                    // 加载Palette
                    if(_this_1.m() && !PreferenceWriter.prefs.getBoolean("pref_low_mode", false)){
                        // Colours are cached per user, so for user id 42 the key is user_42; a
                        // stored value other than grayColor counts as already present.
                        String userColorKey="user_"+_this_1.userId;
                        if(_this_1.colorHelper.getColor(userColorKey) != AppUtils.grayColor)//如果已经存在颜色，就直接应用颜色
                        {_this_1.applyGradientBackground();}
                        else //如果不存在颜色，就从图片中提取颜色
                        {new androidx.palette.graphics.Palette.Builder(_bitmap_1).generate(new PaletteListener(22, _this_1));}
                    }
                    // The UserInfoLoader with code 0 is queued on the main dispatcher after the
                    // avatar is set, whether or not colouring ran.
                    TaskDispatcher.dispatchMain(new UserInfoLoader(_this_1, 0));

                }

                break;

		}
	}

	public final void onLoadFailed(Drawable placeholder)
	{


	}
}
