/*
 * Binds GameTaskBean items into item_game_task rows that describe the server, the level
 * requirement and the voucher amount, and sets the receive button's text and color from the start
 * date and user status. Taps on both the button and the whole row reach the child-click listener.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameTaskBean;
import com.android.tianjigu.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GameTaskAdapter extends BaseQuickAdapter<GameTaskBean, BaseViewHolder> {

    Context mContext;

    public GameTaskAdapter(Context context) {
        super(R.layout.item_game_task);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTaskBean item) {
        TextView tv_receive = helper.getView(R.id.tv_receive);
        helper.setText(R.id.tv_value1,"体验大区 "+item.getServer());
        helper.setText(R.id.tv_value2,"等级达到 "+item.getLevel()+"级及以上");
        helper.setText(R.id.tv_value3,item.getAmount()+"元充值券");

        // task has started once its start date (seconds) is in the past
        if (Long.parseLong(StringUtil.date2TimeStamp(item.getStarttime(),"yyyy-MM-dd"))*1000<System.currentTimeMillis()) {
            // After the start, status "0" offers the task, "1" offers the voucher, and anything
            // else, including null, is shown as received in the muted color.
            if ("0".equals(item.getUserstatus())){
                tv_receive.setText("领取任务");
                tv_receive.setTextColor(mContext.getResources().getColor(R.color.colorFF7));
            }else if ("1".equals(item.getUserstatus())){
                tv_receive.setText("领取代金券");
                tv_receive.setTextColor(mContext.getResources().getColor(R.color.colorFF7));
            }else {
                tv_receive.setText("已领取");
                tv_receive.setTextColor(mContext.getResources().getColor(R.color.color70));
            }
        } else {
            tv_receive.setText("即将开始");
            tv_receive.setTextColor(mContext.getResources().getColor(R.color.color70));
        }

        helper.addOnClickListener(R.id.tv_receive).addOnClickListener(R.id.rl_task);
    }
}
