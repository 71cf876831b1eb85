package cc.mirifen.cms.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the mirifen-cms service class MallOrderPayDto: a payment of a shop order. Members are those that csmsapi calls. */
public class MallOrderPayDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payId;
    private String tradeNo;
    private String thirdTradeNo;
    private Integer paytypeId;
    private Integer paySubtypeId;
    private Integer cashType;
    private BigDecimal payamount;
    private BigDecimal originPayAmount;
    private Integer issuccess;
    private Integer sort;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
    }

    public Integer getPaytypeId() {
        return paytypeId;
    }

    public void setPaytypeId(Integer paytypeId) {
        this.paytypeId = paytypeId;
    }

    public Integer getPaySubtypeId() {
        return paySubtypeId;
    }

    public void setPaySubtypeId(Integer paySubtypeId) {
        this.paySubtypeId = paySubtypeId;
    }

    public Integer getCashType() {
        return cashType;
    }

    public void setCashType(Integer cashType) {
        this.cashType = cashType;
    }

    public BigDecimal getPayamount() {
        return payamount;
    }

    public void setPayamount(BigDecimal payamount) {
        this.payamount = payamount;
    }

    public BigDecimal getOriginPayAmount() {
        return originPayAmount;
    }

    public void setOriginPayAmount(BigDecimal originPayAmount) {
        this.originPayAmount = originPayAmount;
    }

    public Integer getIssuccess() {
        return issuccess;
    }

    public void setIssuccess(Integer issuccess) {
        this.issuccess = issuccess;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
