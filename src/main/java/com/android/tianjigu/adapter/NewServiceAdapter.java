/*
 * Shows server openings grouped by day, with one outer row per NewServiceBean. Each outer row has
 * a header that reads as today or as month-day, and a nested vertical RecyclerView. That nested
 * list is driven by a fresh MyNewServiceAdapter, fed with the day's ServiceInfoBean list. The
 * inner adapter picks one of two row layouts from each item's type and fills icons, platform
 * badges, a service-kind badge and category tags. Tapping an inner row opens GameDetailActivity
 * for that game, but only when UserUtil.checkLogin allows it.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.MyApplication;
import com.android.tianjigu.R;
import com.android.tianjigu.bean.NewServiceBean;
import com.android.tianjigu.ui.GameDetailActivity;
import com.android.tianjigu.utils.UserUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewServiceAdapter extends BaseQuickAdapter<NewServiceBean,BaseViewHolder> {

    private Context mContext;
    private String mType;
    /**
     * Holds the inner adapter of the most recently bound outer row only, since every convert call
     * replaces it. The click listener reads its own adapter parameter, not this field.
     */
    MyNewServiceAdapter adapter;
    Long startTime,time;

    public NewServiceAdapter(Context context,String type) {
        super(R.layout.item_new_service);
        mContext=context;
        mType=type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewServiceBean item) {
        TextView tv_time=helper.getView(R.id.tv_time);
        RecyclerView recyclerView=helper.getView(R.id.recyclerView);
        // A new layout manager and inner adapter are made on every bind, because a recycled outer
        // row would otherwise keep the previous day's list.
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The inner adapter gets the application context, which it uses for the big-picture Glide
        // load in bottom rows.
        adapter=new MyNewServiceAdapter(mContext.getApplicationContext());
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getServiceInfo());
        // Today is formatted with the same yyyy-MM-dd pattern so that plain string equality
        // compares calendar days. A date in any other format never matches and falls to the else
        // branch.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        if (item.getDate().equals(timestamp)){
            tv_time.setText("今天");
        }else {
            String date=item.getDate();
            // substring(5) drops the four-digit year and its dash, so a yyyy-MM-dd value is shown
            // as MM-dd. The date must be at least five characters long.
            tv_time.setText(date.substring(5,date.length()));
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (UserUtil.checkLogin(mContext)){
                    // The game name and code are read from the tapped entry of the inner adapter's
                    // data, cast to ServiceInfoBean.
                    mContext.startActivity(GameDetailActivity.getStartIntent(mContext,
                            ((NewServiceBean.ServiceInfoBean)adapter.getData().get(position)).getGamename(),
                            ((NewServiceBean.ServiceInfoBean)adapter.getData().get(position)).getGame_code()));
                }
            }
        });
    }

    /**
     * Multi-type adapter: an item whose getItemType returns 0 uses the top layout, and 1 uses the
     * bottom layout.
     */
    public class MyNewServiceAdapter extends BaseMultiItemQuickAdapter<NewServiceBean.ServiceInfoBean,BaseViewHolder>{

        private Context context;

        public MyNewServiceAdapter(Context context) {
            // Starts with no data; the outer adapter supplies each day's list through setNewData.
            super(null);
            this.context=context;

            addItemType(0, R.layout.item_new_service_top);

            addItemType(1, R.layout.item_new_service_bottom);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewServiceBean.ServiceInfoBean item) {
            // These views are looked up for every item, so both layouts must contain iv_icon,
            // iv_type, iv_type1 and iv_new_type.
            ImageView imageView=helper.getView(R.id.iv_icon);
            ImageView iv_type=helper.getView(R.id.iv_type);
            ImageView iv_type1=helper.getView(R.id.iv_type1);
            ImageView iv_new_type=helper.getView(R.id.iv_new_type);
            helper.setText(R.id.tv_name,item.getGamename());
            helper.setText(R.id.tv_service,item.getService_name()+" "+item.getOpen_time());

            // Images may be cached on disk but are not kept in the memory cache, so a rebind
            // reloads them from disk or the network.
            RequestOptions options=new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true);
            Glide.with(MyApplication.getContextObject()).asDrawable().apply(options)
                    .load(item.getGameicon())
                    .into(imageView);
            // A suitmodel of 1 shows the Android badge and 4 shows the H5 badge, each hiding the
            // second badge. A value of 5 shows both badges. Any other value leaves the badges as
            // the recycled row had them.
            if ("1".equals(item.getSuitmodel())){
                iv_type1.setVisibility(View.GONE);
                iv_type.setImageResource(R.drawable.icon_android_new);
            }else if ("4".equals(item.getSuitmodel())){
                iv_type1.setVisibility(View.GONE);
                iv_type.setImageResource(R.drawable.icon_h5_new);
            }else if ("5".equals(item.getSuitmodel())){
                iv_type1.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.drawable.icon_android_new);
                iv_type1.setImageResource(R.drawable.icon_h5_new);
            }

            // A service_sort of 1, 2 or 3 picks one of three badge drawables; other values leave
            // the previous badge image in place.
            if ("1".equals(item.getService_sort())){
                iv_new_type.setImageResource(R.drawable.icon_service_shoufa);
            }else if ("2".equals(item.getService_sort())){
                iv_new_type.setImageResource(R.drawable.icon_service_yuyue);
            }else if ("3".equals(item.getService_sort())){
                iv_new_type.setImageResource(R.drawable.icon_service_xinfu);
            }
            // Top rows show all categories as one slash-joined line and hide that line when the
            // name is empty.
            if (item.getItemType()==0){
                TextView tv_sort=helper.getView(R.id.tv_sort);
                if (!TextUtils.isEmpty(item.getName())){
                    tv_sort.setVisibility(View.VISIBLE);
                    tv_sort.setText(item.getName().replace(",","/"));
                }else {
                    tv_sort.setVisibility(View.GONE);
                }
            }else {
                // Bottom rows also load a large picture from picture_path and spread the
                // categories over up to three separate tags.
                ImageView iv_biglogo=helper.getView(R.id.iv_biglogo);
                Glide.with(context).asDrawable().apply(options)
                        .load(item.getPicture_path())
                        .into(iv_biglogo);
                TextView tv_sort1,tv_sort2,tv_sort3;
                tv_sort1=helper.getView(R.id.tv_sort1);
                tv_sort2=helper.getView(R.id.tv_sort2);
                tv_sort3=helper.getView(R.id.tv_sort3);
                // Only the first three categories are shown; tags without a category are hidden.
                String[] sort=item.getName().split("\\,");
                // All three tags are reset to GONE first, so a recycled row never keeps tags from
                // an item that had more categories.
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
    }
}
