/*
 * Copies the "title" and "url" string extras of the target activity's launching intent into its
 * public fields of the same names. The object passed to inject must be a UrlDetailActivity or the
 * cast fails, and an absent extra leaves its field null.
 */
package com.ralvalor.moments.sdk.flow.detail.url;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UrlDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UrlDetailActivity substitute = (UrlDetailActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
