/*
 * Advert response payload: two AdvertEntity lists under server-named keys, plus a single
 * opertationsActivity entry.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.AdvertEntity;

public class AdvertResp extends BaseResp {

    public List<AdvertEntity> OpertationsActivityVO;

    public List<AdvertEntity> LoginActivityVO;
    public AdvertEntity opertationsActivity;

}
