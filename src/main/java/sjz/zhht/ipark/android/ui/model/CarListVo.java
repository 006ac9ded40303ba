package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;
import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.CarEntity;

/**
 * 车辆列表的VO
 */

public class CarListVo implements Serializable {
    //是否还有更多的数据
    public boolean hasMore;
    //数据
    public List<CarEntity> cars;
    //总数
    public int count;
}
