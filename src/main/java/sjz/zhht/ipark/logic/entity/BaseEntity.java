/*
 * A shared parent that makes every entity extending it Serializable.
 */
package sjz.zhht.ipark.logic.entity;

import java.io.Serializable;

/**
 * 基础类    实现序列化接口
 */
public class BaseEntity implements Serializable {
    public BaseEntity() {
    }
}
