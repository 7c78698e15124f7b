/*
 * Screen for listing a game sub-account for sale: the user picks a game, then one of its
 * sub-accounts and a role, then enters a title, a price, a description and up to 16 screenshots
 * before publishing. Picking a game through the result launcher fetches that game's sub-accounts
 * and opens AccountDialog. Choosing a sub-account loads its recharge total into chargePrice, and
 * choosing a role stores servername and rolename; submission reads all of these fields. Submitting
 * checks each field in turn, then needs the pay-password status from getAmount and a password
 * entered in PasswordDialog before setSubmitData posts the trade. When the screen is opened for
 * republishing, getDataInfo fills the form from an existing trade id.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.ImgDelAdapter;
import com.android.tianjigu.bean.AccountListBean;
import com.android.tianjigu.bean.RechargeInfoBean;
import com.android.tianjigu.bean.RoleListBean;
import com.android.tianjigu.bean.TransactionBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.AccountDialog;
import com.android.tianjigu.dialog.FirstBuyDialog;
import com.android.tianjigu.dialog.PasswordDialog;
import com.android.tianjigu.dialog.RoleListDialog;
import com.android.tianjigu.dialog.SelectImgDialog;
import com.android.tianjigu.dialog.TransactionTipsDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.net.RxNetCallBackForCode;
import com.android.tianjigu.utils.AuthCode;
import com.android.tianjigu.utils.StringUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.utils.ViewUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SalesNumberActivity extends BaseActivity implements SelectImgDialog.UploadListener, TransactionTipsDialog.OnAgreeListener, PasswordDialog.OnPwdListener, AccountDialog.OnAccountListener, RoleListDialog.OnRoleListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gamename)
    TextView tvGamename;
    @BindView(R.id.tv_trumpet)
    TextView tvTrumpet;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.et_account_describe)
    EditText etAccDescribe;
    @BindView(R.id.ll_describe)
    LinearLayout llDescribe;
    @BindView(R.id.ll_picture)
    LinearLayout llPicture;
    @BindView(R.id.tv_chargeprice)
    TextView tvChargeprice;
    @BindView(R.id.ll_recoveryprice)
    LinearLayout llRecoveryprice;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ImgDelAdapter adapter;
    /**
     * Cap on screenshots. At this count the "add" tile is removed from the grid, so no more images
     * can be picked.
     */
    int maxImgNumber = 16;
    /**
     * Starts empty and is replaced by each getAccountList response, so AccountDialog shows
     * whatever the last fetch returned.
     */
    List<AccountListBean> accountList = new ArrayList<>();
    /**
     * Rebuilt from the adapter on each submit, with the "add" tile dropped, and then sent by
     * setSubmitData.
     */
    private List<String> imgList = new ArrayList<>();
    private String cygameid;
    private ActivityResultLauncher<Intent> activityResultLauncher;
    private String tradeid;
    /**
     * Set from the start intent. When true, initView loads the trade named by tradeid into the
     * form.
     */
    private boolean isRepublish;//是否为重新发布，信息预填充

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_number);
        ButterKnife.bind(this);
        tvTitle.setText("我要卖号");
        // The tips dialog is shown every time the screen is created, whether or not it is a
        // republish.
        TransactionTipsDialog.newInstance("1").show(getFragmentManager(), "");
        // The extras are read before initView because initView checks isRepublish to decide
        // whether to call getDataInfo.
        isRepublish = getIntent().getBooleanExtra("isRepublish", false);
        tradeid = getIntent().getStringExtra("tradeid");
        initView();
    }

    /**
     * tradeid is only used when isRepublish is true, so callers may pass null for a new listing.
     */
    public static Intent getStartIntent(Context context, boolean isRepublish, String tradeid) {
        Intent intent = new Intent(context, SalesNumberActivity.class);
        intent.putExtra("isRepublish", isRepublish);
        intent.putExtra("tradeid", tradeid);
        return intent;
    }

    private void initView() {
        // Starts the pay-password status query early, so payPwdStatus is usually set before the
        // user reaches submit.
        getAmount();
        // The game picker returns gamename, cygameid and suitmodel. suitmodel "1" adds " - 安卓" to
        // the shown name, "4" adds " - H5", and any other value adds nothing. getAccountList("1")
        // then opens the sub-account dialog right away.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getData() != null) {
                gamename = result.getData().getExtras().getString("gamename");
                cygameid = result.getData().getExtras().getString("cygameid");
                suitmodel = result.getData().getExtras().getString("suitmodel");
                if ("1".equals(suitmodel)) {
                    suitmodelName = " - 安卓";
                } else if ("4".equals(suitmodel)) {
                    suitmodelName = " - H5";
                } else {
                    suitmodelName = "";
                }
                tvGamename.setText(gamename + suitmodelName);
                getAccountList("1");
            }
        });
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String s = charSequence.toString();
                // A price starting with "0" or "." is cleared as soon as it is typed, so the price
                // is always a whole number of at least 1, optionally followed by decimals.
                if (s.startsWith("0") || s.startsWith(".")) {
                    etPrice.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the seller's share as 98% of the price, rounded half-up to at most two
                // decimals. For example, 10.5 gives 10.29, 100 gives 98 and 1.99 gives 1.95. Empty
                // input shows 0.
                if (!TextUtils.isEmpty(editable.toString()) && !"0".equals(editable.toString()) && !editable.toString().startsWith(".")) {
                    double price = Double.parseDouble(editable.toString());
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                    tvProfit.setText("" + decimalFormat.format(price * 0.98));
                } else {
                    tvProfit.setText("0");
                }
            }
        });
        etPrice.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Once the existing text has a point and two digits after it, such as
                        // "12.34", the fraction including the point is 3 characters long.
                        // Returning "" then rejects any further insertion. Returning null accepts
                        // the input unchanged.
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            String fraction = dest.toString().substring(index);
                            if (fraction.length() == 3) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        });
        // Three-column grid of screenshots. The adapter is created with true, and its list starts
        // with only the "add" tile.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImgDelAdapter(getContext(), true);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (ViewUtil.isFastDoubleClick()) {
                return;
            }
            // chargePrice "0" means the chosen sub-account has no recharge total, and such
            // accounts cannot be listed. Image editing is blocked in that case.
            if ("0".equals(chargePrice)) {
                showToast("累充金额不能为零！");
                return;
            }
            // Tapping the "add" tile opens the picker with the number of images already shown,
            // which excludes the tile. Tapping an image removes it.
            if (adapter.getData().get(position).equals("add")) {
                SelectImgDialog.newInstance(adapter.getData().size() - 1).show(getFragmentManager(), "选择图片");
            } else {
                adapter.remove(position);
                // The tile is missing only when the grid was full. After one removal 15 images
                // remain, so index maxImgNumber - 1 = 15 puts the tile back at the end.
                if (!adapter.getData().contains("add")) {
                    adapter.addData(maxImgNumber - 1, "add");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.addData("add");
        // Republish data is requested only after the adapter holds its "add" tile, because
        // getDataInfo inserts images in front of it.
        if (isRepublish) {
            getDataInfo();
        }
    }

    @Override
    public void uploadSuccess(List<String> dataList) {
        // A batch of exactly 16 replaces the whole list, including the "add" tile. Otherwise new
        // images go in front. If they bring the total to 16, the trailing tile is removed first;
        // for example, 10 shown plus 6 uploaded gives 16.
        if (dataList.size() == maxImgNumber) {
            adapter.setNewData(dataList);
        } else {
            if (dataList.size() + (adapter.getData().size() - 1) == maxImgNumber) {
                adapter.remove(adapter.getData().size() - 1);
            }
            adapter.addData(0, dataList);
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_game, R.id.rl_trumpet, R.id.rl_role, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_game:
                // The form is reset at once while the picker opens, so every field tied to the old
                // game is cleared. Clearing chargePrice to "" makes submit fail its empty check
                // until a new sub-account total is loaded.
                activityResultLauncher.launch(SelectGameListActivity.getStartIntent(this, "2"));
                tvTrumpet.setText("");
                tvTrumpet.setHint("请选择小号");
                tvRole.setText("");
                tvRole.setHint("请选择角色");
                etPrice.setText("");
                etPrice.setHint("请输入价格");
                tvChargeprice.setText("");
                chargePrice = "";
                etTitle.setText("");
                etAccDescribe.setText("");
                // All entries, including the old "add" tile, are removed so the single tile added
                // below is the only item left.
                if (adapter.getData().size() > 0) {
                    adapter.getData().removeAll(adapter.getData());
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                }
                adapter.addData("add");
                break;
            case R.id.rl_trumpet:
                // Sub-accounts are fetched per game, so the dialog is useless before a game is
                // chosen.
                if (TextUtils.isEmpty(cygameid)) {
                    showToast("请先选择游戏");
                    return;
                }
                AccountDialog.newInstance(accountList, "2").show(getFragmentManager(), "账号");
                break;
            case R.id.rl_role:
                if (TextUtils.isEmpty(tvTrumpet.getText().toString()) || "请选择小号".equals(tvTrumpet.getText().toString())) {
                    showToast("请选择小号！");
                    return;
                }
                // A sub-account with a zero recharge total cannot be listed, so the role picker
                // silently stays closed.
                if ("0".equals(chargePrice)) {
                    return;
                }
                getRoleList(tvTrumpet.getText().toString());
                break;
            case R.id.btn_submit:
                // Checks run in on-screen order and stop at the first failure, so only one toast
                // shows per tap.
                if (TextUtils.isEmpty(cygameid)) {
                    showToast("请先选择游戏");
                    return;
                }
                if (TextUtils.isEmpty(tvTrumpet.getText().toString()) || "请选择小号".equals(tvTrumpet.getText().toString())) {
                    showToast("请选择小号！");
                    return;
                }
                if (TextUtils.isEmpty(chargePrice)) {
                    showToast("累充金额不能为空！");
                    return;
                }
                // A decimal total, such as one restored in getDataInfo, is read as well.
                if (Double.parseDouble(chargePrice) == 0) {
                    showToast("累充金额不能为零！");
                    return;
                }
                if (TextUtils.isEmpty(tvRole.getText().toString()) || "请选择角色".equals(tvRole.getText().toString())) {
                    showToast("请选择角色！");
                    return;
                }
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    showToast("标题不能为空！");
                    return;
                }
                // length() counts UTF-16 chars, so 6 Chinese characters meet the minimum.
                if (etTitle.getText().toString().length() < 6) {
                    showToast("标题至少输入6个字！");
                    return;
                }
                if (TextUtils.isEmpty(etAccDescribe.getText().toString())) {
                    showToast("账号描述不能为空！");
                    return;
                }
                imgList.clear();
                imgList.addAll(adapter.getData());
                // The "add" tile, when present, is the last entry, so removing the last index
                // drops only the tile.
                if (imgList.contains("add")) {
                    imgList.remove(imgList.size() - 1);
                }
                if (imgList.size() <= 0) {
                    showToast("请上传您的账号截图");
                    return;
                }
                // An empty or still-null status means no trade password is set, or getAmount has
                // not answered yet. In both cases the set-password prompt is shown instead of
                // submitting.
                if (TextUtils.isEmpty(payPwdStatus)) {
                    FirstBuyDialog.newInstance("提示", "请设置交易密码", "2").show(getFragmentManager(), "buy");
                    return;
                }
                // The first submit opens PasswordDialog. onPwdListener then stores the password
                // and calls setSubmitData directly, so the checks above are not run again.
                if (TextUtils.isEmpty(payPwd)) {
                    PasswordDialog.newInstance("请输入交易密码").show(getFragmentManager(), "buy");
                    return;
                }
                setSubmitData();
                break;
        }
    }

    /**
     * servername and rolename come from onRoleListener or getDataInfo, not from the role text
     * view, and are what setSubmitData sends.
     */
    private String gamename, suitmodel, suitmodelName, servername, rolename;
    /**
     * Recharge total as a numeric string from the server. It is null before any sub-account is
     * chosen and "" after a game change.
     */
    String chargePrice;

    /**
     * Requests the recharge total for the chosen game and sub-account. The title, price and
     * description inputs are locked when the total is "0" and unlocked otherwise.
     */
    private void getTotalAmount() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getTotalAmountByGameid");
        map.put("gameid", cygameid);
        map.put("tradeusername", tvTrumpet.getText().toString());
        RxNet.request(ApiManager.getClient().getTotalAmountData(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (Double.parseDouble(data) == 0) {
                    showToast("该小号累充金额为0，不能上架交易！");
                }
                chargePrice = data;
                tvChargeprice.setText(data + "元");
                if ("0".equals(data)) {
                    etTitle.setEnabled(false);
                    etPrice.setEnabled(false);
                    etAccDescribe.setEnabled(false);
                } else {
                    etTitle.setEnabled(true);
                    etPrice.setEnabled(true);
                    etAccDescribe.setEnabled(true);
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });

    }

    /**
     * Set by PasswordDialog and cleared to "" when that dialog is cancelled, so a cancelled entry
     * is asked for again on the next submit.
     */
    private String payPwd;

    private void setSubmitData() {
        // The image list is turned into one string by StringUtil.delZhongKuoHao before being sent.
        String imgs = StringUtil.delZhongKuoHao(imgList);
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "publishTrade");
        map.put("type", "1");
        map.put("username", UserUtil.getUserName(this));
        map.put("gameid", cygameid);
        map.put("gamename", gamename);
        map.put("tradeusername", tvTrumpet.getText().toString());
        map.put("servername", servername);
        map.put("rolename", rolename);
        // The total goes through parseDouble, so "128" is sent as "128.0".
        map.put("totalamount", "" + Double.parseDouble(chargePrice));
        map.put("title", etTitle.getText().toString());
        map.put("price", etPrice.getText().toString());
        map.put("description", etAccDescribe.getText().toString());
        map.put("images", imgs);
        // The password is passed through AuthCode.authCode rather than sent as typed.
        map.put("paypwd", AuthCode.authCode(payPwd));
        RxNet.requestForCode(ApiManager.getClient().setPublishTrade(map), new RxNetCallBackForCode<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("发布成功");
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                showToast(msg);
                // Code "500" reopens the password dialog, so the user can retry with another
                // password. Any other failure only shows its message.
                if ("500".equals(code)) {
                    PasswordDialog.newInstance("请输入交易密码").show(getFragmentManager(), "buy");
                }
            }
        });
    }


    /**
     * type "1" opens AccountDialog as soon as the list arrives, which happens after a game is
     * picked. Any other value, as used on republish, only caches the list for the trumpet row.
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

    private void getRoleList(String username) {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getServiceRole");
        map.put("username", username);
        map.put("cygameid", cygameid);
        RxNet.request(ApiManager.getClient().getListGameRole(map), new RxNetCallBack<List<RoleListBean>>() {
            @Override
            public void onSuccess(List<RoleListBean> data) {
                // An empty role list shows a toast instead of an empty picker.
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

    private String payPwdStatus;

    private void getAmount() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryAmount");
        map.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getAmountData(map), new RxNetCallBack<RechargeInfoBean>() {
            @Override
            public void onSuccess(RechargeInfoBean data) {
                // Only the pay-password field is kept, and only for the submit check on emptiness.
                payPwdStatus = data.getPay_password();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Fetches the trade by tradeid and the current user name to prefill a republished listing.
     */
    private void getDataInfo() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getTradeDetailById");
        map.put("tradeid", tradeid);
        map.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getTradeDetailData(map), new RxNetCallBack<TransactionBean>() {
            @Override
            public void onSuccess(TransactionBean data) {
                // Restores the fields that submit reads from (cygameid, chargePrice, servername,
                // rolename), not just the visible text.
                cygameid = data.getGameid();
                etPrice.setText(data.getPrice());
                etTitle.setText(data.getTitle());
                tvGamename.setText(data.getGamename());
                tvTrumpet.setText(data.getTradeusername());
                tvRole.setText(data.getServername() + "-" + data.getRolename());
                tvChargeprice.setText(data.getTotalamount() + "元");
                etAccDescribe.setText(data.getDescription());
                chargePrice = data.getTotalamount();
                gamename = data.getGamename();
                servername = data.getServername();
                rolename = data.getRolename();
                // Fewer than 16 images go in front of the "add" tile. Exactly 16 replace the list
                // without a tile. More than 16 are cut to the first 16.
                if (!TextUtils.isEmpty(data.getImages())) {
                    List<String> stringList = StringUtil.StringToList(data.getImages());
                    if (stringList.size() < maxImgNumber) {
                        adapter.addData(0, stringList);
                    } else if (stringList.size() == maxImgNumber) {
                        adapter.setNewData(stringList);
                    } else {
                        adapter.setNewData(stringList.subList(0, maxImgNumber));
                    }
                }
                // Loads the sub-account list without opening the dialog, so the trumpet row works
                // without picking the game again.
                getAccountList("");
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Agreeing to the tips dialog needs no action here.
     */
    @Override
    public void onAgreeListener() {
    }

    @Override
    public void onPwdListener(String pwd) {
        payPwd = pwd;
        setSubmitData();
    }

    @Override
    public void onPwdCancelListener() {
        payPwd = "";
    }

    @Override
    public void onAccountListener(String username) {
        // A new sub-account clears the shown role and reloads the recharge total, which also sets
        // whether the inputs are enabled.
        tvTrumpet.setText(username);
        tvRole.setText("");
        getTotalAmount();
    }

    @Override
    public void onRoleListener(String servername, String rolename) {
        // Stores both parts separately because submission sends them as separate fields; the view
        // shows them joined as "server-role".
        tvRole.setText(servername + "-" + rolename);
        this.servername = servername;
        this.rolename = rolename;
    }
}
