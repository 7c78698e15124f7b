/*
 * Binds OpeningBean entries to a listing row: a cover image, a title preceded by an inline icon,
 * the server name, and the price. The cover is the first entry of the list StringUtil.StringToList
 * builds from the images string. With no images, the default image is shown.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.OpeningBean;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.utils.StringUtil;
import com.android.tianjigu.view.CenterImageSpan;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OpeningListAdapter extends BaseQuickAdapter<OpeningBean,BaseViewHolder> {
    Context mContext;

    public OpeningListAdapter(Context context) {
        super(R.layout.item_opening_list);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpeningBean item) {
        TextView tv_name=helper.getView(R.id.tv_name);
        ImageView iv_icon=helper.getView(R.id.iv_icon);
        if (!TextUtils.isEmpty(item.getImages())){
            ImageUtil.loadNetPicWp(mContext, StringUtil.StringToList(item.getImages()).get(0),iv_icon);
        }else {
            iv_icon.setImageResource(R.drawable.ic_defalut_image);
        }

        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_opening_number);
        // The drawable needs explicit bounds or the image span has no size to draw; its minimum
        // width and height give its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Two leading spaces are added. The span covers only the first one, replacing it with the
        // icon, and the second keeps a gap before the title.
        SpannableString spannableString = new SpannableString("  "+item.getTitle());
        CenterImageSpan span = new CenterImageSpan(drawable);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Clearing before append stops a recycled view from keeping the previous item's title.
        tv_name.setText("");
        tv_name.append(spannableString);

        helper.setText(R.id.tv_review,"区服："+item.getServername());
        helper.setText(R.id.tv_price,item.getPrice());
    }
}
