/*
 * Supplies images for HTML image tags shown in a TextView. getDrawable returns an empty
 * UrlDrawable at once and starts a Glide load; its ImageGetterViewTarget later sizes the loaded
 * image, hands it to that placeholder and re-sets the text so it is drawn. Each getter tags itself
 * on its TextView, and every target it creates registers in mTargets. A new getter built for the
 * same view therefore first cancels the loads of the getter it replaces.
 */
package com.android.tianjigu.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashSet;
import java.util.Set;

/**
 * @Description:图片显示,实现这个接口获得一个Drawable
 */
public class URLImageGetter implements Html.ImageGetter, Drawable.Callback {

    private final TextView mTextView;

    private final Context mContext;

    /**
     * Every target this getter creates, added in the target's constructor; clear() walks the
     * tagged getter's set to cancel their Glide loads.
     */
    private final Set<ImageGetterViewTarget> mTargets;

    public static URLImageGetter get(View host) {
        return (URLImageGetter) host.getTag(R.id.tag_drawable_callback);
    }

    /**
     * Looks up whichever getter is tagged on the view, not necessarily this one, and cancels all
     * of its targets. In the constructor this runs before the new getter replaces the tag, so it
     * stops the previous getter's loads.
     */
    public void clear() {
        URLImageGetter getter = get(mTextView);
        if (getter == null) {
            return;
        }
        for (ImageGetterViewTarget target : getter.mTargets) {
            Glide.with(mContext).clear(target);
        }
    }

    public URLImageGetter(Context context, TextView textView) {
        mContext = context;
        mTextView = textView;
        clear();
        mTargets = new HashSet<>();
        mTextView.setTag(R.id.tag_drawable_callback, this);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        mTextView.invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Do Nothing
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        // Do Nothing
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable mDrawable = new UrlDrawable();

        // Only sources starting with "http" are loaded; any other source is replaced by an empty
        // string before loading.
        String src = "";
        if (source.startsWith("http")) {
            src = source;
        }
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(src).diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.into(new ImageGetterViewTarget(mTextView, mDrawable));
        // Returned before the load completes; the text lays out with the placeholder's bounds
        // until onResourceReady fills it.
        return mDrawable;
    }

    private class ImageGetterViewTarget extends ViewTarget<TextView, Drawable> {

        private final UrlDrawable mDrawable;
        private Request request;

        private ImageGetterViewTarget(TextView view, UrlDrawable d) {
            super(view);
            mTargets.add(this);
            mDrawable = d;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            Rect bounds;
            // Images wider than 100 px are scaled to exactly the view's width, keeping their
            // aspect. For example, 800x600 in a 400 px view gives ratio 2 and 400x300, and 200x100
            // gives ratio 2 and 400x200.
            if (resource.getIntrinsicWidth() > 100) {
                float width;
                float height;
                float ratio;
                System.out.println("Image width is " + resource.getIntrinsicWidth());
                System.out.println("View width is " + getView().getWidth());
                if (resource.getIntrinsicWidth() >= getView().getWidth()) {
                    ratio = (float) resource.getIntrinsicWidth() / (float) getView().getWidth();
                    width = resource.getIntrinsicWidth() / ratio;
                    height = resource.getIntrinsicHeight() / ratio;
                } else {
                    ratio = (float) getView().getWidth() / (float) resource.getIntrinsicWidth();
                    width = resource.getIntrinsicWidth() * ratio;
                    height = resource.getIntrinsicHeight() * ratio;
                }
                System.out.println("New Image width is " + width);
                bounds = new Rect(0, 0, Math.round(width), Math.round(height));
            } else {
                // Narrow images are shown at double size, e.g. 50x40 becomes 100x80.
                bounds = new Rect(0, 0, resource.getIntrinsicWidth() * 2,
                        resource.getIntrinsicHeight() * 2);
            }
            // The loaded drawable and the placeholder get the same bounds, since the text layout
            // measures the placeholder.
            resource.setBounds(bounds);
            mDrawable.setBounds(bounds);
            mDrawable.setDrawable(resource);
            // Re-setting the same text makes the TextView lay out again with the placeholder's new
            // size.
            getView().setText(getView().getText());
            getView().invalidate();
        }

        /**
         * Keeps the request in a field rather than in the view's tag, so several targets on one
         * TextView each keep their own request.
         */
        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public void setRequest(Request request) {
            this.request = request;
        }

    }

}
