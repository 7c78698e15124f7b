/*
 * Shows each String item as a comment line in item_community_game, with a label before it whose
 * color is transparent, so the text is indented by the label's width.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GameCommunityAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    private String mType;

    public GameCommunityAdapter(Context context, String type) {
        super(R.layout.item_community_game);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_comment_content = helper.getView(R.id.tv_comment_content);
        // The five-character prefix "谁是首富:" is prepended and painted transparent, so it takes up
        // space but stays invisible; the item's text follows it.
        SpannableStringBuilder builder = new SpannableStringBuilder("谁是首富:"+item);
        ForegroundColorSpan prefixSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        // The span covers indices 0 to 5, exactly the five prefix characters; INCLUSIVE_EXCLUSIVE
        // extends it to text inserted at its start but not at its end. If the prefix length
        // changes, this end index must change with it.
        builder.setSpan(prefixSpan, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_comment_content.setText(builder);
    }
}
