/*
 * Binds seven PacketBean entries, one for each day from Monday to Sunday, to a weekly sign-in
 * strip. Each cell's day label and reward text come only from its adapter position. Whether the
 * signed or not-signed mark shows depends on where that position falls against today's index and
 * on whether the bean has an id. The bean's select flag chooses a red or a grey colour scheme.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.PacketBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Calendar;
import java.util.List;

public class PacketAdapter extends BaseQuickAdapter<PacketBean,BaseViewHolder> {

    Context mContext;
    /**
     * Today's index in the week, fixed when the adapter is built rather than recomputed on each
     * bind.
     */
    int mPosition;
    List<PacketBean>list;

    public PacketAdapter(Context context) {
        super(R.layout.item_packet);
        mContext=context;

        // Index of today in a Monday-first week (Sunday maps to 6)
        Calendar calendar=Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 2 maps Monday to
        // 0. For example, Wednesday is 4, which gives 2. Sunday gives -1 and takes the else
        // branch.
        if ((calendar.get(Calendar.DAY_OF_WEEK) -1 -1)>=0){
            mPosition=calendar.get(Calendar.DAY_OF_WEEK) -1 -1;
        }else {
            mPosition=6;
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, PacketBean item) {
        Log.e("item",helper.getAdapterPosition()+"   "+item.isSelect());

        RelativeLayout rl_packet=helper.getView(R.id.rl_packet);
        RelativeLayout rl_sign=helper.getView(R.id.rl_sign);
        RelativeLayout rl_notsign=helper.getView(R.id.rl_notsign);
        TextView tv_title=helper.getView(R.id.tv_title);
        TextView tv_coinnum=helper.getView(R.id.tv_coinnum);
        TextView tv_cash=helper.getView(R.id.tv_cash);
        // Day labels and reward text depend only on the adapter position, so the list is expected
        // to hold exactly seven items.
        if (helper.getAdapterPosition()==0){
            tv_title.setText("周一");
            tv_cash.setText("2元红包");
        }else if (helper.getAdapterPosition()==1){
            tv_title.setText("周二");
            tv_cash.setText("");
        }else if (helper.getAdapterPosition()==2){
            tv_title.setText("周三");
            tv_cash.setText("");
        }else if (helper.getAdapterPosition()==3){
            tv_title.setText("周四");
            tv_cash.setText("");
        }else if (helper.getAdapterPosition()==4){
            tv_title.setText("周五");
            tv_cash.setText("拼手气红包");
        }else if (helper.getAdapterPosition()==5){
            tv_title.setText("周六");
            tv_cash.setText("拼手气红包");
        }else if (helper.getAdapterPosition()==6){
            tv_title.setText("周日");
            tv_cash.setText("");
        }
        // For a past day, a non-empty id shows the signed mark and an empty id shows the
        // not-signed mark.
        if (helper.getAdapterPosition()<mPosition){
            if(!TextUtils.isEmpty(item.getId())){
                rl_sign.setVisibility(View.VISIBLE);
                rl_notsign.setVisibility(View.GONE);
            }else {
                rl_sign.setVisibility(View.GONE);
                rl_notsign.setVisibility(View.VISIBLE);
            }
        }else if (helper.getAdapterPosition()==mPosition){
            if (!TextUtils.isEmpty(item.getId())){
                rl_sign.setVisibility(View.VISIBLE);
                rl_notsign.setVisibility(View.GONE);
            }else {
                rl_sign.setVisibility(View.GONE);
                rl_notsign.setVisibility(View.GONE);
            }
        }else {
            rl_sign.setVisibility(View.GONE);
            rl_notsign.setVisibility(View.GONE);
        }

        // Selected cells use a red background with white text throughout. Unselected cells use a
        // grey background, grey title and coin text, and a separate colour for the reward line.
        if(item.isSelect()){
            rl_packet.setBackgroundResource(R.drawable.bg_packet_red);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tv_coinnum.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tv_cash.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }else {
            rl_packet.setBackgroundResource(R.drawable.bg_packet_gray);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color7B));
            tv_coinnum.setTextColor(mContext.getResources().getColor(R.color.color7B));
            tv_cash.setTextColor(mContext.getResources().getColor(R.color.colorFC6));
        }

    }
}
