/*
 * Grid adapter for local pictures. Each LocalPicBean's path is loaded into the thumbnail, and its
 * selected flag picks the checkbox image. The layout id is supplied by the caller.
 */
package com.android.tianjigu.adapter;

import android.widget.ImageView;

import com.android.tianjigu.MyApplication;
import com.android.tianjigu.R;
import com.android.tianjigu.bean.LocalPicBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AlbumAdapter extends BaseQuickAdapter<LocalPicBean, BaseViewHolder> {

    public AlbumAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalPicBean user) {
        // Registers the select icon for child clicks, so the hosting screen's child-click listener
        // handles the toggle; convert only shows the current flag.
        holder.addOnClickListener(R.id.iv_select);
        ImageView imageView = holder.getView(R.id.iv);
        // Uses the application context from MyApplication, so MyApplication.onCreate must have run
        // first.
        ImageUtil.loadLocalPicGlide(MyApplication.getContextObject(),user.getImgPath(),imageView);
        if(user.isSelected()){
            holder.setImageResource(R.id.iv_select,R.drawable.ic_album_selected);
        }else{
            holder.setImageResource(R.id.iv_select,R.drawable.ic_album_no_selected);
        }
    }
}
