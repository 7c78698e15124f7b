/*
 * Lets the signed-in user offer a game sub-account for recycling. The user picks a game through
 * SelectGameListActivity, then a sub-account from AccountDialog, then a server and role from
 * RoleListDialog, and the result is published as a trade of type '2'. The choices depend on one
 * another in that order, so each earlier choice clears the later labels and prices. Once a
 * sub-account is chosen, its total top-up is fetched and the recycle price is derived as three
 * percent of it. Submission validates the stored fields and labels, sends one publishTrade
 * request, and closes the screen on success.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.AccountListBean;
import com.android.tianjigu.bean.RoleListBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.AccountDialog;
import com.android.tianjigu.dialog.RoleListDialog;
import com.android.tianjigu.dialog.TransactionTipsDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The three listener methods receive the tips agreement, the chosen sub-account, and the chosen
 * server and role.
 */
public class AccountRecycleActivity extends BaseActivity implements TransactionTipsDialog.OnAgreeListener, AccountDialog.OnAccountListener, RoleListDialog.OnRoleListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gamename)
    TextView tvGamename;
    @BindView(R.id.tv_trumpet)
    TextView tvTrumpet;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_chargeprice)
    TextView tvChargeprice;
    @BindView(R.id.tv_recoveryprice)
    TextView tvRecoveryprice;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_account_describe)
    EditText etAccDescribe;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_describe)
    LinearLayout llDescribe;
    @BindView(R.id.ll_picture)
    LinearLayout llPicture;
    @BindView(R.id.ll_recoveryprice)
    LinearLayout llRecoveryprice;

    /**
     * chargePrice and recyPrice hold the raw values behind the two price labels; submit validates
     * these fields, not the label text.
     */
    private String gamename, cygameid, suitmodel, chargePrice, recyPrice, suitmodelName;
    /**
     * Set together by onRoleListener and sent with the trade. They are not cleared when the game
     * or account changes, but submit requires the role label to be non-empty, which only a new
     * role choice restores.
     */
    private String servername, rolename;

    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Starts empty and is replaced by the list fetched for the current game; the sub-account row
     * reopens it without another request.
     */
    List<AccountListBean> accountList = new ArrayList<>();

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AccountRecycleActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_number);
        ButterKnife.bind(this);
        tvTitle.setText("账号回收");

        // The tips dialog opens on every creation with type '2'; its agree callback does nothing
        // here.
        TransactionTipsDialog.newInstance("2").show(getFragmentManager(), "2");

        initView();
    }

    private void initView() {
        llRecoveryprice.setVisibility(View.VISIBLE);
        llPrice.setVisibility(View.GONE);
        llDescribe.setVisibility(View.GONE);
        llPicture.setVisibility(View.GONE);

        // Registered during onCreate, as the activity result API requires registration before the
        // activity starts; registering later would throw.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A result without data leaves the previous game selection untouched, even though the
            // row click has already cleared the later labels.
            if (result.getData() != null) {
                gamename = result.getData().getExtras().getString("gamename");
                cygameid = result.getData().getExtras().getString("cygameid");
                suitmodel = result.getData().getExtras().getString("suitmodel");

                // suitmodel '1' appends ' - 安卓' and '4' appends ' - H5' to the displayed name; any
                // other value adds nothing.
                suitmodelName = "";
                if ("1".equals(suitmodel)) {
                    suitmodelName = " - 安卓";
                } else if ("4".equals(suitmodel)) {
                    suitmodelName = " - H5";
                }

                tvGamename.setText(gamename + suitmodelName);

                // Type '1' makes the account list open as soon as it arrives, so picking a game
                // leads straight to picking a sub-account.
                getAccountList("1");
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_game, R.id.rl_role, R.id.rl_trumpet, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_game:
                activityResultLauncher.launch(SelectGameListActivity.getStartIntent(this, "2"));
                // These resets run right after launch, before any result returns, so the later
                // steps must be redone even if the same game is picked again.
                tvTrumpet.setText("");
                tvTrumpet.setHint("请选择小号");
                tvRole.setText("");
                tvRole.setHint("请选择角色");
                tvRecoveryprice.setText("");
                tvRecoveryprice.setHint("请输入价格");
                tvChargeprice.setText("");
                chargePrice = "";
                recyPrice = "";
                break;
            case R.id.rl_trumpet:
                if (TextUtils.isEmpty(cygameid)) {
                    showToast("请先选择游戏");
                    return;
                }
                AccountDialog.newInstance(accountList, "2").show(getFragmentManager(), "账号");
                break;
            case R.id.rl_role:
                // The label may hold the hint text, so both an empty label and the hint string
                // count as no sub-account.
                if (TextUtils.isEmpty(tvTrumpet.getText().toString()) || "请选择小号".equals(tvTrumpet.getText().toString())) {
                    showToast("请选择小号！");
                    return;
                }

                // Only the exact string '0' skips the role request silently; a value like '0.00'
                // still fetches roles and is rejected later at submit.
                if ("0".equals(chargePrice)) {
                    return;
                }

                getRoleList(tvTrumpet.getText().toString());

                break;
            case R.id.btn_submit:
                if (TextUtils.isEmpty(cygameid)) {
                    showToast("请先选择游戏");
                    return;
                }
                if (TextUtils.isEmpty(tvTrumpet.getText().toString()) || "请选择小号".equals(tvTrumpet.getText().toString())) {
                    showToast("请选择小号！");
                    return;
                }
                if (TextUtils.isEmpty(tvRole.getText().toString()) || "请选择角色".equals(tvRole.getText().toString())) {
                    showToast("请选择角色！");
                    return;
                }

                // Prices are checked from the fields, not the labels. chargePrice stays empty
                // until getTotalAmount succeeds for the current sub-account, and the numeric check
                // rejects both '0' and '0.00'.
                if (TextUtils.isEmpty(chargePrice)) {
                    showToast("累充金额不能为空！");
                    return;
                }
                if (Double.parseDouble(chargePrice) == 0) {
                    showToast("累充金额不能为零！");
                    return;
                }

                if (TextUtils.isEmpty(recyPrice)) {
                    showToast("回收金额不能为空！");
                    return;
                }

                setSubmitData();
                break;
        }
    }

    /**
     * 获取累充金额
     */
    private void getTotalAmount() {
        // Asks for the total top-up of the sub-account in the current game, using the name shown
        // in the sub-account label, so it must run after that label is set.
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getTotalAmountByGameid");
        map.put("gameid", cygameid);
        map.put("tradeusername", tvTrumpet.getText().toString());

        RxNet.request(ApiManager.getClient().getTotalAmountData(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // A zero total only warns; the values are still stored so that the role row and
                // submit can block on them.
                if (Double.parseDouble(data) == 0) {
                    showToast("该小号累充金额为0，不能上架交易！");
                }
                chargePrice = data;
                tvChargeprice.setText(data + "元");

                // The recycle price is three percent, rounded to at most two decimals: '100' gives
                // '3', and '123.45' gives 3.7035, shown as '3.7'.
                Double price = Double.parseDouble(data);
                DecimalFormat df = new DecimalFormat("#.##");
                recyPrice = df.format(price * 0.03);
                tvRecoveryprice.setText(df.format(price * 0.03) + "元");
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Sends the stored game, sub-account, server, role and both prices; title, description, images
     * and pay password are sent as empty strings.
     */
    private void setSubmitData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "publishTrade");
        map.put("type", "2");
        map.put("username", UserUtil.getUserName(this));
        map.put("gameid", cygameid);
        map.put("gamename", gamename);
        map.put("tradeusername", tvTrumpet.getText().toString());
        map.put("servername", servername);
        map.put("rolename", rolename);
        map.put("totalamount", chargePrice);
        map.put("title", "");
        map.put("price", recyPrice);
        map.put("description", "");
        map.put("images", "");
        map.put("paypwd", "");

        RxNet.request(ApiManager.getClient().setPublishTrade(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("发布成功");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * The type argument only decides whether the account dialog opens on success; the request
     * itself uses the phone number and the current game.
     */
    private void getAccountList(String type) {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getAllUserName");
        map.put("phone", UserUtil.getMobile(this));
        map.put("cygameid", cygameid);

        RxNet.request(ApiManager.getClient().getGameAccountList(map), new RxNetCallBack<List<AccountListBean>>() {
            @Override
            public void onSuccess(List<AccountListBean> data) {
                accountList = data;

                if ("1".equals(type)) {
                    AccountDialog.newInstance(accountList, "2").show(getFragmentManager(), "账号");
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 获取角色列表
     */
    private void getRoleList(String username) {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getServiceRole");
        map.put("username", username);
        map.put("cygameid", cygameid);

        RxNet.request(ApiManager.getClient().getListGameRole(map), new RxNetCallBack<List<RoleListBean>>() {
            @Override
            public void onSuccess(List<RoleListBean> data) {
                // An empty role list shows a toast instead of an empty dialog.
                if (data.size() == 0) {
                    showToast("该账号没有角色信息");
                } else {
                    RoleListDialog.newInstance(data, "2").show(getFragmentManager(), "角色");
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onAgreeListener() {

    }

    @Override
    public void onAccountListener(String username) {
        tvTrumpet.setText(username);
        // Switching sub-account clears the chosen role because roles belong to one account, then
        // fetches that account's total top-up; the old account's amounts go first.
        tvRole.setText("");
        tvRecoveryprice.setText("");
        tvChargeprice.setText("");
        chargePrice = "";
        recyPrice = "";
        getTotalAmount();
    }

    @Override
    public void onRoleListener(String server_name, String role_name) {
        // The label joins server and role with a hyphen, for example 'S1-Hero', which also
        // satisfies the submit check that the role label is set.
        tvRole.setText(server_name + "-" + role_name);
        servername = server_name;
        rolename = role_name;
    }
}
