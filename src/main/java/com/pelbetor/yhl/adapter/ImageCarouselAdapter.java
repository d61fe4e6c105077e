/*
 * Supplies the pages of an image carousel from a list of URLs, loading each into a
 * RoundedImageView with Glide. It inflates layout_image_show and does not change the image's
 * corner radius. destroyItem puts removed page views into a pool, and instantiateRealItem reuses
 * them first-in first-out before inflating any new view.
 */
package com.pelbetor.yhl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.views.carousel.CarouselPagerAdapter;
import com.pelbetor.yhl.views.carousel.CarouselViewPager;
import com.pelbetor.yhl.views.roundimageview.RoundedImageView;

import java.util.LinkedList;
import java.util.List;

public class ImageCarouselAdapter extends CarouselPagerAdapter<CarouselViewPager> {

    private List<String> urls;
    /**
     * Pool of page views taken out of the pager; when it is empty, the next page is inflated.
     */
    private LinkedList<View> views = null;
    private Context context;
    private View.OnClickListener clickListener;

    public final class ImageCarouselViewHolder {
        RoundedImageView image;
        RelativeLayout container;
    }

    public ImageCarouselAdapter(final Context context, List<String> resList, CarouselViewPager carViewPager, View.OnClickListener clickListener) {
        super(carViewPager);
        this.context = context;
        this.urls = resList;
        this.clickListener = clickListener;
        views = new LinkedList<View>();
    }

    @Override
    public Object instantiateRealItem(final ViewGroup container, final int position) {
        ImageCarouselViewHolder holder = null;
        View view = null;
        if (views.size() == 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view  = inflater.inflate(R.layout.layout_image_show, null);
            holder = new ImageCarouselViewHolder();
            holder.image = (RoundedImageView) view.findViewById(R.id.iv_show);
            holder.container = (RelativeLayout) view.findViewById(R.id.rl_image);
            // One listener serves every page; it finds the page index from the container's tag.
            holder.container.setOnClickListener(clickListener);
            view.setTag(holder);
        } else {
            view = views.removeFirst();
            holder = (ImageCarouselViewHolder) view.getTag();
        }

        // Set on every bind, so a reused view reports its new index rather than its old one.
        holder.container.setTag(Integer.valueOf(position));
        Glide.with(context).load(urls.get(position)).into(holder.image);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is pooled after the parent removes it, ready for the next instantiateRealItem
        // call.
        super.destroyItem(container, position, object);
        View view = (View) object;
        views.add(view);
    }

    @Override
    public int getRealCount() {
        // A null URL list gives zero pages.
        return urls != null ? urls.size() : 0;
    }
}
