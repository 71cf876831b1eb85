package cc.mirifen.omsv2.entity.order.origin.vo;

import cc.mirifen.omsv2.entity.order.origin.OriginOrderProductEntity;

/** Stand-in for the mirifen-oms service (omsv2) class OriginOrderProductVO: a product line of an OMS order with its order and group keys. Members are those that csmsapi calls. */
public class OriginOrderProductVO extends OriginOrderProductEntity {
    private static final long serialVersionUID = 1L;

    private String externalOrderNo;
    private String detailId;
    private String parentOid;
    private String cguid;
    private Integer isPromotion;

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getParentOid() {
        return parentOid;
    }

    public void setParentOid(String parentOid) {
        this.parentOid = parentOid;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public Integer getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(Integer isPromotion) {
        this.isPromotion = isPromotion;
    }
}
