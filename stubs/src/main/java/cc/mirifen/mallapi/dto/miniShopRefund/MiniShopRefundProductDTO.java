package cc.mirifen.mallapi.dto.miniShopRefund;

import java.io.Serializable;

/** Stand-in for the mirifen-mall service (mallapi) class MiniShopRefundProductDTO: a product of a WeChat mini shop after-sales order. Members are those that csmsapi calls. */
public class MiniShopRefundProductDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String out_product_id;
    private String out_sku_id;
    private Integer product_cnt;

    public String getOut_product_id() {
        return out_product_id;
    }

    public void setOut_product_id(String out_product_id) {
        this.out_product_id = out_product_id;
    }

    public String getOut_sku_id() {
        return out_sku_id;
    }

    public void setOut_sku_id(String out_sku_id) {
        this.out_sku_id = out_sku_id;
    }

    public Integer getProduct_cnt() {
        return product_cnt;
    }

    public void setProduct_cnt(Integer product_cnt) {
        this.product_cnt = product_cnt;
    }
}
