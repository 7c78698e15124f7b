/*
 * Lists the small accounts (小号) tied to the logged-in mobile number and lets the user mark one as
 * major or delete it. The list is fetched again on every onResume, so returning from the add
 * screen refreshes it. Tapping the edit icon of an item with status "0" opens TrumpetDialog, whose
 * callbacks come back to this activity. The major choice is sent at once, while a delete first
 * goes through a CommonDialogFmt confirmation carrying the account name. Each successful change
 * reloads the list.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.TrumpetAdapter;
import com.android.tianjigu.bean.TrumpetListBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.CommonDialogFmt;
import com.android.tianjigu.dialog.TrumpetDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.RxToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class TrumpetActivity extends BaseActivity implements TrumpetDialog.OnTrumpetListener, CommonDialogFmt.OnSureListener {
    PopupWindow.OnDismissListener dismissListener;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private TrumpetAdapter adapter;
    private String trumpet;


    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, TrumpetActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trumpet);
        ButterKnife.bind(this);
        tvTitle.setText("小号管理");
        tvText.setText("添加");
        initView();

    }

    private void initView() {
        initVerticalRecyclerView(recyclerView);
        adapter = new TrumpetAdapter(this);
        recyclerView.setAdapter(adapter);
        // A long press only records the pressed account's username in trumpet and returns false,
        // leaving the event unconsumed.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                trumpet = TrumpetActivity.this.adapter.getData().get(position).getUsername();
                return false;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_edit) {
                    // Only items whose status is "0" open the dialog; for any other status the
                    // edit icon does nothing. The dialog receives "0", the row position and the
                    // username.
                    if ("0".equals(TrumpetActivity.this.adapter.getData().get(position).getStatus())) {
                        TrumpetDialog.newInstance("0", position, TrumpetActivity.this.adapter.getData().get(position).getUsername())
                                .show(getFragmentManager(), "小号");
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also picks up accounts added on the screen that the
        // add button opens.
        getData();
    }

    @OnClick({R.id.iv_back, R.id.tv_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_text:
                startActivity(ModifyInformActivity.getStartIntent(this, "3"));
                break;
        }
    }

    private void getData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "querySmallAccount");
        params.put("mobile", UserUtil.getMobile(this));
        showLoading();
        RxNet.request(ApiManager.getClient().getSmallAccountList(params), new RxNetCallBack<List<TrumpetListBean>>() {
            @Override
            public void onSuccess(List<TrumpetListBean> data) {
                hideLoading();
                // An empty list swaps the list for the empty view. setNewData still runs, so the
                // adapter is cleared as well.
                if (data.size() < 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Sends updateIsmajor with the user's mobile and the chosen username as majoruser. The reply
     * text is shown as a toast and the list is reloaded.
     */
    private void setDataTrumpet(String trumpet) {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "updateIsmajor");
        params.put("mobile", UserUtil.getMobile(this));
        params.put("majoruser", trumpet);
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(params), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                RxToast.show(data);
                getData();
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    /**
     * Deletes by username alone. The reply is toasted and the list reloaded so the removed row
     * disappears.
     */
    private void setDelTrumpet(String trumpet) {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "deleteTrumpet");
        params.put("username", trumpet);
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(params), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                RxToast.show(data);
                getData();
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }


    @Override
    public void onTrumpetMajorListener(String trumpet) {
        setDataTrumpet(trumpet);
    }

    @Override
    public void onTrumpetDelListener(String trumpet) {
        // The username goes in as the dialog's first argument. onSureListener hands the tag it
        // receives straight to setDelTrumpet, so that tag must be this username for the confirmed
        // account to be the one deleted.
        CommonDialogFmt.newInstance(trumpet, "提示", "该小号(" + trumpet + ")下的所有数据、记录在删除后将无法访问和找回", "确定", "取消", true).show(getFragmentManager(), "isDel");

    }

    @Override
    public void onSureListener(String tag) {
        setDelTrumpet(tag);
    }
}
