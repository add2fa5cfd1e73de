/*
 * Binds RespHomeNewList.Bean items into item_home_common rows with a title and a picture sized to
 * half the screen width. A tap opens the SMS login screen for a user who is not logged in, and
 * otherwise routes to "/yshm/web" with the item's H5 URL.
 */
package com.velbevo.ccp.mvp.ui.module.main.home.adapter;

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
import com.velbevo.ccp.mvp.model.bean.response.RespHomeNewList;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;

import p.a.y.e.a.s.e.wbx.ps.ActivityStack;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.TabLayoutHelper;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

public class HomeCommonAdapter extends BaseQuickAdapter<RespHomeNewList.Bean, BaseViewHolder> {
    /**
     * Used both for Glide requests and as the source of the login Intent.
     */
    public final Context context;

    public HomeCommonAdapter(Context context) {
        // Passes the row layout to BaseQuickAdapter, which inflates it for every item.
        super(R.layout.item_home_common);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, RespHomeNewList.Bean item) {

        helper.setText(R.id.tv_home_common_title, item.getTitle());

        ImageView image = helper.getView(R.id.iv_home_common_pic);

        if (!TextUtils.isEmpty(item.getPic())) {
            // No cross-fade and a placeholder are used here, unlike the other home adapters. The
            // height comes from Integer.parseInt on getPicHeight, which throws for a null or
            // non-numeric value. On a 1080 px wide screen with "300" it requests a 540×300 image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);


            // Half the screen width, height taken from the item
            Glide.with(context).load(item.getPic())
                    .placeholder(R.mipmap.ic_home_placeholder)
                    .transition(new DrawableTransitionOptions().dontTransition())
                    .apply(options)
                    .override(TabLayoutHelper.getScreenWidth(context) / 2, Integer.parseInt(item.getPicHeight()))
                    .into(image);
        } else {
            // Clearing cancels any pending load on this recycled view, so an older request cannot
            // overwrite the placeholder set next.
            Glide.with(context).clear(image);
            image.setImageResource(R.mipmap.ic_home_placeholder);
        }

        helper.getView(R.id.ll_home_common_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A login check runs at tap time rather than bind time, so logging in later makes
                // already bound rows navigable.
                if (!UserManager.isLogin()) {
                    // The login screen is started from the top activity on the stack rather than
                    // from the adapter's context, and the web navigation is skipped.
                    ActivityStack.getInstance().currentActivity().startActivity(new Intent(context, SMSLoginActivity.class));
                    return;
                }
                RouterManager.getInstance().build("/yshm/web")
                        .withString("url", item.getH5url())
                        .navigation();
            }
        });
    }
}
