/*
 * Holds one product row of an order edit: detail and product identifiers, the product name, its
 * count before and after the edit, its sell price, and three Integer markers. Unlike the other
 * order DTOs here, it does not implement Serializable. Its accessors only store and return the
 * fields.
 */
package cc.mirifen.csmsapi.dto.order;

import java.math.BigDecimal;

public class OrderProductEditDTO {
    private String detailId;
    private String parentOid;
    private String oid;
    private String cguid;
    private String cbarcode;
    private String addProductId;
    private String productName;
    /**
     * A caller can take the change in count as productNum minus oldProductNum, for example 5 - 2 =
     * 3. This class computes no such difference, and either value may be null.
     */
    private Integer oldProductNum;
    private Integer productNum;
    /**
     * sellPrice is stored as given; nothing multiplies it by productNum here.
     */
    private BigDecimal sellPrice;
    /**
     * iservice, isPromotion and isOld are Integer rather than boolean, so each may be null or hold
     * any number, and callers must decide how to read them.
     */
    private Integer iservice;
    private Integer isPromotion;
    private Integer isOld;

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

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getCbarcode() {
        return cbarcode;
    }

    public void setCbarcode(String cbarcode) {
        this.cbarcode = cbarcode;
    }

    public String getAddProductId() {
        return addProductId;
    }

    public void setAddProductId(String addProductId) {
        this.addProductId = addProductId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getOldProductNum() {
        return oldProductNum;
    }

    public void setOldProductNum(Integer oldProductNum) {
        this.oldProductNum = oldProductNum;
    }

    public Integer getProductNum() {
        return productNum;
    }

    public void setProductNum(Integer productNum) {
        this.productNum = productNum;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public Integer getIservice() {
        return iservice;
    }

    public void setIservice(Integer iservice) {
        this.iservice = iservice;
    }

    public Integer getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(Integer isPromotion) {
        this.isPromotion = isPromotion;
    }

    public Integer getIsOld() {
        return isOld;
    }

    public void setIsOld(Integer isOld) {
        this.isOld = isOld;
    }
}
