package cc.mirifen.omsv2.entity.order.third.weixin.request;

import java.io.Serializable;

/** Stand-in for the mirifen-oms service (omsv2) class WxOrderRequest: the query of OMS orders and their lines (filters and page). Members are those that csmsapi calls. */
public class WxOrderRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String externalOrderNo;
    private String externalMainOrderNo;
    private String sourceOrderMainNo;
    private String consigneeName;
    private String consigneeMobile;
    private String shopName;
    private String buyerId;
    private Integer page;
    private Integer rows;

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public String getExternalMainOrderNo() {
        return externalMainOrderNo;
    }

    public void setExternalMainOrderNo(String externalMainOrderNo) {
        this.externalMainOrderNo = externalMainOrderNo;
    }

    public String getSourceOrderMainNo() {
        return sourceOrderMainNo;
    }

    public void setSourceOrderMainNo(String sourceOrderMainNo) {
        this.sourceOrderMainNo = sourceOrderMainNo;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getRows() {
        return rows;
    }

    public void setRows(Integer rows) {
        this.rows = rows;
    }
}
