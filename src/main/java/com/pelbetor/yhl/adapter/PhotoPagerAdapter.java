/*
 * Pages through a list of image urls in a full-screen viewer, creating one zoomable MyPhotoView
 * per page. instantiateItem builds the view, adds it and returns it as the page key;
 * isViewFromObject matches that key by identity, and destroyItem removes it. GIFs load as animated
 * GIFs, other images go through StringUtils.getImageUrl, and tapping a photo closes the hosting
 * Activity.
 */
package com.pelbetor.yhl.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.views.MyPhotoView;
import com.pelbetor.yhl.views.photoview.listener.OnPhotoTapListener;

import java.util.List;

/**
 * 描述：图片查看器中 ， 图片轮播对应的Adapter
 */

public class PhotoPagerAdapter extends PagerAdapter {

    // 图片地址列表
    private List<String> urls;
    private Context context;
    // 显示类型
    private int displayType = 1;

    public PhotoPagerAdapter(Context context, List<String> urls, int displayType) {
        this.context = context;
        this.urls = urls;
        this.displayType = displayType;
    }


    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return this.createPhotoView(container,position);
    }

    public View createPhotoView(ViewGroup container, int position){

        final String url = urls.get(position);
        // The view is built from the container's context, while image loading and finish use the
        // adapter's own context.
        MyPhotoView photoView = new MyPhotoView(container.getContext());
       // Every page gets a view; it is loaded only for a non-empty url.
       if (url != null && !"".equals(url)){ // 图片存在
            // 设置图片点击后的监听器
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onOutsidePhotoTap() {}

                // The adapter's context is cast to Activity, so the adapter must be created with
                // an Activity.
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    ((Activity)context).finish();
                }
            });
            // 根据文件后缀选择加载方式
            if (".gif".equals(url.substring(url.lastIndexOf("."), url.length()))) { // gif
                // The suffix runs from the last '.' to the end, so "a/b.gif" gives ".gif". The
                // match is case-sensitive, so ".GIF" goes to the image branch. A url needs a '.',
                // since lastIndexOf returns -1 otherwise and substring(-1) throws. SOURCE caches
                // the original data.
                Glide.with(this.context).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(photoView);
            } else if (".mp4".equals(url.substring(url.lastIndexOf("."), url.length()))) { // 视频


            } else { // 图片

                if (displayType == 1){
                    Glide.with(context)
                            .load(StringUtils.getImageUrl(url))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .into(photoView);
                }else{
                    Glide.with(context)
                            .load(StringUtils.getImageUrl(url))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .into(photoView);
                }

            }
        }


        // The pager expects instantiateItem to attach the page itself; MATCH_PARENT makes each
        // photo fill the page, and pages with an empty url are still added, blank.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view that instantiateItem returned for this page, which is the object the
        // pager hands back.
        container.removeView((View) object);
    }
}
