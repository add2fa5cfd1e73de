/*
 * Copies the backlog bean passed in the starting intent into the detail activity's backlogBean
 * field, ready for the activity to read.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.velbevo.ccp.mvp.model.bean.beans.SteBacklogBean;

import p.a.y.e.a.s.e.wbx.ps.RouterManager;

public class BacklogDetailActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterManager.getInstance().getService(SerializationService.class);

    BacklogDetailActivity substitute = (BacklogDetailActivity)target;
    // Reads the extra stored under the key shown. If the extra is absent the field becomes null,
    // and a value of another type throws ClassCastException here.
    substitute.backlogBean = (SteBacklogBean) substitute.getIntent().getSerializableExtra("KEY_SERIALIZABLE");
  }
}
