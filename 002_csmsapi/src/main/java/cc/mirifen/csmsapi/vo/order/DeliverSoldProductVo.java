/*
 * Pairs one date string with the list of ProductFormVo items for that date; DeliverVo keeps a list
 * of these. The list here is null until set.
 */
package cc.mirifen.csmsapi.vo.order;

import java.util.List;

/**
 * ERP 返回的配送日期及当日在售商品
 */
public class DeliverSoldProductVo {
    private String deliverDate;
    private List<ProductFormVo> productForms;

    public String getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        this.deliverDate = deliverDate;
    }

    public List<ProductFormVo> getProductForms() {
        return productForms;
    }

    public void setProductForms(List<ProductFormVo> productForms) {
        this.productForms = productForms;
    }
}
