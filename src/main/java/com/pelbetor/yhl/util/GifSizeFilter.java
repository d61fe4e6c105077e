/*
 * Matisse selection filter that rejects GIF items narrower or shorter than a minimum, or larger
 * than a byte limit. constraintTypes limits it to GIF. filter returns null to accept an item, or
 * an IncapableCause with a formatted error string to reject it.
 */
package com.pelbetor.yhl.util;

import android.content.Context;
import android.graphics.Point;

import com.pelbetor.yhl.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.HashSet;
import java.util.Set;

public class GifSizeFilter extends Filter {

	private int mMinWidth;
	private int mMinHeight;
	private int mMaxSize;

	public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
		mMinWidth = minWidth;
		mMinHeight = minHeight;
		mMaxSize = maxSize;
	}

	@Override
	public Set<MimeType> constraintTypes() {
		return new HashSet<MimeType>() {{
			add(MimeType.GIF);
		}};
	}

	@Override
	public IncapableCause filter(Context context, Item item) {
		// Items whose type is outside constraintTypes are accepted untouched.
		if (!needFiltering(context, item)) {
			return null;
		}

		Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
		// For example, with limits 320, 320 and 5 * 1024 * 1024 bytes, a 300x400 GIF fails on
		// width; item.size is compared in bytes.
		if (size.x < mMinWidth || size.y < mMinHeight || item.size > mMaxSize) {
			// The message shows the minimum width and the byte limit converted to megabytes.
			return new IncapableCause(1, context.getString(R.string.error_gif, mMinWidth,
					String.valueOf(PhotoMetadataUtils.getSizeInMB(mMaxSize))));
		}
		return null;
	}

}
