/*
 * Shows a draggable floating icon as a window added through WindowManager, as a lazily created
 * singleton whose window handles, layouts and screen size live in static fields. Construction
 * reads the screen size, removes any windows still held in those fields, inflates the icon, adds
 * it at the left edge, vertically centred, and starts an idle timer. onTouch drives the rest: the
 * icon follows the finger while dragged, snaps to the nearer side edge on release, and every other
 * tap opens a web page. Chained countdown timers step the state from FLOAT_SINGLE through
 * FLOAT_TICK_FIX to FLOAT_TICK while the icon is left untouched.
 */
package com.android.tianjigu.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.tianjigu.R;
import com.android.tianjigu.utils.SizeUtil;

import java.util.List;

public class FloatView  implements View.OnTouchListener {

	private static WindowManager mWindowManager;
	private static Context mContext;
	private static LinearLayout mFloatLayout; //悬浮窗口布局容器
	private static LayoutInflater inflater;

	private static LinearLayout floatHidePlace;
	private static LinearLayout popWindow;
	private static WindowManager.LayoutParams placeParams;

	private ImageView floatBtn;



	/** Android 系统版本号19 */
	private static final int SDK_VERSION = 19;

	/** 悬浮窗的高宽 */
	private static final int FLOAT_WIDTH_HEIGHT = 48;

	/** 移动出去的边距 */
	private static final int FLOAT_MOVE_SIZE = 20;

	private static final int FLOAT_HIDE_HEIGHT = 34;

	private static final int FLOAT_HIDE_Y = 108;

	private static final int FLOAT_HIDE_WIDTH = 170;

	private static final int FLOAT_HIDE_X = 170;

	private static final int FLOAT_MENU_DISTANCE = 10;

	private static int Max_X;
	private static int Max_Y;

	private static FloatView instance;

	/** 定义浮动窗口布局参数 */
	private WindowManager.LayoutParams wmParams;
	private WindowManager.LayoutParams wmParamsMenu;

	private static WindowManager.LayoutParams popParams;
	/** 点击窗口的坐标 */
	private int mTouchX;
	private int mTouchY;
	private boolean isRight; // 悬浮框是否靠右
	private FloatStatus windowState = FloatStatus.FLOAT_SINGLE;

	private boolean rightFlag, leftFlag; // 标记点击位置

	public static boolean isShow;

	/** 记录起点坐标 */
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	private int clickX;
	private int clickY;

	private CountDownTimer countDownTimer = null;

	// 触屏状态
	private boolean isPressed = false;


	private FloatView(Context context) {
		// Below API 19 the application context is kept, otherwise the context as passed;
		// createFloatView uses the same split to choose the window type.
		if (android.os.Build.VERSION.SDK_INT < SDK_VERSION) {
			mContext = context.getApplicationContext();
		} else {
			mContext = context;
		}
		init();
	}

	/**
	 * 获取单例
	 */
	public synchronized static FloatView getInstance(Context context) {
		// The instance is cleared by removeFloatView, so the next call after a removal builds a
		// new view and adds a new window.
		if (instance == null) {
			instance = new FloatView(context);
		}
		return instance;
	}

	/**
	 * Order matters: resetParams needs mWindowManager for the display size, and createFloatView
	 * needs both the inflater and Max_Y.
	 */
	protected void init() {
		inflater = LayoutInflater.from(mContext);
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		resetParams();
		createFloatView();
	}

	/***
	 * 判断是否显示悬浮窗
	 *
	 * @return true 是否显示
	 */
	public boolean isShowFloatView() {
		// True only when the top running task belongs to this package; any exception, such as an
		// empty task list, yields false.
		try {
			ActivityManager am = (ActivityManager) mContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = am
					.getRunningTasks(1);
			ComponentName componentName = runningTaskInfos.get(0).topActivity;
			String currentPackageName = componentName.getPackageName();
			if (getPackageName(mContext).equals(currentPackageName)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Any failure returns an empty string instead of throwing, so the caller's equals check simply
	 * fails.
	 */
	public static String getPackageName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.packageName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 重置值
	 */
	private void resetParams() {

		// Max_X and Max_Y are later used for edge snapping and the starting height; the removals
		// that follow tear down windows still referenced by the static fields.
		Display display = mWindowManager.getDefaultDisplay();
		Point screenSize = new Point();
		display.getSize(screenSize);
		Max_X = screenSize.x;
		Max_Y = screenSize.y;
		rightFlag = false;
		leftFlag = false;
		removeFloat();
		removeFloatHidePlace();
		closePopWindow();
	}

	/**
	 * 创建浮动图标
	 */
	private void createFloatView() {
		mFloatLayout = (LinearLayout) inflater.inflate(R.layout.default_lb_float_circle, null);
		wmParams = new WindowManager.LayoutParams();
		wmParamsMenu = new WindowManager.LayoutParams();
		Log.e("eeeeeee", "当前android版本：" + android.os.Build.VERSION.SDK_INT);

		// 设置window type
		if (android.os.Build.VERSION.SDK_INT < SDK_VERSION) {
			wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			wmParamsMenu.type = WindowManager.LayoutParams.TYPE_PHONE;
		} else {
			wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			wmParamsMenu.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		}

		wmParams.format = PixelFormat.RGBA_8888;
		wmParamsMenu.format = PixelFormat.RGBA_8888;

		// Not focusable, so key input stays with the window behind; NOT_TOUCH_MODAL passes touches
		// outside the icon to the windows behind; outside touches reach onTouch only to fall into
		// its default branch.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		wmParamsMenu.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		// With TOP|LEFT gravity, x and y are offsets from the screen's top-left corner, matching
		// the raw coordinates that onTouch feeds into updateFloatPosition.
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;
		wmParamsMenu.gravity = Gravity.TOP | Gravity.LEFT;

		wmParams.x = 0;
		wmParamsMenu.x = 0;

		// 设置悬浮窗口长宽数据
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		wmParamsMenu.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParamsMenu.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// Centres the icon vertically, for example (1920 - 144) / 2 = 888 when the screen is 1920
		// px tall and dip2px gives 144 for 48 dp.
		wmParams.y = (Max_Y - SizeUtil.dip2px(FLOAT_WIDTH_HEIGHT)) / 2;
		wmParamsMenu.y = wmParams.y;

		mWindowManager.addView(mFloatLayout, wmParams);

		getViewId();//初始化界面控件
		// Measures with AT_MOST and a bound large enough not to constrain the layout, so it gets
		// its wrap-content size.
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec((1 << 29) - 1,
				View.MeasureSpec.AT_MOST), View.MeasureSpec
				.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));
		mFloatLayout.setOnTouchListener(this);

		startIdleTimer(isRight);
	}


	/**
	 * 更新图标位置
	 */
	private void updateFloatPosition(boolean b) {

		// While dragging, the window is offset by the grab point recorded on ACTION_DOWN, so the
		// finger keeps its spot on the icon: raw x 500 with touch x 40 gives x 460.
		if(b){
			wmParams.x = endX - mTouchX;
			wmParams.y = endY - mTouchY;
			floatBtn.setImageResource(R.drawable.icon_service);
		}else{
			// On release the icon snaps by comparing its left x with half the screen width: with
			// Max_X 1080, x 600 > 540 moves it to 1080 - 144 = 936, flush with the right edge.
			if (wmParams.x <= Max_X / 2) {
				wmParams.x = 0;
				isRight = false;
			} else {
				wmParams.x = Max_X - SizeUtil.dip2px(FLOAT_WIDTH_HEIGHT);

				isRight = true;
			}
		}

		mWindowManager.updateViewLayout(mFloatLayout, wmParams);

	}




	/**
	 * 初始化界面组件
	 */
	private void getViewId() {
		floatBtn = mFloatLayout.findViewById(R.id.lb_float_btn);
	}


	/**
	 * Each call cancels the previous timer. After 3 s with no press and the state still
	 * FLOAT_SINGLE, it enters FLOAT_TICK_FIX and starts a 2 s timer that ends in FLOAT_TICK, so an
	 * untouched icon reaches FLOAT_TICK about 5 s after release. Each tick aborts if a press or
	 * state change intervenes.
	 */
	public void startIdleTimer(final boolean isRightFlag) {
		if (isPressed && windowState != FloatStatus.FLOAT_SINGLE) {
			return;
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new CountDownTimer(3000, 1 * 1000) {
			@Override
			public void onFinish() {
				if (isPressed || windowState != FloatStatus.FLOAT_SINGLE) {
					return;
				}
				floatBtn.setImageResource(R.drawable.icon_service);
				windowState = FloatStatus.FLOAT_TICK_FIX;
				new CountDownTimer(2 * 1000, 1 * 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						if (isPressed || windowState != FloatStatus.FLOAT_TICK_FIX) {
							cancel();
						}
					}

					@Override
					public void onFinish() {
						if (isPressed || windowState != FloatStatus.FLOAT_TICK_FIX) {
							return;
						}
						windowState = FloatStatus.FLOAT_TICK;
					}
				}.start();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				if (isPressed || windowState != FloatStatus.FLOAT_SINGLE) {
					cancel();
				}
			}
		};
		countDownTimer.start();
	}

	/**
	 * Once the finger is up, the icon window is removed if isReady reports the drop point inside
	 * the hide area; the hide area view is removed in every branch except while pressed with the
	 * icon visible.
	 */
	private void updateViewStatus() {
		if (floatBtn.getVisibility() == View.VISIBLE) {
			if (!isPressed) {
				if (isReady()) {
					removeFloatView();
				}
				removeFloatHidePlace();
			}
		} else {
			removeFloatHidePlace();
		}
	}

	/**
	 * Removes only an attached view and then clears the field, so repeated calls do nothing.
	 */
	private static void closePopWindow() {
		if (popWindow != null && popWindow.getParent() != null) {
			isShow = false;
			mWindowManager.removeView(popWindow);
			popWindow = null;
		}
	}

	private static void removeFloatHidePlace() {
		if (floatHidePlace != null && floatHidePlace.getParent() != null) {
			mWindowManager.removeView(floatHidePlace);
			floatHidePlace = null;
		}
	}

	/**
	 * False when placeParams is null; otherwise the icon's span from endX to endX plus its width
	 * must fit inside the area's horizontal extent, with endY below the area's top.
	 */
	private boolean isReady() {
		return placeParams != null && endX > placeParams.x
				&& endX + SizeUtil.dip2px(FLOAT_WIDTH_HEIGHT) < placeParams.x + placeParams.width
				&& endY > placeParams.y;
	}

	public static void stop() {
	}

	/***
	 * 删除悬浮窗口
	 */
	public static void removeFloat() {
		closePopWindow();
		removeFloatHidePlace();
		removeFloatView();
		stop();
	}

	/**
	 * The singleton reference is cleared even when the view was never attached.
	 */
	public static void removeFloatView() {
		if (mFloatLayout != null && mFloatLayout.getParent() != null) {
			mWindowManager.removeView(mFloatLayout);
		}
		instance = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for every action consumes the whole gesture, so the icon keeps getting
		// MOVE and UP events.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isPressed = true;
				startX = (int) event.getRawX();
				startY = (int) event.getRawY();
				// These are offsets inside the icon, not screen coordinates, and keep the grab
				// point during the drag.
				mTouchX = (int) event.getX();
				mTouchY = (int) event.getY();
				floatBtn.setImageResource(R.drawable.icon_service);
				windowState = FloatStatus.FLOAT_SINGLE;
				break;

			case MotionEvent.ACTION_MOVE:
				isPressed = true;
				endX = (int) event.getRawX();
				endY = (int) event.getRawY();
				updateFloatPosition(true);
				updateViewStatus();

				// Movement under 20 px on both axes counts as jitter; a larger move resets the
				// state and both tap flags, so the next tap opens the page again.
				if (Math.abs(endX - startX) < FLOAT_MOVE_SIZE
						&& Math.abs(endY - startY) < FLOAT_MOVE_SIZE) {
					break;
				}
				windowState = FloatStatus.FLOAT_SINGLE;
				rightFlag = false;
				leftFlag = false;
				break;

			case MotionEvent.ACTION_UP:
				isPressed = false;
				clickX = (int) event.getRawX();
				clickY = (int) event.getRawY();
				updateFloatPosition(false);
				updateViewStatus();
				// After snapping, x is either 0 or the right-edge position, so this test
				// reproduces the side chosen in updateFloatPosition.
				if (Math.abs(wmParams.x - (Max_X - SizeUtil.dip2px(FLOAT_WIDTH_HEIGHT))) <= FLOAT_MOVE_SIZE) {
					isRight = true;
				} else {
					isRight = false;
				}
				startIdleTimer(isRight);
				// A tap is a release within 20 px of the down point on both axes, for example down
				// at x 300, up at x 310.
				if (Math.abs(clickX - startX) < FLOAT_MOVE_SIZE
						&& Math.abs(clickY - startY) < FLOAT_MOVE_SIZE) {
					// The right side toggles leftFlag and the left side toggles rightFlag, so
					// alternate taps on a side open the page and set FLOAT_MENU, while the taps in
					// between return to FLOAT_SINGLE.
					if (isRight) {
						if (!leftFlag) {
							leftFlag = true;
							windowState = FloatStatus.FLOAT_MENU;
							click();
							Log.e("eeeeeeeee", "showMenutue");
						} else {
							leftFlag = false;
							windowState = FloatStatus.FLOAT_SINGLE;
						}
					} else {
						if (!rightFlag) {
							rightFlag = true;
							windowState = FloatStatus.FLOAT_MENU;
							click();
							Log.e("eeeeeeeee", "showMenufalse");
						} else {
							rightFlag = false;
							windowState = FloatStatus.FLOAT_SINGLE;
						}
					}
				}
				break;

			default:
				break;
		}
		return true;
	}


	/**
	 * Opens the fixed URL with ACTION_VIEW; a non-Activity context must add
	 * FLAG_ACTIVITY_NEW_TASK, since it has no task to start the activity in.
	 */
	private void click() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://work.weixin.qq.com/kfid/YOUR_KF_ID"));
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}

	private enum FloatStatus {
		FLOAT_SINGLE, FLOAT_MENU, FLOAT_TICK, FLOAT_TICK_FIX,
	}
}
