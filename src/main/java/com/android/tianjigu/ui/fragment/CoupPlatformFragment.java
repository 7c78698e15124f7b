/*
 * Shows the user's platform coupons in a paged pull-to-refresh list whose header holds two more
 * sections, VIP coupons and new-user coupons. getVipData loads both sections once per view
 * creation from "myMonthCoupon". getData fetches the main list ten rows per page from
 * "getMyAllPlatformCoupon", and it is called by pull-to-refresh, by load-more and on every
 * onResume; refresh and onResume reset the shared page field to 1 before they call it. Each header
 * section, and the platform block, is hidden when its data is empty. Tapping the game link on a
 * coupon opens a dialog of that coupon's games, but only when its exgamestatus is "1".
 */
package com.android.tianjigu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.MyCouponAdapter;
import com.android.tianjigu.bean.CouponBean;
import com.android.tianjigu.bean.GameCouponBean;
import com.android.tianjigu.dialog.CouponGameDialog;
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

public class CoupPlatformFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    Unbinder unbinder;
    /**
     * Page number for getData. onResume and pull-to-refresh set it back to 1, and successful
     * responses replace it with the helper's result.
     */
    private int page = 1;
    /**
     * Main list adapter. Its rows are the platform coupons, and the header view sits above them.
     */
    private MyCouponAdapter.MyGameCouponAdapter adapter;
    /**
     * Header sections kept as fields because the network callbacks show or hide them after the
     * header has been built.
     */
    private RelativeLayout rlVip;
    private RelativeLayout rlNew;
    private RelativeLayout rlPlatform;
    private RecyclerView vipRecyclerView;
    private RecyclerView newRecyclerView;
    private TextView tvGame;
    /**
     * Adapter for the VIP coupon list inside the header, filled only by getVipData.
     */
    private MyCouponAdapter.MyGameCouponAdapter gameCouponAdapter;
    /**
     * Adapter for the new-user coupon list inside the header, filled only by getVipData.
     */
    private MyCouponAdapter.MyGameCouponAdapter newCouponAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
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

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // Built with "" as the second argument, while both header adapters below pass "1".
        adapter = new MyCouponAdapter.MyGameCouponAdapter(getActivity(), "");
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        });

        // The header is inflated without a parent. Its sections are looked up here and kept in
        // fields so the callbacks can reach them.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_my_coupon, null);
        rlVip = header.findViewById(R.id.rl_vip);
        rlNew = header.findViewById(R.id.rl_new);
        rlPlatform = header.findViewById(R.id.rl_platform);
        vipRecyclerView = header.findViewById(R.id.vipRecyclerView);
        newRecyclerView = header.findViewById(R.id.newRecyclerView);

        // The header scrolls with the main list, so the VIP and new-user lists appear above the
        // platform coupons.
        adapter.setHeaderView(header);
        recyclerView.setAdapter(adapter);

        manager.setOrientation(RecyclerView.VERTICAL);
        // Each nested list gets its own LinearLayoutManager, because a layout manager can serve
        // only one RecyclerView.
        vipRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vipRecyclerView.setHasFixedSize(true);
        gameCouponAdapter = new MyCouponAdapter.MyGameCouponAdapter(getActivity(), "1");
        vipRecyclerView.setAdapter(gameCouponAdapter);

        manager.setOrientation(RecyclerView.VERTICAL);
        newRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        newRecyclerView.setHasFixedSize(true);
        newCouponAdapter = new MyCouponAdapter.MyGameCouponAdapter(getActivity(), "1");
        newRecyclerView.setAdapter(newCouponAdapter);


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_game:
                        // The tapped row is cast to GameCouponBean. Any exgamestatus other than
                        // "1" makes the tap do nothing.
                        if ("1".equals(((GameCouponBean)adapter.getData().get(position)).getExgamestatus()))
                        {
                            // The dialog receives the tapped coupon's id and is shown through the
                            // activity's platform FragmentManager.
                            CouponGameDialog.newInstance(((GameCouponBean)adapter.getData().get(position)).getCouponid())
                                    .show(getActivity().getFragmentManager(), "游戏列表");
                        }

                        break;
                }
            }
        });
        // Only the header sections are fetched here. The first page of the main list is fetched by
        // onResume, which runs after the view is created.
        getVipData();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the main list from page 1, including the first display, so coupons
        // used elsewhere drop out on return.
        page = 1;
        getData();
    }

    private void getVipData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "myMonthCoupon");
        map.put("username", UserUtil.getUserName(getActivity()));
        RxNet.request(ApiManager.getClient().getCouponData(map), new RxNetCallBack<CouponBean>() {
            @Override
            public void onSuccess(CouponBean data) {
                // For example, a VIP list of 2 coupons shows rl_vip and loads both into
                // gameCouponAdapter. An empty list hides the section and leaves the adapter's old
                // data in place.
                if (data.getVipCard().size()>0){
                    rlVip.setVisibility(View.VISIBLE);
                    gameCouponAdapter.setNewData(data.getVipCard());
                }else
                    rlVip.setVisibility(View.GONE);
                if (data.getNewPeople().size()>0){
                    rlNew.setVisibility(View.VISIBLE);
                    newCouponAdapter.setNewData(data.getNewPeople());
                }else
                    rlNew.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(String msg) {
                // A failed header fetch only shows the message; both sections keep their current
                // visibility and data.
                RxToast.show(msg);
            }
        });
    }

    private void getData() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getMyAllPlatformCoupon");
        map.put("username", UserUtil.getUserName(getActivity()));
        map.put("page", page + "");
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getGameCouponData(map), new RxNetCallBack<List<GameCouponBean>>() {
            @Override
            public void onSuccess(List<GameCouponBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // An empty first page hides only the platform block. ll_empty is never shown, so
                // the header sections stay visible.
                if (data.size() == 0 && page == 1) {
                    rlPlatform.setVisibility(View.GONE);
                } else {
                    rlPlatform.setVisibility(View.VISIBLE);
                }
                // The list is always made visible here, so the VIP and new-user header stays
                // reachable even with no platform coupons.
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                // The next load-more asks for whatever page the helper returns.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);

            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // page is left as it was, so a retried load-more requests the same page.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }

}
