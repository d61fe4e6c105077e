package com.pelbetor.yhl.util;

import com.pelbetor.yhl.App;

/**
 * 屏幕相关辅助类
 * 
 */
public final class DisplayUtils {

	/**
	 * -1 marks "not read yet"; the values are cached on first use.
	 */
	private static float density = -1.0F;
	private static int screenWidth = -1;

	private static int screenHeight = -1;

	/**
	 * 获取屏幕密度，首次获取后缓存
	 * 
	 * @return
	 */
	public static float getDensity() {
		if (density <= 0) {
			density = App.getInstance().getResources().getDisplayMetrics().density;
		}
		return density;

	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	public static int dpToPx(float dp) {
		// get the screen's density scale
		float scale = getDensity();
		// convert the dp to pixels, based on density scale
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * @return 屏幕宽度
	 */
	public static int getScreenWidth() {
		// Cached once, so a later rotation still returns the first width.
		if (screenWidth <= 0) {
			screenWidth = App.getInstance().getResources().getDisplayMetrics().widthPixels;
		}
		return screenWidth;
	}


}
