/*
 * Describes one product line on an order operation: the operation it belongs to, whether the
 * product is returned or newly sent, and the product id, barcode, name, count and iservice. Every
 * value is stored as given.
 */
package cc.mirifen.csmsapi.entity.order;

import java.io.Serializable;

/**
 * 订单操作记录的商品
 */
public class OperationProductsEntity implements Serializable {
    /**
     * A fixed value so that earlier serialized rows still deserialize after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1405534716328619496L;

    private Integer id;
    /**
     * operationId is a bare Integer, not an object reference, so callers load the owning operation
     * themselves.
     */
    private Integer operationId;
    /** 0 退回商品 1 新发商品 */
    private Integer optProType;
    private String productId;
    private String cbarcode;
    private String productName;
    /**
     * productNum is a boxed Integer and can be null, so code that sums counts across lines must
     * handle a missing value.
     */
    private Integer productNum;
    private Integer iservice;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOperationId() {
        return operationId;
    }

    public void setOperationId(Integer operationId) {
        this.operationId = operationId;
    }

    public Integer getOptProType() {
        return optProType;
    }

    public void setOptProType(Integer optProType) {
        this.optProType = optProType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCbarcode() {
        return cbarcode;
    }

    public void setCbarcode(String cbarcode) {
        this.cbarcode = cbarcode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getProductNum() {
        return productNum;
    }

    public void setProductNum(Integer productNum) {
        this.productNum = productNum;
    }

    public Integer getIservice() {
        return iservice;
    }

    public void setIservice(Integer iservice) {
        this.iservice = iservice;
    }
}
