/*
 * Copies the Serializable extra stored under KEY_SERIALIZABLE in a MessageDetailActivity's
 * launching intent into that activity's message field when inject is called with the activity.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;

import p.a.y.e.a.s.e.wbx.ps.RouterManager;

public class MessageDetailActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterManager.getInstance().getService(SerializationService.class);
        MessageDetailActivity substitute = (MessageDetailActivity) target;
        // The field stays null when the intent has no such extra, and the cast throws if the extra
        // is some other Serializable type.
        substitute.message = (SteMessageBean) substitute.getIntent().getSerializableExtra("KEY_SERIALIZABLE");
    }
}
