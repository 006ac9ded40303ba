/*
 * Wraps a single isShare flag, kept as a string, for a share ticket request.
 */
package sjz.zhht.ipark.logic.entity;

public class GetShareTicketEntity extends BaseEntity{
    private String isShare;

    public GetShareTicketEntity(String isShare) {
        this.isShare = isShare;
    }

    /**
     * Returns the stored string rather than a boolean, so callers must compare its text
     * themselves.
     */
    public String isShare() {
        return isShare;
    }

    public void setShare(String share) {
        isShare = share;
    }

    @Override
    public String toString() {
        return "GetShareTicketEntity [isShare=" + isShare + "]";
    }
}
