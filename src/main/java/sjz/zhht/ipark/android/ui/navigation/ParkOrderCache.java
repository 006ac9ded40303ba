/*
 * Caches the user's unpaid pre-charge orders in preferences under park_order and tells which
 * orders are not cached yet. fetchPreChargeOrder asks the server and replaces the stored list with
 * the response, while loadOrders reads it back with Gson and falls back to an empty list.
 * filterNewOrders compares a given list with that cache by parkRecordId.
 */
package sjz.zhht.ipark.android.ui.navigation;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.response.ParkOrderResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;

public class ParkOrderCache {
    private static ParkOrderCache instance;
    private Context context;

    private ParkOrderCache(Context context) {
        this.context = context;
    }

    public static ParkOrderCache getInstance(Context context) {
        if (instance == null) {
            instance = new ParkOrderCache(context);
        }
        return instance;
    }

    public void fetchPreChargeOrder() {
        // The list from the response's PreChargeOrderVO field overwrites the cache as a whole; on
        // failure the ApiCallback base class handles the error and the cache is left as it was.
        IparkApplication.getInstance().getAppComponent().getUnpaidOrders(1).enqueue(new ApiCallback<RespData<ParkOrderResp>>() {
            @Override
            public void onSuccess(Call<RespData<ParkOrderResp>> call, Response<RespData<ParkOrderResp>> response) {
                ParkOrderResp resp = response.body().data;
                List<ParkOrderEntity> orderList = resp.PreChargeOrderVO;
                saveOrders(orderList);
            }
        });
    }

    public void saveOrders(List<ParkOrderEntity> orders) {
        SharedPrefsHelper.getInstance(context).putObject("park_order", orders);
    }

    public List<ParkOrderEntity> loadOrders() {
        String history = SharedPrefsHelper.getInstance(context).getString("park_order", "");
        java.lang.reflect.Type type = new TypeToken<List<ParkOrderEntity>>() {
        }.getType();

        List<ParkOrderEntity> orders = new Gson().fromJson(history, type);

        return orders == null ? new ArrayList<ParkOrderEntity>() : orders;
    }

    // keeps only the orders whose park record is not cached yet
    public List<ParkOrderEntity> filterNewOrders(List<ParkOrderEntity> orders) {
        List<ParkOrderEntity> newOrders = new ArrayList<>();

        List<ParkOrderEntity> cache = loadOrders();
        // With an empty cache the input list itself is returned, not a copy; otherwise a new list
        // is built. Example: the cache holds records A and B and the input holds A and C, so the
        // result is C alone.
        if (!cache.isEmpty()) {
            for (ParkOrderEntity order : orders) {
                boolean isNewOrder = true;
                for (ParkOrderEntity cacheOrder : cache) {
                    if (cacheOrder.parkRecordId.equals(order.parkRecordId)) {
                        isNewOrder = false;
                        break;
                    }
                }
                if (isNewOrder) newOrders.add(order);
            }
            orders = newOrders;
        }
        return orders;
    }
}
