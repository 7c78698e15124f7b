/*
 * Fills two two-column grids from the same mall list request, using a different "m" value for
 * each. The recommended grid is loaded once on creation. The full grid is loaded on creation with
 * an empty goodsName and reloaded on each search. Searches start either from the keyboard action
 * or from the search button; both update goodsName and call getAllData, whose result replaces the
 * whole grid. Request failures are ignored, so a grid keeps its previous contents.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.MallAdapter;
import com.android.tianjigu.bean.MallBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;

import java.util.List;
import java.util.Map;

/**
 * Points mall screen: a recommended grid and the full grid, each with its own adapter.
 */
public class MallActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recommendRecyclerView)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.allRecyclerView)
    RecyclerView allRecyclerView;
    private MallAdapter adapter;
    private MallAdapter recommendAdapter;
    /**
     * Starts empty, so the first full-grid request sends an empty goodsName.
     */
    private String goodsName = "";
    /**
     * Time of the last accepted keyboard search. At 0, the first keyboard search is always
     * accepted.
     */
    private long firstClickTime = 0;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MallActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        ButterKnife.bind(this);
        tvTitle.setText("积分商城");
        initView();
    }

    private void initView() {
        initGridRecyclerView(recommendRecyclerView, 2);
        recommendAdapter = new MallAdapter(this);
        // Paging is off for both grids; each successful request replaces the adapter's entire list
        // through setNewData.
        recommendAdapter.setEnableLoadMore(false);
        recommendRecyclerView.setAdapter(recommendAdapter);

        initGridRecyclerView(allRecyclerView, 2);
        adapter = new MallAdapter(this);
        adapter.setEnableLoadMore(false);
        allRecyclerView.setAdapter(adapter);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or an Enter key event. The event is
                // null for plain editor actions, which is why it is null-checked before being
                // read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    // A second trigger within 2 seconds (the same press sent twice) is ignored
                    if (System.currentTimeMillis() - firstClickTime > 2000) {
                        firstClickTime = System.currentTimeMillis();
                        goodsName = etSearch.getText().toString();
                        // The keyboard path drops empty text, so clearing the field and pressing
                        // search leaves the grid unchanged.
                        if (!TextUtils.isEmpty(goodsName)) {
                            getAllData(goodsName);
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        getRecommendData();
        getAllData(goodsName);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Unlike the keyboard path, the button has no 2-second guard and no empty-text
                // check; it hides the keyboard and sends whatever text is in the field.
                hideKeyboard(etSearch);
                goodsName = etSearch.getText().toString();
                getAllData(goodsName);
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name; every caller passes the current text, or
     * the field itself.
     */
    private void getAllData(String goodsName) {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "searchMall");
        params.put("goodsName", goodsName);
        RxNet.request(ApiManager.getClient().getMallList(params), new RxNetCallBack<List<MallBean>>() {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccess(List<MallBean> data) {
                adapter.setNewData(data);
            }
        });
    }

    /**
     * Requests the recommended list with no search term.
     */
    private void getRecommendData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "recommendMall");

        RxNet.request(ApiManager.getClient().getMallList(params), new RxNetCallBack<List<MallBean>>() {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccess(List<MallBean> data) {
                recommendAdapter.setNewData(data);
            }
        });
    }

}
