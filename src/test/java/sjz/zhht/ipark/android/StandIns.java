package sjz.zhht.ipark.android;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the stand-ins keep that the app never reads back, read or set through their private fields:
 * a map's markers and camera, and how the next Alipay payment ends.
 */
public final class StandIns {

    private StandIns() {
    }

    /** The markers on the map, in the order they were added. */
    @SuppressWarnings("unchecked")
    public static List<Marker> markers(AMap map) {
        return new ArrayList<>((List<Marker>) get(AMap.class, map, "markers"));
    }

    public static CameraPosition camera(AMap map) {
        return (CameraPosition) get(AMap.class, map, "cameraPosition");
    }

    /** The result the next PayTask call returns (keys resultStatus, memo, result). */
    public static void nextAlipayResult(Map<String, String> result) {
        try {
            field(PayTask.class, "nextResult").set(null, result);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Class<?> type, Object owner, String name) {
        try {
            return field(type, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
