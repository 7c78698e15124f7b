/*
 * Keeps the recharge form's state in three places: couponId, cygameid and the sub-account name
 * shown in tvTrumpet. onCreate wires the coupon and sub-account adapters, a launcher for the game
 * picker and an amount watcher. getCoupons and getTrumpets each replace their adapter's whole list
 * with a server reply. Tapping recharge checks that a sub-account and an amount are present, then
 * opens PasswordDialog. The dialog's callback onPwdListener sends the recharge with the form's
 * current values and closes the screen on success.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.ChooseTrumpetAdapter;
import com.android.tianjigu.adapter.RechargeCouponAdapter;
import com.android.tianjigu.bean.GameCouponBean;
import com.android.tianjigu.bean.TrumpetListBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.PasswordDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.AuthCode;
import com.android.tianjigu.utils.UserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Recharges a game's sub-account from the balance, with a coupon if one is picked; the trade
 * password confirms it. Opened without a game, the user picks the game and then its sub-account.
 */
public class RechargeGuliActivity extends BaseActivity implements PasswordDialog.OnPwdListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_trumpet)
    TextView tvTrumpet;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_game)
    TextView tvGame;
    @BindView(R.id.trumpetRecyclerView)
    RecyclerView trumpetRecyclerView;
    private RechargeCouponAdapter adapter;
    private ChooseTrumpetAdapter trumpetAdapter;
    /**
     * An empty string means no coupon, and it is sent as-is in couponid. Every amount edit clears
     * it, so a coupon chosen for one amount is not carried over to a new amount.
     */
    private String couponId = "";
    /**
     * Read from the start intent, then replaced by each game-picker result. getTrumpets,
     * getCoupons and onPwdListener send whatever it holds at call time, including null if the
     * caller passed none and no game has been picked.
     */
    private String cygameid;
    private ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Of these extras, onCreate reads title, username and cygameid: username prefills the
     * sub-account field, and an empty cygameid makes the game row visible.
     */
    public static Intent getStartIntent(Context context, String title, String username, String cygameid, String isdiscount, String suitmodel) {
        Intent intent = new Intent(context, RechargeGuliActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("username", username);
        intent.putExtra("cygameid", cygameid);
        intent.putExtra("isdiscount", isdiscount);
        intent.putExtra("suitmodel", suitmodel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_guli);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the default heading.
        tvTitle.setText(TextUtils.isEmpty(title) ? "充值中心" : title);
        // A caller that already knows the sub-account lets the user recharge without picking one,
        // because the recharge check only looks at this text.
        tvTrumpet.setText(getIntent().getStringExtra("username"));
        initVerticalRecyclerView(recyclerView);
        adapter = new RechargeCouponAdapter(this, "1");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameCouponBean coupon = (GameCouponBean) adapter.getData().get(position);
                // Choosing a coupon records only its id and shows its amount; the typed amount is
                // left as it is.
                couponId = coupon.getId();
                tvCoupon.setText("已选：" + coupon.getAmount() + "元代金券");
            }
        });
        recyclerView.setAdapter(adapter);
        cygameid = getIntent().getStringExtra("cygameid");
        // Sub-accounts are fetched only after a game is picked. With a game in the intent this row
        // stays hidden, the sub-account list stays empty and the passed username is what gets
        // sent.
        tvGame.setVisibility(TextUtils.isEmpty(cygameid) ? View.VISIBLE : View.GONE);
        initVerticalRecyclerView(trumpetRecyclerView);
        trumpetAdapter = new ChooseTrumpetAdapter(this);
        trumpetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: every flag is cleared first, then the tapped row is
                // marked. The whole list is redrawn because the old selection's position is not
                // stored.
                for (TrumpetListBean trumpet : trumpetAdapter.getData()) {
                    trumpet.setSelect(false);
                }
                trumpetAdapter.getData().get(position).setSelect(true);
                trumpetAdapter.notifyDataSetChanged();
                tvTrumpet.setText(trumpetAdapter.getData().get(position).getUsername());
            }
        });
        trumpetRecyclerView.setAdapter(trumpetAdapter);
        // The game picked in SelectGameListActivity, as SalesNumberActivity takes it.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Leaving the picker by its back icon sets no result data, so the current game and
            // sub-account stay as they were.
            if (result.getData() != null) {
                cygameid = result.getData().getExtras().getString("cygameid");
                tvGame.setText(result.getData().getExtras().getString("gamename"));
                // The old sub-account belongs to the previous game, so it is cleared before the
                // new list loads. Until one is picked, the recharge check blocks the request.
                tvTrumpet.setText("");
                getTrumpets();
                // Coupons are refetched too, because the coupon request sends cygameid.
                getCoupons();
            }
        });
        // the coupons that serve the amount typed
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke sends one coupon request. The old
                // choice is dropped first because it was offered for the previous amount.
                couponId = "";
                tvCoupon.setText("");
                getCoupons();
            }
        });
        // First coupon load, with the intent's game and the amount field as it stands at start.
        getCoupons();
    }

    /** The game's sub-accounts, as TrumpetQueryActivity asks for them. */
    private void getTrumpets() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "queryUserByGameid");
        params.put("phone", UserUtil.getMobile(this));
        // At this point cygameid holds the game just returned by the picker.
        params.put("cygameid", cygameid);
        RxNet.request(ApiManager.getClient().getListGameAccountSelect(params), new RxNetCallBack<List<TrumpetListBean>>() {
            @Override
            public void onSuccess(List<TrumpetListBean> data) {
                trumpetAdapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    private void getCoupons() {
        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(this));
        map.put("cygameid", cygameid);
        // The amount is sent as trimmed text without parsing; an empty field sends an empty
        // string.
        map.put("amount", etAmount.getText().toString().trim());
        RxNet.request(ApiManager.getClient().getAvailableCoupons(map), new RxNetCallBack<List<GameCouponBean>>() {
            @Override
            public void onSuccess(List<GameCouponBean> data) {
                // Replaces the coupon list rather than appending to it.
                adapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_recharge, R.id.tv_game})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_game:
                // Passes type "2", which SelectGameListActivity forwards as the type parameter of
                // its game query. The chosen game arrives in the launcher registered in onCreate.
                activityResultLauncher.launch(SelectGameListActivity.getStartIntent(this, "2"));
                break;
            case R.id.btn_recharge:
                // Both fields are only checked for emptiness. The amount is not parsed or
                // range-checked here.
                if (TextUtils.isEmpty(tvTrumpet.getText()) || TextUtils.isEmpty(etAmount.getText())) {
                    showToast("请选择小号并输入充值金额");
                    return;
                }
                // Nothing is sent yet; the request starts only when the dialog calls
                // onPwdListener.
                PasswordDialog.newInstance("请输入交易密码").show(getFragmentManager(), "pwd");
                break;
        }
    }

    @Override
    public void onPwdListener(String pwd) {
        // Reads the form when the callback fires, so the values sent are those on screen after the
        // dialog.
        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(this));
        map.put("smallname", tvTrumpet.getText().toString());
        map.put("cygameid", cygameid);
        map.put("amount", etAmount.getText().toString().trim());
        map.put("couponid", couponId);
        // The password typed into the dialog is not put in the map; only its AuthCode.authCode
        // form is.
        map.put("password", AuthCode.authCode(pwd));
        RxNet.request(ApiManager.getClient().setRechargePtb(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("充值成功");
                // On success the screen closes without setting a result for the caller.
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onPwdCancelListener() {
    }
}
