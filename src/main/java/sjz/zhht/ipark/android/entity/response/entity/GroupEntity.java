/*
 * Pairs a header string with the invoice entries listed under it.
 */
package sjz.zhht.ipark.android.entity.response.entity;

import java.util.List;

/**
 * 用来封装需要分组的数据的实体
 */
public class GroupEntity {

    public String header;
    public List<InvoiceEntity> list;

}
