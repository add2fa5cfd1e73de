/*
 * Binds RespHomeNewList.Bean items into list rows that show a rounded, center-cropped picture with
 * a title, a connect text and an address. Tapping a row routes to "/yshm/web" only when the item
 * has an H5 URL.
 */
package com.velbevo.ccp.mvp.ui.module.main.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.response.RespHomeNewList;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.RouterManager;

public class HomeListAdapter extends BaseQuickAdapter<RespHomeNewList.Bean, BaseViewHolder> {


    /**
     * The layout resource and the initial data, which may be null, are both handed straight to
     * BaseQuickAdapter.
     */
    public HomeListAdapter(int layoutResId, @Nullable List<RespHomeNewList.Bean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RespHomeNewList.Bean item) {
        ImageView image = helper.getView(R.id.iv_home_list_pic);
        RequestOptions options = new RequestOptions().priority(Priority.NORMAL).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(24))).diskCacheStrategy(DiskCacheStrategy.ALL);
        // mContext is the context BaseQuickAdapter holds. A load is issued for every row, even
        // when the picture URL is empty.
        Glide.with(mContext).load(item.getPic()).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(image);

        helper.setText(R.id.tv_home_list_title, item.getTitle());
        helper.setText(R.id.tv_home_list_connect, item.getConnect());

        helper.setText(R.id.tv_home_list_addr, item.getAddr());

        helper.getView(R.id.ll_home_list_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a URL swallow the tap instead of opening an empty web page.
                if (TextUtils.isEmpty(item.getH5url())) return;
                RouterManager.getInstance().build("/yshm/web")
                        .withString("url", item.getH5url())
                        .navigation();
            }
        });

    }
}
