/*
 * Lists ScoreIncomeBean entries in item_score_income rows with the remark, creation time and point
 * count. The sign shown beside the points is chosen once per adapter from the constructor type.
 */
package com.android.tianjigu.adapter;

import android.content.Context;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.ScoreIncomeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

// 积分收入 积分支出
public class ScoreIncomeAdapter extends BaseQuickAdapter<ScoreIncomeBean, BaseViewHolder> {
    private Context mContext;
    private String mType;

    public ScoreIncomeAdapter(Context context, String type) {
        super(R.layout.item_score_income);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ScoreIncomeBean item) {


        helper.setText(R.id.tv_title, item.getRemark());

        helper.setText(R.id.tv_time, item.getCreate_time());

        helper.setText(R.id.tv_score, item.getIntegral_count());

        // Type "1" marks every row as income with "+". Any other type, including null, shows "-".
        if ("1".equals(mType)){
            helper.setText(R.id.tv_score1,"+");
        } else {
            helper.setText(R.id.tv_score1,"-");
        }
    }


}
