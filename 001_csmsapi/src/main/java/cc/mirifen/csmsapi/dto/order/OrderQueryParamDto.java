/*
 * Carries the filter and paging values for an order lookup as a plain serializable bean. Every
 * field is a reference type that starts as null and changes only through its matching setter. No
 * getter supplies a default, trims input or checks a value. With no logic of its own, the class
 * leaves it to whoever reads it to decide which null fields to skip.
 */
package cc.mirifen.csmsapi.dto.order;

import java.io.Serializable;

public class OrderQueryParamDto implements Serializable {
    /**
     * This is a fixed serialization identifier: changing it makes Java serialization reject
     * instances that were written with the old value.
     */
    private static final long serialVersionUID = -9182869585065578048L;

    /**
     * 订单号
     */
    private String externalOrderNo;
    /**
     * 购买人昵称
     */
    private String buyerNickname;
    /**
     * 购买人联系方式
     */
    private String consigneeMobile;
    /**
     * openId
     */
    private String openId;
    /**
     * 分页参数
     */
    private Integer currentPage;
    private Integer pageSize;

    /**
     * 主订单号
     */
    private String externalMainOrderNo;

    /**
     * 来源主订单号
     */
    private String sourceOrderMainNo;

    /**
     * 收货人
     */
    private String consigneeName;

    /**
     * 店铺名称
     */
    private String shopName;

    /**
     * 购买人ID
     */
    private String buyerId;

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public String getBuyerNickname() {
        return buyerNickname;
    }

    public void setBuyerNickname(String buyerNickname) {
        this.buyerNickname = buyerNickname;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Returns null when the value was never set, because no first-page default is applied here;
     * unboxing that null to an int throws a NullPointerException.
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Like currentPage, this is a boxed Integer left null until set, and the class puts no limit
     * on zero or negative sizes.
     */
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getExternalMainOrderNo() {
        return externalMainOrderNo;
    }

    public void setExternalMainOrderNo(String externalMainOrderNo) {
        this.externalMainOrderNo = externalMainOrderNo;
    }

    /**
     * This source main order number is stored apart from externalMainOrderNo, and neither field is
     * derived from the other.
     */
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
}
