/*
 * Copies the launch intent's extras into the public fields of a SelectBrowseAuthActivity when
 * ARouter injects it, keyed by the names in its @Autowired annotations.
 */
package com.ralvalor.moments.sdk.flow.publish;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectBrowseAuthActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectBrowseAuthActivity substitute = (SelectBrowseAuthActivity)target;
    substitute.classifyId = substitute.getIntent().getStringExtra("classify_id");
    substitute.browseAuthValue = substitute.getIntent().getStringExtra("browse_auth_value");
    // A missing browse_auth extra keeps the field's current value, 0 on a fresh activity, which
    // initData treats as unknown and resets to 1.
    substitute.browseAuth = substitute.getIntent().getIntExtra("browse_auth", substitute.browseAuth);
  }
}
