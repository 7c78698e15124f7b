/*
 * Lists coins earned per game from CoinBillBean, showing the icon, game name, description and the
 * amount prefixed with "+".
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.CoinBillBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CoinBillAdapter extends BaseQuickAdapter<CoinBillBean, BaseViewHolder> {

    Context mContext;

    public CoinBillAdapter(Context context) {
        super(R.layout.item_coin_bill);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CoinBillBean user) {

        ImageView iv_icon = holder.getView(R.id.iv_icon);
        ImageUtil.loadNetPicWp(mContext, user.getGameicon(), iv_icon);
        holder.setText(R.id.tv_name, user.getGamename());
        // An empty or null amount shows "+0.0". Otherwise the string is parsed to a float and
        // printed with Java's default float text, so "5" becomes "+5.0" and "2.50" becomes "+2.5".
        float price = 0f;
        if (!TextUtils.isEmpty(user.getAmount()))
            price = Float.parseFloat(user.getAmount());
        holder.setText(R.id.tv_price, "+" + price);
        holder.setText(R.id.tv_describe, user.getContent());
    }

}
