package com.pelbetor.yhl.util;

import android.content.Context;
import android.graphics.Point;

import com.pelbetor.yhl.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Rejects GIFs that are too small or too large; other types are not checked.
 */
public class GifSizeFilter extends com.zhihu.matisse.b.a_2 {

	private int mMinWidth;
	private int mMinHeight;
	private int mMaxSize;

	public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
		mMinWidth = minWidth;
		mMinHeight = minHeight;
		mMaxSize = maxSize;
	}

	@Override
	public Set<com.zhihu.matisse.b_2> a() {
		return new HashSet<com.zhihu.matisse.b_2>() {{
			add(com.zhihu.matisse.b_2.GIF);
		}};
	}

	@Override
	public com.zhihu.matisse.internal.a.c a(Context context, com.zhihu.matisse.internal.a.d item) {
		// Returns null, meaning accepted, for items this filter does not handle.
		if (!b(context, item)) {
			return null;
		}

		Point size = com.zhihu.matisse.internal.d.d.a(context.getContentResolver(), item.a());
		// The error text names only the minimum width and the maximum size.
		if (size.x < mMinWidth || size.y < mMinHeight || item.d > mMaxSize) {
			return new com.zhihu.matisse.internal.a.c(1, context.getString(R.string.error_gif, mMinWidth,
					String.valueOf(com.zhihu.matisse.internal.d.d.a(mMaxSize))));
		}
		return null;
	}

}
