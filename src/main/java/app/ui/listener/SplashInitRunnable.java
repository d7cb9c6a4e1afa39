/*
 * Drives the splash screen's startup in steps chosen by mode. Mode 0 runs on a background thread:
 * it clears Glide's disk cache and fetches the current user, then posts mode 1 to the UI thread,
 * or mode 2 if anything throws. Mode 1 shows the agreement dialog, else the privacy dialog, else
 * routes to a deep link or the main screen. Any other mode shows a connection-failure dialog whose
 * exit button uses SplashPermissionCallback mode 1.
 */
package app.ui.listener;

import android.content.SharedPreferences;
import android.os.Looper;

import app.util.MarketApi;
import toast.ToastUtil;
import app.ui.ConfirmDialogFragment;
import app.util.PreferenceWriter;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.SplashActivity;

// 这个类用于初始化SplashActivity，根据mode的值来执行不同的操作
public final class SplashInitRunnable implements Runnable {
	public final int mode;
	
	public final SplashActivity activity;
	public SplashInitRunnable(SplashActivity activity, int mode) {
		this.mode = mode;
        this.activity=activity;
	}
	
    @Override
    public final void run() {
        final SplashActivity _this = activity ;
        switch (mode) {
            case 1:
                // 检查协议版本
                int current = SplashActivity.defaultValue;
                SharedPreferences prefs = PreferenceWriter.prefs;
                int agreementVersion = prefs.getInt("data_agreement_version", 0);
                int targetVersion = _this.getResources().getInteger(R.integer.data_agreement_version);
                
                // Stored versions default to 0, so a fresh install sees the agreement first, and a
                // stored 2 against a resource value of 3 shows it again; privacy is checked only
                // once the agreement is current.
                if (agreementVersion < targetVersion) {
                    _this.showAgreementDialog();
                }else if(prefs.getInt("data_privacy_version", 0) < _this.getResources().getInteger(R.integer.data_privacy_version)){
					_this.showPrivacyDialog();
				}  else {
                    // 处理深度链接
                    try {
                        android.content.Intent intent = _this.getIntent();
                        android.net.Uri uri = intent.getData();
                        
                        if (uri != null) {
                            String host = uri.getHost() != null ? uri.getHost() : "";
                            String path = uri.getPath() != null ? uri.getPath() : "";
                            _this.handleDeepLink(host + path);
                        } else {
                            _this.startMain();
                        }
                    } catch (Exception ex) {
                        android.util.Log.e("Navigation", "导航处理异常", ex);
                        _this.navigateFallback();
                    }
                }
                break;
				
            default:
                int current_2 = SplashActivity.defaultValue;
                _this.getClass();
                ToastUtil.show(_this, "数据加载异常");

                ConfirmDialogFragment.newInstance("服务器连接失败","可能是您的网络问题，请进行多次尝试。\n\n也可能是以下原因导致：\n1.服务器正在维护\n2.服务器在您的地区被墙",
                                                  new SplashPermissionCallback(_this,1),"退出",false)
                    .show(_this.getSupportFragmentManager(), "error_dialog");
                break;
				
            case 0:
                int current_1 = SplashActivity.defaultValue;
                _this.getClass();
                
                try {
                    // 在后台线程清空Glide缓存
					com.bumptech.glide.Glide helper = com.bumptech.glide.Glide.get(_this);
					helper.getClass();
					// Glide's clearDiskCache must run off the main thread; on the main thread this
					// throw goes to the catch and leads to mode 2.
					if (Looper.myLooper() == Looper.getMainLooper()) {
						throw new IllegalArgumentException("You must call this method on a background thread");
					}
					helper.clearDiskCache();
                    
                    // 获取用户信息
                    SineMarket.setUser(MarketApi.getMyInfo());
                    if (SineMarket.currentUser != null) {
                        android.util.Log.d("Account", "当前账号信息已获取");
                        app.util.TaskDispatcher.dispatchMain(new user.actions.SessionTask(3));
                    } else {
                        // Without a user the token is blanked; either way startup continues with
                        // mode 1.
                        PreferenceWriter.putString2("token", "");
                    }
                    
                    _this.runOnUiThread(new SplashInitRunnable(_this, 1));
                } catch (Exception e) {
                    android.util.Log.e("SplashInit", "初始化失败", e);
                    _this.runOnUiThread(new SplashInitRunnable(_this, 2));
                }
                break;
        }
    }
}
