/*
 * Contract for refund payment collection records. Two insertRefundPayCollects overloads write
 * collection data from either a RefundParamDto or a RefundParamVO. One query lists collections by
 * payment status and refund id. One update changes the collection of a refund, given its refund id
 * and pay type id.
 */
package cc.mirifen.csmsapi.iservice.refund;

import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.entity.refund.RefundPayCollectEntity;
import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;

/**
 * Takes the generic BaseInterface operations keyed by String. Note the argument order: the query
 * takes payStatus before refundId, while the update takes refundId first.
 */
public interface RefundPayCollectInterface extends BaseInterface<RefundPayCollectEntity, String> {
    /**
     * 基础数据采集(所有退货单都需进入此表采集数据)
     * 退款申请信息
     *
     * @return
     */
    public BaseJsonVo insertRefundPayCollects(RefundParamDto refundParamDto);

    /**
     * 插入退货单采集信息
     * @param refundParamVO
     * @return
     */
    BaseJsonVo insertRefundPayCollects(RefundParamVO refundParamVO);


    /**
     * 根据退货ID及退货支付状态查询收款单信息
     *
     * @param payStatus
     * @param refundId
     * @return
     */
    public List<RefundPayCollectEntity> queryRefundPayCollectListByRefundIdStatus(int payStatus, String refundId);

    /**
     * 根据退货单ID更新退货收款情况
     *
     * @param refundId
     */
    public void updateRefundCollectByParam(String refundId, int payTypeId);
}
