/*
 * Pairs a barcode with a quantity as a serializable bean; both are boxed, so either may be null,
 * and nothing checks the sign of the quantity.
 */
package cc.mirifen.csmsapi.entity.order;

import java.io.Serializable;

/**
 * 改商品参数：69码与数量
 */
public class OrderProductVO implements Serializable {
    private static final long serialVersionUID = 5440372356053954938L;

    private String barCode;
    private Integer quantity;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
