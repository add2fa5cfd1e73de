/*
 * Binds transfer-listing rows: title, price and a cover picture that Glide loads, or a default
 * drawable when there is no picture address. A tap sends a logged-out user to SMS login; otherwise
 * it opens the in-app web route with baseUrl plus the item's unusedId. setBaseUrl supplies that
 * prefix and must be called before rows are tapped, because the prefix is read inside the click
 * handler.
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
import com.velbevo.ccp.mvp.model.bean.beans.SteGroupInfoBean;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;

import project.app.common.ext.app.support.ext.shared.tools.ActivityStackManager;
import project.app.common.ext.app.support.ext.shared.tools.LoginChecker;
import project.app.common.ext.app.support.ext.shared.tools.PageRouter;
import project.app.common.ext.app.support.ext.shared.tools.ScreenUtils;

public class SteTransferInfoAdapter extends BaseQuickAdapter<SteGroupInfoBean, BaseViewHolder> {
    public Context context;
    /**
     * Detail-page URL prefix, read when a row is tapped rather than when it is bound.
     */
    public String baseUrl;

    public SteTransferInfoAdapter(Context context) {
        super(R.layout.item_transfer_info);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final SteGroupInfoBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_price, item.getPrice());
        ImageView imageView = helper.getView(R.id.iv_cover);
        // Only a non-empty picture address starts a Glide request; otherwise the else branch shows
        // the default drawable.
        if (!TextUtils.isEmpty(item.getPic())) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Decodes at half the screen width and the parsed picHeight. For example, a 1080 px
            // screen and "400" give 540 x 400, cropped to fill the cover.
            Glide.with(context)
                    .load(item.getPic())
                    .placeholder(R.drawable.em_default_avatar_circle_bg)
                    .transition(new DrawableTransitionOptions().dontTransition())
                    .apply(options)
                    .override(ScreenUtils.getScreenWidth(context) / 2, Integer.parseInt(item.getPicHeight()))
                    .into(imageView);
        } else {
            // Cancels any earlier request on the reused cover view so it cannot overwrite the
            // default drawable.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.drawable.em_default_avatar_circle_bg);
        }
        helper.getView(R.id.item_transfer_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginChecker.isLoggedIn()) {
                    // The Intent is built with the adapter's context and started by the current
                    // top activity. The return skips the detail page while the user is logged out.
                    ActivityStackManager.getInstance().getCurrentActivity().startActivity(new Intent(context, SMSLoginActivity.class));
                    return;
                }
                // The route receives the concatenated URL as the url extra: a prefix "P/" with
                // unusedId "7" yields "P/7".
                PageRouter.getInstance()
                        .build("/yshm/web")
                        .withString("url", baseUrl + item.getUnusedId())
                        .navigation();
            }
        });
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
