/*
 * Splits a list of invoices into month sections for a grouped list, keyed by the year and month of
 * each invoice's orderEndTime.
 */
package sjz.zhht.ipark.android.ui.navigation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sjz.zhht.ipark.android.entity.response.entity.GroupEntity;
import sjz.zhht.ipark.android.entity.response.entity.InvoiceEntity;
import sjz.zhht.ipark.android.util.DateUtils;

public class InvoiceGrouper {

    /**
     * Parses the text through DateUtils in yyyy-MM-dd HH:mm:ss form, then reformats the
     * millisecond value as the year, then 年, then the month, then 月. Both numbers are zero-padded,
     * using the device's default time zone and locale.
     */
    public static String formatMonth(String dateStr) {
        long date = DateUtils.parse(dateStr, "yyyy-MM-dd HH:mm:ss");
        return new SimpleDateFormat("yyyy年MM月").format(new Date(date));
    }

    public static List<GroupEntity> groupByMonth(List<InvoiceEntity> list) {
        List<GroupEntity> groupList = new ArrayList<>();
        Map<String, List<InvoiceEntity>> groupedMap = groupToMap(list);
        for (Map.Entry<String, List<InvoiceEntity>> group : groupedMap.entrySet()) {
            GroupEntity entity = new GroupEntity();
            entity.header = group.getKey();
            entity.list = group.getValue();
            groupList.add(entity);
        }
        return groupList;
    }

    private static Map<String, List<InvoiceEntity>> groupToMap(List<InvoiceEntity> list) {
        // LinkedHashMap keeps months in the order they are first seen, and items keep their input
        // order. Months need not be adjacent: months A, B, A give two groups, with A holding items
        // one and three.
        Map<String, List<InvoiceEntity>> groupMap = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String key = formatMonth(list.get(i).orderEndTime);
            List<InvoiceEntity> data = groupMap.get(key);
            if (data == null) {
                data = new ArrayList<>();
                data.add(list.get(i));
                groupMap.put(key, data);
            } else {
                data.add(list.get(i));
            }
        }
        return groupMap;
    }

}
