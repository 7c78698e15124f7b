/*
 * Lists the passed roles in a bottom sheet; a tap hands the role's server name and role name to
 * the host Activity and closes the dialog. The list is held in a field set by newInstance, and
 * RoleListAdapter is built with only the Activity.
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
import com.android.tianjigu.adapter.RoleListAdapter;
import com.android.tianjigu.bean.RoleListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Picks one of a sub-account's game roles; its server and role names go to the Activity.
 */
public class RoleListDialog extends BottomDialogFmt {
    /**
     * Not part of the arguments Bundle, so it is not restored with them when the fragment is
     * recreated.
     */
    private List<RoleListBean> list;

    public interface OnRoleListener {
        void onRoleListener(String servername, String rolename);
    }

    public static RoleListDialog newInstance(List<RoleListBean> list, String type) {
        RoleListDialog dialog = new RoleListDialog();
        dialog.list = list;
        Bundle args = new Bundle();
        args.putString("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the platform title bar, so the layout's own title is the only heading.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("选择角色");
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RoleListAdapter adapter = new RoleListAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list handed to setNewData, so it picks the role
                // that was tapped.
                RoleListBean role = list.get(position);
                ((OnRoleListener) getActivity()).onRoleListener(role.getServername(), role.getRolename());
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        return view;
    }
}
