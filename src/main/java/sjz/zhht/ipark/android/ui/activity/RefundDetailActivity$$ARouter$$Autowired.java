/*
 * Copies the "parkRecordId" string extra of the target's intent into
 * RefundDetailActivity.parkRecordId; the target is cast without a check.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.d.d.e;
import com.alibaba.android.arouter.d.e.h;
import com.alibaba.android.arouter.e.a_2;

public class RefundDetailActivity$$ARouter$$Autowired implements h{
  private e serializationService;
  @Override public void inject(Object target) {
    serializationService = a_2.a().a(e.class);
    RefundDetailActivity substitute = (RefundDetailActivity)target;
    substitute.parkRecordId = substitute.getIntent().getStringExtra("parkRecordId");
  }
}
