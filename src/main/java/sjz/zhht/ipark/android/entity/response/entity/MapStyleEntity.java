/*
 * Holds one skin's settings: its id, default content, and image references for the selected and
 * unselected states, per platform and for remaining-space markers.
 */
package sjz.zhht.ipark.android.entity.response.entity;

/**
 * 皮肤
 */
public class MapStyleEntity {
    public String content;//默认皮肤
    public String appStyleId;//皮肤id
    public String androidNotSelected;//android未选中选图片
    public String androidSelected;//android选中选图片
    public String iosNotSelected;
    public String iosSelected;
    public String restBerthColorSelected;//余位图片选中
    public String restBerthColorNotSelected;//余位图片未选中
}
