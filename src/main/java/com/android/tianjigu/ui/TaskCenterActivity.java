/*
 * Task center screen that shows the user's point balance, a two-item preview of the points mall,
 * and the point tasks split into a daily list and a new-user list. Each time the screen comes to
 * the front, onResume fires three independent requests: the balance, the task list and the mall
 * preview. Counts therefore refresh after returning from any screen started here. Tapping an
 * unfinished task (complete "0") either closes this screen or opens a screen tied to that task.
 * The QQ binding task runs a Tencent login whose result passes through loginListener and
 * initOpenidAndToken to getBindQQ. The three loads have no order between them, and each callback
 * touches only its own view or adapter.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.tianjigu.R;
import com.android.tianjigu.adapter.PointsMallAdapter;
import com.android.tianjigu.adapter.TaskCenterAdapter;
import com.android.tianjigu.bean.PointsMallBean;
import com.android.tianjigu.bean.TaskBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.BaseUiListener;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.utils.WxShareAndLoginUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskCenterActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.pointsRecyclerView)
    RecyclerView pointsRecyclerView;
    @BindView(R.id.newRecyclerView)
    RecyclerView newRecyclerView;
    @BindView(R.id.everydayRecyclerView)
    RecyclerView everydayRecyclerView;

    /**
     * QQ SDK handle created in onCreate; a successful login stores the token and openid on it
     * before the binding request is sent.
     */
    Tencent mTencent;

    private PointsMallAdapter mallAdapter;
    private TaskCenterAdapter everydayAdapter;
    private TaskCenterAdapter newAdapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, TaskCenterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        ButterKnife.bind(this);

        tvTitle.setText("任务中心");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        initView();
    }

    private void initView() {
        // Two columns, matching the two rows requested by getIntegralData.
        initGridRecyclerView(pointsRecyclerView, 2);
        mallAdapter = new PointsMallAdapter(this);
        pointsRecyclerView.setAdapter(mallAdapter);

        mallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped mall item bean to the goods detail screen.
                startActivity(GoodsDetailActivity.getStartIntent(TaskCenterActivity.this, mallAdapter.getData().get(position)));
            }
        });

        initVerticalRecyclerView(everydayRecyclerView);
        // The second argument separates this adapter from newAdapter, which gets "2"; its effect
        // lies inside TaskCenterAdapter.
        everydayAdapter = new TaskCenterAdapter(this, "1");
        everydayRecyclerView.setAdapter(everydayAdapter);
        everydayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tasks with complete "0" react to taps, so a completed task falls through
                // every branch. Types 1 to 4 just close this screen. Types 5 and 7 open
                // RechargeGuliActivity with five empty arguments, and type 6 opens
                // RechargeActivity. Any other type does nothing.
                if ("1".equals(everydayAdapter.getData().get(position).getType()) && "0".equals(everydayAdapter.getData().get(position).getComplete())) {
                    finish();
                } else if ("2".equals(everydayAdapter.getData().get(position).getType()) && "0".equals(everydayAdapter.getData().get(position).getComplete())) {
                    finish();
                } else if ("3".equals(everydayAdapter.getData().get(position).getType()) && "0".equals(everydayAdapter.getData().get(position).getComplete())) {
                    finish();
                } else if ("4".equals(everydayAdapter.getData().get(position).getType()) && "0".equals(everydayAdapter.getData().get(position).getComplete())) {
                    finish();
                } else if ("5".equals(everydayAdapter.getData().get(position).getType()) && "0".equals(everydayAdapter.getData().get(position).getComplete())) {
                    startActivity(RechargeGuliActivity.getStartIntent(TaskCenterActivity.this, "", "", "", "", ""));
                } else if ("6".equals(everydayAdapter.getData().get(position).getType()) && "0".equals(everydayAdapter.getData().get(position).getComplete())) {
                    startActivity(RechargeActivity.getStartIntent(TaskCenterActivity.this));
                } else if ("7".equals(everydayAdapter.getData().get(position).getType()) && "0".equals(everydayAdapter.getData().get(position).getComplete())) {
                    startActivity(RechargeGuliActivity.getStartIntent(TaskCenterActivity.this, "", "", "", "", ""));
                }
            }
        });

        initVerticalRecyclerView(newRecyclerView);
        newAdapter = new TaskCenterAdapter(this, "2");
        newRecyclerView.setAdapter(newAdapter);
        newAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same rule as the daily list: only tasks with complete "0" act. Type 13 calls
                // WxShareAndLoginUtils.wxBinging without leaving this screen. Type 14 starts QQ
                // login with scope "all", and its result reaches loginListener. Types 11, 12, 15,
                // 16 and 17 open their screens, and other types do nothing.
                if ("11".equals(newAdapter.getData().get(position).getType()) && "0".equals(newAdapter.getData().get(position).getComplete())) {//实名认证
                    startActivity(CertificationStatusActivity.getStartIntent(TaskCenterActivity.this));
                } else if ("12".equals(newAdapter.getData().get(position).getType()) && "0".equals(newAdapter.getData().get(position).getComplete())) {//绑定微信
                    startActivity(BindWeChatActivity.getStartIntent(TaskCenterActivity.this));
                } else if ("13".equals(newAdapter.getData().get(position).getType()) && "0".equals(newAdapter.getData().get(position).getComplete())) {
                    WxShareAndLoginUtils.wxBinging();
                } else if ("14".equals(newAdapter.getData().get(position).getType()) && "0".equals(newAdapter.getData().get(position).getComplete())) {//绑定QQ
                    mTencent.login(TaskCenterActivity.this, "all", loginListener);
                } else if ("15".equals(newAdapter.getData().get(position).getType()) && "0".equals(newAdapter.getData().get(position).getComplete())) {//充值
                    startActivity(RechargeActivity.getStartIntent(TaskCenterActivity.this));
                } else if ("16".equals(newAdapter.getData().get(position).getType()) && "0".equals(newAdapter.getData().get(position).getComplete())) {//会員
                    startActivity(VipActivity.getStartIntent(TaskCenterActivity.this));
                } else if ("17".equals(newAdapter.getData().get(position).getType()) && "0".equals(newAdapter.getData().get(position).getComplete())) {//邀请好友
                    startActivity(InviteActivity.getStartIntent(TaskCenterActivity.this));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume also runs on first show, so onCreate loads no data itself. Returning from the
        // recharge, binding, mall or record screens reloads the balance, tasks and mall preview.
        super.onResume();
        getData();
        getListData();
        getIntegralData();
    }

    @OnClick({R.id.iv_back, R.id.tv_mall, R.id.tv_score_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_mall:
                startActivity(PointsMallActivity.getStartIntent(this));
                break;
            case R.id.tv_score_record:
                startActivity(ScoreRecordActivity.getStartIntent(this));
                break;
        }
    }

    /**
     * The m value selects the server action on the shared getData endpoint; the returned string is
     * shown unchanged as the point balance.
     */
    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryUserIntegral");
        map.put("username", UserUtil.getUserName(this));

        RxNet.request(ApiManager.getClient().getData(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // A failure leaves the previous balance text in place and only shows a toast.
                tvNumber.setText(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    private void getIntegralData() {
        // Requests page 1 with 2 rows, so only the first two mall goods appear in the preview
        // grid.
        Map<String, String> map = new android.util.ArrayMap<>();
        map.put("m", "goodsList");
        map.put("page", "1");
        map.put("rows", "2");

        RxNet.request(ApiManager.getClient().getPointsListByPage(map), new RxNetCallBack<List<PointsMallBean>>() {
            @Override
            public void onSuccess(List<PointsMallBean> data) {
                // setNewData replaces the preview on every resume rather than appending to it.
                mallAdapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Splits the single task list by newordaily: "2" goes to the daily list, and every other
     * value, null included, goes to the new-user list. For example, items with newordaily "2",
     * "1", "2" give two daily tasks and one new-user task, kept in server order.
     */
    private void getListData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "integralTaskList");
        map.put("username", UserUtil.getUserName(this));

        RxNet.request(ApiManager.getClient().getTaskData(map), new RxNetCallBack<List<TaskBean>>() {
            @Override
            public void onSuccess(List<TaskBean> data) {
                // Both lists are freshly created, so the clear calls that follow find them already
                // empty.
                List<TaskBean> mList = new ArrayList<>();
                List<TaskBean> nList = new ArrayList<>();
                mList.clear();
                nList.clear();
                for (int i = 0; i < data.size(); i++) {
                    if ("2".equals(data.get(i).getNewordaily())) {//每日任务
                        // Each item is copied into a new bean field by field. Only these eight
                        // fields reach the adapters, and any other TaskBean field stays at its
                        // default.
                        TaskBean beans = new TaskBean();
                        beans.setComplete(data.get(i).getComplete());
                        beans.setDescription(data.get(i).getDescription());
                        beans.setIntegral(data.get(i).getIntegral());
                        beans.setMaxcount(data.get(i).getMaxcount());
                        beans.setOnoff(data.get(i).getOnoff());
                        beans.setType(data.get(i).getType());
                        beans.setBrief(data.get(i).getBrief());
                        beans.setFinishcount(data.get(i).getFinishcount());
                        mList.add(beans);
                    } else {
                        TaskBean beans = new TaskBean();
                        beans.setComplete(data.get(i).getComplete());
                        beans.setDescription(data.get(i).getDescription());
                        beans.setIntegral(data.get(i).getIntegral());
                        beans.setMaxcount(data.get(i).getMaxcount());
                        beans.setOnoff(data.get(i).getOnoff());
                        beans.setType(data.get(i).getType());
                        beans.setBrief(data.get(i).getBrief());
                        beans.setFinishcount(data.get(i).getFinishcount());
                        nList.add(beans);
                    }
                }
                // Both adapters are replaced in full on every call, so repeated resumes do not
                // duplicate items.
                everydayAdapter.setNewData(mList);
                newAdapter.setNewData(nList);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Sends only the username and openid through the generic getData endpoint, with m set to
     * bindingQq. Success only shows a toast. The new-user list still shows the QQ task as
     * unfinished until the next onResume reloads it.
     */
    private void getBindQQ(String getAccessToken, String getOpenId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "bindingQq");
        map.put("username", UserUtil.getUserName(this));
        map.put("openId", getOpenId);

        RxNet.request(ApiManager.getClient().getData(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("QQ绑定成功");
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * doComplete receives the login response JSON and passes it on to initOpenidAndToken.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
        }
    };

    /**
     * Binding is requested only when access_token, expires_in and openid are all non-empty. The
     * token and openid are first stored on mTencent. Any exception while reading the JSON ends the
     * method without binding.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                // 绑定QQ
                getBindQQ(token, openId);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 11101: QQ login request code
        if (requestCode == 11101) {
            // Passes the login result to the Tencent SDK; other request codes go straight to the
            // superclass.
            Tencent.onActivityResultData(requestCode, resultCode, intent, new BaseUiListener());
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
