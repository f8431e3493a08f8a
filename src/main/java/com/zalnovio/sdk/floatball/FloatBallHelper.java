/*
 * Shows a floating ball over the host activity and opens a web panel dialog when the ball is
 * clicked; both live in one process-wide singleton. Opening the panel hides the ball, and
 * dismissing the panel shows it again through the dismiss listener. The dialog, its inflated
 * layout and its WebView are built on first use by showDialog(String, Activity) and reused after
 * that. finishFloatBall destroys the WebView and clears the layout, so the next open builds a new
 * panel. Static flags set from outside (isShowFloat, isClose, isGameClose, isFullScreen) decide
 * whether the ball may appear and whether the full-screen toggle is offered.
 */
package com.zalnovio.sdk.floatball;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SystemBarUtil;
import com.zalnovio.sdk.util.WebViewConfigUtil;

import app.ads.H5Bridge;
import app.ads.LoginController;

import app.base.CustomDialog;

import floatview.FloatBall;

public class FloatBallHelper {
	/**
	 * Created eagerly, and the constructor reads AwInSDK.mActivity at that point, so the helper
	 * stays bound to the activity that field held when the class was initialized.
	 */
	private static final FloatBallHelper mFloatBallHelper = new FloatBallHelper();
	private final Activity activity;
	private FloatBall floatBall;
	private CustomDialog webDialog;
	/**
	 * The ball's click loads this address, and loadUrl compares each url against it to decide
	 * whether a plain reload is enough.
	 */
	public static volatile String FLOAT_URL;
	/**
	 * NAME_AUTH_FLOAT_URL 实名认证弹窗地址
	 */
	public static volatile String NAME_AUTH_FLOAT_URL;
	private View dialogLayout;
	/**
	 * Size in dp that setLayoutFull gives the WebView (width in landscape, height in portrait)
	 * when leaving full screen; it is converted with dip2px.
	 */
	public static volatile int fixedValue = 465;
	private WebView webView;
	// 横屏控制
	private int mScreenWidth, mScreenHeight;
	private RelativeLayout rlStatusBar;
	private ImageView ivRefresh, ivFullScreen;
	private Animation refreshAnim;
	/**
	 * init and showFloatBall return early while this is false, as the server turned the ball off.
	 */
	public static volatile boolean isShowFloat;
	public static volatile boolean isGameClose = false;
	public static volatile boolean isFullScreen = false;
	/**
	 * showDialog sets this to "bottom" or "left", and loadUrl appends it as the gravity query
	 * parameter.
	 */
	public static volatile String gravityUrlParam;
	/**
	 * Cleared by the first loadUrl that gets past its null and empty checks; after that, a ball
	 * click on an existing panel does not load again.
	 */
	private static boolean isFirstLoad = true;
	public static volatile boolean isClose = false;
	/**
	 * Records whether the last full load was FLOAT_URL, which enables the reload shortcut in
	 * loadUrl.
	 */
	public static boolean isLastLoadFloatUrl;


	/**
	 * Builds the ball hidden (GONE) and inflates the panel layout in advance; showFloatBall calls
	 * this when no ball exists yet and then makes it visible.
	 */
	public void init() {
		if (!isShowFloat) {
			LogTool.e("服务端控制，不显示悬浮球！");
			return;
		}
		if (ContextUtil.isDestroy(activity)) return;
		// 初始屏幕数据
		computeScreenSize(activity);
		// 创建球
		FloatBall.Builder builder = new FloatBall.Builder(activity);
		// 此处默认展示在当前 Activity windows 上
		builder.parentLayout = AwInSDK.parentLayout;
		builder.clickListener = v -> {
			SPUtils.saveEventData("app_click_float_ball");
			showWebDialog(FLOAT_URL, true);
		};
		floatBall = new FloatBall(builder);
		if (floatBall.ballView != null) {
			floatBall.ballView.setVisibility(View.GONE);
		}
		initDialogLayout(activity);
	}

	private FloatBallHelper() {
		activity = AwInSDK.mActivity;
	}

	public static FloatBallHelper get() {
		return mFloatBallHelper;
	}

	/**
	 * Example in portrait: getSize gives 1080x2160, nav bar 126, status bar 63, so the height
	 * becomes 2160+126-63 = 2223 and the width stays 1080. In landscape the same correction is
	 * applied to the width instead.
	 */
	public void computeScreenSize(Activity activity) {
		Context context = AwInSDK.mApplication;
		// Prefers the SDK's stored application and falls back to the activity's own application.
		if (context == null) context = activity.getApplication();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// 取屏幕高度
		Point point = new Point();
		windowManager.getDefaultDisplay().getSize(point);
		int navBarHeight = DeviceUtil.getNavigationBarHeight(activity);
		// 加上导航栏高度并减去状态栏的高度，横屏同理
		int statusBarHeight = DeviceUtil.getStatusBarHeight(activity);
		if (Constants.IS_LANDSCAPE) {
			point.x = point.x + navBarHeight - statusBarHeight;
		} else {
			point.y = point.y + navBarHeight - statusBarHeight;
		}
		mScreenWidth = point.x;
		mScreenHeight = point.y;
	}

	public void initDialogLayout(Activity activity) {
		String layoutStr = Constants.IS_LANDSCAPE ? "aw_floating_view_horizontal" : "aw_floating_view_vertical_bottom";
		dialogLayout = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, layoutStr), null);
	}

	public void closeAllFloat() {
		if (webDialog != null) {
			// The dismiss listener would show the ball again: it is left out of this dismiss.
			webDialog.setOnDismissListener(null);
			webDialog.dismiss();
			// The listener is put back so that later dismissals restore the ball again.
			webDialog.setOnDismissListener(dialog -> showFloatBall());
		}
		hideFloatBall();
	}

	public void finishFloatBall() {
		// Posted to the main looper so the WebView destroy and the dialog dismiss run on the UI
		// thread whatever thread calls this.
		MainLooper.getInstance().post(() -> {
			if (webView != null) webView.destroy();
			closeAllFloat();
			// The next panel is built anew, on a layout with a new WebView.
			webView = null;
			dialogLayout = null;
		});
	}

	/**
	 * 显示悬浮球
	 */
	public void showFloatBall() {
		if (!isShowFloat) {
			LogTool.e("服务端控制，不显示悬浮球！");
			return;
		}
		// The ball needs a stored token and a logged-in state, and either close flag keeps it
		// hidden.
		if (Kits.Empty.check(SPUtils.getToken())) {
			return;
		}
		if (!LoginController.isLoggedIn) {
			return;
		}
		if (isClose || isGameClose) return;
		FloatBallHelper fbh = FloatBallHelper.get();
		// dialog 已打开没有显示球
		if (fbh.webDialog != null && (fbh.webDialog.isShowing() || fbh.webDialog.isShowingFlag)) {
			return;
		}
		// Creates the ball lazily on the first show, or after an earlier init returned early.
		if (floatBall == null) init();
		if (floatBall != null) {
			if (floatBall.ballView != null) floatBall.ballView.setVisibility(View.VISIBLE);
			floatBall.hidden = false;
			floatBall.show();
		}
	}

	/**
	 * 隐藏悬浮球
	 */
	public void hideFloatBall() {
		if (floatBall != null) {
			if (floatBall.ballView != null) floatBall.ballView.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a new dialog each time it is called. It sets the slide animation and side from the
	 * orientation, wires the close, refresh and full-screen buttons, shows the dialog, then looks
	 * up its views, configures the WebView and loads the url.
	 */
	private void showDialog(String url, Activity context) {
		int gravity = Gravity.BOTTOM;
		int styleId = ResourceUtil.getStyleId(context, "dialog_anim_bottom");
		gravityUrlParam = "bottom";
		if (Constants.IS_LANDSCAPE) {
			gravity = Gravity.START;
			styleId = ResourceUtil.getStyleId(context, "dialog_anim_horizontal");
			gravityUrlParam = "left";
		}
		// finishFloatBall clears the layout, so it is inflated again here.
		if (dialogLayout == null) initDialogLayout(context);
		int id_float_layout = ResourceUtil.getId(context, "float_layout");
		int id_iv_refresh = ResourceUtil.getId(context, "iv_refresh");
		int id_iv_full = ResourceUtil.getId(context, "iv_full_screen");
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context, dialogLayout, this.getClass().getName());
		builder.animStyleId = styleId;
		builder.width = ViewGroup.LayoutParams.MATCH_PARENT;
		builder.height = ViewGroup.LayoutParams.MATCH_PARENT;
		builder.gravity = gravity;
		builder.cancelable = true;
		// Tapping float_layout dismisses the panel and shows the ball again.
		webDialog = builder.addClickListener(id_float_layout, v -> {
					closeDialog();
				})
				.addClickListener(id_iv_refresh, v -> {
					// 快速点击不重复刷新
					if (ClickUtils.isFastClick()) return;
					webViewReLoad();
				})
				.addClickListener(id_iv_full, v -> {
					// 切换全屏
					ivFullScreen.setSelected(!ivFullScreen.isSelected());
					setLayoutFull(ivFullScreen.isSelected());
				})
				.build();
		showDialog();


		// 刷新id
		ivRefresh = webDialog.findViewById(id_iv_refresh);
		// 状态栏id
		rlStatusBar = webDialog.findViewById(ResourceUtil.getId(context, "rl_status_bar"));
		ivFullScreen = webDialog.findViewById(ResourceUtil.getId(context, "iv_full_screen"));
		// 是否全屏控件
		ivFullScreen.setSelected(false);
		// The toggle is offered only when the static isFullScreen flag is set; it always starts
		// deselected.
		ivFullScreen.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
		// 拿到dialog布局中的webView并配置
		webView = webDialog.findViewById(ResourceUtil.getId(context, "web_game_view"));
		WebViewConfigUtil.setWebViewConfig(webView);
		// 添加js桥接
		webView.addJavascriptInterface(new H5Bridge(context), "awsdk");
		// 关闭弹窗时显示浮标
		webDialog.setOnDismissListener(dialog -> showFloatBall());
		// 加载网页
		loadUrl(url);
	}

	//做全屏处理
	private void setLayoutFull(boolean toFullScreen) {
		// The static flag isFullScreen decides whether resizing is allowed at all; the parameter
		// only picks full or fixed size.
		if (!FloatBallHelper.isFullScreen) return;
		// Portrait example: with mScreenHeight 2223 and a status-bar row 150 px high, full screen
		// gives a height of 2073; otherwise the height is dip2px(fixedValue). Landscape changes
		// the width in the same way.
		ViewGroup.LayoutParams rlp = webView.getLayoutParams();
		if (Constants.IS_LANDSCAPE) {
			rlp.width = toFullScreen ? (mScreenWidth - rlStatusBar.getWidth()) : DensityUtil.dip2px(fixedValue);
		} else {
			rlp.height = toFullScreen ? (mScreenHeight - rlStatusBar.getHeight()) : DensityUtil.dip2px(fixedValue);
		}
		webView.setLayoutParams(rlp);
	}


	/**
	 * Reloads the page's current address with its token parameter replaced by the stored token, so
	 * a refreshed login is picked up.
	 */
	public void webViewReLoad() {
		MainLooper.getInstance().post(() -> {
			if (webView != null) {
				// loading 动画
				loadRefreshAnim();
				// 替换token
				String newUrl = Kits.changeParamForKey(webView.getUrl(), "token", SPUtils.getToken());
				LogTool.e("ReLoad url:" + newUrl);
				webView.loadUrl(newUrl);
			}
		});
	}

	/**
	 * 加载刷新动画
	 */
	private void loadRefreshAnim() {
		if (ivRefresh != null) {
			ivRefresh.post(() -> {
				// The animation is loaded once and reused on later refreshes.
				if (null == refreshAnim) {
					refreshAnim = AnimationUtils.loadAnimation(activity, ResourceUtil.getAnimId(activity, "aw_anim_refresh"));
				}
				ivRefresh.startAnimation(refreshAnim);
			});
		}
	}

	/**
	 * Treated as not coming from a ball click, so an existing panel always loads the url.
	 */
	public void showWebDialog(String url) {
		showWebDialog(url, false);
	}

	private void showDialog() {
		if (webDialog != null) webDialog.show();
		hideFloatBall();
	}

	private void closeDialog() {
		if (webDialog != null) {
			webDialog.dismiss();
		}
		showFloatBall();
	}

	/**
	 * With no dialog or no WebView (first use, or after finishFloatBall), a new panel is built.
	 * Otherwise the existing one is shown, and a ball click after the first load leaves the page
	 * as it is.
	 */
	public void showWebDialog(String url, boolean isClickBall) {
		if (ContextUtil.isDestroy(activity)) return;
		if (webDialog == null || webView == null) {
			webView = null;
			showDialog(url, activity);
		} else {
			if (!webDialog.isShowing()) showDialog();
			if (isClickBall && !isFirstLoad) {
				LogTool.w("点击悬浮球 && 非首次加载，不重新加载");
				return;
			}
			loadUrl(url);
		}
	}

	/**
	 * 拼接 token 等参数后加载链接
	 *
	 * @param url 要加载的链接
	 */
	private void loadUrl(String url) {
		if (webView == null) {
			LogTool.e("webView is null !!!");
			return;
		}
		if (Kits.Empty.check(url)) {
			LogTool.e("url is empty !!!");
			return;
		}
		// This is cleared before the reload shortcut, so a reload also counts as a load.
		isFirstLoad = false;
		// 上次加载的也是浮标地址时直接 reload
		final boolean isFloatUrl = url.equals(FLOAT_URL);
		// When FLOAT_URL is requested again right after a FLOAT_URL load, the page is reloaded
		// with the parameters it already carries instead of appending them again.
		if (isFloatUrl && isLastLoadFloatUrl) {
			String lastUrl = webView.getUrl();
			if (!Kits.Empty.check(lastUrl)) {
				LogTool.e("上次加载的是悬浮球，reload：" + lastUrl);
				webView.reload();
				return;
			}
		}
		isLastLoadFloatUrl = isFloatUrl;

		// Example: "host/page" becomes
		// "host/page?token=T&gravity=bottom&standard=1&version_name=…&lang=L". "host/page?a=1"
		// gets no "?" and "&token=" instead.
		String prefix = "?";
		if (url.contains("?")) prefix = "";

		String equal = "token=";
		String token = SPUtils.getToken();
		if (url.contains("=")) {
			equal = "&token=";
		}
		String lang = "&lang=" + Constants.LANG;
		url += prefix + equal + token + "&gravity=" + gravityUrlParam + "&standard=1&version_name=2.1.4" + lang;
		webView.loadUrl(url);
		LogTool.e("url:" + url);
		// Hides the system navigation bar on both the activity and the dialog after each full
		// load.
		SystemBarUtil.hideBottomUIMenu(AwInSDK.mActivity);
		SystemBarUtil.hideBottomUIMenu(webDialog);
	}

}
