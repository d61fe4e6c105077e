// Stand-in for Glide under its shrunk name (com.bumptech.glide.i_2 = Glide); thin wrappers over real Glide 3.8 with the shrunk chain names.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

public class i_2 {

    /** with(Context) */
    public static Manager b(Context context) {
        return new Manager(Glide.with(context));
    }

    /** with(FragmentActivity) */
    public static Manager a(FragmentActivity activity) {
        return new Manager(Glide.with(activity));
    }

    /** RequestManager */
    public static class Manager {
        private final RequestManager manager;

        Manager(RequestManager manager) {
            this.manager = manager;
        }

        /** load(String) */
        public Builder a(String url) {
            return new Builder(manager.load(url));
        }
    }

    /** DrawableRequestBuilder */
    public static class Builder {
        private DrawableRequestBuilder<String> request;

        Builder(DrawableRequestBuilder<String> request) {
            this.request = request;
        }

        /** placeholder(int) */
        public Builder a(int resourceId) {
            request = request.placeholder(resourceId);
            return this;
        }

        /** bitmapTransform(Transformation<Bitmap>...), also for transform(BitmapTransformation...) */
        @SuppressWarnings("unchecked")
        public Builder a(com.bumptech.glide.d.g... transformations) {
            request = request.bitmapTransform((Transformation<Bitmap>[]) transformations);
            return this;
        }

        /** into(ImageView) */
        public void a(ImageView view) {
            request.into(view);
        }
    }
}
