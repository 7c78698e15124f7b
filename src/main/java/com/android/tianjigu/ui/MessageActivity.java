/*
 * Shows the user's system messages in a pull-to-refresh list loaded ten at a time. The page
 * counter restarts at 1 on every resume, every pull, and every successful delete, and
 * LoadMoreHelper supplies its next value after each load. Tapping a message that has a link routes
 * to that link through ARouter and reports the message as read; a message without a link opens
 * MsgDetailActivity with its content. A long press opens a confirmation dialog tagged with the
 * message id, and confirming it deletes the message and then reloads.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tianjigu.R;
import com.android.tianjigu.adapter.MessageAdapter;
import com.android.tianjigu.adapter.MessageBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.CommonDialogFmt;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.LoadProgressView;
import com.android.tianjigu.view.RxToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity implements CommonDialogFmt.OnSureListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Next page to request, counting from 1. It is set back to 1 before each full reload and
     * replaced by the value LoadMoreHelper returns after a successful load.
     */
    private int page = 1;
    private MessageAdapter adapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MessageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        tvTitle.setText("系统消息");
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });
        initVerticalRecyclerView(recyclerView);
        adapter = new MessageAdapter(this);
        // Load-more is off when the adapter is set up. When it triggers, the listener requests the
        // current page without resetting it.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only linked messages are marked read. The message's element id, game code, news
                // id, and title are passed as route extras.
                if (!TextUtils.isEmpty(MessageActivity.this.adapter.getData().get(position).getNews_link())) {
                    ARouter.getInstance().build(MessageActivity.this.adapter.getData().get(position).getNews_link())
                            .withString("id", MessageActivity.this.adapter.getData().get(position).getElementid())
                            .withString("gamecode", MessageActivity.this.adapter.getData().get(position).getGame_code())
                            .withString("msg_id", MessageActivity.this.adapter.getData().get(position).getNews_id())
                            .withString("title", MessageActivity.this.adapter.getData().get(position).getNews_title())
                            .navigation();
                    // The read report's response is discarded; only its failure produces a toast.
                    setIsRead(MessageActivity.this.adapter.getData().get(position).getNews_id());
                }else {
                    startActivity(MsgDetailActivity.getStartIntent(MessageActivity.this, MessageActivity.this.adapter.getData().get(position).getNews_content()));
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The news id becomes the dialog's tag, and CommonDialogFmt hands that tag back
                // through onSureListener to setDelete.
                CommonDialogFmt.newInstance(MessageActivity.this.adapter.getData().get(position).getNews_id(), "是否删除该条消息记录", true).show(getFragmentManager(), "del");
                // Returning true consumes the long press, so the detail does not open as well.
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not load data, so this is the first load. It also reloads from page 1
        // whenever the screen returns to the foreground, for example after viewing a message.
        page = 1;
        getData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void getData() {
        // The refresh spinner is shown for every request, including load-more, and both callbacks
        // hide it again.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "userNews");
        params.put("userCode", UserUtil.getUserName(this));
        params.put("page", page + "");
        // Ten rows are requested per page.
        params.put("rows", "10");
        RxNet.request(ApiManager.getClient().getMessageData(params), new RxNetCallBack<List<MessageBean>>() {
            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                showToast(msg);
                // LoadMoreHelper receives the page and adapter so it can handle the failure
                // according to which page failed.
                LoadMoreHelper.handleFailedData(page, adapter);
            }

            @Override
            public void onSuccess(List<MessageBean> data) {
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                // The empty view replaces the list only when page 1 comes back empty. An empty
                // later page keeps the list visible with the rows already loaded.
                if (data.size() < 1 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                // LoadMoreHelper decides how the rows enter the adapter, and the page value it
                // returns is used for the next request.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);
            }
        });
    }


    /**
     * Sends a deleteNews call for the given id. On success it shows a toast and reloads from page
     * 1, so the deleted row disappears; on failure it only shows the message.
     */
    private void setDelete(String newId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "deleteNews");
        params.put("userCode", UserUtil.getUserName(this));
        params.put("newId", newId);

        RxNet.requestNoBody(ApiManager.getClient().setGiftStatus(params), new RxNetCallBack<String>() {
            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }

            @Override
            public void onSuccess(String data) {
                showToast("删除成功");
                page = 1;
                getData();
            }
        });
    }


    /**
     * Calls getNewsDetail for the message, which this screen uses only to mark it as read; the
     * returned message is not used.
     */
    private void setIsRead(String id) {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "getNewsDetail");
        params.put("username", UserUtil.getUserName(this));
        params.put("newsId", id);

        RxNet.request(ApiManager.getClient().getMessageDetailData(params), new RxNetCallBack<MessageBean>() {
            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(MessageBean data) {
            }
        });
    }

    @Override
    public void onSureListener(String tag) {
        // The tag is the news id set when the dialog was created on long press.
        setDelete(tag);
    }
}
