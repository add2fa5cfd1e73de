/*
 * Stand-in for Matisse (com.zhihu.matisse), which no registry serves: its picker screen. It lists
 * the images in the shared Pictures and DCIM folders (the host has no media scanner), newest first.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images as a grid; a tap selects or unselects one (up to the pick's maximum), and the
 * apply button returns the selection: {@link #EXTRA_RESULT_SELECTION} (file uris) and
 * {@link #EXTRA_RESULT_SELECTION_PATH} (paths). Back cancels.
 */
public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final List<File> images = new ArrayList<>();
    private final List<File> selected = new ArrayList<>();
    private SelectionSpec spec;
    private Button apply;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = SelectionSpec.getInstance();
        setRequestedOrientation(spec.orientation);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        int width = getResources().getDisplayMetrics().widthPixels;
        int columns = spec.gridExpectedSize > 0 ? Math.max(1, width / spec.gridExpectedSize) : 3;
        int cell = width / columns;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(images.isEmpty() ? "暂无图片" : "图片");
        title.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(title);
        apply = new Button(this);
        apply.setOnClickListener(v -> finishWithSelection());
        bar.addView(apply);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return cell(images.get(position), cell);
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        root.addView(grid);
        setContentView(root);
        updateApply();
    }

    private View cell(File image, int size) {
        FrameLayout cell = new FrameLayout(this);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        ImageView thumbnail = new ImageView(this);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(thumbnail, new FrameLayout.LayoutParams(size, size));
        if (spec.imageEngine != null) {
            spec.imageEngine.loadThumbnail(this, (int) (size * spec.thumbnailScale), null, thumbnail, Uri.fromFile(image));
        }
        int index = selected.indexOf(image);
        if (index >= 0) {
            TextView check = new TextView(this);
            check.setText(spec.countable ? String.valueOf(index + 1) : "✓");
            check.setTextColor(Color.WHITE);
            check.setBackgroundColor(0xFF1E88E5);
            check.setGravity(Gravity.CENTER);
            cell.addView(check, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
        }
        return cell;
    }

    private void toggle(File image) {
        if (!selected.remove(image)) {
            if (selected.size() >= spec.maxSelectable) {
                Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(image);
        }
        adapter.notifyDataSetChanged();
        updateApply();
    }

    private void updateApply() {
        apply.setText("使用(" + selected.size() + "/" + spec.maxSelectable + ")");
        apply.setEnabled(!selected.isEmpty());
    }

    private void finishWithSelection() {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (File image : selected) {
            // Each uri is a file uri built from the image's path, unlike Matisse, which returns
            // MediaStore content uris in this extra.
            uris.add(Uri.fromFile(image));
            paths.add(image.getAbsolutePath());
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /** Adds the images of the pick's types under folder. */
    private void collect(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file);
                continue;
            }
            for (MimeType type : spec.mimeTypeSet) {
                if (type.matches(file.getName())) {
                    images.add(file);
                    break;
                }
            }
        }
    }
}
