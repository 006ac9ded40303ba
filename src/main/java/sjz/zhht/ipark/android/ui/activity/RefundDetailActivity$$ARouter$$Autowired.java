package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RefundDetailActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;
  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RefundDetailActivity substitute = (RefundDetailActivity)target;
    // Copies the "parkRecordId" string extra. A missing extra leaves the field null.
    substitute.parkRecordId = substitute.getIntent().getStringExtra("parkRecordId");
  }
}
