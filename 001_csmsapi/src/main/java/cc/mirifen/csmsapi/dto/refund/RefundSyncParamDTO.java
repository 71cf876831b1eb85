/*
 * Bundles a refund for syncing: it inherits the refund's own fields from RefundSyncDTO and adds
 * three lists, one of product lines, one of per-payment-method detail lines and one of per-method
 * totals. The lists are stored and returned as the same references the caller passes in.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.util.List;

public class RefundSyncParamDTO extends RefundSyncDTO implements Serializable {

    /**
     * A fixed version ID keeps serialized instances compatible as long as the field layout stays
     * the same.
     */
    private static final long serialVersionUID = -7695252216492107337L;

    /**
     * 退款商品明细列表
     */
    private List<RefundProductSyncDTO> refundProductSyncDTOList;

    /**
     * 退款支付方式金额明细列表
     */
    private List<RefundPayDetailSyncDTO> refundPayDetailSyncDTOList;

    /**
     * 退款支付方式金额汇总列表
     */
    private List<RefundPayCollectDTO> refundPayCollectDTOList;

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object; it is
     * null if never set.
     */
    public List<RefundProductSyncDTO> getRefundProductSyncDTOList() {
        return refundProductSyncDTOList;
    }

    public void setRefundProductSyncDTOList(List<RefundProductSyncDTO> refundProductSyncDTOList) {
        this.refundProductSyncDTOList = refundProductSyncDTOList;
    }

    public List<RefundPayDetailSyncDTO> getRefundPayDetailSyncDTOList() {
        return refundPayDetailSyncDTOList;
    }

    /**
     * Stores the given reference without copying, so the caller and this object share one list.
     */
    public void setRefundPayDetailSyncDTOList(List<RefundPayDetailSyncDTO> refundPayDetailSyncDTOList) {
        this.refundPayDetailSyncDTOList = refundPayDetailSyncDTOList;
    }

    public List<RefundPayCollectDTO> getRefundPayCollectDTOList() {
        return refundPayCollectDTOList;
    }

    public void setRefundPayCollectDTOList(List<RefundPayCollectDTO> refundPayCollectDTOList) {
        this.refundPayCollectDTOList = refundPayCollectDTOList;
    }
}
