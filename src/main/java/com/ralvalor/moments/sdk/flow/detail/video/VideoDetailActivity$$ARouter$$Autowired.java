/*
 * Restores the VideoBean passed under the "extra_video" key of the launching intent into the
 * target VideoDetailActivity's videoBean field. The extra is read as Serializable and cast, so an
 * absent extra yields null, which the activity checks before use.
 */
package com.ralvalor.moments.sdk.flow.detail.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvalor.moments.sdk.bean.VideoBean;

public class VideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoDetailActivity substitute = (VideoDetailActivity)target;
    substitute.videoBean = (VideoBean) substitute.getIntent().getSerializableExtra("extra_video");
  }
}
