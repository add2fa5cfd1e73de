/*
 * Binds event cards: a status label and colour chosen from the event's state code, the title, and
 * a cover image sized to half the screen width. Tapping a card sends a logged-out user to SMS
 * login. Otherwise it routes to the web page at urlPrefix followed by the event's exeId.
 * setUrlPrefix must therefore be called before cards can be tapped.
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
import com.velbevo.ccp.mvp.model.bean.beans.SteEventBean;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;

import p.a.y.e.a.s.e.wbx.ps.ActivityStack;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.TabLayoutHelper;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

public class SteEventInfoAdapter extends BaseQuickAdapter<SteEventBean, BaseViewHolder> {

    /**
     * Set through setUrlPrefix and joined to exeId by plain string concatenation on click.
     */
    public String urlPrefix;
    public final Context context;

    public SteEventInfoAdapter(Context context) {
        super(R.layout.layout_activity_infotype);
        this.context = context;

    }

    @Override
    public void convert(BaseViewHolder helper, final SteEventBean item) {
        String state = item.getState();
        // state must be non-null, because a switch on a String throws on null. States 1 and 4 use
        // red, 2 uses the theme weight colour, and 3 and 5 use black.
        switch (state) {
            case "1":
                helper.setText(R.id.tv_item_status, "火热报名中")
                        .setVisible(R.id.v_label, true)
                        .setTextColor(R.id.bt_item_status, context.getResources().getColor(R.color.common_red))
                        .setTextColor(R.id.tv_item_status, context.getResources().getColor(R.color.common_red));
                break;
            case "2":
                helper.setText(R.id.tv_item_status, "活动进行中")
                        .setVisible(R.id.v_label, true)
                        .setTextColor(R.id.bt_item_status, context.getResources().getColor(R.color.theme_weight_color))
                        .setTextColor(R.id.tv_item_status, context.getResources().getColor(R.color.theme_weight_color));
                break;
            case "3":
                helper.setText(R.id.tv_item_status, "活动已结束")
                        .setVisible(R.id.v_label, true)
                        .setTextColor(R.id.bt_item_status, context.getResources().getColor(R.color.text_color_black))
                        .setTextColor(R.id.tv_item_status, context.getResources().getColor(R.color.text_color_black));
                break;
            case "4":
                helper.setText(R.id.tv_item_status, "活动即将开始")
                        .setVisible(R.id.v_label, true)
                        .setTextColor(R.id.bt_item_status, context.getResources().getColor(R.color.common_red))
                        .setTextColor(R.id.tv_item_status, context.getResources().getColor(R.color.common_red));
                break;
            case "5":
                helper.setText(R.id.tv_item_status, "活动未开始")
                        .setVisible(R.id.v_label, true)
                        .setTextColor(R.id.bt_item_status, context.getResources().getColor(R.color.text_color_black))
                        .setTextColor(R.id.tv_item_status, context.getResources().getColor(R.color.text_color_black));
                break;
            // An unknown state leaves the status text, colours and label as they were, which on a
            // recycled row means the previous item's values.
            default:
                break;
        }
        helper.setText(R.id.tv_item_title, item.getName());

        //活动封面
        ImageView view = helper.getView(R.id.iv_item_photo);
        // With an empty pic no load is started and the image view shows the empty placeholder.
        if (!TextUtils.isEmpty(item.getPic())) {
            // Caches both source and transformed images on disk, and crops to fill the target
            // size.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Target width is half the screen width. The height comes from picHeight, which must
            // parse as an integer or parseInt throws. For example, on a 1080-pixel screen with
            // picHeight "300", the request is 540 by 300.
            Glide.with(context)
                    .load(item.getPic())
                    .placeholder(R.mipmap.bg_empty)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .override(TabLayoutHelper.getScreenWidth(context) / 2, Integer.parseInt(item.getPicHeight()))
                    .into(view);
        } else {
            // Clearing cancels any load still pending for this recycled view, so an earlier item's
            // cover cannot arrive later and replace the placeholder.
            Glide.with(context).clear(view);
            view.setImageResource(R.mipmap.bg_empty);
        }

        helper.getView(R.id.lin_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to SMS login from the activity on top of
                // ActivityStack. The return skips navigation.
                if (!UserManager.isLoggedIn()) {
                    ActivityStack.getInstance().currentActivity().startActivity(new Intent(context, SMSLoginActivity.class));
                    return;
                }
                // The url is urlPrefix plus exeId. For example, prefix "P" and exeId 42 give
                // "P42".
                RouterManager.getInstance()
                        .build("/yshm/web")
                        .withString("url", urlPrefix + item.getExeId())
                        .navigation();
            }
        });
    }

    /**
     * Sets the base that every card's exeId is appended to. It applies to taps made after the
     * call.
     */
    public void setUrlPrefix(String url) {
        this.urlPrefix = url;
    }
}
