/*
 * Adapts a list of SteBannerBean items into banner pages that each show one picture. The banner
 * library calls onCreateHolder to build a bare full-size ImageView for each page, then onBindView
 * for each position, which passes the item's getPic() value to Glide to load into that holder's
 * view.
 */
package com.velbevo.ccp.utils.image;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velbevo.ccp.mvp.model.bean.beans.SteBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageLoader extends BannerAdapter<SteBannerBean, BannerImageLoader.ImageHolder> {

    public BannerImageLoader(List<SteBannerBean> datas) {
        super(datas);
    }


    @Override
    public void onBindView(ImageHolder holder, SteBannerBean data, int position, int size) {
        // Empty options, so the load uses Glide's defaults.
        RequestOptions options = new RequestOptions();
        // Glide ties the request to the item view's lifecycle, and into() cancels any earlier load
        // on the same ImageView when a holder is reused for another position.
        Glide.with(holder.itemView)
                .load(data.getPic())
                .apply(options)
                .into(holder.imageView);
    }



    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and trims the overflow instead of leaving empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

}
