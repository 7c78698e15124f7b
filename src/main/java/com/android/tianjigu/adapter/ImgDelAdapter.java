/*
 * Shows a grid of image URLs with optional delete buttons, where the literal entry "add" stands
 * for the add-picture tile instead of a URL.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ImgDelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Fixed at construction; decides whether real image rows show the delete icon.
     */
    private boolean isCanDel;
    private Context context;

    public ImgDelAdapter(Context context, boolean isCanDel) {
        super(R.layout.item_del_img);
        this.isCanDel = isCanDel;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // Items must be non-null because equals is called on them; the add tile never shows the
        // delete icon.
        if (item.equals("add")) {
            helper.setGone(R.id.iv_del, false);
            helper.setImageResource(R.id.iv_img, R.drawable.ic_img_addpic);
        } else {
            ImageUtil.loadNetPic(context, item, helper.getView(R.id.iv_img));

            if (isCanDel) {
                helper.setGone(R.id.iv_del, true);
            } else {
                helper.setGone(R.id.iv_del, false);
            }
        }
    }
}
