/*
 * Builds two full-screen filter pop-ups under a divider view: a single-choice server list and a
 * multi-choice category grid. Both read the current choice back from the label TextView and mark
 * matching entries. On confirm they write display text into the label and the id, or comma-joined
 * ids, into its R.id.cat_id tag. initPopupWindow does the shared styling and shows the window.
 */
package com.android.tianjigu.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.OpeningServiceAdapter;
import com.android.tianjigu.adapter.OpeningSortAdapter;
import com.android.tianjigu.bean.OpeningBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PopupWindowUtils {
    /**
     * 显示开服区服
     */
    public static void showOpeningService(Context context, final List<OpeningBean.ServiceBean> list, final TextView textView, TextView tv_line, PopupWindow.OnDismissListener listener, final String text) {
        // The caller's list must not be empty, because get(0) throws on an empty list. The "全部区服"
        // entry is added to that same list at index 0, so a later call with the list sees it and
        // skips the insert.
        if(!list.get(0).getServicename().equals("全部区服")){
            OpeningBean.ServiceBean serviceBean = new OpeningBean.ServiceBean();
            serviceBean.setServicename("全部区服");
            list.add(0, serviceBean);
        }

        for(int i=0; i<list.size(); i++){
            // The label holds "区服：" plus the name, so only an exact string match marks an entry.
            // For example, the label "区服：S1" selects the entry named S1.
            if( ("区服：" + list.get(i).getServicename()).equals(textView.getText().toString())){
                list.get(i).setSelected(true);
            }else {
                list.get(i).setSelected(false);
            }
        }
        final OpeningServiceAdapter adapter = new OpeningServiceAdapter(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null);
        TextView tv_dismiss = view.findViewById(R.id.tv_dismiss);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter.setNewData(list);
        final PopupWindow window = new PopupWindow(view,  RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        initPopupWindow(context, window, listener, tv_line);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 0 is the inserted all-servers entry. Choosing it restores the caller's
                // default text and clears the id tag rather than storing an id.
                if(position == 0){
                    textView.setTag(R.id.cat_id, "");
                    textView.setText(text);
                }else {
                    textView.setText("区服：" + list.get(position).getServicename());
                    textView.setTag(R.id.cat_id, list.get(position).getId());
                }
                window.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * 显示开服分类
     */
    public static void showOpeningSort(Context context, final List<OpeningBean.SortBean> list, final TextView textView, TextView tv_line, PopupWindow.OnDismissListener listener, final String text) {
        final StringBuilder sb = new StringBuilder();
        //选中的id
        final StringBuilder sbId = new StringBuilder();
        // The label reads "分类：A,B"; each name is matched whole against that list.
        String label = textView.getText().toString();
        // Taking the text after "：" and wrapping it in commas lets each name match only as a whole
        // item. For example, "分类：A,B" gives ",A,B,", which contains ",A," but not ",AB,". If "："
        // is missing, indexOf gives -1 and the whole label is used.
        String chosen = "," + label.substring(label.indexOf("：") + 1) + ",";
        // sb and sbId are seeded with the names and ids already chosen, so a submit with no new
        // taps keeps the earlier choice.
        for (int i=0; i< list.size(); i++){
            if(chosen.contains("," + list.get(i).getSortname() + ",")){
                list.get(i).setSelected(true);
                sb.append(list.get(i).getSortname()).append(",");
                sbId.append(list.get(i).getId()).append(",");
            }else {
                list.get(i).setSelected(false);
            }
        }

        final OpeningSortAdapter adapter = new OpeningSortAdapter(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_sort, null);
        TextView tv_dismiss = view.findViewById(R.id.tv_dismiss);
        TextView tv_resetting = view.findViewById(R.id.tv_resetting);
        TextView tv_submit = view.findViewById(R.id.tv_submit);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter.setNewData(list);
        final PopupWindow window = new PopupWindow(view,  RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        initPopupWindow(context, window, listener, tv_line);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only adds an entry that is not yet selected. Tapping a selected entry does
                // nothing, so clearing goes through the reset or close buttons.
                if(!list.get(position).isSelected()){
                    list.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();
                    sb.append(list.get(position).getSortname()).append(",");
                    sbId.append(list.get(position).getId()).append(",");
                }
            }
        });

        tv_resetting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Reset clears the label, tag, buffers and flags at once but leaves the window
                // open for a new choice.
                textView.setText("分类：请选择");
                textView.setTag(R.id.cat_id, "");
                sb.delete(0, sb.length()); //清空
                sbId.delete(0, sbId.length());
                sb.setLength(0);
                for(int i=0; i<list.size(); i++){
                    list.get(i).setSelected(false);
                }

                adapter.notifyDataSetChanged();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(sb.toString())){
                    // Both buffers end in a comma, which is cut off here. For example, names
                    // "A,B," become "分类：A,B" and ids "3,7," become "3,7". sbId grows in step with
                    // sb, so checking sb alone is enough.
                    textView.setText("分类："+ sb.substring(0,sb.length()-1));
                    textView.setTag(R.id.cat_id, sbId.substring(0,sbId.length()-1));
                }else {
                    textView.setText("分类：请选择");
                    textView.setTag(R.id.cat_id, "");
                }
                window.dismiss();
            }
        });

        tv_dismiss.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // This button throws away every choice, including ones made before the pop-up
                // opened. A tap outside only dismisses and leaves the label as it was.
                textView.setText("分类：请选择");
                textView.setTag(R.id.cat_id, "");
                sb.delete(0, sb.length()); //清空
                sbId.delete(0, sbId.length());
                sb.setLength(0);
                for(int i=0; i<list.size(); i++){
                    list.get(i).setSelected(false);
                }
                adapter.notifyDataSetChanged();
                window.dismiss();
            }
        });
    }

    public static void initPopupWindow(Context context, PopupWindow window, PopupWindow.OnDismissListener listener, TextView tv_line) {
        // A null window is ignored, so callers need no check of their own.
        if (null == window) {
            return;
        }
        //设置半透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
        //获取焦点
        window.setFocusable(true);
        //设置点击外部时，窗体就消失
        window.setOutsideTouchable(true);
        window.update();
        window.setOnDismissListener(listener);
        // From API 24 on, the window is shown at an absolute screen position below the anchor
        // instead of through showAsDropDown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0 及以上显示在锚点控件下方
            int[] location = new int[2];
            tv_line.getLocationOnScreen(location);
            // y is the anchor's bottom edge on screen; for example, top 300 and height 2 give 302.
            int y = location[1] + tv_line.getHeight();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // From API 25 on, the height is the space left below the anchor, for example 1920
                // − 302 = 1618, so the window does not run past the screen bottom. On API 24 it
                // keeps the MATCH_PARENT height set at construction.
                window.setHeight(ScreenUtil.getScreenHeight(context) - y);
            }
            window.showAtLocation(tv_line, Gravity.NO_GRAVITY, 0, y);
        } else {

            window.showAsDropDown(tv_line);
        }
    }
}
