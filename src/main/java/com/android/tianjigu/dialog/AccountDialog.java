/*
 * Shows the passed accounts in a bottom list; a tap passes that account's username to the host
 * Activity and closes the dialog. The list is kept in a field, while the type string goes into the
 * arguments and is handed to AccountListAdapter.
 */
package com.android.tianjigu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.AccountListAdapter;
import com.android.tianjigu.bean.AccountListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Picks one of the user's game sub-accounts; the chosen name goes to the Activity.
 */
public class AccountDialog extends BottomDialogFmt {
    /**
     * Held in memory only. Unlike type, it is not in the arguments Bundle, so it is not restored
     * with them when the fragment is recreated.
     */
    private List<AccountListBean> list;

    public interface OnAccountListener {
        void onAccountListener(String username);
    }

    public static AccountDialog newInstance(List<AccountListBean> list, String type) {
        AccountDialog dialog = new AccountDialog();
        dialog.list = list;
        Bundle args = new Bundle();
        args.putString("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("选择小号");
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the type string that was passed to newInstance.
        AccountListAdapter adapter = new AccountListAdapter(getActivity(), getArguments().getString("type"));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((OnAccountListener) getActivity()).onAccountListener(list.get(position).getUsername());
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        // Set after the click listener and the adapter are in place, so every row shown can
        // already be tapped.
        adapter.setNewData(list);
        return view;
    }
}
