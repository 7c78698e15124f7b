/*
 * Binds mall goods to rows that show a picture, name, points cost and stock text.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.MallBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MallAdapter extends BaseQuickAdapter<MallBean, BaseViewHolder> {

    /**
     * The context argument is not stored; convert uses the base class's mContext.
     */
    public MallAdapter(Context context) {
        super(R.layout.item_mall);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallBean item) {

        ImageView img = helper.getView(R.id.iv_icon);

        ImageUtil.loadNetPicWp(mContext, item.getGoods_pic(), img, R.drawable.ic_defalut_image);

        helper.setText(R.id.tv_title, item.getGoods_name());
        helper.setText(R.id.tv_integral_num, item.getGoods_integral());
        // Only the exact string "0" shows the restocking notice; any other value, such as "5",
        // shows the stock prefix followed by that value.
        helper.setText(R.id.tv_stock, "0".equals(item.getGoods_amount()) ? "补货中..." : "库存：" + item.getGoods_amount());
    }
}
