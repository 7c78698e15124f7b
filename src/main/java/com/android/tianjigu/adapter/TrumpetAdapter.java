/*
 * Shows one row per account with its name, a frozen marker and an eye icon that folds a two-column
 * grid of the games on that account. The open flag lives on each TrumpetListBean, so a recycled
 * row restores its own state on bind, while the eye's tap handler flips that flag and updates the
 * views at once. Each game cell opens TrumpetQueryActivity for that game, and the edit icon is
 * reported as a child click.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.TrumpetListBean;
import com.android.tianjigu.ui.TrumpetQueryActivity;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TrumpetAdapter extends BaseQuickAdapter<TrumpetListBean,BaseViewHolder> {

    private Context mContext;
    /**
     * Reassigned on every bind, so it refers to the nested adapter of the row bound most recently.
     */
    private TrumpetGameAdapter gameAdapter;

    public TrumpetAdapter(Context context) {
        super(R.layout.item_trumpet);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrumpetListBean item) {
        ImageView ivTrumpet = helper.getView(R.id.iv_trumpet);
        ImageView ivYan = helper.getView(R.id.iv_yan);
        TextView tvStatus = helper.getView(R.id.tv_status);
        LinearLayout llGame = helper.getView(R.id.ll_game);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        // Only the row at adapter position 0 gets the major icon; all others get the plain one.
        if (helper.getAdapterPosition()==0){
            ivTrumpet.setImageResource(R.drawable.icon_trumpet_major);
        }else{
            ivTrumpet.setImageResource(R.drawable.icon_trumpet);
        }

        helper.setText(R.id.tv_account,item.getUsername());

        // Status "1" shows the frozen label; any other value hides it, which resets recycled rows.
        if ("1".equals(item.getStatus())) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("已冻结");
        } else{
            tvStatus.setVisibility(View.GONE);
        }

        gameAdapter = new TrumpetGameAdapter(mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(gameAdapter);
        // On down and move the grid asks its parents not to intercept, so a drag inside it scrolls
        // the grid instead of the outer list; on up the parents may intercept again. Returning
        // false leaves the event to the grid's own handling.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        gameAdapter.setNewData(item.getGameinfo());
        // The row shows the open state stored on its item.
        llGame.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
        ivYan.setImageResource(item.isOpen() ? R.drawable.icon_trumpet_yan1 : R.drawable.icon_trumpet_yan2);

        // The listener captures this row's item and views and is replaced on each bind, so a tap
        // flips the item currently shown in the row.
        ivYan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Frozen accounts (status "1") cannot be expanded. Open state is stored on the
                // item and applied on each bind.
                if (!"1".equals(item.getStatus())){
                    item.setOpen(!item.isOpen());
                    // 打开
                    if (item.isOpen()) {
                        llGame.setVisibility(View.VISIBLE);
                        ivYan.setImageResource(R.drawable.icon_trumpet_yan1);
                    } else {
                        llGame.setVisibility(View.GONE);
                        ivYan.setImageResource(R.drawable.icon_trumpet_yan2);
                    }
                }
            }
        });

        // Taps on the edit icon go to the item-child listener the host sets on this adapter.
        helper.addOnClickListener(R.id.iv_edit);
    }

    /**
     * An inner class, so each instance holds its enclosing TrumpetAdapter; it shows a game's icon
     * and name, platform badges and an enter button.
     */
    class TrumpetGameAdapter extends BaseQuickAdapter<TrumpetListBean.GameinfoBean,BaseViewHolder> {

        Context mContext;
        public TrumpetGameAdapter(Context context) {
            super(R.layout.item_trumpet_game);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, TrumpetListBean.GameinfoBean item) {
            RelativeLayout rlGame = helper.getView(R.id.rl_game);
            ImageView ivEnter = helper.getView(R.id.iv_enter);
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            ImageView ivType = helper.getView(R.id.iv_type);
            ImageView ivType1 = helper.getView(R.id.iv_type1);

            ImageUtil.loadNetPicWp(mContext,item.getGameicon(),ivIcon);
            helper.setText(R.id.tv_name,item.getGamename());

            // Suitmodel "1" shows the Android badge, "4" the H5 badge and "5" both; other values
            // leave both badges as last set on this view.
            if ("1".equals(item.getSuitmodel())) {
                ivType1.setVisibility(View.GONE);
                ivType.setImageResource(R.drawable.icon_service_android);
            }else if ("4".equals(item.getSuitmodel())){
                ivType1.setVisibility(View.GONE);
                ivType.setImageResource(R.drawable.icon_service_h5);
            }else if ("5".equals(item.getSuitmodel())){
                ivType1.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.drawable.icon_service_android);
                ivType1.setImageResource(R.drawable.icon_service_h5);
            }

            // Passes the game's id, name, content, icon, discount flag and suitmodel to
            // TrumpetQueryActivity through its start intent.
            ivEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(TrumpetQueryActivity.getStartIntent(mContext,item.getCygameid(),item.getGamename(),
                            item.getContent(),item.getGameicon(),item.getIsdiscount(),item.getSuitmodel()));
                }
            });
        }
    }
}
