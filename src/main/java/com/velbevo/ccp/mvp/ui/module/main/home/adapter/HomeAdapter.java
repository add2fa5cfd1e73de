/*
 * Shows a list of ActivityList entries as item_home rows, each with its title and, when a picture
 * URL is present, a center-cropped rounded image loaded by Glide. Tapping a row routes to
 * "/yshm/home_list" with the adapter-wide title and that entry's news type. The adapter never sets
 * its public context, title and items fields itself, so the caller must assign them before the
 * RecyclerView asks for a count or binds a row.
 */
package com.velbevo.ccp.mvp.ui.module.main.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.response.ActivityList;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.RouterManager;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ItemHolder> {

    public Context context;
    public String title;
    /**
     * Must be non-null before the first layout, because getItemCount calls size() on it directly.
     */
    public List<ActivityList> items;


    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView titleView;
        public final LinearLayout container;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_home_item);
            titleView = itemView.findViewById(R.id.tv_home_title);
            container = itemView.findViewById(R.id.ll_home_item);
        }
    }

    @NonNull
    @Override
    public HomeAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        String url = items.get(position).getPic();
        String titletext = items.get(position).getTitle();
        // Only rows with a picture URL start a Glide load; otherwise the image view is left
        // untouched.
        if (!TextUtils.isEmpty(url)) {
            // The later transform() replaces the earlier centerCrop() option, so the bitmap is
            // cropped first and then rounded with a 24 px corner radius.
            RequestOptions options = new RequestOptions().centerCrop().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(24))).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.image);
        }
        holder.titleView.setText(titletext);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, while title is the single adapter
                // field, so every row sends the same title_name and only news_type differs.
                RouterManager.getInstance().build("/yshm/home_list")
                        .withString("title_name", title)
                        .withInt("news_type", items.get(position).getNewsType())
                        .navigation();
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
