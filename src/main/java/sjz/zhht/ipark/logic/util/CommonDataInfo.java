/*
 * Holds string-keyed values, filled from a JSON object string or through putValue, and reads them
 * back as typed values. The string constructor runs toMap, which turns nested JSON objects into
 * nested maps. Each getter falls back to a default (null, 0, false or 0.0) when the key is
 * missing, holds null or cannot be converted.
 */
package sjz.zhht.ipark.logic.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonDataInfo implements Serializable {
    private HashMap<String, Object> data;

    public CommonDataInfo() {
        this.data = new HashMap<String, Object>();
    }

    public CommonDataInfo(String value) {
        try {
            // A malformed string leaves an empty map, so every getter then returns its default.
            this.data = toMap(new JSONObject(value));
        } catch (JSONException e) {
            this.data = new HashMap<String, Object>();
            e.printStackTrace();
        }
    }

    public String getString(String key) {
        String value = null;
        try {
            Object data1 = this.data.get(key);
            // Only String, Integer, Long, Double and Float are rendered; any other type, such as
            // Boolean, a nested map or an array, gives null.
            if (data1 != null && data1 != JSONObject.NULL
                    && (data1 instanceof String || data1 instanceof Integer || data1 instanceof Long
                            || data1 instanceof Double || data1 instanceof Float)) {
                // Numbers are rendered with their own toString, so a Double 2.0 gives "2.0".
                value = data1 + "";
            }
        } catch (Exception e) {
        }
        return value;
    }

    // Nested JSON objects become nested maps; JSON null becomes a null value.
    public HashMap<String, Object> toMap(JSONObject object) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key;
            try {
                key = keysItr.next();
                if (JSONObject.NULL == object.get(key)) {
                    map.put(key, null);
                } else {
                    if (object.get(key) instanceof JSONObject) {
                        // Recursion handles any depth; other values, such as JSON arrays, are
                        // stored unchanged.
                        map.put(key, toMap((JSONObject) object.get(key)));
                    } else {
                        map.put(key, object.get(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Values are stored as given; a null value reads back as missing in every getter.
     */
    public void putValue(String key, Object value) {
        this.data.put(key, value);
    }

    public int getInt(String key) {
        int value = 0;
        try {
            Object data1 = this.data.get(key);
            if (data1 != null && data1 != JSONObject.NULL) {
                if (data1 instanceof Integer) {
                    value = ((Integer) data1).intValue();
                } else {
                    // Other types go through their string form: a Long 5 or a String "42" parse,
                    // but a Double 3.5 gives "3.5", fails parsing and leaves 0.
                    value = Integer.parseInt(data1 + "");
                }
            }
        } catch (Exception e) {
        }
        return value;
    }

    public boolean getBoolean(String key) {
        boolean value = false;
        Object data1 = this.data.get(key);
        if (data1 != null && data1 != JSONObject.NULL) {
            if (data1 instanceof Boolean) {
                value = ((Boolean) data1).booleanValue();
            } else
                try {
                    // parseBoolean gives true only for "true" in any letter case, so "1" or "yes"
                    // read as false.
                    value = Boolean.parseBoolean(data1 + "");
                } catch (Exception e) {
                }
        }
        return value;
    }

    public double getDouble(String key) {
        double value = 0;
        Object data1 = this.data.get(key);
        if (data1 != null && data1 != JSONObject.NULL) {
            if (data1 instanceof Double) {
                value = ((Double) data1).doubleValue();
            } else
                try {
                    // An Integer 3 becomes "3" and reads as 3.0; text that is not a number leaves
                    // 0.
                    value = Double.parseDouble(data1 + "");
                } catch (Exception e) {
                }
        }
        return value;
    }

}
