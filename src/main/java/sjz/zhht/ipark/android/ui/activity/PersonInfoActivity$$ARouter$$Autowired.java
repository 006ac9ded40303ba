package sjz.zhht.ipark.android.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.d.d.e;
import com.alibaba.android.arouter.d.e.h;
import com.alibaba.android.arouter.e.a_2;

import sjz.zhht.ipark.android.ui.activity.pagetype.UserVo;

public class PersonInfoActivity$$ARouter$$Autowired implements h{
  private e serializationService;
  @Override public void inject(Object target) {
    serializationService = a_2.a().a(e.class);
    PersonInfoActivity substitute = (PersonInfoActivity)target;
    if (serializationService != null) {
      // Hands the "userVo" string extra and UserVo.class to serializationService, and stores the
      // result in the public field.
      substitute.userVo = serializationService.a(substitute.getIntent().getStringExtra("userVo"), UserVo.class);
    } else {
      // Without serializationService, userVo keeps its current value and only an error is logged.
      Log.e("ARouter::", "You want automatic inject the field 'userVo' in class 'PersonInfoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
