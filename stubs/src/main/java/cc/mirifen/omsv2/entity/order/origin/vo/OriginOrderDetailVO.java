package cc.mirifen.omsv2.entity.order.origin.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the mirifen-oms service (omsv2) class OriginOrderDetailVO: a group (suit) line of an OMS order. Members are those that csmsapi calls. */
public class OriginOrderDetailVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cguid;
    private String oid;
    private Integer productType;
    private String productName;
    private BigDecimal productNum;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getProductNum() {
        return productNum;
    }

    public void setProductNum(BigDecimal productNum) {
        this.productNum = productNum;
    }
}
