/*
 * Binds ProblemBean entries to a question-and-answer row, showing the question title and its brief
 * answer text.
 */
package com.android.tianjigu.adapter;

import android.content.Context;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.ProblemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProblemAdapter extends BaseQuickAdapter<ProblemBean,BaseViewHolder> {

    Context mContext;

    public ProblemAdapter(Context context) {
        super(R.layout.item_problem);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProblemBean item) {
        // Both fields are copied as-is; nothing here expands or collapses the answer.
        helper.setText(R.id.tv_ask,item.getQuestion_title());
        helper.setText(R.id.tv_answer,item.getBrief());
    }
}
