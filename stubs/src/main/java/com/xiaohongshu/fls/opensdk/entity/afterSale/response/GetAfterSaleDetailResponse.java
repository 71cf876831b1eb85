package com.xiaohongshu.fls.opensdk.entity.afterSale.response;

import java.util.List;

/**
 * Stand-in for the Xiaohongshu open SDK's GetAfterSaleDetailResponse (data of afterSale.getAfterSaleDetail):
 * the fields that csmsapi reads. csmsapi maps status 1 to WAIT_SELLER_AGREE, 2 and 3 to WAIT_BUYER_RETURN_GOODS,
 * 4 to SUCCESS, 5 and 6 to CLOSED, 9 to SELLER_REFUSE_BUYER, and returnType 1 to a return with goods, 2 to an
 * exchange (skipped), 4 to an after-sale refund without goods, 5 to a refund before shipping;
 * createdAt in epoch milliseconds; fees and prices in yuan.
 */
public class GetAfterSaleDetailResponse {

    private String returnsId;
    private Integer returnType;
    private String reason;
    private Integer status;
    private Long createdAt;
    private Double expectRefundFee;
    private List<Item> items;

    public String getReturnsId() {
        return returnsId;
    }

    public void setReturnsId(String returnsId) {
        this.returnsId = returnsId;
    }

    public Integer getReturnType() {
        return returnType;
    }

    public void setReturnType(Integer returnType) {
        this.returnType = returnType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Double getExpectRefundFee() {
        return expectRefundFee;
    }

    public void setExpectRefundFee(Double expectRefundFee) {
        this.expectRefundFee = expectRefundFee;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /** One returned goods line of the after-sale. */
    public static class Item {

        private String itemId;
        private Integer refundedCount;
        private Double returnPrice;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public Integer getRefundedCount() {
            return refundedCount;
        }

        public void setRefundedCount(Integer refundedCount) {
            this.refundedCount = refundedCount;
        }

        public Double getReturnPrice() {
            return returnPrice;
        }

        public void setReturnPrice(Double returnPrice) {
            this.returnPrice = returnPrice;
        }
    }
}
