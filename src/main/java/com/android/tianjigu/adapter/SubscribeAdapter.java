/*
 * Builds a grouped reservation list. Each outer item_subscribe row shows a SubscribeBean's start
 * time and hosts a nested RecyclerView, whose inner MyNewServiceAdapter lists that group's
 * TimeinfoBean games. Inner rows show the icon and name, then either a server name or a remark
 * depending on the outer type, platform badges from the suit model, and up to three tags. Tapping
 * an inner row opens the game detail screen only when UserUtil.checkLogin passes, using the tapped
 * entry's game name and code. The inner adapter is a non-static inner class, which is how it reads
 * the outer mType.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.SubscribeBean;
import com.android.tianjigu.ui.GameDetailActivity;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.utils.UserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

//预约
public class SubscribeAdapter extends BaseQuickAdapter<SubscribeBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Read by the nested adapter: "0" shows the service name, and any other value, null included,
     * shows the remark.
     */
    private String mType;

    public SubscribeAdapter(Context context, String type) {
        super(R.layout.item_subscribe);
        this.mContext = context;
        this.mType = type;
    }

    Long time, startTime;

    @Override
    protected void convert(BaseViewHolder helper, SubscribeBean item) {
        TextView mTvTime = helper.getView(R.id.tv_time);

        // A new layout manager and inner adapter are created on every bind, so a recycled row
        // never shares data or listeners with the group it showed before.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the nested list that changes to its contents do not alter its own size.
        recyclerView.setHasFixedSize(true);
        MyNewServiceAdapter adapter = new MyNewServiceAdapter(mContext);
        recyclerView.setAdapter(adapter);

        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_new_time);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        helper.setText(R.id.tv_time, item.getStarttime());
        mTvTime.setCompoundDrawables(null, null, null, null);

        // Data is set before the click listener is attached. The listener reads adapter.getData()
        // at tap time, so the position indexes this group's list.
        adapter.setNewData(item.getStarttimeinfo());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // checkLogin gates the navigation; when it returns false, nothing is opened from
                // here.
                if (UserUtil.checkLogin(mContext)) {
                    mContext.startActivity(GameDetailActivity.getStartIntent(mContext, ((SubscribeBean.TimeinfoBean) adapter.getData().get(position)).getGamename(), ((SubscribeBean.TimeinfoBean) adapter.getData().get(position)).getGame_code()));
                }
            }
        });
    }

    /**
     * Being an inner class lets convert read the outer mType. It also keeps its own copy of the
     * context, passed in by the outer convert.
     */
    public class MyNewServiceAdapter extends BaseQuickAdapter<SubscribeBean.TimeinfoBean, BaseViewHolder> {
        Context mContext;

        public MyNewServiceAdapter(Context context) {
            super(R.layout.item_new_clothes);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, SubscribeBean.TimeinfoBean item) {
            ImageView imageView = helper.getView(R.id.iv_icon);
            TextView mTVSort1 = helper.getView(R.id.tv_sort1);
            TextView mTVSort2 = helper.getView(R.id.tv_sort2);
            TextView mTVSort3 = helper.getView(R.id.tv_sort3);
            ImageView mIVType = helper.getView(R.id.iv_type);
            ImageView mIVType1 = helper.getView(R.id.iv_type1);

            ImageUtil.loadNetPicWp(mContext, item.getGameicon(), imageView);
            helper.setText(R.id.tv_name, item.getGamename());
            // Type "0" prefixes the service name with a fixed label; any other type shows the
            // remark as it is.
            if ("0".equals(mType)) {
                helper.setText(R.id.tv_service, "区服名称：" + item.getService_name());
            } else {
                helper.setText(R.id.tv_service, item.getRemark());
            }

            // Suit model 1 shows the Android badge, 4 shows the H5 badge, and 5 shows both. Any
            // other code changes neither image view.
            if ("1".equals(item.getSuitmodel())) {
                mIVType1.setVisibility(View.GONE);
                mIVType.setImageResource(R.drawable.icon_service_android);
            } else if ("4".equals(item.getSuitmodel())) {
                mIVType1.setVisibility(View.GONE);
                mIVType.setImageResource(R.drawable.icon_service_h5);
            } else if ("5".equals(item.getSuitmodel())) {
                mIVType1.setVisibility(View.VISIBLE);
                mIVType.setImageResource(R.drawable.icon_service_android);
                mIVType1.setImageResource(R.drawable.icon_service_h5);
            }
            // Tags come from the comma-separated name. For example, "A,B" fills tags 1 and 2 and
            // makes them visible, and parts beyond the third are ignored.
            String[] ss = item.getName().split("\\,");
            for (int i = 0; i < ss.length; i++) {
                if (i == 0) {
                    mTVSort1.setVisibility(View.VISIBLE);
                    mTVSort1.setText(ss[0]);
                } else if (i == 1) {
                    mTVSort2.setVisibility(View.VISIBLE);
                    mTVSort2.setText(ss[1]);
                } else if (i == 2) {
                    mTVSort3.setVisibility(View.VISIBLE);
                    mTVSort3.setText(ss[2]);
                }
            }
            // tv_open clicks go to the inner adapter's child-click listener, not to the item click
            // listener set in the outer convert.
            helper.addOnClickListener(R.id.tv_open);

        }
    }
}
