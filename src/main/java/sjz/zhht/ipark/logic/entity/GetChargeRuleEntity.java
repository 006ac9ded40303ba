/*
 * Request data naming the car park whose charging rules are fetched.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 停车场计费规则
 */
public class GetChargeRuleEntity extends BaseEntity {
    public String parkId;

    public GetChargeRuleEntity(String parkId) {
        this.parkId = parkId;
    }
}
