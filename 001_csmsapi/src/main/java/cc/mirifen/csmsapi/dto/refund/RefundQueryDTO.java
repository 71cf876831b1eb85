/*
 * Collects the filters and paging values for a paged refund query (refund and order numbers,
 * status, data platform, shop code and id, order source and type, currentPage and pageSize) as
 * nullable fields with no defaults.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;

/**
 * 退款单分页查询参数
 */
public class RefundQueryDTO implements Serializable {
    private static final long serialVersionUID = 8590907040972096453L;

    private String refundNo;
    private String orderNo;
    private Integer refundStatus;
    /**
     * dataPlatform, shopCode and shopId are separate strings; setting one does not fill or check
     * the others.
     */
    private String dataPlatform;
    private String shopCode;
    private String shopId;
    private Integer orderSource;
    private Integer orderType;
    /**
     * currentPage and pageSize have no default or range check here; zero, negative or null values
     * pass unchanged to whatever consumes this object.
     */
    private Integer currentPage;
    private Integer pageSize;

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getDataPlatform() {
        return dataPlatform;
    }

    public void setDataPlatform(String dataPlatform) {
        this.dataPlatform = dataPlatform;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
