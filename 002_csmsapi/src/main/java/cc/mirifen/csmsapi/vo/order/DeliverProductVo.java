/*
 * Mutable bean for one product row: two identifiers, a name, a date kept as text, and two int
 * counters that default to 0 when unset. It only stores values, with no date parsing or range
 * checks, so a negative salesCount or delayDays passes through as given.
 */
package cc.mirifen.csmsapi.vo.order;

/**
 * ERP 返回的商品库存及配送信息
 */
public class DeliverProductVo {
    private String proId;
    private String barCode;
    private String productName;
    private String deliverDate;
    private int salesCount;
    private int delayDays;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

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

    public String getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        this.deliverDate = deliverDate;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public int getDelayDays() {
        return delayDays;
    }

    public void setDelayDays(int delayDays) {
        this.delayDays = delayDays;
    }
}
