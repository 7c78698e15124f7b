/*
 * Binds GameListBean items into item_find_game rows of a ranked list: icon, name, categories,
 * open-time line, a sort label, platform icons and a medal for the top three positions. convert
 * runs for each bound row, and because row views are recycled, most branches set both visibility
 * and content. The label and platform logic matches GameListAdapter, but this adapter always reads
 * the sort name and adds the ranking image by layout position.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FindGameAdapter extends BaseQuickAdapter<GameListBean, BaseViewHolder> {

    private Context mContext;

    public FindGameAdapter(Context context) {
        super(R.layout.item_find_game);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        ImageView iv_type = helper.getView(R.id.iv_type);
        ImageView iv_type1 = helper.getView(R.id.iv_type1);
        ImageView iv_ranking = helper.getView(R.id.iv_ranking);
        TextView tv_label = helper.getView(R.id.tv_label);

        ImageUtil.loadNetPicWp(mContext, item.getGameicon(), iv_icon);

        helper.setText(R.id.tv_name, item.getGamename());
        String sortName = item.getSortname();
        // An empty or null sort name clears the text rather than hiding the view; otherwise "A,B"
        // shows as "A/B".
        if (!TextUtils.isEmpty(sortName)) {
            helper.setText(R.id.tv_sort, sortName.replace(",", "/"));
        } else {
            helper.setText(R.id.tv_sort, "");
        }

        // Time line falls back in order: today's open time, then the remark, then a fixed slogan;
        // e.g. servicetime "10:00" gives "今天10:00开服".
        if (!TextUtils.isEmpty(item.getServicetime())) {
            helper.setText(R.id.tv_time, "今天" + item.getServicetime() + "开服");
        } else if (!TextUtils.isEmpty(item.getRemark())) {
            helper.setText(R.id.tv_time, item.getRemark());
        } else {
            helper.setText(R.id.tv_time, "福利活动，近在天玑谷");
        }

        // A non-empty game_sort shows the label; a value other than "1" to "3" leaves the text and
        // background as the recycled view last had them.
        if (!TextUtils.isEmpty(item.getGame_sort())) {
            tv_label.setVisibility(View.VISIBLE);
            if ("1".equals(item.getGame_sort())) {
                // sort "1" has the label as laid out: no text, no background
                tv_label.setText("");
                tv_label.setBackgroundResource(0);
            } else if ("2".equals(item.getGame_sort())) {
                tv_label.setText("");
                tv_label.setBackgroundResource(R.drawable.icon_home_green);
            } else if ("3".equals(item.getGame_sort())) {
                tv_label.setText("新服");
                tv_label.setBackgroundResource(R.drawable.icon_home_blue);
            }
        }else {
            tv_label.setVisibility(View.GONE);
        }

        // Platform icons: "1" and "4" each show one icon and hide the second, while "5" shows
        // both; any other value changes neither view, so a recycled row keeps its former icons.
        if ("1".equals(item.getSuitmodel())) {
            iv_type1.setVisibility(View.GONE);
            iv_type.setImageResource(R.drawable.icon_service_android);
        } else if ("4".equals(item.getSuitmodel())) {
            iv_type1.setVisibility(View.GONE);
            iv_type.setImageResource(R.drawable.icon_service_h5);
        } else if ("5".equals(item.getSuitmodel())) {
            iv_type1.setVisibility(View.VISIBLE);
            iv_type.setImageResource(R.drawable.icon_service_android);
            iv_type1.setImageResource(R.drawable.icon_service_h5);
        }

        // Ranking follows layout position, not the data: positions 0, 1 and 2 get the first,
        // second and third medals, and every later row hides the image.
        if (helper.getLayoutPosition()==0){
            iv_ranking.setVisibility(View.VISIBLE);
            iv_ranking.setImageResource(R.drawable.icon_game_first);
        }else if (helper.getLayoutPosition()==1){
            iv_ranking.setVisibility(View.VISIBLE);
            iv_ranking.setImageResource(R.drawable.icon_game_second);
        }else if (helper.getLayoutPosition()==2){
            iv_ranking.setVisibility(View.VISIBLE);
            iv_ranking.setImageResource(R.drawable.icon_game_third);
        }else {
            iv_ranking.setVisibility(View.GONE);
        }
    }
}
