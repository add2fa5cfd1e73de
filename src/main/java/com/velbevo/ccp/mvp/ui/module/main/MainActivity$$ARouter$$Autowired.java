/*
 * Fills a MainActivity target from its launch intent: inject looks up the serialization service,
 * then copies the parcelable "bundle" extra into the activity's bundle field.
 */
package com.velbevo.ccp.mvp.ui.module.main;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import p.a.y.e.a.s.e.wbx.ps.RouterManager;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterManager.getInstance().getService(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle");
  }
}
