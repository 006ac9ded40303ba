package sjz.zhht.ipark.android;

import com.bumptech.glide.module.AppGlideModule;

/**
 * App-level Glide module.
 */
public class IparkGlideModule extends AppGlideModule {

}
