/*
 * Shows one message. The title comes straight from the launching intent. The body is fetched from
 * the server by message id and rendered as HTML, with clickable links and with images loaded
 * through URLImageGetter into the same TextView. onCreate binds the views before getData runs,
 * because the network callback writes to textView.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.text.HtmlCompat;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.MessageBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.StringUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.URLImageGetter;

import java.util.Map;

@Route(path = "/ui/MessageDetailActivity")
public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.textView)
    TextView textView;


    String id;
    String title;

    /**
     * Stores the id under "msg_id", which is the key onCreate reads back.
     */
    public static Intent getStartIntent(Context context, String id, String title){
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("msg_id", id);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_detail);
        ButterKnife.bind(this);
        // Replaces any earlier value of id with the "msg_id" extra. If that extra is missing, id
        // becomes null and is sent as newsId as is.
        id = getIntent().getStringExtra("msg_id");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        getData();

    }

    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        // The "m" entry selects the server action, and newsId carries the id read in onCreate.
        map.put("m", "getNewsDetail");
        map.put("username", UserUtil.getUserName(this));
        map.put("newsId", id);
        RxNet.request(ApiManager.getClient().getMessageDetailData(map), new RxNetCallBack<MessageBean>() {
            @Override
            public void onSuccess(MessageBean data) {
                // StringUtil.handleRgb rewrites the raw content before HtmlCompat parses it. The
                // image getter is given textView, the view the spanned text is set on.
                Spanned spanned = HtmlCompat.fromHtml(StringUtil.handleRgb(data.getNews_content()),HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM,  new URLImageGetter(getContext(), textView), null);
                // Without LinkMovementMethod, the link spans in the parsed text would be drawn but
                // would not respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spanned);
            }
            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
