/*
 * Records and reviews refunds for an order. apply validates the requested amounts and writes a
 * refund header, per-product refund rows and per-payment-method refund details, then registers an
 * OMS intercept and pushes the order status to the mall. check writes the reviewed amounts,
 * records collection data, agrees or re-adds the OMS after-sale, sends the refunded products to
 * the mall and pushes the status again. The RefundParamVO is shared state across these steps:
 * saveRefundEntity writes the refund number, pay type and after-sale type into it, and the product
 * step reads them, so the header must be saved first. The two save helpers do not throw on
 * failure; they mark the transaction rollback-only and return an error, which the entry points
 * turn into exceptions.
 */
package cc.mirifen.csmsapi.service.refund;

import cc.mirifen.cms.dto.MallOrderPayDto;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.csmsapi.apiinvoke.order.MallOrderInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderProductInvoke;
import cc.mirifen.csmsapi.dao.refund.RefundMapper;
import cc.mirifen.csmsapi.dao.refund.RefundPayDetailMapper;
import cc.mirifen.csmsapi.dao.refund.RefundProductMapper;
import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.entity.refund.RefundPayDetailEntity;
import cc.mirifen.csmsapi.entity.refund.RefundProductEntity;
import cc.mirifen.csmsapi.entity.refund.vo.RefundDetailVO;
import cc.mirifen.csmsapi.entity.refund.vo.RefundListVO;
import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.csmsapi.entity.refund.vo.RefundProductParamVO;
import cc.mirifen.csmsapi.entity.refund.vo.RefundQueryParam;
import cc.mirifen.csmsapi.enums.order.OrderShopEnum;
import cc.mirifen.csmsapi.enums.refund.RefundReasonCodeEnum;
import cc.mirifen.csmsapi.enums.refund.RefundStatusEnum;
import cc.mirifen.csmsapi.iservice.oms.OmsInterceptOrderInterface;
import cc.mirifen.csmsapi.iservice.order.OrderInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundInterface2;
import cc.mirifen.csmsapi.iservice.refund.RefundPayCollectInterface;
import cc.mirifen.csmsapi.service.refund.minishop.MiniShopRefundService;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.common.SpringGetBeanUtil;
import cc.mirifen.mallapi.dto.RefundProductDTO;
import cc.mirifen.omsv2.entity.order.origin.OriginOrderProductEntity;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class RefundService2 extends BaseService<RefundEntity, String> implements RefundInterface2 {

    /**
     * Persists refund headers. It also supplies the summed finished-refund amounts per sub-order
     * and per main order, which refundNotifyWx uses.
     */
    @Autowired
    private RefundMapper refundMapper;
    /**
     * Batch-inserts refund product rows on apply and updates them by refund product number on
     * check.
     */
    @Autowired
    private RefundProductMapper refundProductMapper;
    /**
     * Stores one row per refund product and payment method. Rows are batch-inserted on apply and
     * updated one by one on check.
     */
    @Autowired
    private RefundPayDetailMapper refundPayDetailMapper;
    /**
     * Source of the original sub-order header, its product lines, and all sub-orders under a main
     * order number.
     */
    @Autowired
    private OrderInterface orderInterface;
    /**
     * Returns the original payment records of a main order; each refund detail takes its trade
     * number from these.
     */
    @Autowired
    private OrderProductInvoke orderProductInvoke;
    /**
     * On apply it registers the after-sale intercept. On check it either agrees that after-sale or
     * sends it again.
     */
    @Autowired
    private OmsInterceptOrderInterface omsInterceptOrderInterface;
    /**
     * Used only by check, to record collection data for the reviewed refund.
     */
    @Autowired
    private RefundPayCollectInterface refundPayCollectInterface;
    /**
     * Receives the refunded product lines and the forced order and refund status updates.
     */
    @Autowired
    private MallOrderInvoke mallOrderInvoke;
    /**
     * Called after the mall status push in refundNotifyWx, with the same refund number,
     * full-refund flag and status.
     */
    @Autowired
    private MiniShopRefundService miniShopRefundService;

    /**
     * 查询退款单列表
     *
     * @param refundQueryParam 查询参数
     * @return
     */
    @Override
    public PageInfo<RefundListVO> queryRefundList(RefundQueryParam refundQueryParam) {
        return null;
    }

    /**
     * 查询退款单详情
     *
     * @param refundId 退款单号
     * @return
     */
    @Override
    public BaseJsonVo<RefundDetailVO> getRefundDetail(String refundId) {
        return null;
    }

    /**
     * 退款保存
     *
     * @param refundParamVO RefundParamVO实体类转换
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.MANDATORY, rollbackFor = Exception.class)
    public BaseJsonVo<RefundEntity> saveRefundEntity(RefundParamVO refundParamVO) {
        // Runs only inside a caller's transaction (Propagation.MANDATORY); Spring throws if there
        // is none. Returning an error does not by itself undo anything, so every failure path
        // marks the transaction rollback-only first.
        RefundEntity refundEntity = new RefundEntity();
        //查询原单信息
        BaseJsonVo<OriginOrderVO> originOrderRst = orderInterface.getOriginOrder(refundParamVO.getOrderNo());
        if (!originOrderRst.isSuccess()) {
            // Without this mark the outer transaction could still commit, because this method
            // returns an error instead of throwing; apply also throws on the error result.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.info("订单{}查询原单信息失败:{}", refundParamVO.getOrderNo(), JsonUtils.toJson(originOrderRst, false));
            return BaseJsonVo.error("保存退款信息失败，查询原单信息失败:" + originOrderRst.getMessage());
        }
        OriginOrderVO originOrderVO = originOrderRst.getValue();

        //设置退款基本信息
        refundEntity.setRefundNo(IDGenerate.getUniqueIdStr());
        // The generated refund number is copied back into the VO because the product and payment
        // detail rows built later read it from there.
        refundParamVO.setRefundNo(refundEntity.getRefundNo());
        refundEntity.setOrderNo(refundParamVO.getOrderNo());
        refundEntity.setOrderMainNo(refundParamVO.getOrderMainNo());
        // The platform name is derived from the shop id through OrderShopEnum, not taken from the
        // original order.
        refundEntity.setDataPlatform(OrderShopEnum.getPlatformName(refundParamVO.getShopId())); //数据来源
        refundEntity.setShopId(refundParamVO.getShopId());
        refundEntity.setShopCode(originOrderVO.getShopCode());
        refundEntity.setOrderSource(originOrderVO.getOrderSource());
        refundEntity.setOrderType(originOrderVO.getOrderType());
        refundEntity.setPayAmount(originOrderVO.getPayAmount()); //原单实付
        // The pay type comes from the original order and overrides whatever the caller sent. The
        // cash branch of the product step chooses bank or WeChat from this value.
        refundParamVO.setPayType(originOrderVO.getPayType()); //支付类型
        refundEntity.setRefundAmountApply(refundParamVO.getRefundAmountApply());
        refundEntity.setRefundAmountCheck(refundParamVO.getRefundAmountCheck());
        //售后类型(1 退款, 2 售后)
        if (originOrderVO.getOrderStatus() <= 10) {
            // Statuses up to and including 10 give type "1", and higher ones give "2". For
            // example, status 10 gives "1" and status 11 gives "2". The value goes into both the
            // entity and the VO, and check later reads it back from the stored entity.
            refundEntity.setAfterSaleType("1");
            refundParamVO.setAfterSaleType("1");
        } else {
            refundEntity.setAfterSaleType("2");
            refundParamVO.setAfterSaleType("2");
        }
        // With no refund type supplied, it falls back to the after-sale type string. An order in
        // status 5 therefore gets refund type 1.
        if (refundParamVO.getRefundType() == null) {
            refundParamVO.setRefundType(refundEntity.getAfterSaleType());
        }
        // Integer.valueOf throws NumberFormatException on a non-numeric string. As a
        // RuntimeException, that rolls the transaction back; the same holds for the reason code
        // below.
        refundEntity.setRefundType(Integer.valueOf(refundParamVO.getRefundType()));
        // Every new refund starts in the apply status, whatever the input.
        refundEntity.setRefundStatus(RefundStatusEnum.REFUND_APPLY.getValue());
        refundEntity.setRefundReasonCode(Integer.valueOf(refundParamVO.getRefundReasonCode()));
        // The reason text is looked up from the numeric code rather than taken from the caller.
        refundEntity.setRefundReason(RefundReasonCodeEnum.getName(Integer.valueOf(refundParamVO.getRefundReasonCode())));
        refundEntity.setIsRefundCoupon(refundParamVO.getIsRefundCoupon());
        refundEntity.setCreateId(refundParamVO.getUserNameOrEmail()); //操作人联系人的姓名(或者邮箱)
        refundEntity.setCreateTime(new Date());
        refundEntity.setRemark(refundParamVO.getRemark());
        //插入数据库
        if (refundMapper.insert(refundEntity) <= 0) {
            // An insert count of zero or less counts as failure and follows the same
            // rollback-only-and-return pattern as the lookup above.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.info("订单{}保存退款信息失败:{}", refundParamVO.getOrderNo(), JsonUtils.toJson(refundEntity, false));
            return BaseJsonVo.error("保存退款信息失败，退款信息插入数据库失败");
        }
        // The returned entity carries the generated refund number; apply passes it on to OMS.
        return BaseJsonVo.success(refundEntity);
    }

    /**
     * 退款商品保存与支付详情保存
     *
     * @param refundParamVO RefundParamVO实体类转换
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.MANDATORY, rollbackFor = Exception.class)
    public BaseJsonVo<List<RefundProductEntity>> saveRefundProductAndPayDetailEntity(RefundParamVO refundParamVO) {
        // Also MANDATORY. It must run after saveRefundEntity because it reads the refund number
        // and pay type that step wrote into the VO. All rows are collected in memory and
        // batch-inserted only after every product passes, so an early return inserts nothing from
        // this method.
        List<RefundProductParamVO> refundProductParamVOS = refundParamVO.getRefundProductList();
        if (refundParamVO.getRefundProductList() == null || refundParamVO.getRefundProductList().isEmpty()) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.info("订单{}保存退款商品信息(退款商品为0)失败:商品为空", refundParamVO.getOrderNo());
            return BaseJsonVo.error("保存退款商品信息失败：退款商品为空");
        }
        // The first list gathers the details of all products for one batch insert. A separate
        // per-product list is also built and attached to each product VO.
        List<RefundProductEntity> refundProductEntityList = new ArrayList<>();
        List<RefundPayDetailEntity> refundPayDetailEntityList = new ArrayList<>();
        //查询原单信息
        BaseJsonVo<List<OriginOrderProductVO>> originOrderProductRst = orderInterface.getOriginOrderProduct(refundParamVO.getOrderNo());
        if (!originOrderProductRst.isSuccess()) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.info("订单{}查询原单商品信息失败:{}", refundParamVO.getOrderNo(), JsonUtils.toJson(originOrderProductRst, false));
            return BaseJsonVo.error("保存退款信息失败，查询原单信息失败:" + originOrderProductRst.getMessage());
        }
        List<OriginOrderProductVO> originOrderProductEntityList = originOrderProductRst.getValue();
        //原单支付信息
        BaseJsonVo mallOrderPayJson = orderProductInvoke.getOrderPayListByCsms(refundParamVO.getOrderMainNo());
        // The payment list starts empty and stays empty if the lookup fails. That failure is not
        // returned here, but any later coupon, balance, bank or WeChat detail then finds no trade
        // number and aborts the save.
        List<MallOrderPayDto> mallOrderPayEntitis = new ArrayList<>();
        if (mallOrderPayJson.isSuccess()) {
            // The untyped value is serialized and re-parsed with fastjson to get typed
            // MallOrderPayDto objects.
            mallOrderPayEntitis = JSONObject.parseArray(JSONObject.toJSONString(mallOrderPayJson.getValue()), MallOrderPayDto.class);
        }
        // A reused scratch list: each payment method refills it by filtering the payments on its
        // own pay type id.
        List<MallOrderPayDto> mallOrderPayEntitisSelect = new ArrayList<>();
        for (RefundProductParamVO refundProductParamVO : refundProductParamVOS) {
            List<RefundPayDetailEntity> refundPayDetailEntityListInRefundProductParamVO = new ArrayList<>();
            // A product is rejected only when balance, cash and quantity are all zero; any one
            // non-zero value lets it pass. Through apply this branch is never reached, because
            // apply already rejects quantities below one.
            if (refundProductParamVO.getRefundBalanceAmountApply().compareTo(new BigDecimal("0")) == 0
                    && refundProductParamVO.getRefundCashAmountApply().compareTo(new BigDecimal("0")) == 0
                    && refundProductParamVO.getProductNum() == 0) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                logger.info("订单{}保存退款商品信息(退款商品为0)失败:{}", refundParamVO.getOrderNo(), JsonUtils.toJson(refundParamVO, false));
                return BaseJsonVo.error("退款产品数量/余额/现金数据" + "都为零，请确认产品是否退款");
            }
            //筛选原单商品信息
            List<OriginOrderProductEntity> originOrderProductEntities = originOrderProductEntityList.stream().filter(c -> (c.getOid() != null && refundProductParamVO.getOid() != null && c.getOid().equals(refundProductParamVO.getOid()))).collect(Collectors.toList());
            OriginOrderProductEntity originOrderProductEntity = null;
            if (originOrderProductEntities != null && originOrderProductEntities.size() > 0) {
                originOrderProductEntity = originOrderProductEntities.get(0);
            } else {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                logger.info("订单{}保存退款商品信息失败:查询不到退款商品对应的原单的商品，退款商品是：{},原单商品是:{}", refundParamVO.getOrderNo(), JsonUtils.toJson(refundProductParamVO, false), JsonUtils.toJson(originOrderProductEntityList, false));
                return BaseJsonVo.error(refundParamVO.getOrderNo() + "查询不到退款商品对应的原单的商品:" + refundProductParamVO.getOid());
            }
            //生成退款商品信息
            RefundProductEntity refundProductEntity = new RefundProductEntity();
            refundProductEntity.setRefundProductNo(IDGenerate.getUniqueIdStr());
            // The refund product number is written back into the VO so each payment detail, and
            // check later on, can address this row.
            refundProductParamVO.setRefundProductNo(refundProductEntity.getRefundProductNo());
            refundProductEntity.setRefundNo(refundParamVO.getRefundNo());

            refundProductEntity.setOid(refundProductParamVO.getOid());
            refundProductEntity.setProductNum(refundProductParamVO.getProductNum());
            refundProductEntity.setRefundBalanceAmountApply(refundProductParamVO.getRefundBalanceAmountApply());
            // The check amounts start as copies of the applied amounts; check later overwrites
            // them with the reviewed values.
            refundProductEntity.setRefundBalanceAmountCheck(refundProductParamVO.getRefundBalanceAmountApply());
            refundProductEntity.setRefundCashAmountApply(refundProductParamVO.getRefundCashAmountApply());
            refundProductEntity.setRefundCashAmountCheck(refundProductParamVO.getRefundCashAmountApply());
            refundProductEntity.setProductId(refundProductParamVO.getProductId());
            refundProductEntity.setProductName(refundProductParamVO.getProductName());
            refundProductEntity.setGroupId(refundProductParamVO.getGroupId());
            refundProductEntity.setGroupName(refundProductParamVO.getGroupName());
            // The product refund amount is balance plus cash; for example, 30.00 balance and 70.00
            // cash give 100.00.
            refundProductEntity.setProductRefundAmount(refundProductEntity.getRefundBalanceAmountApply().add(refundProductEntity.getRefundCashAmountApply()));
            // The paid amount of the matched original line is kept alongside the refund amounts.
            refundProductEntity.setPayAmount(originOrderProductEntity.getPayAmount());//设置原单实付
            refundProductEntity.setCreateId(refundParamVO.getUserNameOrEmail());
            refundProductEntity.setCreateTime(new Date());
            refundProductEntityList.add(refundProductEntity);

            // When no money is to be returned, one detail with pay type id -1 is written, carrying
            // the balance amount. No coupon, balance or cash details are then created for this
            // product.
            if (!(refundProductParamVO.getNeedRefundMoney())) {
                //无需付款
                RefundPayDetailEntity refundPayDetailEntityNoPay = new RefundPayDetailEntity();
                refundPayDetailEntityNoPay.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
                refundPayDetailEntityNoPay.setRefundPayAmountCheck(refundProductEntity.getRefundBalanceAmountCheck());
                refundPayDetailEntityNoPay.setRefundPayAmountApply(refundProductEntity.getRefundBalanceAmountApply());
                refundPayDetailEntityNoPay.setRefundNo(refundParamVO.getRefundNo());
                refundPayDetailEntityNoPay.setOrderNo(refundParamVO.getOrderNo());
                refundPayDetailEntityNoPay.setRefundProductNo(refundProductEntity.getRefundProductNo());
                refundPayDetailEntityNoPay.setPaytypeId(-1);
                refundPayDetailEntityNoPay.setPaytypeName("无需支付");
                refundPayDetailEntityNoPay.setIsSuccess(0);
                refundPayDetailEntityNoPay.setCreateId(refundParamVO.getUserNameOrEmail());
                refundPayDetailEntityNoPay.setCreateTime(new Date());
                refundPayDetailEntityList.add(refundPayDetailEntityNoPay);
                refundPayDetailEntityListInRefundProductParamVO.add(refundPayDetailEntityNoPay);
            } else {
                //优惠券
                if (refundParamVO.getIsRefundCoupon() == 1) {
                    // A coupon detail is added for each refunded product when the refund includes
                    // coupons. It carries no amount, only the trade number of the coupon payment.
                    RefundPayDetailEntity refundPayDetailEntity = new RefundPayDetailEntity();
                    refundPayDetailEntity.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
                    refundPayDetailEntity.setRefundNo(refundParamVO.getRefundNo());
                    refundPayDetailEntity.setOrderNo(refundParamVO.getOrderNo());
                    refundPayDetailEntity.setRefundProductNo(refundProductEntity.getRefundProductNo()); //退货商品编号（如果选择商品退款）也就是每个商品都有退款明细
                    refundPayDetailEntity.setPaytypeId(PayTypeEnum.COUPON_PAY.getValue());
                    refundPayDetailEntity.setPaytypeName("优惠券");
                    //是否到账
                    refundPayDetailEntity.setIsSuccess(0);
                    refundPayDetailEntity.setCreateId(refundParamVO.getUserNameOrEmail()); //退款申请:操作人联系人的姓名(或者邮箱)
                    refundPayDetailEntity.setCreateTime(new Date());
                    // The trade number comes from the first original payment of the coupon type.
                    // If there is none, the refund is aborted and rolled back.
                    mallOrderPayEntitisSelect = mallOrderPayEntitis.stream().filter(c -> c.getPaytypeId() == PayTypeEnum.COUPON_PAY.getValue()).collect(Collectors.toList());
                    if (mallOrderPayEntitisSelect != null && mallOrderPayEntitisSelect.size() > 0) {
                        //订单支付流水号
                        refundPayDetailEntity.setTradeNo(mallOrderPayEntitisSelect.get(0).getTradeNo());
                    } else {
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        logger.info("订单{}保存退款商品信息失败:查询不到订单支付信息里的优惠券(3)，支付信息是：{}", refundParamVO.getOrderNo(), JsonUtils.toJson(mallOrderPayEntitis, false));
                        return BaseJsonVo.error(refundParamVO.getOrderNo() + "无法获取支付信息中的优惠券信息");
                    }
                    refundPayDetailEntityList.add(refundPayDetailEntity);
                    refundPayDetailEntityListInRefundProductParamVO.add(refundPayDetailEntity);
                }
                //余额
                if (refundProductEntity.getRefundBalanceAmountApply().compareTo(new BigDecimal(0)) > 0 ||
                        refundProductEntity.getRefundBalanceAmountCheck().compareTo(new BigDecimal(0)) > 0) {
                    // This detail is created when either the applied or the checked balance is
                    // above zero; at this point both hold the same value.
                    RefundPayDetailEntity refundPayDetailEntityBalance = new RefundPayDetailEntity();
                    refundPayDetailEntityBalance.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
                    refundPayDetailEntityBalance.setRefundPayAmountCheck(refundProductEntity.getRefundBalanceAmountCheck());
                    refundPayDetailEntityBalance.setRefundPayAmountApply(refundProductEntity.getRefundBalanceAmountApply());
                    refundPayDetailEntityBalance.setRefundNo(refundParamVO.getRefundNo());
                    refundPayDetailEntityBalance.setOrderNo(refundParamVO.getOrderNo());
                    refundPayDetailEntityBalance.setRefundProductNo(refundProductEntity.getRefundProductNo()); //退货商品编号（如果选择商品退款）也就是每个商品都有退款明细
                    refundPayDetailEntityBalance.setPaytypeId(PayTypeEnum.BALANCE_PAY.getValue());
                    refundPayDetailEntityBalance.setPaytypeName("余额");
                    refundPayDetailEntityBalance.setIsSuccess(0);
                    refundPayDetailEntityBalance.setCreateId(refundParamVO.getUserNameOrEmail()); //退款申请:操作人联系人的姓名(或者邮箱)
                    refundPayDetailEntityBalance.setCreateTime(new Date());
                    // The same trade-number lookup, here on the original balance payments.
                    mallOrderPayEntitisSelect = mallOrderPayEntitis.stream().filter(c -> c.getPaytypeId() == PayTypeEnum.BALANCE_PAY.getValue()).collect(Collectors.toList());
                    if (mallOrderPayEntitisSelect != null && mallOrderPayEntitisSelect.size() > 0) {
                        //订单支付流水号
                        refundPayDetailEntityBalance.setTradeNo(mallOrderPayEntitisSelect.get(0).getTradeNo());
                    } else {
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        logger.info("订单{}保存退款商品信息失败:查询不到订单支付信息里的余额(8)，支付信息是：{}", refundParamVO.getOrderNo(), JsonUtils.toJson(mallOrderPayEntitis, false));
                        return BaseJsonVo.error(refundParamVO.getOrderNo() + "无法获取支付信息中的余额信息");
                    }
                    refundPayDetailEntityList.add(refundPayDetailEntityBalance);
                    refundPayDetailEntityListInRefundProductParamVO.add(refundPayDetailEntityBalance);
                }
                //现金支付方式
                if (refundProductEntity.getRefundCashAmountCheck().compareTo(new BigDecimal(0)) > 0) {
                    // A cash detail exists only when the checked cash amount is positive and the
                    // original order was paid by bank transfer or WeChat; any other pay type gets
                    // no cash detail row. The detail's pay type id is the order's own pay type.
                    // For example, balance 30 and cash 70 on a WeChat order without coupons give
                    // two details: balance 30 and WeChat 70.
                    if (refundParamVO.getPayType() == PayTypeEnum.BANK_PAY.getValue()) { //银行转账（传支付类型id）
                        RefundPayDetailEntity refundPayDetailEntity1 = new RefundPayDetailEntity();
                        refundPayDetailEntity1.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
                        refundPayDetailEntity1.setRefundPayAmountCheck(refundProductEntity.getRefundCashAmountCheck());
                        refundPayDetailEntity1.setRefundPayAmountApply(refundProductEntity.getRefundCashAmountApply());
                        refundPayDetailEntity1.setRefundNo(refundParamVO.getRefundNo());
                        refundPayDetailEntity1.setOrderNo(refundParamVO.getOrderNo());
                        refundPayDetailEntity1.setRefundProductNo(refundProductEntity.getRefundProductNo()); //退货商品编号（如果选择商品退款）也就是每个商品都有退款明细
                        refundPayDetailEntity1.setPaytypeId(refundParamVO.getPayType());
                        refundPayDetailEntity1.setPaytypeName("银行");
                        refundPayDetailEntity1.setIsSuccess(0);
                        refundPayDetailEntity1.setCreateId(refundParamVO.getUserNameOrEmail());//退款申请:操作人联系人的姓名(或者邮箱)
                        refundPayDetailEntity1.setCreateTime(new Date());
                        // The trade number comes from the first bank-transfer payment of the
                        // original order.
                        mallOrderPayEntitisSelect = mallOrderPayEntitis.stream().filter(c -> c.getPaytypeId() == PayTypeEnum.BANK_PAY.getValue()).collect(Collectors.toList());
                        if (mallOrderPayEntitisSelect != null && mallOrderPayEntitisSelect.size() > 0) {
                            //订单支付流水号
                            refundPayDetailEntity1.setTradeNo(mallOrderPayEntitisSelect.get(0).getTradeNo());
                        } else {
                            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                            logger.info("订单{}保存退款商品信息失败:查询不到订单支付信息里的招商收款(7)，支付信息是：{}", refundParamVO.getOrderNo(), JsonUtils.toJson(mallOrderPayEntitis, false));
                            return BaseJsonVo.error(refundParamVO.getOrderNo() + "无法获取支付信息中的余额信息");
                        }
                        refundPayDetailEntityList.add(refundPayDetailEntity1);
                        refundPayDetailEntityListInRefundProductParamVO.add(refundPayDetailEntity1);
                    } else if (refundParamVO.getPayType() == PayTypeEnum.WECHAT_PAY.getValue()) { //微信（传支付类型id）
                        RefundPayDetailEntity refundPayDetailEntity2 = new RefundPayDetailEntity();
                        refundPayDetailEntity2.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
                        refundPayDetailEntity2.setRefundPayAmountCheck(refundProductEntity.getRefundCashAmountCheck());
                        refundPayDetailEntity2.setRefundPayAmountApply(refundProductEntity.getRefundCashAmountApply());
                        refundPayDetailEntity2.setRefundNo(refundParamVO.getRefundNo());
                        refundPayDetailEntity2.setOrderNo(refundParamVO.getOrderNo());
                        refundPayDetailEntity2.setRefundProductNo(refundProductEntity.getRefundProductNo()); //退货商品编号（如果选择商品退款）也就是每个商品都有退款明细
                        refundPayDetailEntity2.setPaytypeId(refundParamVO.getPayType());
                        refundPayDetailEntity2.setPaytypeName("微信");
                        refundPayDetailEntity2.setIsSuccess(0);
                        refundPayDetailEntity2.setCreateId(refundParamVO.getUserNameOrEmail());//退款申请:操作人联系人的姓名(或者邮箱)
                        refundPayDetailEntity2.setCreateTime(new Date());
                        // The trade number comes from the first WeChat payment of the original
                        // order.
                        mallOrderPayEntitisSelect = mallOrderPayEntitis.stream().filter(c -> c.getPaytypeId() == PayTypeEnum.WECHAT_PAY.getValue()).collect(Collectors.toList());
                        if (mallOrderPayEntitisSelect != null && mallOrderPayEntitisSelect.size() > 0) {
                            //订单支付流水号
                            refundPayDetailEntity2.setTradeNo(mallOrderPayEntitisSelect.get(0).getTradeNo());
                        } else {
                            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                            logger.info("订单{}保存退款商品信息失败:查询不到订单支付信息里的微信支付(2)，支付信息是：{}", refundParamVO.getOrderNo(), JsonUtils.toJson(mallOrderPayEntitis, false));
                            return BaseJsonVo.error(refundParamVO.getOrderNo() + "无法获取支付信息中的余额信息");
                        }
                        refundPayDetailEntityList.add(refundPayDetailEntity2);
                        refundPayDetailEntityListInRefundProductParamVO.add(refundPayDetailEntity2);
                    }
                }
            }
            // The per-product details are attached to the product VO so later steps that hold the
            // same VO can see them; check updates the detail rows from this list.
            refundProductParamVO.setRefundPayDetailEntityList(refundPayDetailEntityListInRefundProductParamVO);
        }
        //插入数据库
        refundProductMapper.batchInsert(refundProductEntityList);
        // Both batches run only after every product has been validated. The method returns the
        // product entities with their generated numbers.
        refundPayDetailMapper.batchInsert(refundPayDetailEntityList);
        return BaseJsonVo.success(refundProductEntityList);
    }

    /**
     * 退款申请
     *
     * @param refundParamVO RefundParamVO
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo<RefundEntity> apply(RefundParamVO refundParamVO) {
        // Runs in its own @Transactional scope, which the MANDATORY helpers join. Every failure
        // below is a RuntimeException, so the header, products and details roll back together.
        logger.info("[core refund apply][orderNo={}][refundId={}][refundParamVO]:{}", refundParamVO.getOrderNo(), refundParamVO.getRefundNo(), JsonUtils.toJson(refundParamVO, false));
        //基础校验
        if (refundParamVO == null || StringUtils.isEmpty(refundParamVO.getOrderNo())) {
            // A missing or empty order number aborts before anything is written.
            throw new RuntimeException("退款订单号不存在");
        }
        // At least one refund product is required.
        if (refundParamVO.getRefundProductList() == null || refundParamVO.getRefundProductList().isEmpty()) {
            throw new RuntimeException("退款商品不存在");
        }
        // Cash and balance are summed separately over all products, and each product must have a
        // quantity of at least one.
        BigDecimal refundCashAmountCount = BigDecimal.ZERO;//申请支付方式合计
        BigDecimal refundBalanceAmountCount = BigDecimal.ZERO;//申请余额合计
        for (RefundProductParamVO refundProductParamVO : refundParamVO.getRefundProductList()) {
            if (refundProductParamVO.getProductNum() < 1) {
                throw new RuntimeException("请先将退货数量为0的记录删除");
            }
            refundCashAmountCount = refundCashAmountCount.add(refundProductParamVO.getRefundCashAmountApply());
            refundBalanceAmountCount = refundBalanceAmountCount.add(refundProductParamVO.getRefundBalanceAmountApply());
        }
        // The caller's total is compared only when the product sums are non-zero and a total was
        // sent; both sides are rounded to two places, half-up. For example, a total of 10.005
        // rounds to 10.01 and products of 6.00 + 4.01 = 10.01, so it passes; products summing to
        // 10.00 would throw.
        if (refundCashAmountCount.add(refundBalanceAmountCount).compareTo(BigDecimal.ZERO) != 0) {
            if (refundParamVO.getRefundAmountApply() != null) {
                if (refundParamVO.getRefundAmountApply().setScale(2, RoundingMode.HALF_UP).compareTo(refundCashAmountCount.add(refundBalanceAmountCount).setScale(2, RoundingMode.HALF_UP)) != 0) {
                    throw new RuntimeException("总退款金额[" + refundParamVO.getRefundAmountApply() + "]和商品退款金额加和[" + refundCashAmountCount.add(refundBalanceAmountCount) + "]不相等");
                }
            }
        }
        // The stored applied total is always the unrounded product sum, replacing the caller's
        // value; when all products are zero it becomes zero.
        refundParamVO.setRefundAmountApply(refundCashAmountCount.add(refundBalanceAmountCount));
        //退款单
        BaseJsonVo<RefundEntity> saveRefundEntityRst = SpringGetBeanUtil.getBean(RefundService2.class).saveRefundEntity(refundParamVO);
        // The header is saved through the Spring bean so its MANDATORY transaction joins this one,
        // and it fills in the refund number and pay type the next step needs. A failed save
        // becomes an exception, which ends the transaction in rollback.
        if (!saveRefundEntityRst.isSuccess()) {
            throw new RuntimeException(saveRefundEntityRst.getMessage());
        }
        //退款商品和退款支付方式单
        BaseJsonVo<List<RefundProductEntity>> saveRefundProductEntityRst = SpringGetBeanUtil.getBean(RefundService2.class).saveRefundProductAndPayDetailEntity(refundParamVO);
        // The products and payment details are saved through the bean as well. This step depends
        // on the refund number the header step wrote into the VO.
        if (!saveRefundProductEntityRst.isSuccess()) {
            throw new RuntimeException(saveRefundProductEntityRst.getMessage());
        }

        //推到oms做拦截单
        BaseJsonVo afterSaleAddRst = omsInterceptOrderInterface.afterSaleAdd(refundParamVO, saveRefundEntityRst.getValue());
        // The OMS intercept registration is part of the same flow; if it fails, the refund rows
        // already saved are rolled back.
        if (!afterSaleAddRst.isSuccess()) {
            throw new RuntimeException(afterSaleAddRst.getMessage());
        }
        //推送到mall 同步订单状态和退款状态
        SpringGetBeanUtil.getBean(RefundService2.class).refundNotifyWx(refundParamVO, 20);
        // Returns the header result, whose entity carries the refund number.
        return saveRefundEntityRst;
    }

    /**
     * 退款审核
     *
     * @param refundParamVO RefundParamVO
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo<RefundEntity> check(RefundParamVO refundParamVO) {
        // Reviews an existing refund. The product rows, payment details and header are updated
        // with the reviewed amounts in one transaction, then collection records, OMS and the mall
        // are updated. Any failure throws and rolls back the database changes.
        List<RefundProductParamVO> refundProductParamVOList = refundParamVO.getRefundProductList();

        BigDecimal refundCashAmountCount = BigDecimal.ZERO;//审核支付方式合计
        BigDecimal refundBalanceAmountCount = BigDecimal.ZERO;//审核余额合计
        //查询退款信息
        RefundEntity refundEntity = new RefundEntity();
        refundEntity.setRefundNo(refundParamVO.getRefundNo());
        // Loads the stored refund by its number; its after-sale type is copied into the VO further
        // down.
        refundEntity = refundMapper.getSingle(refundEntity);

        List<RefundProductDTO> refundProductDTOList = new ArrayList<RefundProductDTO>();
        //更新退款商品信息
        if (refundProductParamVOList != null && refundProductParamVOList.size() > 0) {
            // With no product list, the totals stay zero and the header's checked amount is set to
            // zero.
            for (RefundProductParamVO refundProductParamVO : refundProductParamVOList) {
                logger.info("===========updateRefundProductInfo=========refundProductParamVO={}", JsonUtils.toJson(refundProductParamVO, false));
                RefundProductEntity refundProductEntity = new RefundProductEntity();
                refundProductEntity.setRefundProductNo(refundProductParamVO.getRefundProductNo());
                refundProductEntity.setProductNum(refundProductParamVO.getProductNum());
                refundProductEntity.setRefundCashAmountCheck(refundProductParamVO.getRefundCashAmountCheck());
                refundProductEntity.setRefundBalanceAmountCheck(refundProductParamVO.getRefundBalanceAmountCheck());
                // The product refund amount is recomputed from the checked values; for example,
                // 20.00 cash and 5.00 balance give 25.00. The same values feed the header totals.
                refundProductEntity.setProductRefundAmount(refundProductEntity.getRefundBalanceAmountCheck().add(refundProductEntity.getRefundCashAmountCheck()));
                refundProductEntity.setUpdateId(refundParamVO.getUserNameOrEmail());
                refundProductEntity.setUpdateTime(new Date());
                refundCashAmountCount = refundCashAmountCount.add(refundProductEntity.getRefundCashAmountCheck());
                refundBalanceAmountCount = refundBalanceAmountCount.add(refundProductEntity.getRefundBalanceAmountCheck());
                int i = refundProductMapper.updateRefundProductByParam(refundProductEntity);
                // A product update that matches no row by refund product number aborts the review.
                if (i <= 0) {
                    throw new RuntimeException("更新退款产品信息失败");
                }
                //更新退款支付详情信息
                for (RefundPayDetailEntity refundPayDetailEntity : refundProductParamVO.getRefundPayDetailEntityList()) {
                    // Each payment detail in the VO is updated as the caller sent it, stamped with
                    // the reviewer and the time.
                    refundPayDetailEntity.setUpdateId(refundParamVO.getUserNameOrEmail());
                    refundPayDetailEntity.setUpdateTime(new Date());
                    refundPayDetailMapper.updateRefundPayDetailByParam(refundPayDetailEntity);
                }
                //组装推送到mall的退款商品信息
                //查询原单信息
                BaseJsonVo<List<OriginOrderProductVO>> originOrderProductRst = orderInterface.getOriginOrderProduct(refundParamVO.getOrderNo());
                // The original product lines are fetched again for every refund product in the
                // loop.
                if (!originOrderProductRst.isSuccess()) {
                    logger.info("订单{}查询原单商品信息失败:{}", refundParamVO.getOrderNo(), JsonUtils.toJson(originOrderProductRst, false));
                    throw new RuntimeException("保存退款信息失败，查询原单信息失败:" + originOrderProductRst.getMessage());
                }
                List<OriginOrderProductVO> originOrderProductEntityList = originOrderProductRst.getValue();
                // The original lines are narrowed first by set (groupId against suitId), then by
                // product id. If neither is given, every line of the order is kept.
                if (StringUtils.isNotEmpty(refundProductParamVO.getGroupId())) { //筛选套装内容的产品
                    originOrderProductEntityList = originOrderProductEntityList.stream().filter(c -> refundProductParamVO.getGroupId().equals(c.getSuitId())).collect(Collectors.toList());
                }
                if (StringUtils.isNotEmpty(refundProductParamVO.getProductId())) { //筛选指定的产品
                    originOrderProductEntityList = originOrderProductEntityList.stream().filter(c -> refundProductParamVO.getProductId().equals(c.getProductId())).collect(Collectors.toList());
                }
                // Each remaining original line gets a DTO with this refund product's quantity and
                // amount, so a set of three lines yields three DTOs carrying the same values.
                for (OriginOrderProductEntity originOrderProductEntity : originOrderProductEntityList) {
                    RefundProductDTO refundProductDTO = new RefundProductDTO();
                    refundProductDTO.setOrderProductId(originOrderProductEntity.getOid());
                    refundProductDTO.setRefundCount(refundProductEntity.getProductNum());
                    refundProductDTO.setRefundAmount(refundProductEntity.getProductRefundAmount());
                    refundProductDTOList.add(refundProductDTO);
                }
            }
        }
        //更新退款信息
        refundEntity.setRefundAmountCheck(refundCashAmountCount.add(refundBalanceAmountCount));
        refundEntity.setUpdateId(refundParamVO.getUserNameOrEmail());
        refundEntity.setUpdateTime(new Date());
        // The new status is taken verbatim from afterSaleStatus; Integer.valueOf throws on a
        // non-numeric value.
        refundEntity.setRefundStatus(Integer.valueOf(refundParamVO.getAfterSaleStatus()));//退款状态
        refundEntity.setIsRefundCoupon(refundParamVO.getIsRefundCoupon());
        refundMapper.updateRefundCheckByParam(refundEntity);
        //招行对账信息记录
        refundParamVO.setAfterSaleType(refundEntity.getAfterSaleType());//退货or售后
        // The after-sale type is taken from the stored refund, so the collection records reflect
        // the value saved at apply time.
        refundPayCollectInterface.insertRefundPayCollects(refundParamVO);
        //oms审核拦截单
        BaseJsonVo afterSaleRst = null;
        // Status "2" agrees the OMS after-sale; any other status sends it through afterSaleAdd
        // again.
        if ("2".equals(refundParamVO.getAfterSaleStatus())) { //2是通过
            afterSaleRst = omsInterceptOrderInterface.afterSaleAgree(refundParamVO, refundEntity);
        } else {
            afterSaleRst = omsInterceptOrderInterface.afterSaleAdd(refundParamVO, refundEntity);
        }
        if (!afterSaleRst.isSuccess()) {
            throw new RuntimeException(afterSaleRst.getMessage());
        }
        //推送退款商品到mall
        BaseJsonVo mallRefundProductsJson = mallOrderInvoke.refundProducts(refundProductDTOList);
        // The products are pushed to the mall as one list, and a failure response throws.
        logger.info("=================updateRefundProductInfo======mallRefundProductsJson={}", JsonUtils.toJson(mallRefundProductsJson, false));
        if (!mallRefundProductsJson.isSuccess()) {
            throw new RuntimeException(mallRefundProductsJson.getMessage());
        }
        //推送到mall 同步订单状态和退款状态
        SpringGetBeanUtil.getBean(RefundService2.class).refundNotifyWx(refundParamVO, 26);
        // This line is reached only after the status push with 26, which makes refundNotifyWx sum
        // the checked amounts rather than the applied ones.
        return BaseJsonVo.success("操作成功");
    }

    /**
     * 退款 refundNotifyWx
     *
     * @param refundParamVO
     * @param orderStatus
     * @return cc.mirifen.framework.common.vo.BaseJsonVo
     */
    @Override
    @Transactional(propagation = Propagation.NESTED)
    public BaseJsonVo refundNotifyWx(RefundParamVO refundParamVO, int orderStatus) {
        //查看原单是否存在
        BaseJsonVo<OriginOrderVO> originOrderRst = orderInterface.getOriginOrder(refundParamVO.getOrderNo());
        // Runs NESTED through the bean, so inside an existing transaction Spring uses a savepoint.
        // It decides whether this refund completes a full refund of both the sub-order and the
        // main order, then reports that flag and the given status to the mall and the mini shop. A
        // failed order lookup is returned as it is, before any push.
        if (!originOrderRst.isSuccess()) {
            return originOrderRst;
        }
        OriginOrderVO originOrder = originOrderRst.getValue();
        // refundAll becomes 1 only when the refunds add up exactly to the paid amounts; otherwise
        // it stays 0.
        int refundAll = 0;
        BaseJsonVo mallBaseJsonVO = new BaseJsonVo();
        //子单已退款成功金额
        RefundEntity subOrderRefund = new RefundEntity();
        subOrderRefund.setOrderNo(refundParamVO.getOrderNo());
        subOrderRefund.setRefundStatus(RefundStatusEnum.REFUND_FINISH.getValue());//退款成功
        // An aggregate over the finished refunds of this sub-order; null means none has finished
        // yet. Its refundAmountCheck and payAmount are the totals compared below.
        subOrderRefund = refundMapper.getReturnAmountTotalByInfo(subOrderRefund);
        logger.info("***********refundOrderStatusByForce******refundEntityOrderNo={}", JsonUtils.toJson(subOrderRefund, false));
        //主单已退款成功金额
        RefundEntity mainOrderRefund = new RefundEntity();
        mainOrderRefund.setOrderMainNo(refundParamVO.getOrderMainNo());
        mainOrderRefund.setRefundStatus(RefundStatusEnum.REFUND_FINISH.getValue());//退款成功
        // The same aggregate, taken over the finished refunds of every sub-order under the main
        // order number.
        mainOrderRefund = refundMapper.getReturnAmountSumByOrderMain(mainOrderRefund);
        logger.info("***********refundOrderStatusByForce******refundEntityOrderMian={}", JsonUtils.toJson(mainOrderRefund, false));
        //当前退款金额：审核时(26)取审核金额，申请时取申请金额
        BigDecimal refundAmountCheckSum = new BigDecimal("0");
        List<RefundProductParamVO> refundProductParamVOList = refundParamVO.getRefundProductList();
        if (refundProductParamVOList != null && refundProductParamVOList.size() > 0) {
            for (RefundProductParamVO refundProductParamVO : refundProductParamVOList) {
                // Status 26 sums the checked cash and balance; any other status sums the applied
                // ones.
                refundAmountCheckSum = orderStatus == 26
                        ? refundAmountCheckSum.add(refundProductParamVO.getRefundCashAmountCheck()).add(refundProductParamVO.getRefundBalanceAmountCheck())
                        : refundAmountCheckSum.add(refundProductParamVO.getRefundCashAmountApply()).add(refundProductParamVO.getRefundBalanceAmountApply());
            }
        }
        //计算主单 支付金额
        BaseJsonVo<List<OriginOrderVO>> originOrderVOList = orderInterface.getOriginOrderByOrderMainNoList(refundParamVO.getOrderMainNo());
        if (!originOrderVOList.isSuccess()) {
            return originOrderVOList;
        }
        BigDecimal payAmountSumBig = new BigDecimal("0");
        // The main order's paid total is the sum of the paid amounts of all its sub-orders.
        for (OriginOrderVO originOrderVO : originOrderVOList.getValue()) { //主单下所有子单
            payAmountSumBig = payAmountSumBig.add(originOrderVO.getPayAmount());
        }
        logger.info("**********refundOrderStatusByForce*******payAmountSumBig={}", payAmountSumBig);
        // With no finished refund yet, the refund counts as full only if it equals both the
        // sub-order's paid amount and the main order's total. For example, a sub-order paid 100
        // that is the main order's only sub-order, refunded 100, gives 1; add a second sub-order
        // paid 50 and the main total becomes 150, so the flag stays 0.
        if (subOrderRefund == null) {//此前没有退款成功的记录
            if (refundAmountCheckSum.compareTo(originOrder.getPayAmount()) == 0
                    && refundAmountCheckSum.compareTo(payAmountSumBig) == 0) {
                refundAll = 1;
            }
        } else {
            logger.info("*******refundOrderStatusByForce********refundAmountCheckSum={}", refundAmountCheckSum);
            // With earlier finished refunds, the earlier total plus this one must equal the
            // sub-order paid amount from the aggregate. The main order's earlier total plus this
            // one must also equal the main paid total. For example, 60 refunded earlier on a 100
            // sub-order, 40 now, and a main total of 100 give 1. BigDecimal.compareTo ignores
            // scale, so 100.0 equals 100.00.
            if (refundAmountCheckSum.add(subOrderRefund.getRefundAmountCheck()).compareTo(subOrderRefund.getPayAmount()) == 0
                    && mainOrderRefund.getRefundAmountCheck().add(refundAmountCheckSum).compareTo(payAmountSumBig) == 0) {
                refundAll = 1;
            }
        }
        logger.info("***********response param orderNo={},refundAll={},orderStatus={}", refundParamVO.getOrderNo(), refundAll, orderStatus);
        // The mall push result becomes the method's return value.
        mallBaseJsonVO = mallOrderInvoke.refundOrderStatusByForce(refundParamVO.getOrderNo(), refundAll, orderStatus);
        logger.info("**********refundApply*****mallBaseJsonVO={}", JsonUtils.toJson(mallBaseJsonVO, false));
        //调用小店接口退款
        BaseJsonVo miniBaseJsonVo = miniShopRefundService.miniShopRefund(refundParamVO.getRefundNo(), refundAll, orderStatus);
        // The mini shop refund runs after the mall push with the same flag and status; its result
        // is only logged.
        logger.info("**********refundApply*****miniBaseJsonVo={}", JsonUtils.toJson(miniBaseJsonVo, false));

        return mallBaseJsonVO;
    }

    /**
     * 根据主单号返回退款单
     *
     * @param orderMainNo
     * @return
     */
    @Override
    public BaseJsonVo<RefundParamVO> refundByOrderMainNo(String orderMainNo) {
        return null;
    }

    /**
     * 根据子订单号返回退款单
     *
     * @param orderNo
     * @return
     */
    @Override
    public BaseJsonVo<RefundParamVO> refundByOrderNo(String orderNo) {
        return null;
    }
}
