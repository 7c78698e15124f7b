/*
 * Runs a full-screen image viewer pager. Each page loads its URL as a bitmap, scales it to the
 * screen width and places it in one of two zoomable PhotoView layouts, depending on whether the
 * scaled height fits. Pages are created and removed by adding the inflated view to the container
 * and using it as its own key. The bitmap arrives asynchronously, so a page is attached empty and
 * filled once Glide delivers the image.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.android.tianjigu.R;
import com.android.tianjigu.utils.ScreenUtil;
import com.android.tianjigu.utils.SizeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class LookImgAdapter extends PagerAdapter {

    private ArrayList<String> thumbsList;

    public LookImgAdapter(ArrayList<String> thumbsList) {
        this.thumbsList = thumbsList;
    }

    @Override
    public int getCount() {
        return thumbsList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_look_img, null);
        getView(view, container.getContext(), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void getView(final View view, final Context context, int position) {
        FrameLayout frameLayout = view.findViewById(R.id.frameLayout);

        //方案一
        View scrollview = LayoutInflater.from(context).inflate(R.layout.item_look_img_scrollview, null);
        final PhotoView photoViewScrollview = scrollview.findViewById(R.id.photoView);

        //方案二
        View photoViewItemView = LayoutInflater.from(context).inflate(R.layout.item_look_img_photoview, null);
        final PhotoView photoView = photoViewItemView.findViewById(R.id.photoView);

        Glide.with(context)
                .asBitmap()
                .load(thumbsList.get(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // A recycled bitmap cannot be drawn, so the page is left empty
                                // instead.
                                if (resource.isRecycled()) {
                                    return;
                                }

                                // The limit is the screen height minus 48 dp and the status bar.
                                // For example, 2340 px, with 144 px for the 48 dp and a 72 px bar,
                                // gives a limit of 2124 px.
                                int maxImageHeight = ScreenUtil.getScreenHeight(context) - SizeUtil.dp2px(context, 48) - ScreenUtil.getStatusBarHeight(context);//图片的最大高度
                                if (resource.getWidth() == ScreenUtil.getScreenWidth(context)) {
                                    if (resource.getHeight() > maxImageHeight) {//方案一
                                        photoViewScrollview.setImageBitmap(resource);
                                        frameLayout.addView(scrollview);
                                    } else {//方案二
                                        photoView.setImageBitmap(resource);
                                        frameLayout.addView(photoViewItemView);
                                    }
                                } else {
                                    //计算缩放比例 = 屏幕宽度 / 原图片宽度
                                    float s = (float) ScreenUtil.getScreenWidth(context) / resource.getWidth();
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(s, s);
                                    // Passing true for filter smooths the scaled pixels.
                                    Bitmap newBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                    if (newBitmap.getHeight() > maxImageHeight) {//方案一
                                        photoViewScrollview.setImageBitmap(newBitmap);
                                        frameLayout.addView(scrollview);
                                    } else {//方案二
                                        photoView.setImageBitmap(newBitmap);
                                        frameLayout.addView(photoViewItemView);
                                    }
                                }
                            }
                        }
                );
    }


}
