/*
 * Fills OthersMomentsActivity's userId and title from the launching intent's string extras of the
 * same names. The activity calls this through ARouter.inject in initView.
 */
package com.ralvalor.moments.sdk.flow.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OthersMomentsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OthersMomentsActivity substitute = (OthersMomentsActivity)target;
    // getStringExtra returns null for a missing extra, which leaves the field null.
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
