/*
 * Binds GameListBean entries to the hot-game layout: an icon, a name, a one-line description, and
 * up to three category tags split from sortname. When the game has no remark, a fixed promotional
 * slogan is used instead.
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

public class OnlineHotAdapter extends BaseQuickAdapter<GameListBean,BaseViewHolder> {
    Context mContext;
    public OnlineHotAdapter(Context context) {
        super(R.layout.item_selected_hot);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean item) {
        ImageView imageView=helper.getView(R.id.iv_icon);
        TextView tv_sort1,tv_sort2,tv_sort3;
        tv_sort1=helper.getView(R.id.tv_sort1);
        tv_sort2=helper.getView(R.id.tv_sort2);
        tv_sort3=helper.getView(R.id.tv_sort3);
        ImageUtil.loadNetPicWp(mContext,item.getGameicon(),imageView, R.drawable.ic_defalut_image );
        helper.setText(R.id.tv_name,item.getGamename());
        // Both null and empty remarks count as missing here, since TextUtils.isEmpty treats them
        // alike.
        if (!TextUtils.isEmpty(item.getRemark())){
            helper.setText(R.id.tv_describe,item.getRemark());
        }else {
            helper.setText(R.id.tv_describe,"福利活动，近在天玑谷");
        }

        // Extra categories beyond three are ignored; tags without a category are hidden.
        String[] sort=item.getSortname().split("\\,");
        // Recycled rows keep their earlier visibility, so all tags are hidden before the loop
        // shows one per category. For example, "A,B" shows tv_sort1 and tv_sort2 and leaves
        // tv_sort3 hidden.
        tv_sort1.setVisibility(View.GONE);
        tv_sort2.setVisibility(View.GONE);
        tv_sort3.setVisibility(View.GONE);
        for (int i=0;i<sort.length;i++){
            if (i==0){
                tv_sort1.setVisibility(View.VISIBLE);
                tv_sort1.setText(sort[0]);
            }else if (i==1){
                tv_sort2.setVisibility(View.VISIBLE);
                tv_sort2.setText(sort[1]);
            }else if (i==2){
                tv_sort3.setVisibility(View.VISIBLE);
                tv_sort3.setText(sort[2]);
            }

        }
    }
}
