/*
 * Binds network-info rows: each item's title goes into a shared row layout, and its picture is
 * loaded with Glide or replaced by a default drawable. A tap on the row sends a logged-out user to
 * SMS login; otherwise it opens the item's H5 URL through the in-app web page route. The Context
 * passed in is kept for Glide, for the screen width and for building the login Intent.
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
import com.velbevo.ccp.mvp.model.bean.beans.SteNetWorkInfoBean;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;

import project.app.common.ext.app.support.ext.shared.tools.ActivityStackManager;
import project.app.common.ext.app.support.ext.shared.tools.LoginChecker;
import project.app.common.ext.app.support.ext.shared.tools.PageRouter;
import project.app.common.ext.app.support.ext.shared.tools.ScreenUtils;

public class SteNetWorkInfoAdapter extends BaseQuickAdapter<SteNetWorkInfoBean, BaseViewHolder> {
    /**
     * Set once in the constructor. Used as the Glide request scope, for the screen width, and as
     * the Intent's package context.
     */
    public Context context;

    public SteNetWorkInfoAdapter(Context context) {
        super(R.layout.item_network_info);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final SteNetWorkInfoBean item) {
        helper.setText(R.id.tv_info_title, item.getTitle());
        ImageView imageView = helper.getView(R.id.iv);
        // An empty or null picture address takes the else branch, so a row never starts a load
        // without a source.
        if (!TextUtils.isEmpty(item.getPic())) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The image is decoded at half the screen width and the item's own height, parsed from
            // its string. For example, a 1080 px wide screen with picHeight "300" gives a 540 x
            // 300 target, which centerCrop then fills.
            Glide.with(context)
                    .load(item.getPic())
                    .placeholder(R.drawable.em_default_avatar_circle_bg)
                    .transition(new DrawableTransitionOptions().dontTransition())
                    .apply(options)
                    .override(ScreenUtils.getScreenWidth(context) / 2, Integer.parseInt(item.getPicHeight()))
                    .into(imageView);
        } else {
            // Clearing first cancels any earlier Glide request on this reused view, so a late load
            // cannot replace the default drawable set next.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.drawable.em_default_avatar_circle_bg);
        }

        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check runs on each tap, not at bind time, so logging in later takes
                // effect without rebinding the row.
                if (!LoginChecker.isLoggedIn()) {
                    // The Intent is built with the adapter's context but started from the activity
                    // on top of the stack. The return keeps the web page closed while the user is
                    // logged out.
                    ActivityStackManager.getInstance().getCurrentActivity().startActivity(new Intent(context, SMSLoginActivity.class));
                    return;
                }
                PageRouter.getInstance()
                        .build("/yshm/web")
                        .withString("url", item.getH5url())
                        .navigation();
            }
        });
    }
}
