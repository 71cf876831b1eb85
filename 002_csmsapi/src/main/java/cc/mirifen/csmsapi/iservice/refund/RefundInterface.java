package cc.mirifen.csmsapi.iservice.refund;

import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundQueryDTO;
import cc.mirifen.csmsapi.dto.refund.RefundSyncParamDTO;
import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.vo.refund.Refund;
import cc.mirifen.csmsapi.vo.refund.RefundResVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;
import cc.mirifen.tmall.model.BaseShop;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Refund orders are keyed by String, matching the String refundId parameters below. refundCheck is
 * overloaded: one version also takes the request and a msgCode, and agreeStatus is a String in
 * both, not an enum. status, payTypeId and similar codes are primitive ints, so they can never be
 * null, and a value that is missing has to be sent as some int.
 */
public interface RefundInterface extends BaseInterface<RefundEntity, String> {
    /**
     * 退货单列表
     *
     * @param refundQueryDTO
     * @return
     */
    BaseJsonVo listRefundInfoPage(RefundQueryDTO refundQueryDTO);

    /**
     * 更新物流信息
     * @param refund
     * @return
     */
    public BaseJsonVo updateLogisticsInfo(RefundParamDto refund);

    /**
     * 退货单列表查询
     * @param refundParamDto
     * @return
     */
    public BaseJsonVo queryRefundList(RefundParamDto refundParamDto);

    /**
     * 申请
     * @param request
     * @param refundParamDto
     * @return
     */
    public BaseJsonVo refundApply(HttpServletRequest request, RefundParamDto refundParamDto);


    /**
     * 审核
     * @param refundParamDto
     * @return
     */
    public BaseJsonVo refundCheck(HttpServletRequest request, RefundParamDto refundParamDto, String agreeStatus, String msgCode);

    /**
     * 退货单审核
     *
     * @param refund
     * @param agreeStatus
     * @return
     */
    public BaseJsonVo refundCheck(RefundParamDto refund, String agreeStatus);


    /**
     * 退货入口
     *
     * @param refunds
     * @return
     */
    public BaseJsonVo createRefundInfo(RefundParamDto refunds);

    /**
     * 中断退货(不做真正取消退货处理,生成中断记录)
     *
     * @param request
     * @param refundParamDto
     * @return
     */
    public BaseJsonVo refundCancel(HttpServletRequest request, RefundParamDto refundParamDto);

    /**
     * 售后单列表信息
     * @param refundParamDto
     * @return
     */
    public List<RefundResVo> selectRefundList(RefundParamDto refundParamDto);

    /**
     * 获取退货表信息
     *
     * @param refund
     * @return
     */
    public List<RefundEntity> queryRefundInfoByParam(RefundEntity refund);


    /**
     * 根据状态及时间点获取退货订单信息
     * @return
     */
    public List<RefundEntity> queryRefundInfoByRefundStatusUpdateTime(int status, Date updateTime);

    /**
     * 生成退货单操作记录
     *
     * @param refundPayDetailNo
     * @return
     */
    BaseJsonVo buildRefundRecord(String refundPayDetailNo);

    /**
     * 根据退款单号获取退款总金额
     * @param entity
     *
     * @return
     */
    public RefundEntity getReturnAmountTotalByInfo(RefundEntity entity);


    /**
     * 退款金额退款到账
     * @param refundId
     * @param payTypeId
     * @param tradeNo
     * @return
     */
    public BaseJsonVo successOrderRefund(String refundId, int payTypeId, String tradeNo);


    /**
     * 强制更新退货单状态
     * @param refund
     * @return
     */
    public  BaseJsonVo refundOrderStatusByForce(RefundParamDto refund, int status);

    /**
     * 刷新订单进入关闭状态
     */
    public void flushOrderClose();

    /**
     * 根据天猫退货参数生成退单
     * @param refund 天猫退货推送实体
     * @return
     */
    BaseJsonVo createRefundByTmall(Refund refund);

    /**
     * third退款-退单数据创建(冰淇淋,跨境平台)
     * @param refunds
     * @return
     */
    public BaseJsonVo createRefundInfoByThird(Refund refunds);



    /**
     * 用户同步退单
     *
     * @param refund
     * @return
     */
    public BaseJsonVo refundSyncCsms(List<RefundSyncParamDTO> refund);
    /**
     * 根据退单号buildRefundRecordByRefundId
     * @param refundPayCollectNo
     * @return
     */
    public BaseJsonVo buildRefundRecordByRefundCollectInfo(String refundPayCollectNo);


    //=====================================================以下为业务代码=========================================================
    /**
     * 余额退款
     * @param orderMainNo
     * @param customerId
     * @param userId
     * @return
     */
    public BaseJsonVo refundBalance(String orderMainNo, String customerId, String userId, String userName, String userEmail);


    /**
     * 现金退款
     * @param orderNo
     * @param userEmailOrUserId
     * @return
     */
    public BaseJsonVo refundDirect(String orderNo, String userEmailOrUserId);


    /**
     * Unlike refundDirect(orderNo, userEmailOrUserId), this overload takes the order and its
     * product list already loaded, plus an explicit BigDecimal amount.
     */
    BaseJsonVo refundDirect(OriginOrderVO order, List<OriginOrderProductVO> orderProductList, BigDecimal refundAmount,String userEmailOrUserId);



    //=====================================================Job业务代码=========================================================
    public List<RefundEntity> getXhsUnRefundedOrders();

    /**
     * This takes no arguments, so the implementation alone decides which BaseShop it builds.
     */
    public BaseShop buildBaseShop();

}
