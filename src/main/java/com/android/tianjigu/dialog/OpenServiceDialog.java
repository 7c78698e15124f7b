/*
 * Bottom dialog listing the server openings of one game. The factory stores the game code under
 * the "title" key, and initView reads it and sets up a two-column grid. getData then requests the
 * "gameService" list and hands the result to the adapter; on failure a toast shows the message and
 * the grid keeps its contents.
 */
package com.android.tianjigu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.OpenServiceAdapter;
import com.android.tianjigu.bean.OpenServiceBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.view.RxToast;

import java.util.List;
import java.util.Map;

public class OpenServiceDialog extends BottomDialogFmt {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OpenServiceAdapter adapter;
    /**
     * Read from the "title" argument and sent as the gameCode request parameter.
     */
    private String gameCode;

    public static OpenServiceDialog newInstance(String mgType) {
        OpenServiceDialog dialog = new OpenServiceDialog();
        Bundle args = new Bundle();
        args.putString("title", mgType);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set; onCreateView runs early enough for that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_open_service, container);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        gameCode = getArguments().getString("title");
        adapter = new OpenServiceAdapter(getActivity());
        // Span count 2 lays the openings out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Called after setAdapter, because onSuccess writes into adapter.
        getData();
    }

    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "gameService");
        map.put("gameCode", gameCode);
        RxNet.request(ApiManager.getClient().gameServiceListData(map), new RxNetCallBack<List<OpenServiceBean>>(){

            @Override
            public void onSuccess(List<OpenServiceBean> data) {
                adapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
