/*
 * Lists invite rows as plain strings, marks the first three positions with ranked badge images,
 * and exposes the receive button as a child click for the owning screen to handle.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InviteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    Context mContext;

    public InviteAdapter(Context context) {
        super(R.layout.item_invite);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView number = helper.getView(R.id.iv_number);
        // Rows past the third show no badge.
        if(helper.getAdapterPosition() == 0){
            number.setImageResource(R.drawable.icon_invite_first);
        }else if(helper.getAdapterPosition() == 1){
            number.setImageResource(R.drawable.icon_invite_second);
        }else if(helper.getAdapterPosition() == 2){
            number.setImageResource(R.drawable.icon_invite_third);
        }else {
            // Clearing the image matters because row views are recycled and may still hold a badge
            // from an earlier position.
            number.setImageDrawable(null);
        }
        // Taps on tv_receive go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_receive);

    }
}
