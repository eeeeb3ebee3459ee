/*
 * Reads the gallery's image paths once, in onCreate, into photos, which the grid's adapter reads
 * by position. The selected list holds the chosen paths in pick order and is shared by toggle, by
 * the adapter (which numbers each chosen tile by its place in that list) and by confirm. Each
 * change to the selection redraws the grid and the title bar's right-hand text. loadPhotos has to
 * run before the empty-list check in onCreate, which reads photos only once.
 */
package com.jalrodex.common.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the device's gallery (MediaStore), newest first, in a grid. A tap selects an
 * image or takes it back, up to the extra "max_num" (1 when absent); with one allowed, a tap on
 * another image moves the selection. "完成" returns RESULT_OK with the chosen files' paths, in the
 * order picked, as the string array list extra "extra_result".
 */
public class PhotoPickerActivity extends BaseActivity {

    private static final String EXTRA_MAX_NUM = "max_num";
    private static final String EXTRA_IS_CROP = "extra_is_crop";
    private static final String EXTRA_RESULT = "extra_result";

    private int maxNum;
    private final List<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private PhotoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_photo_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Math.max raises a missing, zero or negative max_num to 1, e.g. max_num=0 gives 1.
        maxNum = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_NUM, 1));
        // A crop is asked for one image (an avatar, a cover). The crop itself is not done here:
        // the chosen image is returned as it is.
        if (getIntent().getBooleanExtra(EXTRA_IS_CROP, false)) {
            maxNum = 1;
        }
        setTitle("选择图片");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Shows "完成(0/maxNum)" before any pick, e.g. "完成(0/1)".
        updateConfirmText();

        loadPhotos();
        GridView gridView = findView(R.id.gv_photos);
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(photos.get(position));
            }
        });
        // Decided once, after loadPhotos. The list is not reloaded later, so this stays as set.
        findViewById(R.id.tv_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadPhotos() {
        // Only the file path column is read, newest added first. A null cursor leaves photos
        // empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped, so grid positions need not match cursor rows.
                if (path != null) {
                    photos.add(path);
                }
            }
        } finally {
            // In finally, so the cursor is closed even when reading throws.
            cursor.close();
        }
    }

    /**
     * With maxNum 3 and A, B, C chosen, a tap on D only shows the limit toast. With maxNum 1 and A
     * chosen, a tap on B replaces A. A tap on a chosen path always takes it back.
     */
    private void toggle(String path) {
        if (selected.contains(path)) {
            // Removing a path moves the later picks up one, e.g. removing the 1st of A, B, C makes
            // B 1st and C 2nd.
            selected.remove(path);
        } else if (selected.size() < maxNum) {
            selected.add(path);
        } else if (maxNum == 1) {
            selected.clear();
            selected.add(path);
        } else {
            Toast.makeText(this, "最多选择" + maxNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The whole grid is redrawn because a removal renumbers the other chosen tiles, not only
        // the tapped one.
        adapter.notifyDataSetChanged();
        updateConfirmText();
    }

    private void updateConfirmText() {
        titleBar.setRightText("完成(" + selected.size() + "/" + maxNum + ")");
    }

    private void confirm() {
        if (selected.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        // The returned paths keep the order in which they were picked.
        data.putStringArrayListExtra(EXTRA_RESULT, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_photo_picker, parent, false);
            }
            String path = photos.get(position);
            ImageView ivPhoto = convertView.findViewById(R.id.iv_photo);
            Picasso.with(parent.getContext()).load(new File(path)).fit().centerCrop().into(ivPhoto);
            TextView tvCheck = convertView.findViewById(R.id.tv_check);
            // indexOf gives -1 for a path that is not chosen, which hides the mark. The third path
            // picked shows "3".
            int order = selected.indexOf(path);
            tvCheck.setVisibility(order >= 0 ? View.VISIBLE : View.GONE);
            tvCheck.setText(String.valueOf(order + 1));
            return convertView;
        }
    }
}
