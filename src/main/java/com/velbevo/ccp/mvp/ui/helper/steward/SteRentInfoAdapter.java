/*
 * Binds rental-info rows into the same item_network_info layout that SteNetWorkInfoAdapter uses,
 * adding the publish time to the title and picture. A tap sends a logged-out user to SMS login.
 * Otherwise it opens the in-app web route with a URL made of baseUrl plus the item's rentId.
 * setBaseUrl has to be called before rows are tapped, because the prefix is read only when a click
 * is handled.
 */
package com.velbevo.ccp.mvp.ui.helper.steward;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteRentInfoBean;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;

import project.app.common.ext.app.support.ext.shared.tools.ActivityStackManager;
import project.app.common.ext.app.support.ext.shared.tools.LoginChecker;
import project.app.common.ext.app.support.ext.shared.tools.PageRouter;
import project.app.common.ext.app.support.ext.shared.tools.ScreenUtils;

public class SteRentInfoAdapter extends BaseQuickAdapter<SteRentInfoBean, BaseViewHolder> {
    /**
     * URL prefix for detail pages, read at click time rather than bind time, so changing it also
     * affects rows already on screen.
     */
    public String baseUrl;
    public Context context;

    public SteRentInfoAdapter(Context context) {
        super(R.layout.item_network_info);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final SteRentInfoBean item) {
        // The time view is made visible explicitly because SteNetWorkInfoAdapter shares this
        // layout and never touches it.
        View timeTv = helper.getView(R.id.tv_info_time);
        timeTv.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_info_title, item.getTitle())
                .setText(R.id.tv_info_time, item.getPublishTime());
        ImageView imageView = helper.getView(R.id.iv);
        if (!TextUtils.isEmpty(item.getPic())) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Width is half the screen and height is the parsed picHeight. For example, a 720 px
            // screen and picHeight "200" give a 360 x 200 decode.
            Glide.with(context)
                    .load(item.getPic())
                    .placeholder(R.drawable.em_default_avatar_circle_bg)
                    .transition(new DrawableTransitionOptions().dontTransition())
                    .apply(options)
                    .override(ScreenUtils.getScreenWidth(context) / 2, Integer.parseInt(item.getPicHeight()))
                    .into(imageView);
        } else {
            // Cancels any earlier request on this reused ImageView before the default drawable is
            // set, so an old picture cannot land on it.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.drawable.em_default_avatar_circle_bg);
        }
        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginChecker.isLoggedIn()) {
                    // The Intent uses the adapter's context but is started by the current top
                    // activity. The return keeps the detail page closed while the user is logged
                    // out.
                    ActivityStackManager.getInstance().getCurrentActivity().startActivity(new Intent(context, SMSLoginActivity.class));
                    return;
                }
                // The URL is plain concatenation: a prefix "P/" with rentId "42" yields "P/42".
                PageRouter.getInstance()
                        .build("/yshm/web")
                        .withString("url", baseUrl + item.getRentId())
                        .navigation();
            }
        });
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
