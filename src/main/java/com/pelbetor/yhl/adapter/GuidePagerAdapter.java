/*
 * Shows one full-screen page for each drawable resource id in the first-run guide. Only the last
 * page gets a click handler. It records in UserPrefs that the first load is over, opens
 * MainActivity, and finishes the host when the context is an activity.
 */
package com.pelbetor.yhl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.activitys.MainActivity;
import com.pelbetor.yhl.prefs.UserPrefs;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    private Context       context;
    private List<Integer> imageIds;

    public GuidePagerAdapter(Context context, List<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a reference comparison
        // matches each page to its view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_image_show, null);
        ImageView iv_show = (ImageView) view.findViewById(R.id.iv_show);
        iv_show.setImageResource(imageIds.get(position));
        // The last index is size minus one; with three images, only position 2 gets the handler.
        if (position == imageIds.size() - 1) {
            iv_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 设置isFirstLoad为false
                    UserPrefs.getInstance().setFirstLoad(false);
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    if (context instanceof Activity) ((Activity) context).finish();
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
