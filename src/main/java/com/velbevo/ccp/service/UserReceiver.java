/*
 * Handles callbacks from the JPush private SDK through JCommonReceiver. Most callbacks only log
 * what they receive. The connection and notification-enabled callbacks store the new state in
 * PushStatus and forward it to any listener registered with PushStatusManager. An arrived
 * notification passes its numeric pageTag to the NotificationArrivedManager listener. A clicked
 * notification routes the user by login state and pageTag. The target screen is started directly
 * when MyApp.isLaunched is true; otherwise SplashActivity is started with the same extras.
 */
package com.velbevo.ccp.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.privates.common.component.JCommonReceiver;
import cn.jiguang.privates.core.api.JCorePrivatesApi;
import cn.jiguang.privates.core.api.WakeMessage;
import cn.jiguang.privates.push.api.AliasMessage;
import cn.jiguang.privates.push.api.CustomMessage;
import cn.jiguang.privates.push.api.JPushPrivatesApi;
import cn.jiguang.privates.push.api.MobileNumberMessage;
import cn.jiguang.privates.push.api.NotificationMessage;
import cn.jiguang.privates.push.api.PlatformTokenMessage;
import cn.jiguang.privates.push.api.TagMessage;

import com.google.gson.Gson;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog.MyBacklogActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.message.MessageDetailActivity;
import com.velbevo.ccp.mvp.ui.module.splash.SplashActivity;
import com.velbevo.ccp.mvp.ui.module.web.WebActivity;

import java.util.Arrays;
import java.util.HashMap;

import p.a.y.e.a.s.e.wbx.ps.LoginState;
import p.a.y.e.a.s.e.wbx.ps.PushStatus;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.LogUtil;
import p.a.y.e.a.s.e.wbx.ps.RouteRequest;
import p.a.y.e.a.s.e.wbx.ps.PushStatusManager;
import p.a.y.e.a.s.e.wbx.ps.NotificationArrivedManager;

public class UserReceiver extends JCommonReceiver {
    @Override
    public void onTagMessage(Context context, TagMessage tagMessage) {
        LogUtil.log("UserReceiver", "onTagMessage:" + tagMessage.toString());
        // Sequence values 1001 to 1006 choose which fields are read. 1004 reads a single query tag
        // and its validity flag instead of the tag list, and 1005 reads only the code.
        switch (tagMessage.getSequence()) {
            case 1001:
                int code = tagMessage.getCode();
                String tags = Arrays.toString(tagMessage.getTags());
                break;
            case 1002:
                code = tagMessage.getCode();
                tags = Arrays.toString(tagMessage.getTags());
                break;
            case 1003:
                code = tagMessage.getCode();
                tags = Arrays.toString(tagMessage.getTags());
                break;
            case 1004:
                code = tagMessage.getCode();
                String tag = tagMessage.getQueryTag();
                boolean isTagValid = tagMessage.isQueryTagValid();
                break;
            case 1005:
                code = tagMessage.getCode();
                break;
            case 1006:
                code = tagMessage.getCode();
                tags = Arrays.toString(tagMessage.getTags());
                break;
            default:
                tagMessage.toString();
        }
    }

    @Override
    public void onMobileNumber(Context context, MobileNumberMessage mobileNumberMessage) {
        LogUtil.log("UserReceiver", "onMobileNumber:" + mobileNumberMessage.toString());

    }

    @Override
    public void onAliasMessage(Context context, AliasMessage aliasMessage) {
        LogUtil.log("UserReceiver", "onAliasMessage:" + aliasMessage.toString());
        // Sequence values 1007 to 1009 each read the result code and the alias.
        switch (aliasMessage.getSequence()) {
            case 1007:
                int code = aliasMessage.getCode();
                String alias = aliasMessage.getAlias();
                break;
            case 1008:
                code = aliasMessage.getCode();
                alias = aliasMessage.getAlias();
                break;
            case 1009:
                code = aliasMessage.getCode();
                alias = aliasMessage.getAlias();
                break;
            default:
                aliasMessage.toString();
        }
    }

    @Override
    public void onWake(Context context, WakeMessage wakeMessage) {
        LogUtil.log("UserReceiver", "onWake:" + wakeMessage.toString());

    }

    @Override
    public void onNotificationArrived(Context context, NotificationMessage notificationMessage) {
        LogUtil.log("UserReceiver", "onNotificationArrived:" + notificationMessage.toString());
        Bundle bundle = notificationMessage.getExtras();
        // Missing extras give a null pageTag. The cast assumes pageTag is stored as a String.
        String extra = bundle != null ? (String) bundle.get("pageTag") : null;
        Log.e("pageTag", "" + extra);
        if (NotificationArrivedManager.getInstance().getListener() != null) {
            // Integer.parseInt throws NumberFormatException for both null and non-numeric text.
            // For example, "3" reaches the listener as 3, while a missing tag or "abc" is only
            // logged.
            try {
                NotificationArrivedManager.getInstance().getListener().onNotificationArrived(Integer.parseInt(extra));
            } catch (NumberFormatException e) {
                Log.e("pageTag", "not numeric: " + extra);
            }
        }
    }

    @Override
    public void onNotificationStatus(Context context, boolean isEnabled) {
        LogUtil.log("UserReceiver", "onNotificationStatus:" + isEnabled);
        // The flag is stored before the listener check, so PushStatus holds the current value even
        // when no listener is registered.
        PushStatus.notificationEnabled = isEnabled;
        if (PushStatusManager.getInstance().getListener() != null) {
            PushStatusManager.getInstance().getListener().onNotificationStatusChanged(isEnabled);
        }

    }

    @Override
    public void onNotificationClicked(Context context, NotificationMessage notificationMessage) {
        LogUtil.log("UserReceiver", "onNotificationClicked:" + notificationMessage.toString());
        // A logged-out user is sent to the login route whatever the notification holds, and the
        // badge is left as it is.
        if (!LoginState.isLoggedIn()) {
            RouterManager.getInstance().build("/yshm/sms_login").navigate();
        } else {
            // The badge is reset on every click from a logged-in user, before the pageTag is
            // examined.
            JPushPrivatesApi.resetNotificationBadge(context);
            Bundle bundle = notificationMessage.getExtras();
            if (bundle != null) {
                String extra = (String) bundle.get("pageTag");
                LogUtil.log("UserReceiver", "onNotificationClicked:" + extra);
                // pageTag values "0" to "4" open a page. Any other non-empty value falls back to
                // the notice list request. Null or empty opens MainActivity with velbevo_mall.
                if (extra != null && !TextUtils.isEmpty(extra)) {
                    switch (extra) {
                        case "0":
                            // Gson turns the model extra, a JSON string, into a SteMessageBean.
                            // The bean gets read flag "2" and is passed on under KEY_SERIALIZABLE.
                            String needMessage = (String) bundle.get("model");
                            Intent intent;
                            Gson gson = new Gson();
                            SteMessageBean steMessageBean =
                                    gson.fromJson(needMessage, SteMessageBean.class);
                            steMessageBean.setReadFlag("2");
                            // When MyApp.isLaunched is false, SplashActivity receives the same
                            // extras as the detail screen, including pageTag.
                            if (MyApp.isLaunched) {
                                intent = new Intent(context, MessageDetailActivity.class);
                            } else {
                                intent = new Intent(context, SplashActivity.class);
                            }

                            // The context here belongs to a receiver, not an Activity, and Android
                            // requires FLAG_ACTIVITY_NEW_TASK to start an activity from such a
                            // context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("KEY_SERIALIZABLE", steMessageBean);
                            intent.putExtra("pageTag", "0");
                            context.startActivity(intent);
                            break;
                        case "1":
                            if (MyApp.isLaunched) {
                                intent = new Intent(context, MyBacklogActivity.class);
                            } else {
                                intent = new Intent(context, SplashActivity.class);
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("pageTag", "1");
                            context.startActivity(intent);
                            break;
                        case "2":
                            if (MyApp.isLaunched) {
                                intent = new Intent(context, WebActivity.class);
                            } else {
                                intent = new Intent(context, SplashActivity.class);
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // WebActivity receives a fixed address in its url extra.
                            intent.putExtra("url", "https://web.mall.example:7004/mall/#/mya");
                            intent.putExtra("pageTag", "2");
                            context.startActivity(intent);
                            break;
                        case "3":
                            if (MyApp.isLaunched) {
                                intent = new Intent(context, MainActivity.class);
                            } else {
                                intent = new Intent(context, SplashActivity.class);
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("pageTag", "3");
                            context.startActivity(intent);
                            break;
                        // Cases "3" and "4" both target MainActivity. "4" also sets cloud_coupon
                        // to true, so the two differ only in that extra and in the pageTag value.
                        case "4":
                            if (MyApp.isLaunched) {
                                intent = new Intent(context, MainActivity.class);
                            } else {
                                intent = new Intent(context, SplashActivity.class);
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("cloud_coupon", true);
                            intent.putExtra("pageTag", "4");
                            context.startActivity(intent);
                            break;
                        default:
                            // An unknown non-empty pageTag clears the badge to 0. It then routes
                            // to /notice_list with empty params and request code 1111.
                            JPushPrivatesApi.setNotificationBadge(context, 0);
                            RouteRequest request = new RouteRequest.Builder().path("/notice_list").params(new HashMap<>()).requestCode(1111).build();
                            RouterManager.getInstance().navigate(request);
                            LogUtil.log("UserReceiver", "onNotificationClicked:打开App消息页2");
                            break;
                    }
                } else {
                    LogUtil.log("UserReceiver", "onNotificationClicked:打开App发现页");
                    Intent intent;
                    if (MyApp.isLaunched) {
                        intent = new Intent(context, MainActivity.class);
                    } else {
                        intent = new Intent(context, SplashActivity.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // An empty pageTag lands on MainActivity with velbevo_mall set and no pageTag
                    // extra.
                    intent.putExtra("velbevo_mall", true);
                    context.startActivity(intent);
                }
            } else {
                // Extras-free notifications take the same notice-list route as an unknown pageTag.
                JPushPrivatesApi.setNotificationBadge(context, 0);
                RouteRequest request = new RouteRequest.Builder().path("/notice_list").params(new HashMap<>()).requestCode(1111).build();
                RouterManager.getInstance().navigate(request);
                LogUtil.log("UserReceiver", "onNotificationClicked:打开App消息页3");
            }
        }
    }

    @Override
    public void onNotificationDeleted(Context context, NotificationMessage notificationMessage) {
        LogUtil.log("UserReceiver", "onNotificationDeleted:" + notificationMessage.toString());
        // Dismissing a notification sets the badge count to 0.
        JPushPrivatesApi.setNotificationBadge(context, 0);
    }

    @Override
    public void onConnectStatus(Context context, boolean isConnected) {
        LogUtil.log("UserReceiver", "onConnectState:" + isConnected);
        // The connection state is stored in PushStatus before any registered listener is told of
        // the change.
        PushStatus.connected = isConnected;
        if (PushStatusManager.getInstance().getListener() != null) {
            PushStatusManager.getInstance().getListener().onConnectStatusChanged(isConnected);
        }
        if (isConnected) {
            // The registration id is fetched and logged only when the connection comes up.
            String registrationId = JCorePrivatesApi.getRegistrationId(context);
            LogUtil.log("UserReceiver", "registrationId:" + registrationId);
        }
    }

    @Override
    public void onPlatformToken(Context context, PlatformTokenMessage platformTokenMessage) {
        // The platform token is only logged and is not stored.
        LogUtil.log("UserReceiver", "onPlatformToken:" + platformTokenMessage.toString());
    }

    @Override
    public void onCustomMessage(Context context, CustomMessage customMessage) {
        LogUtil.log("UserReceiver", "onCustomMessage:" + customMessage.toString());

    }
}
