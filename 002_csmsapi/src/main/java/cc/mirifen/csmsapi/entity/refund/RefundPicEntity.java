/*
 * Links one picture URL to a refund number, with an Integer id and an Integer picIndex that are
 * both null until set.
 */
package cc.mirifen.csmsapi.entity.refund;

import java.io.Serializable;

/**
 * 售后图片
 */
public class RefundPicEntity implements Serializable {
    private static final long serialVersionUID = 2802244116992555002L;

    private Integer id;
    private String refundNo;
    /**
     * Nothing here enforces order or uniqueness of picIndex within one refundNo.
     */
    private Integer picIndex;
    private String picUrl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public Integer getPicIndex() {
        return picIndex;
    }

    public void setPicIndex(Integer picIndex) {
        this.picIndex = picIndex;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
