/*
 * Holds one refund's ids, money amounts as text, status, creation date and return-parcel fields,
 * each reached only through a plain getter and setter with no checks or conversion. Unlike the SDK
 * class, it does not extend TaobaoObject, and its fields carry no JSON mapping annotations.
 */
package com.taobao.api.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the Taobao SDK's com.taobao.api.domain.Refund (a refund of taobao.refund.get): the fields that csmsapi
 * reads from it or copies by name into its own cc.mirifen.csmsapi.vo.refund.Refund, with the SDK's Java names and types
 * (ids as numbers, money as decimal text, status such as WAIT_SELLER_AGREE, refundPhase onsale/aftersale,
 * companyName/sid the return parcel's carrier and number, attribute the refund's attribute text).
 */
public class Refund implements Serializable {
    private Long refundId;
    private Long tid;
    private Long oid;
    private String status;
    private String totalFee;
    private String refundFee;
    private String payment;
    private String reason;
    private Date created;
    private Boolean hasGoodReturn;
    private Long num;
    private String refundPhase;
    private String companyName;
    private String sid;
    private String attribute;

    public Long getRefundId() {
        return refundId;
    }

    public void setRefundId(Long refundId) {
        this.refundId = refundId;
    }

    public Long getTid() {
        return tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Boolean getHasGoodReturn() {
        return hasGoodReturn;
    }

    public void setHasGoodReturn(Boolean hasGoodReturn) {
        this.hasGoodReturn = hasGoodReturn;
    }

    public Long getNum() {
        return num;
    }

    public void setNum(Long num) {
        this.num = num;
    }

    public String getRefundPhase() {
        return refundPhase;
    }

    public void setRefundPhase(String refundPhase) {
        this.refundPhase = refundPhase;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }
}
