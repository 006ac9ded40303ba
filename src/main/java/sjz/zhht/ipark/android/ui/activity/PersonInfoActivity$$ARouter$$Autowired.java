/*
 * Fills PersonInfoActivity.userVo from its intent: it looks up a SerializationService through
 * ARouter and, when one is found, parses the "userVo" string extra as JSON into a UserVo. Without
 * a service it only logs an error and leaves the field unchanged.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import sjz.zhht.ipark.android.ui.activity.pagetype.UserVo;

public class PersonInfoActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;
  @Override public void inject(Object target) {
    // The lookup is repeated on every inject call, and the result is kept in the field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonInfoActivity substitute = (PersonInfoActivity)target;
    if (serializationService != null) {
      substitute.userVo = serializationService.json2Object(substitute.getIntent().getStringExtra("userVo"), UserVo.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'userVo' in class 'PersonInfoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
