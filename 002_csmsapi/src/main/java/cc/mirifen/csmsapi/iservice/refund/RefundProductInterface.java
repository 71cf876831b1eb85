/*
 * Contract for the returned-product records of a refund. Both create methods take the parent
 * RefundEntity along with their input, either a RefundParamDto or Tmall Refund data.
 * checkRefundProduct approves products using an agreeStatus string. Lookups take an example entity
 * as filter.
 */
package cc.mirifen.csmsapi.iservice.refund;

import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.entity.refund.RefundProductEntity;
import cc.mirifen.csmsapi.vo.refund.Refund;
import cc.mirifen.csmsapi.vo.refund.RefundProductResVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;

/**
 * Of the two lookups, selectRefundProductList returns a list of RefundProductResVo view objects,
 * while queryRefundProductByParam returns one matching entity.
 */
public interface RefundProductInterface extends BaseInterface<RefundProductEntity, String> {
    /**
     * 退货商品信息
     *
     * @return
     */
    public BaseJsonVo createRefundProductInfo(RefundParamDto refundParamDto, RefundEntity refund);

    /**
     * 审批退货商品信息
     *
     * @param refunds
     * @param agreeStatus
     * @return
     */
    BaseJsonVo checkRefundProduct(RefundParamDto refunds, String agreeStatus);


    /**
     * 根据实时按条件获取退货商品信息
     * @param record
     * @return
     */
    public List<RefundProductResVo> selectRefundProductList(RefundProductEntity record);

    /**
     * 根据条件获取退货商品
     * @param refundProduct
     * @return
     */
    public RefundProductEntity queryRefundProductByParam(RefundProductEntity refundProduct);
    
    /**
     * 生成天猫退货商品
     * @param refund 退货参数
     * @param refundEntity 退货单
     * @return
     */
    public BaseJsonVo createRefundProductByTmall(Refund refund, RefundEntity refundEntity);
}
