/*
 * Supplies the pages of an image carousel: each page shows one URL from the list in a rounded
 * image loaded by Glide. Page views are recycled through a pool. destroyItem puts a removed view
 * into it, and instantiateRealItem takes the oldest pooled view before inflating any new one. One
 * shared click listener sits on each page's container, whose tag holds the page index, so the
 * listener can tell which image was tapped.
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

public class CarouselAdapter extends CarouselPagerAdapter<CarouselViewPager> {
    private List<String> urls;
    /**
     * Pool of page views taken out of the pager, reused first-in first-out; when it is empty, the
     * next page is inflated.
     */
    private LinkedList<View> views = null;
    private Context context;
    private View.OnClickListener clickListener;
    public final class CarouselViewHolder {
        RoundedImageView image;
        RelativeLayout container;
    }

    public CarouselAdapter(final Context context, List<String> resList, CarouselViewPager carViewPager, View.OnClickListener clickListener) {
        super(carViewPager);
        this.context = context;
        this.urls = resList;
        this.clickListener = clickListener;
        views = new LinkedList<View>();
    }

    @Override
    public Object instantiateRealItem(final ViewGroup container, final int position) {
        CarouselViewHolder holder = null;
        View view = null;
        if (views.size() == 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view  = inflater.inflate(R.layout.layout_image_show_first, null);
            holder = new CarouselViewHolder();
            holder.image = (RoundedImageView) view.findViewById(R.id.iv_show);
            // Corner radius and click listener are set only on inflation; reused views keep them
            // from their first setup.
            holder.image.setCornerRadius(10.0F);
            holder.container = (RelativeLayout) view.findViewById(R.id.rl_image);
            holder.container.setOnClickListener(clickListener);
            view.setTag(holder);
        } else {
            view = views.removeFirst();
            holder = (CarouselViewHolder) view.getTag();
        }

        // Retagged on every bind, because a reused view would otherwise still report the index of
        // its previous page.
        holder.container.setTag(Integer.valueOf(position));
        Glide.with(context).load(urls.get(position)).into(holder.image);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        View view = (View) object;
        views.add(view);
    }

    @Override
    public int getRealCount() {
        // A null URL list yields zero pages rather than an exception.
        return urls != null ? urls.size() : 0;
    }
}
