/*
 * Binds one task-centre row per TaskBean: the type code picks an icon and action label, the title
 * may carry a progress count, and the reward, brief and button style follow. The completion check
 * runs after the type chain, so a completed task's label replaces whatever the type set.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.TaskBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TaskCenterAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    private Context mContext;
    private String mType;

    public TaskCenterAdapter(Context context, String type) {
        super(R.layout.item_task_center);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvBtn = helper.getView(R.id.tv_btn);

        // Codes 1 to 7 and 11 to 17 each have a branch, with 11 to 17 using icons t8 to t14; any
        // other code leaves the icon and button text as they were last set on this view.
        if ("1".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t1);
            tvBtn.setText("去完成");

        } else if ("2".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t2);
            tvBtn.setText("去分享");

        } else if ("3".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t3);
            tvBtn.setText("去下载");

        } else if ("4".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t4);
            tvBtn.setText("去使用");

        } else if ("5".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t5);
            tvBtn.setText("去使用");

        } else if ("6".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t6);
            tvBtn.setText("去充值");

        } else if ("7".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t7);
            tvBtn.setText("去完成");

        } else if ("11".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t8);
            tvBtn.setText("去完成");

        } else if ("12".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t9);
            tvBtn.setText("去关注");

        } else if ("13".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t10);
            tvBtn.setText("去完成");

        } else if ("14".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t11);
            tvBtn.setText("去完成");

        } else if ("15".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t12);
            tvBtn.setText("去充值");

        } else if ("16".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t13);
            tvBtn.setText("去购买");

        } else if ("17".equals(item.getType())) {
            ivIcon.setImageResource(R.drawable.icon_task_t14);
            tvBtn.setText("去邀请");
        }

        // Only types 1, 2 and 3 append progress: description "Share" with finishcount 1 and
        // maxcount 3 gives "Share(1/3)".
        if ("1".equals(item.getType()) || "2".equals(item.getType()) || "3".equals(item
                .getType())) {
            helper.setText(R.id.tv_title, item.getDescription() + "(" + item.getFinishcount() + "/" +
                    item.getMaxcount() + ")");
        } else {
            helper.setText(R.id.tv_title, item.getDescription());
        }

        // The reward is the integral value with a leading plus, so 20 shows as "+20".
        helper.setText(R.id.tv_reward, "+" + item.getIntegral());
        helper.setText(R.id.tv_brief, item.getBrief());

        // Complete "1" sets the done label and grey style; every other value, null included, keeps
        // the type's label and uses the active style, so both branches reset background and colour
        // on recycled views.
        if ("1".equals(item.getComplete())) {
            tvBtn.setText("已完成");
            tvBtn.setBackgroundResource(R.drawable.bg_task_btn2);
            tvBtn.setTextColor(mContext.getResources().getColor(R.color.colorAC));
        } else {
            tvBtn.setBackgroundResource(R.drawable.bg_task_btn1);
            tvBtn.setTextColor(mContext.getResources().getColor(R.color.colorD15));
        }
    }

}
