/*
 * Turns link descriptors from the app's home-page configuration into H5 page paths, or carries out
 * the link's action directly. Callers pass a list of strings, each either a bare link type or a
 * JSON object. getByLink picks the type, and getUrlPathByLink switches on it, reading extra
 * parameters from the list's last entry and filling paths from the shared static routerMap. Action
 * types (dialing, mini programs, the QR page, login, the two renovation requests) start their work
 * and mostly return "" so the caller opens no web page. getImageViewUrl does the same for a single
 * MainBaseRouterInfo, and LinkType and LinkParams are the Gson targets for the JSON entries.
 */
package com.zenbetec.app.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbevo.ccp.R;
import com.zenbetec.app.RootApplication;
import com.zenbetec.app.WebActivity;
import com.zenbetec.app.entity.user.UserPrivilegeInfo;
import com.zenbetec.app.manager.AccountManager;
import com.zenbetec.app.manager.HMActivityManager;
import com.zenbetec.app.manager.HMLogManager;
import com.zenbetec.app.manager.HMWebManager;
import com.zenbetec.app.manager.MainConfigManager;
import com.zenbetec.app.manager.MarketInfoManager;
import com.zenbetec.app.modules.login.LoginByCodeActivity;
import com.zenbetec.app.modules.main.MainQRCodeActivity;
import com.zenbetec.app.modules.main.entity.MainBaseRouterInfo;
import com.zenbetec.app.request.BaseUrlConfig;
import com.zenbetec.app.request.CommonConfigRequest;
import com.zenbetec.app.request.HMCallback;
import com.zenbetec.app.web.HMUrlProtocolManager;
import com.zenbetec.app.widget.CustomToast;
import com.zenbetec.app.widget.dialog.LoadingDialog;
import com.zenbetec.utils.HMUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebRouter {
    private static final String TAG = WebRouter.class.getSimpleName();

    /**
     * 链接类型到页面路径的映射
     */
    public static final Map<String, String> routerMap = new HashMap<String, String>();

    /**
     * 静态代码块,集合初始化
     */
    static {
        // Keys are LinkTypeKey values and values are page paths, joined with query strings by the
        // methods below. The map is filled once at class load and read but never written
        // afterwards.
        routerMap.put(LinkTypeKey.PINK, "/wxat-common/pages/travel-home/index");
        routerMap.put(LinkTypeKey.COUPON_CENTER, "/sub-packages/mine-package/pages/coupon/index");
        routerMap.put(LinkTypeKey.SHOP_LIST, "/sub-packages/ump-package/pages/shop-list/index");
        // shop and shop-category reuse the shop-list path; the shop case in getUrlPathByLink then
        // appends a categoryId or swaps in the detail path.
        routerMap.put(LinkTypeKey.SHOP, routerMap.get(LinkTypeKey.SHOP_LIST));
        routerMap.put(LinkTypeKey.SHOP_CATEGORY, routerMap.get(LinkTypeKey.SHOP_LIST));
        routerMap.put(LinkTypeKey.SHOP_DETAIL, "/sub-packages/ump-package/pages/shop-detail/index");
        routerMap.put(LinkTypeKey.CATEGORY, "/wxat-common/pages/search/index");
        routerMap.put(LinkTypeKey.PRODUCT_CATEGORY, "wxat-common/pages/classify/index");
        routerMap.put(LinkTypeKey.PRODUCT_DETAIL, "/sub-packages/order-package/pages/goods-detail/index");
        routerMap.put(LinkTypeKey.PRODUCTS, "wxat-common/pages/goods-list/index");
        routerMap.put(LinkTypeKey.URL, "/wxat-common/pages/webview/index");
        routerMap.put(LinkTypeKey.CUSTOM, "/wxat-common/pages/slot-page/index");
        routerMap.put(LinkTypeKey.COMPLAINT, "sub-packages/ump-package/pages/complaint/index");
        routerMap.put(LinkTypeKey.REPORT_ISSUES_REPAIRS, "sub-packages/ump-package/pages/reportIssuesRepairs/save/index");
        routerMap.put(LinkTypeKey.GUEST_INVITE, "sub-packages/codepass-package/pages/guest-invite/index");
        routerMap.put(LinkTypeKey.MY_APPROVAL, "sub-packages/codepass-package/pages/my-approval/index");
        // Action types are given an empty path because their switch cases either return early or
        // return the type itself, so this value is not what reaches the caller.
        routerMap.put(LinkTypeKey.EMERGENCYCALL, "");
        routerMap.put(LinkTypeKey.MORE, "");
        routerMap.put(LinkTypeKey.MINIPROGRAM, "");
        routerMap.put(LinkTypeKey.MEMBER_RIGHTS, "/sub-packages/mine-package/pages/member-rights/index");
        routerMap.put(LinkTypeKey.BALANCE_RECHARGE, "/sub-packages/mine-package/pages/user-card-list/index");
        routerMap.put(LinkTypeKey.POINTS_MALL_SHOP, "sub-packages/marketing-package/pages/points-goods/shop-detail/index");
    }

    /**
     * 获得linkType类中的linkType
     *
     * @param linkList linkList集合
     * @return 返回linkType
     */
    public static String getByLink(List<String> linkList) {
        // A null or empty list yields "", which getUrlPathByLink treats as nothing to route.
        if (linkList == null || linkList.isEmpty()) {
            return "";
        }
        String linkType;
        /**
         * 如果只有一个就获得第一个的linkType
         */
        if (linkList.size() == 1) {
            String string = linkList.get(0);
            /**
             * 强制创建对象，为了获得linkType
             */
            if (string.contains("linkType")) {
                // contains is a plain substring test, so any string with that word is parsed. A
                // malformed string or one that is not a JSON object throws here uncaught; a valid
                // object with no linkType key makes getLinkType return null.
                JsonObject jsonObject = (JsonObject) JsonParser.parseString(string);
                linkType = new Gson().fromJson(jsonObject, LinkType.class).getLinkType();
            } else {
                linkType = linkList.get(0);
            }
        } else {
            /**
             * 否则默认取第一个，第二个含linkType时以第二个的linkType为准
             */
            linkType = linkList.get(0);
            // With two or more entries the first is the default type and the second wins if it is
            // JSON carrying linkType. For example, ["custom", "{\"linkType\":\"url\"}"] gives url;
            // entries past the second are not looked at.
            String string = linkList.get(1);
            if (string.contains("linkType")) {
                JsonObject jsonObject = (JsonObject) JsonParser.parseString(string);
                linkType = new Gson().fromJson(jsonObject, LinkType.class).getLinkType();
            }
        }

        return linkType;
    }

    public static String getUrlPathByLink(List<String> linkList, String conf) {
        // A null or empty type ends routing with "". Otherwise url starts from the mapped path and
        // each case either adds parameters, replaces it, or returns its own value.
        String linkType = getByLink(linkList);
        if (TextUtils.isEmpty(linkType)) {
            return "";
        } else {
            //网页地址
            String url = routerMap.get(linkType);
            JsonObject jsonObject;
            Gson gson;
            HMLogManager.e(TAG, "--- linkList:" + linkList);
            HMLogManager.e(TAG, "--- linkList=1:" + linkType);
            switch (linkType) {
                case LinkTypeKey.POINTS_MALL_SHOP:
                    // For types that carry data, the parameters always come from the last list
                    // entry, which for a one-entry list is the same string the type was read from.
                    // A missing id returns "".
                    jsonObject = (JsonObject) JsonParser.parseString(linkList.get(linkList.size() - 1));
                    if (!jsonObject.has("id")) {
                        return "";
                    }
                    url = url + "?buid=" + jsonObject.get("id").getAsString();
                    break;
                case LinkTypeKey.BALANCE_RECHARGE:
                    url = url + "?activeTab=balance";
                    break;
                case LinkTypeKey.URL:
                    jsonObject = (JsonObject) JsonParser.parseString(linkList.get(linkList.size() - 1));
                    LinkParams linkParams = new Gson().fromJson(jsonObject, LinkParams.class);
                    String id = linkParams.id;
                    // Gives the webview page path followed by ?url=, the link id passed through
                    // HMUtils urlEncode so it survives as one query value, then &title= with conf
                    // unencoded.
                    url = url + "?url=" + HMUtils.getEncodeUtils().urlEncode(id) + "&title=" + conf;
                    break;
                case LinkTypeKey.CUSTOM:
                    try {
                        jsonObject = (JsonObject) JsonParser.parseString(linkList.get(linkList.size() - 1));
                        gson = new Gson();
                        LinkParams link = gson.fromJson(jsonObject, LinkParams.class);
                        // The custom page id is everything from its first '?'. For id
                        // "pages/custom/index?id=7" and name "A" the result is
                        // "/wxat-common/pages/slot-page/index?id=7&componentId=custom&title=A". If
                        // id has no '?', substring(-1) throws, the catch swallows it and url stays
                        // the bare slot-page path.
                        String customPageId = link.id.substring(link.id.indexOf('?'));
                        url += customPageId + "&componentId=custom" + "&title=" + link.name;
                    } catch (Exception e) {
                    }
                    break;
                case LinkTypeKey.CATEGORY:
                    try {
                        jsonObject = (JsonObject) JsonParser.parseString(linkList.get(linkList.size() - 1));
                        gson = new Gson();
                        LinkParams link = gson.fromJson(jsonObject, LinkParams.class);
                        // For id 12 the result is
                        // "/wxat-common/pages/search/index?id=12&immediate=true"; any parse
                        // failure leaves the search path without parameters.
                        url += String.format("?id=%s&immediate=true", link.id);
                    } catch (Exception e) {
                    }
                    break;
                case LinkTypeKey.SHOP://商家达人
                    // getLinkParams returns null unless the entry mentions linkId, and url then
                    // keeps the shop-list path. With linkId shop-category and id 3 the result is
                    // the shop-list path plus "?categoryId=3"; with shop-detail it becomes the
                    // detail path plus "?buId=3".
                    LinkParams link = getLinkParams(linkList.get(linkList.size() - 1));
                    if (link != null) {
                        if (LinkTypeKey.SHOP_CATEGORY.equals(link.getLinkId())) {
                            url = routerMap.get(LinkTypeKey.SHOP_CATEGORY) + "?categoryId=" + link.id;
                        } else if (LinkTypeKey.SHOP_DETAIL.equals(link.getLinkId())) {
                            url = routerMap.get(LinkTypeKey.SHOP_DETAIL) + "?buId=" + link.id;
                        }
                    }
                    break;
                case LinkTypeKey.SHOP_DETAIL:
                    try {
                        // link is declared in the shop case above; a switch body is one scope in
                        // Java, so this case assigns to it, and reordering or removing that case
                        // breaks compilation.
                        jsonObject = (JsonObject) JsonParser.parseString(linkList.get(linkList.size() - 1));
                        gson = new Gson();
                        link = gson.fromJson(jsonObject, LinkParams.class);
                        url += "?buId=" + link.id;
                    } catch (Exception e) {
                    }
                    break;
                case LinkTypeKey.MINIPROGRAM://微信小程序
                    // Needs an id; path is optional and defaults to "". The mini program opens on
                    // the current top activity, and "" tells the caller there is no page to load.
                    jsonObject = (JsonObject) JsonParser.parseString(linkList.get(linkList.size() - 1));
                    if (!jsonObject.has("id")) {
                        return "";
                    }
                    String linkId = jsonObject.get("id").getAsString();
                    String smallProgramPath = "";
                    JsonElement path = jsonObject.get("path");
                    if (path != null) {
                        smallProgramPath = path.getAsString();
                    }
                    CommonUtils.gotoWXMini(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity(), linkId, smallProgramPath);
                    return "";
                case LinkTypeKey.EMERGENCYCALL://紧急呼叫 唤起电话
                    // Dials the configured contact number when server number info exists,
                    // otherwise only shows a toast; in both cases nothing is left for the caller
                    // to open.
                    if (MainConfigManager.getInstance().getServerNumberInfo() != null) {
                        HMActivityManager.getInstance().getActivityLifecycle().getTopActivity().startActivity(IntentUtils.getDialIntent(MainConfigManager.getInstance().getServerNumberInfo().getContactTel()));
                    } else {
                        CustomToast.showShort("当前无呼叫客服!");
                    }
                    return "";
                case LinkTypeKey.MORE:
                    // Returns the type itself ("more"), not a path, so the caller can tell this
                    // entry apart from real pages and from the empty result of action types.
                    return linkType;
                case LinkTypeKey.PRODUCT:
                    try {
                        // The product type has no routerMap entry; the entry's linkId picks the
                        // target. For linkId category, id 5 and name Tea the result is
                        // "wxat-common/pages/classify/index?id=5&type=1&name=Tea". For linkId
                        // product it is the goods-detail path with "?itemNo=5".
                        LinkParams params = getLinkParams(linkList.get(linkList.size() - 1));
                        if (params != null) {
                            if (LinkTypeKey.CATEGORY.equals(params.getLinkId())) {//分类
                                url = routerMap.get(LinkTypeKey.PRODUCT_CATEGORY) + "?id=" + params.getId() + "&type=1&name=" + params.getName();
                            } else if (LinkTypeKey.PRODUCT.equals(params.getLinkId())) {//商品
                                url = routerMap.get(LinkTypeKey.PRODUCT_DETAIL) + "?itemNo=" + params.getId();
                            }
                        }

                    } catch (Exception E) {
                    }
                    break;
                case LinkTypeKey.RE_DECORATION://一键装修
                    // Both renovation handlers start asynchronous work and then leave the switch,
                    // so the method still reaches the common return below while the request is
                    // running.
                    handleReDecoration();
                    break;
                case LinkTypeKey.PROPERTY_RENOVATION://物业装修
                    handlePropertyRenovation();
                    break;
                case LinkTypeKey.REPORT_ISSUES_REPAIRS:
                    //判断权限
                    List<UserPrivilegeInfo> userPrivilegeInfo = MainConfigManager.getInstance().getUserPrivilegeInfo();
                    // A null or empty privilege list falls straight through to the denial toast.
                    if (userPrivilegeInfo != null && !userPrivilegeInfo.isEmpty()) {
                        //管理员或者有一键上下保修电话权限
                        boolean havePrivilege = false;
                        for (UserPrivilegeInfo privilegeInfo : userPrivilegeInfo) {
                            // One qualifying entry is enough: the loop sets the flag and keeps
                            // scanning, and break then leaves the switch so the repair page path
                            // is returned.
                            if (privilegeInfo.getIsAdministrator() == 1 || privilegeInfo.getPrivilegeMaintenanceCall() == 1) {
                                havePrivilege = true;
                            }
                        }
                        if (havePrivilege) {
                            break;
                        }
                    }
                    // conf is put into the localized privilege message, so callers should pass the
                    // function's display name; "" means no page opens.
                    CustomToast.showShort(String.format(RootApplication.getInstance().getString(R.string.more_function_privileges_tips_format), conf));
                    return "";
                case LinkTypeKey.GUEST_INVITE:
                    //判断权限
                    List<UserPrivilegeInfo> inviteInfoList = MainConfigManager.getInstance().getUserPrivilegeInfo();
                    if (inviteInfoList != null && !inviteInfoList.isEmpty()) {
                        //管理员或者有一键呼叫权限
                        boolean havePrivilege = false;
                        for (UserPrivilegeInfo privilegeInfo : inviteInfoList) {
                            // Same grant rule as the repair check, but the second flag tested is
                            // the one-button-call privilege.
                            if (privilegeInfo.getIsAdministrator() == 1 || privilegeInfo.getPrivilegeOneButtonCall() == 1) {
                                havePrivilege = true;
                            }
                        }
                        if (havePrivilege) {
                            break;
                        }
                    }
                    CustomToast.showShort(String.format(RootApplication.getInstance().getString(R.string.more_function_privileges_tips_format), conf));
                    return "";
                case LinkTypeKey.MY_APPROVAL:
                    List<UserPrivilegeInfo> authorInfoList = MainConfigManager.getInstance().getUserPrivilegeInfo();
                    if (authorInfoList != null && !authorInfoList.isEmpty()) {
                        //管理员或者有审批权限
                        boolean havePrivilege = false;
                        for (UserPrivilegeInfo privilegeInfo : authorInfoList) {
                            // Approval access is granted by administrator status or by either of
                            // the two review privileges, guest or member.
                            if (privilegeInfo.getIsAdministrator() == 1 || privilegeInfo.getPrivilegeReviewGuest() == 1 || privilegeInfo.getPrivilegeReviewMember() == 1) {
                                havePrivilege = true;
                            }
                        }
                        if (havePrivilege) {
                            break;
                        }
                    }
                    CustomToast.showShort(String.format(RootApplication.getInstance().getString(R.string.more_function_privileges_tips_format), conf));
                    return "";
                case "automatic-points-alipay":
                    // Logged-out users are sent to code login and nothing else happens; the
                    // payment page is only built for a valid session.
                    if (!AccountManager.getInstance().isUserValid()) {//未登录
                        HMLogManager.e(TAG, "--- linkList 未登录:" + AccountManager.getInstance().isUserValid());
                        Router.instance().activity(LoginByCodeActivity.class).start(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity());
                        return "";
                    } else {
                        int buId = MarketInfoManager.getInstance().getMarketInfo().getBuId();
                        int tenantId = AccountManager.getInstance().getUserInfo().getMemberDTO().getTenantId();
                        // buId comes from the current market and tenantId from the logged-in
                        // member. The fixed templateId is passed through as it stands.
                        String alipayUrl = BaseUrlConfig.getApiServerUrl() + "/translate_alipay.html?templateId=20260318000000006355246000300694&buId=" + buId + "&tenantId=" + tenantId;
                        // Uri.encode turns the whole inner address into one query value, so its
                        // own ? and & do not split the outer scheme URL.
                        String url1 = "alipays://platformapi/startapp?appId=20000067&url=" + Uri.encode(alipayUrl);
                        HMLogManager.e(TAG, "--- alipay: ：" + url1);
                        HMUrlProtocolManager.getInstance().opensAlipayByScheme(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity(), url1);
                    }
                    return "";
                case LinkTypeKey.PINK:
                    // parking opens the QR code screen with argument 0 instead of a web page.
                    MainQRCodeActivity.start(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity(), 0);
                    return "";
                case "questionnaire":
                case "questionnaire-app":
                    if (!AccountManager.getInstance().isUserValid()) {//未登录
                        HMLogManager.e(TAG, "--- linkList 未登录:" + AccountManager.getInstance().isUserValid());
                        Router.instance().activity(LoginByCodeActivity.class).start(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity());
                        return "";
                    }
                    url = routerMap.get("url");
                    // The login check comes first. The returned address is the H5 server root plus
                    // "?pageSource=app&title=" and conf, replacing the value read from routerMap
                    // on the line before.
                    url = BaseUrlConfig.getH5ServerUrl() + "?pageSource=app" + "&title=" + conf;
                    HMLogManager.e(TAG, "--- linkList:" + url);
                    return url;
            }
            HMLogManager.e(TAG, "url:" + url);
            // Reached by cases that break, and by any type not handled in the switch. Those types
            // get their routerMap value unchanged, for example coupon-center gives
            // "/sub-packages/mine-package/pages/coupon/index"; a type missing from the map gives
            // null here, not "".
            return url;

        }
    }

    /**
     * 获取图片的跳转地址
     *
     * @param linkPage image 的router信息
     * @return 跳转地址，无需跳转网页时为空
     */
    public static String getImageViewUrl(MainBaseRouterInfo linkPage) {
        // A null argument returns "" at once. Unlike getUrlPathByLink, the paths returned here are
        // first passed through HMWebManager.getUrl.
        if (linkPage == null) {
            return "";
        }
        String url = "";
        // A null key is written back to the caller's object as "", because a switch on a null
        // String throws NullPointerException.
        if (linkPage.getLinkPageKey() == null) {
            linkPage.setLinkPageKey("");
        }
        HMLogManager.e(TAG, "--- linkList image:" + linkPage.getLinkPage() + " " + linkPage.getLinkPageKey());
        switch (linkPage.getLinkPageKey()) {
            case "miniProgram":
                CommonUtils.gotoWXMini(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity(), linkPage.getLinkId(), linkPage.getPath());
                break;
            case "h5-url":
                String linkId = linkPage.getLinkId();
                WebActivity.start(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity(), linkId, true);
                break;
            case LinkTypeKey.PRODUCT_CATEGORY:
                // Builds the classify query from the detail id and text, for example id 5 and text
                // Tea give "?id=5&type=1&name=Tea" after the page path.
                url = HMWebManager.getUrl(linkPage.getLinkPage() + "?id=" + linkPage.getDetailId() + "&type=1&name=" + linkPage.getDetailText());
                break;
            case "parking":
                //跳转代入码页面
                MainQRCodeActivity.start(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity(), 0);
                break;
            case "questionnaire-app":
                if (!AccountManager.getInstance().isUserValid()) {//未登录
                    HMLogManager.e(TAG, "--- linkList image 未登录:" + AccountManager.getInstance().isUserValid());
                    Router.instance().activity(LoginByCodeActivity.class).start(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity());
                    return "";
                }
                url = routerMap.get("url");
                // Same login rule and H5 address as the questionnaire case in getUrlPathByLink,
                // but the title is a fixed string instead of a caller-supplied name.
                url = BaseUrlConfig.getH5ServerUrl() + "?pageSource=app" + "&title=" + "问卷调查";
                HMLogManager.e(TAG, "--- linkList image:" + url);
                return url;
            default:
                String type = linkPage.getLinkPage();
                if ("points-mall-shop".equals(type)) {//积分商城
                    // For the points mall, linkId is used as the buid value after the mapped
                    // shop-detail path.
                    url = HMWebManager.getUrl(routerMap.get(LinkTypeKey.POINTS_MALL_SHOP)) + "?buid=" + linkPage.getLinkId();
                } else {
                    if (!TextUtils.isEmpty(type)) {
                        if (!TextUtils.isEmpty(linkPage.getDetailId())) {//带参数
                            // detailId is appended without a separator, so it must already start
                            // with its own '?' or '&'. For example "pages/custom/index" plus
                            // "?id=5" gives "pages/custom/index?id=5".
                            type = type + linkPage.getDetailId();
                        }
                        // Custom pages are rewritten onto the slot-page path keeping the query
                        // from the first '?', so "pages/custom/index?id=5" with name A gives the
                        // slot-page path plus "?id=5&componentId=custom&title=A". Without a '?',
                        // substring(-1) throws and nothing here catches it.
                        if (type.startsWith("pages/custom/index")) {
                            url = HMWebManager.getUrl(routerMap.get(LinkTypeKey.CUSTOM) + type.substring(type.indexOf('?')) + "&componentId=custom" + "&title=" + linkPage.getLinkName());
                        } else {
                            url = HMWebManager.getUrl(type);
                        }
                    }
                }
                break;
        }
        HMLogManager.e("WebRouter", "url222:" + url);
        // Cases that launch a screen leave url as "", so the caller opens no web page for them.
        return url;
    }


    /**
     * 物业装修
     */
    private static void handlePropertyRenovation() {
        // Logged-out users are sent to code login, and no request or dialog is started.
        if (!AccountManager.getInstance().isUserValid()) {//未登录
            Router.instance().activity(LoginByCodeActivity.class).start(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity());
            return;
        }

        // The dialog is built against whatever activity is on top at each call.
        final LoadingDialog loadingDialog = new LoadingDialog(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity());
        // The dialog is shown before the request is sent and is held by the anonymous callback so
        // it can be hidden later.
        loadingDialog.show(RootApplication.getInstance().getString(R.string.loading_txt));
        // The request delivers the target address through onSucc. An empty address opens nothing,
        // and the user only sees the dialog close.
        new CommonConfigRequest(TAG).propertyRenovationLogin(new HMCallback<String>() {
            @Override
            public void onSucc(String url) {
                HMLogManager.e(TAG, "--- propertyRenovation url: " + url);
                if (!TextUtils.isEmpty(url)) {
                    //跳转h5
                    WebActivity.start(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity(), url);
                }
            }

            @Override
            public boolean onFail(int code, String msg) {
                // Shows the server message and still returns the superclass result, so
                // HMCallback's own failure handling keeps running.
                CustomToast.showShort(msg);
                return super.onFail(code, msg);
            }

            @Override
            public void onFinish() {
                // Dismissal happens only here, not in onSucc or onFail.
                loadingDialog.hide();
            }
        });
    }

    /**
     * 一键装修的跳转
     */
    private static void handleReDecoration() {
        // Same flow as handlePropertyRenovation, but it calls reDecoration and logs nothing on
        // success.
        if (!AccountManager.getInstance().isUserValid()) {//未登录
            Router.instance().activity(LoginByCodeActivity.class).start(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity());
            return;
        }

        // Builds its dialog against the activity on top at this call.
        final LoadingDialog loadingDialog = new LoadingDialog(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity());
        loadingDialog.show(RootApplication.getInstance().getString(R.string.loading_txt));
        // The resulting address opens in WebActivity on the activity on top when the answer
        // arrives, not necessarily the one that showed the dialog.
        new CommonConfigRequest(TAG).reDecoration(new HMCallback<String>() {
            @Override
            public void onSucc(String url) {
                if (!TextUtils.isEmpty(url)) {
                    //跳转h5
                    WebActivity.start(HMActivityManager.getInstance().getActivityLifecycle().getTopActivity(), url);
                }
            }

            @Override
            public boolean onFail(int code, String msg) {
                CustomToast.showShort(msg);
                return super.onFail(code, msg);
            }

            @Override
            public void onFinish() {
                loadingDialog.hide();
            }
        });
    }

    /**
     * Returns null for an empty string or one without the substring linkId. Callers null-check the
     * result and fall back to the default path.
     */
    private static LinkParams getLinkParams(String s) {

        if (TextUtils.isEmpty(s)) {
            return null;
        }

        LinkParams params;
        // The same parse and cast rules as getByLink apply: text that mentions linkId but is not a
        // JSON object throws to the caller.
        if (s.contains("linkId")) {
            JsonObject jsonObject = (JsonObject) JsonParser.parseString(s);
            Gson gson = new Gson();
            params = gson.fromJson(jsonObject, LinkParams.class);
        } else {
            params = null;
        }
        return params;
    }

    /**
     * 实体类LinkType
     */
    public static class LinkType {
        /**
         * Filled by Gson from the matching JSON keys; getByLink reads only linkType.
         */
        private String linkType;
        private String name;

        public LinkType() {
        }

        /**
         * 获得linkType
         */
        public String getLinkType() {
            return linkType;
        }

        /**
         * 设置linkType
         */
        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        /**
         * 获得name
         */
        public String getName() {
            return name;
        }

        /**
         * 设置name
         */
        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 静态linkType
     */
    public static class LinkTypeKey {

        /**
         * Values must match the link type strings sent in the configuration, since both routerMap
         * and the switch compare on them. The parking value is named PINK here.
         */
        public static final String PINK = "parking";

        public static final String COUPON_CENTER = "coupon-center";

        /**
         * shop
         */
        public static final String SHOP_LIST = "shop-list";

        public static final String SHOP = "shop";

        public static final String SHOP_CATEGORY = "shop-category";

        public static final String SHOP_DETAIL = "shop-detail";

        /**
         * category
         */
        public static final String CATEGORY = "category";

        /**
         * product
         */
        public static final String PRODUCT = "product";

        public static final String PRODUCT_CATEGORY = "product-category";

        public static final String PRODUCT_DETAIL = "product-detail";

        public static final String PRODUCTS = "products";

        /**
         * url
         */
        public static final String URL = "url";

        /**
         * custom
         */
        public static final String CUSTOM = "custom";

        public static final String COMPLAINT = "complaint";

        public static final String REPORT_ISSUES_REPAIRS = "report-issues-repairs";

        public static final String GUEST_INVITE = "guest-invite";

        public static final String MY_APPROVAL = "my-approval";

        /**
         * 紧急呼叫
         */
        public static final String EMERGENCYCALL = "emergencyCall";

        /**
         * 更多
         */
        public static final String MORE = "more";

        /**
         * 微信小程序
         */
        public static final String MINIPROGRAM = "miniProgram";

        public static final String RE_DECORATION = "reDecoration";

        public static final String PROPERTY_RENOVATION = "property-renovation";

        public static final String MEMBER_RIGHTS = "member-rights";

        /**
         * 余额充值
         */
        public static final String BALANCE_RECHARGE = "balance-card-recharge";

        public static final String POINTS_MALL_SHOP = "points-mall-shop";

    }

    /**
     * param参数类
     */
    public static class LinkParams {
        /**
         * Gson fills id, name and linkId from the JSON object in the last list entry. Depending on
         * the type, id is a page address, a custom page id, a category or a shop id.
         */
        private String id;
        private String name;
        /**
         * linkId picks the sub-target inside the shop and product types, such as shop-category
         * versus shop-detail.
         */
        private String linkId;

        /**
         * 获得id
         */
        public String getId() {
            return id;
        }

        /**
         * 设置id
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * 获得name
         */
        public String getName() {
            return name;
        }

        /**
         * 设置name
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * 获得linkId
         */
        public String getLinkId() {
            return linkId;
        }

        /**
         * 设置linkId
         */
        public void setLinkId(String linkId) {
            this.linkId = linkId;
        }
    }

}
