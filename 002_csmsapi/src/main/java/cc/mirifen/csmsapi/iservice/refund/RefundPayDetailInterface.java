/*
 * Contract for refund pay-detail records. They can be created from a RefundParamDto, or from Tmall
 * Refund data plus a refund product number. They can be queried by an example entity or by status
 * and refund id. SuccessOrderRefund records an arrived refund for a refund id and pay type.
 */
package cc.mirifen.csmsapi.iservice.refund;

import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.entity.refund.RefundPayDetailEntity;
import cc.mirifen.csmsapi.vo.refund.Refund;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;

/**
 * Keyed by String ids. SuccessOrderRefund keeps its upper-case name and returns void, so callers
 * get no result object to check.
 */
public interface RefundPayDetailInterface extends BaseInterface<RefundPayDetailEntity, String> {

    /**
     * 退货分配净菜
     *
     * @return
     */
    public BaseJsonVo createRefundPayDetailInfo(RefundParamDto refundParamDto);

    /**
     * 根据条件获取退货单分单信息
     * @param refundPayDetail
     * @return
     */
    public List<RefundPayDetailEntity> selectRefundPayDetailList(RefundPayDetailEntity refundPayDetail);


    /**
     * 根据支付状态查看退单分单信息
     * @param status
     * @return
     */
    public List<RefundPayDetailEntity> queryRefundPayDetailListByRefundIdStatus(int status, String refundId);

    /**
     * 退款到账
     * @param refundId
     * @param payTypeId
     */
    public void SuccessOrderRefund(String refundId, int payTypeId);
    
    
    /**
     * 天猫生成退货分配净菜
     * @param refund 天猫退货参数
     * @param refundProductNo 退货商品编号
     * @return
     */
    BaseJsonVo createRefundPayDetailByTmall(Refund refund, String refundProductNo);
}
