/*
 * Holds one apply form for a reissue, exchange or product edit: the operation, the original and
 * new order numbers, the review status, and who created and reviewed it and when. It is a plain
 * serializable bean. Every setter accepts any value, null included, so the ranges noted on optType
 * and formStatus are kept only by callers.
 */
package cc.mirifen.csmsapi.entity.order;

import java.io.Serializable;
import java.util.Date;

/**
 * 补发/换货申请单
 */
public class ApplyFormEntity implements Serializable {
    /**
     * A fixed value keeps serialized instances readable after compatible field changes; changing
     * it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 3267088251898455675L;

    private Integer id;
    /** 1 补发 2 换货 3 改商品 */
    private Integer optType;
    /**
     * originOrderNo and newOrderNo are independent Strings; nothing here requires newOrderNo to be
     * set or to differ from originOrderNo.
     */
    private String originOrderNo;
    private String newOrderNo;
    /** 0 撤回 1 待审核 2 通过 3 驳回 */
    private Integer formStatus;
    private String reason;
    private String createUserName;
    private Date createTime;
    /**
     * auditUser, auditTime and auditText are separate fields with no link in code, so a form can
     * hold some of them and lack others.
     */
    private String auditUser;
    private Date auditTime;
    private String auditText;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOptType() {
        return optType;
    }

    public void setOptType(Integer optType) {
        this.optType = optType;
    }

    public String getOriginOrderNo() {
        return originOrderNo;
    }

    public void setOriginOrderNo(String originOrderNo) {
        this.originOrderNo = originOrderNo;
    }

    public String getNewOrderNo() {
        return newOrderNo;
    }

    public void setNewOrderNo(String newOrderNo) {
        this.newOrderNo = newOrderNo;
    }

    public Integer getFormStatus() {
        return formStatus;
    }

    public void setFormStatus(Integer formStatus) {
        this.formStatus = formStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the Date reference as given, and getCreateTime returns the same object, so mutating
     * it elsewhere changes this form; auditTime behaves the same way.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getAuditUser() {
        return auditUser;
    }

    public void setAuditUser(String auditUser) {
        this.auditUser = auditUser;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditText() {
        return auditText;
    }

    public void setAuditText(String auditText) {
        this.auditText = auditText;
    }
}
