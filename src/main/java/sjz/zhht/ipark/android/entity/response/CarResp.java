/*
 * Car response payload with a list of cars in info and one AppCar entry.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.CarEntity;

public class CarResp extends BaseResp {

    public List<CarEntity> info;

    public CarEntity AppCar;
}
