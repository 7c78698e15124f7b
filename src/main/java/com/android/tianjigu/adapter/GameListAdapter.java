/*
 * Binds GameListBean items into item_game_list rows: icon, name, a category line, an open-time
 * line, a sort label and platform icons. The optional type chosen at construction sets the
 * category source: with no type the sort name is shown, otherwise the category name. Fields are
 * reset on each bind because the library recycles row views, except where a value outside the
 * handled cases leaves a view unchanged.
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

public class GameListAdapter extends BaseQuickAdapter<GameListBean, BaseViewHolder> {

    Context mContext;
    /**
     * Null from the one-argument constructor; any non-empty value switches the category line to
     * getCategoryname().
     */
    private String mType;

    public GameListAdapter(Context context) {
        super(R.layout.item_game_list);
        this.mContext = context;
    }

    public GameListAdapter(Context context, String type) {
        super(R.layout.item_game_list);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_label = helper.getView(R.id.tv_label);
        TextView tv_sort = helper.getView(R.id.tv_sort);
        ImageView iv_type = helper.getView(R.id.iv_type);
        ImageView iv_type1 = helper.getView(R.id.iv_type1);

        ImageUtil.loadNetPicWp(mContext, item.getGameicon(), iv_icon);

        helper.setText(R.id.tv_name, item.getGamename());
        // Either source is comma-separated and shown with slashes, e.g. "Action,RPG" becomes
        // "Action/RPG"; an empty source hides the view instead of leaving blank space.
        if (TextUtils.isEmpty(mType)) {
            if (!TextUtils.isEmpty(item.getSortname())) {
                tv_sort.setVisibility(View.VISIBLE);
                tv_sort.setText(item.getSortname().replace(",", "/"));
            }else {
                tv_sort.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(item.getCategoryname())) {
                tv_sort.setVisibility(View.VISIBLE);
                tv_sort.setText(item.getCategoryname().replace(",", "/"));
            }else {
                tv_sort.setVisibility(View.GONE);
            }
        }

        // Open time wins over the remark, and the remark over the fixed slogan, e.g. servicetime
        // "10:00" gives "今天10:00开服".
        if (!TextUtils.isEmpty(item.getServicetime())) {
            helper.setText(R.id.tv_time, "今天" + item.getServicetime() + "开服");
        } else if (!TextUtils.isEmpty(item.getRemark())) {
            helper.setText(R.id.tv_time, item.getRemark());
        } else {
            helper.setText(R.id.tv_time, "福利活动，近在天玑谷");
        }

        // The label appears only for a non-empty game_sort; a value outside "1" to "3" keeps the
        // recycled view's last text and background.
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

        // suitmodel "5" shows both platform icons and "1" and "4" show one each; other values
        // touch neither image view, so a recycled row keeps its old icons.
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

    }
}
