package cc.mirifen.ec.entity.bo;

import java.io.Serializable;

/** Stand-in for the mirifen-ec service class WXProductForm: a product of a delivery query. Members are those that csmsapi calls. */
public class WXProductForm implements Serializable {
    private static final long serialVersionUID = 1L;

    private String barCode;
    private String productName;
    private Double productCount;
    private String deliverDate;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Double getProductCount() {
        return productCount;
    }

    public void setProductCount(Double productCount) {
        this.productCount = productCount;
    }

    public String getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        this.deliverDate = deliverDate;
    }
}
