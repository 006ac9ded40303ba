/*
 * Generic response envelope: code, total, status and msg around a typed BaseResp payload in data;
 * msg starts as an empty string.
 */
package sjz.zhht.ipark.android.entity.response;

public class RespData<E extends BaseResp> {
    public int code;
    public int total;
    public E data;
    public boolean status;
    public String msg;

    public RespData() {
        msg = "";
    }
}
