/*
 * Reads every image path from MediaStore's external images table into a three-column grid and lets
 * the user toggle picks. The picks plus the count the caller passes in are held to a cap.
 * Selection state lives on each LocalPicBean in the adapter's data, so selected() rescans that
 * list whenever the cap is checked or the result is returned.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.AlbumAdapter;
import com.android.tianjigu.bean.LocalPicBean;
import com.android.tianjigu.common.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The device's pictures, newest first, to pick from; together with those already uploaded at
 * most MAX may be picked, the cap of its caller's grid (SalesNumberActivity.maxImgNumber). The
 * picks go back as "imgList".
 */
public class AlbumActivity extends BaseActivity {
    private static final int MAX = 16;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private AlbumAdapter adapter;

    public static Intent getStartIntent(Context context, int numberUploaded) {
        return new Intent(context, AlbumActivity.class).putExtra("numberUploaded", numberUploaded);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);
        tvTitle.setText("相册");
        initGridRecyclerView(recyclerView, 3);
        adapter = new AlbumAdapter(R.layout.item_album);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                LocalPicBean pic = adapter.getData().get(position);
                // Deselecting is always allowed; only a tap on an unselected picture is checked
                // against the cap. For example, with numberUploaded 10, six picks bring the sum to
                // 16, so the seventh unselected tap is refused. A missing extra counts as 0,
                // leaving all 16 free.
                if (!pic.isSelected() && selected().size() + getIntent().getIntExtra("numberUploaded", 0) >= MAX) {
                    showToast("最多选择" + MAX + "张图片");
                    return;
                }
                pic.setSelected(!pic.isSelected());
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // The list loads synchronously on the main thread, right after the adapter is attached,
        // and the whole images table is read at once.
        adapter.setNewData(loadImages());
    }

    private ArrayList<LocalPicBean> loadImages() {
        ArrayList<LocalPicBean> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new LocalPicBean(cursor.getString(0)));
            }
            cursor.close();
        }
        return list;
    }

    private ArrayList<LocalPicBean> selected() {
        ArrayList<LocalPicBean> list = new ArrayList<>();
        for (LocalPicBean pic : adapter.getData()) {
            if (pic.isSelected()) {
                list.add(pic);
            }
        }
        return list;
    }

    @OnClick({R.id.iv_back, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Back and Sure both finish. Only Sure sets RESULT_OK with the picked beans, so back
        // leaves the default canceled result and no data.
        if (view.getId() == R.id.tv_sure) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("imgList", selected()));
        }
        finish();
    }
}
