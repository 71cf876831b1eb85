package cc.mirifen.csmsapi.dto.order;

import java.io.Serializable;

public class OrderQueryParamDto implements Serializable {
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
