/*
 * Wraps a list of TaoBaoRefundsVo entries, which the getter returns as the stored list itself.
 */
package cc.mirifen.csmsapi.vo.refund;

import java.util.List;

/**
 * 聚石塔售后推送消息
 */
public class TaoBaoRefundApplyVo {
    private List<TaoBaoRefundsVo> refunds;

    public List<TaoBaoRefundsVo> getRefunds() {
        return refunds;
    }

    public void setRefunds(List<TaoBaoRefundsVo> refunds) {
        this.refunds = refunds;
    }
}
