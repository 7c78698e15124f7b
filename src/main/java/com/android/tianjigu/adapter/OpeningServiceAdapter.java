package com.android.tianjigu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.OpeningBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Lists ServiceBean server names, styling each by its isSelected flag: selected rows get the
 * highlight colour and a visible right-side icon, while unselected rows get the grey colour with
 * the icon hidden.
 */
public class OpeningServiceAdapter extends BaseQuickAdapter<OpeningBean.ServiceBean,BaseViewHolder> {

    Context mContext;

    public OpeningServiceAdapter(Context context) {
        super(R.layout.item_opening_service);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpeningBean.ServiceBean item) {
        TextView tv_title=helper.getView(R.id.tv_title);
        ImageView iv_right=helper.getView(R.id.iv_right);
        tv_title.setText(item.getServicename());
        // Selection lives only in the bean, so changing it requires updating isSelected and then
        // refreshing the adapter.
        if (item.isSelected()){
            tv_title.setTextColor(mContext.getResources().getColor(R.color.colorFF7));
            iv_right.setVisibility(View.VISIBLE);
        }else {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color70));
            iv_right.setVisibility(View.GONE);
        }
    }
}
