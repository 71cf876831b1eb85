/*
 * Holds one after-sale record as plain bean fields: the refund and trade identifiers, three
 * per-line lists, a count, status text, a creation time, fee amounts, a reason, and further text
 * and payment-type fields. Values pass through the setters and getters with no conversion or
 * checks. The lists and the Date come back as the very objects that were set, so changing them
 * changes this record.
 */
package cc.mirifen.csmsapi.vo.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 三方平台(天猫/抖店/小红书)售后单，字段沿用淘宝 Refund 的命名
 */
public class Refund implements Serializable {
    /**
     * Fixed serialization ID: streams written earlier still deserialize after compatible field
     * changes, but changing this number makes them unreadable.
     */
    private static final long serialVersionUID = 3376919224308496218L;

    private String refundId;
    private String tid;
    /**
     * oids, nums and productAmounts are separate lists, and nothing here keeps them the same
     * length or order, so a reader pairing them by index must check that itself.
     */
    private List<String> oids;
    private List<Integer> nums;
    private List<BigDecimal> productAmounts;
    /**
     * num is a boxed Long, unlike the Integer elements of nums, so it is null until set, and
     * unboxing it while unset throws NullPointerException.
     */
    private Long num;
    private String status;
    private String refundPhase;
    /**
     * Boolean rather than boolean: besides true and false it is null when the value was never set.
     */
    private Boolean hasGoodReturn;
    private Date created;
    /**
     * payment, totalFee and refundFee are text rather than BigDecimal, so any sum or comparison
     * with productAmounts needs them parsed first.
     */
    private String payment;
    private String totalFee;
    private String refundFee;
    private String reason;
    private String companyName;
    private String sid;
    private String attribute;
    private String dataPlatForm;
    private Integer paytypeId;
    private String paytypeName;

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public List<String> getOids() {
        return oids;
    }

    public void setOids(List<String> oids) {
        this.oids = oids;
    }

    public List<Integer> getNums() {
        return nums;
    }

    public void setNums(List<Integer> nums) {
        this.nums = nums;
    }

    public List<BigDecimal> getProductAmounts() {
        return productAmounts;
    }

    public void setProductAmounts(List<BigDecimal> productAmounts) {
        this.productAmounts = productAmounts;
    }

    public Long getNum() {
        return num;
    }

    public void setNum(Long num) {
        this.num = num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRefundPhase() {
        return refundPhase;
    }

    public void setRefundPhase(String refundPhase) {
        this.refundPhase = refundPhase;
    }

    public Boolean getHasGoodReturn() {
        return hasGoodReturn;
    }

    public void setHasGoodReturn(Boolean hasGoodReturn) {
        this.hasGoodReturn = hasGoodReturn;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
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

    public String getDataPlatForm() {
        return dataPlatForm;
    }

    public void setDataPlatForm(String dataPlatForm) {
        this.dataPlatForm = dataPlatForm;
    }

    public Integer getPaytypeId() {
        return paytypeId;
    }

    public void setPaytypeId(Integer paytypeId) {
        this.paytypeId = paytypeId;
    }

    public String getPaytypeName() {
        return paytypeName;
    }

    public void setPaytypeName(String paytypeName) {
        this.paytypeName = paytypeName;
    }
}
