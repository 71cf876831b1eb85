package cc.mirifen.csmsapi.iservice.refund;

import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.entity.refund.RefundProductEntity;
import cc.mirifen.csmsapi.entity.refund.vo.RefundDetailVO;
import cc.mirifen.csmsapi.entity.refund.vo.RefundListVO;
import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.csmsapi.entity.refund.vo.RefundQueryParam;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * This uses the same entity and the same String key type as RefundInterface. It takes
 * RefundParamVO rather than RefundParamDto, and queryRefundList returns a PageInfo directly
 * instead of wrapping it in BaseJsonVo.
 */
public interface RefundInterface2 extends BaseInterface<RefundEntity, String>{

    /**
     * 退货单列表
     * @param queryParam
     * @return
     */
    PageInfo<RefundListVO> queryRefundList(RefundQueryParam queryParam);

    /**
     * 退货单详情
     * @param refundNo
     * @return
     */
    BaseJsonVo<RefundDetailVO> getRefundDetail(String refundNo);

    /**
     * 保存退货单
     * @param param
     * @return
     */
    BaseJsonVo<RefundEntity> saveRefundEntity(RefundParamVO param);

    /**
     * 保存退货单明细和支付明细
     * @param param
     * @return
     */
    BaseJsonVo<List<RefundProductEntity>> saveRefundProductAndPayDetailEntity(RefundParamVO param);

    /**
     * 退款申请
     * @param param
     */
    BaseJsonVo<RefundEntity> apply(RefundParamVO param);

    /**
     * 退货单审核以及证书退款申请
     * @param param
     * @return
     */
    BaseJsonVo<RefundEntity> check(RefundParamVO param);

    /**
     * 微信退款通知(主要是通知状态改变)
     * @param refund
     * @param status
     */
    BaseJsonVo refundNotifyWx(RefundParamVO refund, int status);

    /**
     * 根据主单号获取相同主单号的退款单信息
     * @param orderMainNo
     * @return
     */
    BaseJsonVo<RefundParamVO> refundByOrderMainNo(String orderMainNo);

    /**
     * 根据子单号获取相同子单号的退款单的主单信息
     * @param orderNo
     * @return
     */
    BaseJsonVo<RefundParamVO> refundByOrderNo(String orderNo);


}
