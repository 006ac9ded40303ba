/*
 * Carries the start and end longitude and latitude for map navigation as a Serializable object,
 * with a toString for logging.
 */
package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 导航参数封装类
 */
public class MapNaviParams implements Serializable{
    //起点经度
    public double startLongitude;
    //起点纬度
    public double startLatitude;
    //终点经度
    public double endLongitude;
    //终点纬度
    public double endLatitude;

    @Override
    public String toString() {
        // The label reads "MapNaviVo" rather than the class name, giving output like
        // "MapNaviVo{startLongitude=..., endLatitude=...}".
        return "MapNaviVo{" +
                "startLongitude=" + startLongitude +
                ", startLatitude=" + startLatitude +
                ", endLongitude=" + endLongitude +
                ", endLatitude=" + endLatitude +
                '}';
    }
}
