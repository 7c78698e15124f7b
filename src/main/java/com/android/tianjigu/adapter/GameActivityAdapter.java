/*
 * Binds StrategyBean items into item_activity_game rows in one of two modes fixed at construction
 * by the type string. Type "0" shows the activity name with an icon chosen by activity_sort; any
 * other type, including null, shows the strategy name and hides the icon. Both modes show the
 * creation time as the description.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.StrategyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GameActivityAdapter extends BaseQuickAdapter<StrategyBean, BaseViewHolder> {

    private Context mContext;
    private String mType;

    public GameActivityAdapter(Context context, String type) {
        super(R.layout.item_activity_game);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, StrategyBean item) {
        ImageView iv_left = helper.getView(R.id.iv_left);
        helper.setText(R.id.tv_describe, item.getCreate_time());
        // Comparing the literal against mType keeps a null type in the strategy branch without
        // throwing.
        if ("0".equals(mType)) {
            iv_left.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_name, item.getActivity_name());
            // activity_sort values "1" to "5" each pick a background; any other value leaves the
            // recycled view's previous background in place.
            if ("1".equals(item.getActivity_sort())) {
                iv_left.setBackgroundResource(R.drawable.icon_gonggao);
            } else if ("2".equals(item.getActivity_sort())) {
                iv_left.setBackgroundResource(R.drawable.icon_fanli);
            } else if ("3".equals(item.getActivity_sort())) {
                iv_left.setBackgroundResource(R.drawable.icon_leichong);
            } else if ("4".equals(item.getActivity_sort())) {
                iv_left.setBackgroundResource(R.drawable.icon_activity);
            } else if ("5".equals(item.getActivity_sort())) {
                iv_left.setBackgroundResource(R.drawable.icon_bafu);
            }

        } else {
            iv_left.setVisibility(View.GONE);
            helper.setText(R.id.tv_name, item.getStrategy_name());
        }
    }
}
