/*
 * Shows one row per game with its icon, name, task count and up to three category tags, and nests
 * a vertical list of that game's tasks inside the row. Each bind builds a fresh MyTaskAdapter for
 * the row's nested RecyclerView and gives it the game's task list. Taps on a task's receive button
 * or body are caught by the nested adapter and passed up through one OnItemListener with both the
 * game row's position and the task's index. Tapping the task-count label shows or hides the nested
 * list.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameTaskBean;
import com.android.tianjigu.bean.MyTaskBean;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TaskAdapter extends BaseQuickAdapter<MyTaskBean, BaseViewHolder> {
    Context mContext;
    FragmentManager fragment;
    /**
     * Set through setOnItemClickListener; it must be in place before any task tap, since the
     * child-click handler calls it without a check.
     */
    OnItemListener onItemListener;

    public TaskAdapter(Context context) {
        super(R.layout.item_task);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MyTaskBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        TextView tvOpenTask = helper.getView(R.id.tv_open_task);
        TextView tv_sort1 = helper.getView(R.id.tv_sort1);
        TextView tv_sort2 = helper.getView(R.id.tv_sort2);
        TextView tv_sort3 = helper.getView(R.id.tv_sort3);

        ImageUtil.loadNetPicWp(mContext,item.getGameicon(),ivIcon,R.drawable.ic_defalut_image);
        helper.setText(R.id.tv_name,item.getGamename());
        helper.setText(R.id.tv_open_task,item.getGametask().size()+"个任务");
        // A new layout manager and nested adapter are made on every bind, so a recycled row never
        // keeps the previous game's tasks or listener.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        MyTaskAdapter adapter = new MyTaskAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getGametask());
        // A recycled row starts with its list open, as laid out.
        recyclerView.setVisibility(View.VISIBLE);

        // Only the first three comma-separated categories are shown; extra ones are ignored. Views
        // for missing entries are hidden first, so a recycled row keeps no earlier label.
        String[] ss = item.getCategoryname().split("\\,");
        tv_sort1.setVisibility(View.GONE);
        tv_sort2.setVisibility(View.GONE);
        tv_sort3.setVisibility(View.GONE);

        // String.split drops trailing empty strings, so "RPG,Card,," gives two tags, while an
        // empty category string still gives one empty entry and shows tv_sort1 with no text.
        for (int i = 0; i < ss.length; i++) {
             if (i==0){
                tv_sort1.setVisibility(View.VISIBLE);
                tv_sort1.setText(ss[0]);
            }else if (i==1){
                tv_sort2.setVisibility(View.VISIBLE);
                tv_sort2.setText(ss[1]);
            }else if (i==2){
                 tv_sort3.setVisibility(View.VISIBLE);
                 tv_sort3.setText(ss[2]);
            }
        }

        tvOpenTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's tap folds or opens that row's own list.
                recyclerView.setVisibility(recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // The holder is captured rather than its position, so getLayoutPosition is read at tap
        // time and gives the game row's current place even after rows shift; position is the
        // task's index in the nested list.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_receive:
                        onItemListener.onReceiveListener(helper.getLayoutPosition(),position);
                        break;
                    case R.id.rl_task:
                        onItemListener.onItemListener(helper.getLayoutPosition(),position);
                        break;
                }
            }
        });
    }

    /**
     * Binds one task row: server and level text, then a receive button whose label and style
     * depend on the start time and the user status.
     */
    public static class MyTaskAdapter extends BaseQuickAdapter<GameTaskBean, BaseViewHolder> {
        Context mContext;
        public MyTaskAdapter(Context context) {
            super(R.layout.item_my_task);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, GameTaskBean item) {
            TextView tvReceive = helper.getView(R.id.tv_receive);
            helper.setText(R.id.tv_value1,"体验大区 "+item.getServer());
            helper.setText(R.id.tv_value2,"等级达到 "+item.getLevel()+"级及以上");

            //判断任务时间
            long time = Long.parseLong(StringUtil.date2TimeStamp(item.getStarttime(), "yyyy-MM-dd")) * 1000;
            // The start date becomes a timestamp string through StringUtil, which is parsed as
            // seconds and multiplied by 1000 to compare with milliseconds, so "1600000000" becomes
            // 1600000000000. Only a start earlier than now allows the status-based labels;
            // otherwise the grey "about to start" style is set.
            if (time < System.currentTimeMillis()) {
                // Status "0" takes the task and "1" claims its voucher; any other value,
                // including null, shows as already received.
                if ("0".equals(item.getUserstatus())){
                    tvReceive.setText("领取任务");
                    tvReceive.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    tvReceive.setBackgroundResource(R.drawable.bg_task_receive);
                }else if ("1".equals(item.getUserstatus())) {
                    tvReceive.setText("领取代金券");
                    tvReceive.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    tvReceive.setBackgroundResource(R.drawable.bg_task_receive);
                } else {
                    tvReceive.setText("已领取");
                    tvReceive.setTextColor(mContext.getResources().getColor(R.color.color70));
                    tvReceive.setBackgroundResource(R.drawable.bg_task_received);
                }
            } else {
                  tvReceive.setText("即将开始");
                  tvReceive.setTextColor(mContext.getResources().getColor(R.color.color70));
                  tvReceive.setBackgroundResource(R.drawable.bg_task_received);
            }
            // Registering both ids routes their taps to the OnItemChildClickListener set in the
            // outer convert, which tells them apart by view id.
            helper.addOnClickListener(R.id.tv_receive).addOnClickListener(R.id.rl_task);
        }
    }

    /**
     * Takes the game-and-task callback rather than the library's item-click listener, and only
     * stores it.
     */
    public void setOnItemClickListener(OnItemListener mOnItemListener){
        onItemListener = mOnItemListener;
    }

    /**
     * position is the game row's layout position and childPosition the task's index within that
     * game's list.
     */
    public interface OnItemListener{
        void onReceiveListener(int position,int childPosition);
        void onItemListener(int position,int childPosition);
    }

}
