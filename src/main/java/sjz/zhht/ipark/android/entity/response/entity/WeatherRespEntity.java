/*
 * Holds the weather for a city: two icons, two temperatures as text, and a description.
 */
package sjz.zhht.ipark.android.entity.response.entity;

public class WeatherRespEntity {
    public String img1 = ""; // 天气图标
    public String img2 = ""; // 天气图标
    public String temp1 = ""; //温度
    public String temp2 = "";
    public String weather = "";
    public String city = "";//中文名字
}
