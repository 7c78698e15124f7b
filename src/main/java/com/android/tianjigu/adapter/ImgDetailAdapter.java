/*
 * Pages through a list of image URLs in a ViewPager, each page a rounded, center-cropped image.
 * Tapping any page opens LookImgActivity on the same list at that page's index. Pages are inflated
 * on demand in instantiateItem, added to the container and returned as their own key.
 * isViewFromObject matches that key by identity, and destroyItem removes the view again.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.tianjigu.R;
import com.android.tianjigu.ui.LookImgActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ImgDetailAdapter extends PagerAdapter {

    /**
     * Held by reference, so getCount follows the list's current size.
     */
    private ArrayList<String> thumbsList;

    public ImgDetailAdapter(ArrayList<String> thumbsList) {
        this.thumbsList = thumbsList;
    }

    @Override
    public int getCount() {
        return thumbsList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated without a parent and attached by addView below; the view itself is the page
        // key.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_img_detail, null);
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
        ImageView imageView = view.findViewById(R.id.image);
        Glide.with(context)
                .load(thumbsList.get(position))
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(24)))
                .placeholder(R.drawable.ic_defalut_banner)
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole list together with this page's index.
                context.startActivity(LookImgActivity.getStartIntent(context,"图片查看",thumbsList,position));
            }
        });
    }


}
