/*
 * Pushes approved refunds out to payment channels and to prepaid card plans. refundPay selects
 * refund orders in the approved status, using a cutoff five minutes back, and looks each one up in
 * the order system. It then walks the order's pending per-pay-type refund entries. For each entry
 * it creates a refund record for WeChat or bank, rebuilds the original payment through
 * getPayInputEntity, getPayInputEntityList and fillPayInputEntity, calls the channel refund and
 * marks the refund successful. mikeRefund and milkRefundNew forward a refund amount to the card
 * plan service, and milkRefundNew may toggle a card afterwards.
 */
package cc.mirifen.csmsapi.service.pay;

import cc.mirifen.cms.dto.MallOrderMainDto;
import cc.mirifen.cms.dto.MallOrderPayDto;
import cc.mirifen.cms.dto.MallPlatformPayTypeDto;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.csmsapi.apiinvoke.order.BalanceAccountInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderEcInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderProductInvoke;
import cc.mirifen.csmsapi.apiinvoke.refund.RefundPrepayCardPlanInvoke;
import cc.mirifen.csmsapi.entity.pay.PayInputEntity;
import cc.mirifen.csmsapi.entity.pay.WechatRefundReturnEntity;
import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.entity.refund.RefundPayCollectEntity;
import cc.mirifen.csmsapi.entity.refund.RefundPayDetailEntity;
import cc.mirifen.csmsapi.enums.order.OrderSourceEnum;
import cc.mirifen.csmsapi.enums.refund.RefundStatusEnum;
import cc.mirifen.csmsapi.iservice.pay.PayInterface;
import cc.mirifen.csmsapi.iservice.pay.PayRefundInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundPayCollectInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundPayDetailInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundRecordInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;
import cc.mirifen.omsv2.entity.order.third.weixin.request.WxOrderRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 支付逻辑的一些公用方法
 */
@Service
public class PayRefundService extends BaseService implements PayRefundInterface {

    /**
     * Reads refund orders by status and time, builds refund records, totals refunded amounts and
     * marks each pay-type refund successful; refundPay and updateMilkRefund write their results
     * back through it.
     */
    @Autowired
    private RefundInterface refundInterface;

    @Autowired
    private RefundPayDetailInterface refundPayDetailInterface;

    /**
     * Performs the actual channel refund from a filled PayInputEntity; refundPay calls it once per
     * pending entry whose order is not a prepaid-card source.
     */
    @Autowired
    private PayInterface payInterface;

    @Autowired
    private OrderEcInvoke orderEcInvoke;

    /**
     * Supplies the order main record, the order's payment list and the platform pay-type
     * configuration that together rebuild a PayInputEntity, and also the payment list read by
     * updateMilkRefund.
     */
    @Autowired
    private OrderProductInvoke orderProductInvoke;

    @Autowired
    private RefundRecordInterface refundRecordInterface;

    /**
     * Card plan refund client shared by mikeRefund and milkRefundNew; both pass an order number,
     * an amount, an empty string and the refund creator id.
     */
    @Autowired
    private RefundPrepayCardPlanInvoke refundPrepayCardPlanInvoke;

    @Autowired
    private RefundPayCollectInterface refundPayCollectInterface;

    @Autowired
    private BalanceAccountInvoke balanceAccountInvoke;

    /**
     * Processes every qualifying refund order in one pass and returns the outcome of the last
     * channel call. When no entry reaches a call, it returns an empty BaseJsonVo. A failed order
     * or entry is skipped with continue instead of ending the batch, so one bad order does not
     * block the rest.
     */
    @Override
    public BaseJsonVo refundPay() {
        logger.info("================csmsapi.PayRefundService.refundPay start================");
        BaseJsonVo result = new BaseJsonVo();
        int status = RefundStatusEnum.REFUND_AGREEE.getValue();
        //退款审核通过  5分钟以前
        int refundTime = 5;
        Date nowDate = new Date();
        // The cutoff is now minus refundTime minutes, counted in seconds: with refundTime 5 the
        // offset is -300, so a run at 10:05:00 passes 10:00:00 to the query.
        Date refundDate = DateUtils.getAddDateBySecond(nowDate, -(refundTime * 60));
        List<RefundEntity> refundEntityList = refundInterface.queryRefundInfoByRefundStatusUpdateTime(status, refundDate);
        logger.info("=============refundEntityList={}", JsonUtils.toJson(refundEntityList,false));


        if (refundEntityList != null && refundEntityList.size() > 0) {
            for (RefundEntity refundEntity : refundEntityList) {
                //通过订单号查询OMS订单信息

                List<OriginOrderVO> originOrderVOList1 = new ArrayList<>();
                WxOrderRequest wxOrderRequest1 = new WxOrderRequest();
                wxOrderRequest1.setExternalMainOrderNo(refundEntity.getOrderMainNo());
                wxOrderRequest1.setPage(1);
                // Only the first page of up to 15 rows is requested, looked up by external main
                // order number; later steps read just the first row's order source.
                wxOrderRequest1.setRows(15);

                BaseJsonVo orderInfoListJson = orderEcInvoke.getOrderList(wxOrderRequest1);
                logger.info("=============orderInfoListJson={}", JSON.toJSONString(orderInfoListJson));
                if (!orderInfoListJson.isSuccess()) {

                    continue;
                }

                // The response value is an untyped object, so it is serialized back to JSON and
                // parsed as JqGridData. Its rows are parsed the same way into OriginOrderVO, and
                // an order with no rows is skipped.
                JqGridData jqGridData1 = JSONObject.parseObject(JSONObject.toJSONString(orderInfoListJson.getValue()), JqGridData.class);
                originOrderVOList1 = JSONObject.parseArray(JSONObject.toJSONString(jqGridData1.getRows()), OriginOrderVO.class);
                logger.info("==================omsEcOrderResInfoDtoList1={}", JSON.toJSONString(originOrderVOList1));
                if (originOrderVOList1 == null || originOrderVOList1.size() == 0) {
                    continue;
                }


                // Only collect entries queried with status 0 are processed for this refund number;
                // an order with none is skipped.
                int isSuccess = 0;
                //通过退款单id和退款的支付方式去退款
                List<RefundPayCollectEntity> refundPayCollectEntityList = refundPayCollectInterface.queryRefundPayCollectListByRefundIdStatus(
                        isSuccess, refundEntity.getRefundNo());
                logger.info("=========refundPayCollectEntityList={}", JSON.toJSONString(refundPayCollectEntityList));
                if (refundPayCollectEntityList == null || refundPayCollectEntityList.size() <= 0) {
                    continue;
                }

                for (RefundPayCollectEntity refundPayCollectEntity : refundPayCollectEntityList) {
                    String refundNo = "";
                    // A pay type id of -1 has no channel to call, so the refund is marked
                    // successful for that type at once, with no refund record number.
                    if (refundPayCollectEntity.getPaytypeId() == -1) {
                        refundInterface.successOrderRefund(refundEntity.getRefundNo(), refundPayCollectEntity.getPaytypeId(), null);
                        continue;
                    }
                    // WeChat and bank refunds need a refund record first. Its returned value
                    // becomes the bill number sent to the channel and is later used to update that
                    // record. If creating the record fails, the entry is skipped. Other pay types
                    // keep an empty bill number.
                    if (refundPayCollectEntity.getPaytypeId() == PayTypeEnum.WECHAT_PAY.getValue() || refundPayCollectEntity.getPaytypeId() == PayTypeEnum.BANK_PAY.getValue()) {
                        //微信直接退款 记录退款记录
                        BaseJsonVo baseJsonVo = refundInterface.buildRefundRecordByRefundCollectInfo(refundPayCollectEntity.getRefundPayCollectNo());
                        if (!baseJsonVo.isSuccess()) {
                            continue;
                        }
                        refundNo = baseJsonVo.getValue().toString();
                    }

                    // Finds the original payment for this entry by trade number; when nothing
                    // matches, the entry is skipped without any refund call or status change.
                    PayInputEntity payInputEntity = getPayInputEntity(refundEntity.getOrderMainNo(), refundPayCollectEntity.getTradeNo());
                    if (payInputEntity == null) {
                        continue;
                    }

                    // The amount sent is the entry's checked refund amount, not the original paid
                    // amount already held in the PayInputEntity.
                    payInputEntity.setRefundAmount(refundPayCollectEntity.getRefundPayAmountCheck());
                    payInputEntity.setRefundBillNo(refundNo);

                    // When the first row's source lies in the inclusive range from
                    // CARD_PREPAY_TMALL to CARD_PREPAY_SHOP, no channel call is made. result is
                    // replaced with a fresh object so the outcome of an earlier entry is not read
                    // for this one below.
                    if (originOrderVOList1.get(0).getOrderSource() >= OrderSourceEnum.CARD_PREPAY_TMALL.getValue() && originOrderVOList1.get(0).getOrderSource() <= OrderSourceEnum.CARD_PREPAY_SHOP.getValue()) {
                        //不调用退款，也不沿用上一笔退款的结果
                        result = new BaseJsonVo();
                    } else {
                        //调用退款
                        logger.info("++++++++++cc.mirifen.mall.service.pay.PayOrderService.refundPay payRefund++++++++++OrderMainNo={}", payInputEntity.getOrderMainNo());
                        // When the channel refund fails, the entry is skipped before any record or
                        // status update, so it is not marked successful.
                        result = payInterface.payRefund(payInputEntity);
                        logger.info("++++++++++cc.mirifen.mall.service.pay.PayOrderService.refundPay payRefund++++++++++payRefundResult1={},OrderMainNo1={}", JSON.toJSONString(result), payInputEntity.getOrderMainNo());

                        if (!result.isSuccess()) {
                            Map<String, Object> map = new HashMap<>();
                            map = result.getValue() != null ? (Map) result.getValue() : map;
                            map.put("refundPayId", refundPayCollectEntity.getRefundPayCollectNo());
                            map.put("errorMessage", result.getError_msg());
                            continue;
                        }
                    }
                    // For WeChat and bank, the result value is cast to WechatRefundReturnEntity;
                    // when it is null, neither the record nor the refund status is updated.
                    if (refundPayCollectEntity.getPaytypeId() == PayTypeEnum.WECHAT_PAY.getValue() || refundPayCollectEntity.getPaytypeId() == PayTypeEnum.BANK_PAY.getValue()) {
                        //微信退款
                        WechatRefundReturnEntity refundReturnEntity = (WechatRefundReturnEntity) result.getValue();
                        if (refundReturnEntity != null) {
                            // The record gets the channel's refund id, the amount in cents, and
                            // the request and response as JSON. For example, a checked amount of
                            // 12.34 times 100 gives 1234 after longValue, which drops any fraction
                            // left over.
                            refundRecordInterface.returnUpdateRecord(refundNo, refundReturnEntity.getThirdRefundId(),
                                    PriceUtils.multiply(refundPayCollectEntity.getRefundPayAmountCheck(), 100).longValue(),
                                    JSON.toJSONString(payInputEntity), JSON.toJSONString(result));
                            //奶卡的单独更新
                            if (result.isSuccess()) {
                                // Only a successful result marks the refund successful, passing
                                // the refund record number. Only orders whose first row source
                                // equals CARD_PREPAY then go on to updateMilkRefund.
                                refundInterface.successOrderRefund(refundEntity.getRefundNo(), refundPayCollectEntity.getPaytypeId(), refundNo);
                                if (OrderSourceEnum.CARD_PREPAY.getValue() == originOrderVOList1.get(0).getOrderSource()) {
                                    updateMilkRefund(originOrderVOList1.get(0), refundEntity, refundPayCollectEntity);
                                }
                            }
                        }
                    } else {
                        // Pay types other than WeChat and bank are marked successful without a
                        // record number, and only when the result reports success.
                        if (result.isSuccess()) {
                            refundInterface.successOrderRefund(refundEntity.getRefundNo(), refundPayCollectEntity.getPaytypeId(), null);
                        }
                    }
                }
            }
        }
        // Because result is overwritten for each entry, the caller sees only the outcome of the
        // last entry processed across all refund orders.
        return result;
    }

    /**
     * Decides whether the refund belongs to the prepaid card order itself or to a card plan: the
     * card plan branch is taken when the order's external main number differs from the refund's
     * other order number. Each branch totals refund amounts and loads the order's payments. It
     * returns an error when the payment list cannot be read or is empty, and otherwise returns a
     * new BaseJsonVo.
     */
    public BaseJsonVo updateMilkRefund(OriginOrderVO orderMainInfo, RefundEntity refundEntity, RefundPayCollectEntity refundPayCollectEntity) {
        logger.info("=======+++++++++++updateMilkRefund={},orderMainInfo={}", JSON.toJSONString(refundEntity), JSON.toJSONString(orderMainInfo));
        BaseJsonVo updateMilkRefundJson = new BaseJsonVo();
        String otherTkOrderNo = refundEntity.getOrderMainNo();
        int orderSource = OrderSourceEnum.CARD_PREPAY.getValue();

        //判断订单来源
        if (!orderMainInfo.getExternalMainOrderNo().equals(refundEntity.getOtherTkOrderNo())) {
            otherTkOrderNo = refundEntity.getOtherTkOrderNo();
            orderSource = OrderSourceEnum.CARDPLAN.getValue();
        }
        logger.info("=======+++++++++++orderSource={}", orderSource);
        if (OrderSourceEnum.CARD_PREPAY.getValue() == orderSource) {
            String orderMainNo = refundEntity.getOrderMainNo();
            RefundEntity cardRefundEntity = new RefundEntity();
            cardRefundEntity.setOrderMainNo(orderMainNo);
            // This branch totals refunds by order main number alone, with no status set, while the
            // card plan branch below limits the total to REFUND_FINISH.
            cardRefundEntity = refundInterface.getReturnAmountTotalByInfo(cardRefundEntity);

            BaseJsonVo cardOrderPayListJson = orderProductInvoke.getOrderPayListByCsms(orderMainInfo.getExternalMainOrderNo());
            List<MallOrderPayDto> mallOrderPayList = new ArrayList<>();
            if (cardOrderPayListJson.isSuccess()) {
                mallOrderPayList = JSONObject.parseArray(JSONObject.toJSONString(cardOrderPayListJson.getValue()), MallOrderPayDto.class);
            }


            if (mallOrderPayList == null || mallOrderPayList.isEmpty()) {
                return BaseJsonVo.error("获取订单支付信息失败");
            }
            // Only the first payment row of the order is used here.
            MallOrderPayDto cardOrderPayEntity = mallOrderPayList.get(0);
            logger.info("===============updateMilkRefund=======cardRefundEntity={}，cardOrderPayEntity={}", JSON.toJSONString(cardRefundEntity), JSON.toJSONString(cardOrderPayEntity));
            if (cardRefundEntity != null && cardRefundEntity.getRefundAmountCheck().compareTo(cardOrderPayEntity.getPayamount()) == 0) {
            }

        }

        if (OrderSourceEnum.CARDPLAN.getValue() == orderSource) {
            if (refundEntity.getRefundType() == 3) {
                logger.info("=======+++++++++++refundEntity.getRefundOrderType().intValue() ");
            }

            RefundEntity goodRefundEntity = new RefundEntity();
            goodRefundEntity.setOrderMainNo(refundEntity.getOrderMainNo());
            //退款成功
            goodRefundEntity.setRefundStatus(RefundStatusEnum.REFUND_FINISH.getValue());
            goodRefundEntity = refundInterface.getReturnAmountTotalByInfo(goodRefundEntity);
            // Payments are looked up by the external main order number from the order system row,
            // not by the refund's own order number.
            BaseJsonVo cardOrderPayListJson = orderProductInvoke.getOrderPayListByCsms(orderMainInfo.getExternalMainOrderNo());
            List<MallOrderPayDto> mallOrderPayList = new ArrayList<>();
            if (cardOrderPayListJson.isSuccess()) {
                mallOrderPayList = JSONObject.parseArray(JSONObject.toJSONString(cardOrderPayListJson.getValue()), MallOrderPayDto.class);
            }
            if (mallOrderPayList == null || mallOrderPayList.isEmpty()) {
                return BaseJsonVo.error("获取订单支付信息失败");
            }
            MallOrderPayDto cardOrderPayEntity = mallOrderPayList.get(0);
            if (goodRefundEntity != null && goodRefundEntity.getRefundAmountCheck().compareTo(cardOrderPayEntity.getPayamount()) == 0) {
            }
        }

        return updateMilkRefundJson;
    }




    /**
     * @Description 通知卡拨电退款
     **/
    @Override
    public BaseJsonVo mikeRefund(WxOrderEntityVO orderMainInfo, RefundEntity refundEntity, RefundPayDetailEntity refundPayDetailEntity) {
        // Sends the checked amount of one refund pay detail to the card plan service and returns
        // its response unchanged. The target number defaults to the refund's order main number.
        // The refund's other order number is sent instead only when the source is outside the
        // range CARD_PREPAY_TMALL to CARD_PREPAY_SHOP and that number differs from the order main
        // number. For example, a source inside the range keeps the order main number even when the
        // two differ.
        BaseJsonVo refundPrePayJson = new BaseJsonVo();
        String otherTkOrderNo = refundEntity.getOrderMainNo();
        int orderSource = OrderSourceEnum.CARD_PREPAY.getValue();
        //判断订单来源
        if (orderMainInfo.getOrderSource() >= OrderSourceEnum.CARD_PREPAY_TMALL.getValue() && orderMainInfo.getOrderSource() <= OrderSourceEnum.CARD_PREPAY_SHOP.getValue()) {
            //如果是专供渠道  来源等于订单来源
            orderSource = orderMainInfo.getOrderSource();
        } else if (!orderMainInfo.getOrderMainNo().equals(refundEntity.getOtherTkOrderNo())) {
            otherTkOrderNo = refundEntity.getOtherTkOrderNo();
            orderSource = OrderSourceEnum.CARDPLAN.getValue();
        }

        refundPrePayJson=  refundPrepayCardPlanInvoke.refundOrderPlan(otherTkOrderNo, refundPayDetailEntity.getRefundPayAmountCheck(), "", refundEntity.getCreateId());
        logger.info("===========refundPrePayJson==========refundPrePayJson={}", JSON.toJSONString(refundPrePayJson));
        return refundPrePayJson;
    }

    /**
     * Refunds a card plan order with the refund's checked amount. When the service answers with
     * success and a non-null value, it passes that value, cast to String, to toggleSpecialCard
     * with -1 and an empty string. Any exception, including one from the toggle, is logged and
     * turned into an error result, so callers never see it thrown.
     */
    @Override
    public BaseJsonVo milkRefundNew(String orderMainNo, RefundEntity refundEntity) {
        // These two fixed order numbers return success at once, with no card plan call and no card
        // toggle.
        if ("202108291511002273316864".equals(orderMainNo) || "202109051327293439333376".equals(orderMainNo)) {
            return BaseJsonVo.success(null);
        }
        BaseJsonVo refundPrePayJson = BaseJsonVo.success(null);
        try {
            refundPrePayJson = refundPrepayCardPlanInvoke.refundOrderPlan(orderMainNo, refundEntity.getRefundAmountCheck(), "", refundEntity.getCreateId());
            logger.info("===========milkRefundNew==========param:orderMainNo={},RefundAmountCheck={},CreateId={}=====result={}", orderMainNo, refundEntity.getRefundAmountCheck(), refundEntity.getCreateId(), JsonUtils.toJson(refundPrePayJson,false));
            if (refundPrePayJson.isSuccess() && refundPrePayJson.getValue() != null) {
                // If the value is not a String, the cast throws, and the catch reports a failed
                // refund even though the plan call itself returned success.
                balanceAccountInvoke.toggleSpecialCard((String) refundPrePayJson.getValue(), -1, "");
            }
        } catch (Exception e) {
            logger.error("调用奶卡退款接口失败", e);
            refundPrePayJson = BaseJsonVo.error("调用奶卡退款接口失败");
        }
        return refundPrePayJson;
    }

    //按交易号查找订单对应的支付信息
    private PayInputEntity getPayInputEntity(String orderMainNo, String tradeNo) {
        // Builds every PayInputEntity for the order with an empty ip and keeps those whose trade
        // number or pay id equals tradeNo. The list arrives sorted by sort order, so with several
        // matches the lowest sort wins; null means no match.
        logger.info("========getPayInputEntity======orderMainNo={},tradeNo={}", orderMainNo, tradeNo);
        PayInputEntity pe = null;
        List<PayInputEntity> payInputEntities = getPayInputEntityList(orderMainNo, "");
        if (payInputEntities != null) {
            payInputEntities = payInputEntities.stream().filter(c -> c.getTradeNo().equals(tradeNo) || c.getPayId().equals(tradeNo)).collect(Collectors.toList());
            if (payInputEntities != null && !payInputEntities.isEmpty()) {
                pe = payInputEntities.get(0);
            }
        }
        return pe;
    }

    /**
     * @param orderMainNo
     * @Description 将订单、支付类新信息转成对应实体 并填充支付方式的相关信息
     **/
    private List<PayInputEntity> getPayInputEntityList(String orderMainNo, String ip) {
        //查询订单 主单
        BaseJsonVo mallOrderMainJson = orderProductInvoke.getMallOrderMainInfoByCsms(orderMainNo);
        // Loads the main order, then its payments, and turns each payment into a PayInputEntity
        // that carries order-level data and the platform pay-type settings. A failed main-order
        // call leaves an empty MallOrderMainDto in place, so only a null parse returns an empty
        // list early. A failed payment call leaves an empty payment list, which also yields an
        // empty result.
        logger.info("========getPayInputEntityList======mallOrderMainJson={}", JSON.toJSONString(mallOrderMainJson));
        MallOrderMainDto mallOrderMainEntity = new MallOrderMainDto();
        if (mallOrderMainJson.isSuccess()) {
            mallOrderMainEntity = JSONObject.parseObject(JSONObject.toJSONString(mallOrderMainJson.getValue()), MallOrderMainDto.class);
        }

        if (mallOrderMainEntity == null) {
            return new ArrayList<>();
        }
        //查询订单的支付方式
        BaseJsonVo mallOrderPayJson = orderProductInvoke.getOrderPayListByCsms(orderMainNo);
        logger.info("========getPayInputEntityList======mallOrderPayJson={}", JSON.toJSONString(mallOrderPayJson));
        List<MallOrderPayDto> mallOrderPayEntitis = new ArrayList<>();
        if (mallOrderPayJson.isSuccess()) {
            mallOrderPayEntitis = JSONObject.parseArray(JSONObject.toJSONString(mallOrderPayJson.getValue()), MallOrderPayDto.class);
        }

        if (mallOrderPayEntitis == null) {
            return new ArrayList<>();
        }

        List<PayInputEntity> inputEntitis = new ArrayList<>();
        for (MallOrderPayDto e : mallOrderPayEntitis) {
            // The pay amount prefers the original pay amount unless that is null or zero: an
            // original of 0 with a payamount of 50.00 gives 50.00, and an original of 80.00 gives
            // 80.00. Success is true only when issuccess is exactly 1.
            PayInputEntity pe = new PayInputEntity();
            //支付流水号
            pe.setPayId(e.getPayId());
            //订单号
            pe.setOrderMainNo(orderMainNo);
            //支付顶级方式
            pe.setPayType(e.getPaytypeId());
            //支付小类型
            pe.setPaySubType(e.getPaySubtypeId());
            //支付金额
            pe.setPayAmount(e.getOriginPayAmount() != null && e.getOriginPayAmount().compareTo(BigDecimal.ZERO) != 0 ? e.getOriginPayAmount() : e.getPayamount());
            //是否支付成功
            pe.setSuccess(e.getIssuccess() == 1);
            //订单创建时间，用于计算订单过期时间
            pe.setOrderCreateTime(mallOrderMainEntity.getCreateTime());
            //支付子类型顺序
            pe.setOrder(e.getSort());
            //支付流水号
            pe.setTradeNo(e.getTradeNo());
            //支付流水号
            pe.setThirdTradeNo(e.getThirdTradeNo());
            //订单用户
            pe.setCustomerId(mallOrderMainEntity.getCustomerId());
            //收银台ip
            pe.setIp(ip);
            //现金支付类型
            pe.setCashType(e.getCashType());

            //填充支付方式的相关信息
            fillPayInputEntity(pe, mallOrderMainEntity.getPlatformId(), e.getPaySubtypeId());
            // fillPayInputEntity has already read the creation time set above to compute the
            // cancel time, so that setter must stay before the fill call.
            inputEntitis.add(pe);
        }
        logger.info("==============finalPayInputEntiye=====inputEntitis={}", JSON.toJSONString(inputEntitis));
        // Sorting ascending by sort gives a fixed order that getPayInputEntity relies on when it
        // takes the first match; the sort is stable, so equal values keep the payment list's
        // order.
        Comparator<PayInputEntity> orderSort = Comparator.comparingInt(PayInputEntity::getOrder);
        return inputEntitis.stream().sorted(orderSort).collect(Collectors.toList());
    }

    /**
     * @Description 给订单支付方式实体填充支付方式实体
     **/
    private void fillPayInputEntity(PayInputEntity pe, int platformId, int payTypeSubId) {
        // Fetches the platform's configuration for this pay subtype and copies its keys, ids,
        // URLs, formats and certificate file onto pe. When the parsed configuration is null, pe
        // gets none of these and no cancel time.
        BaseJsonVo jsonVo = orderProductInvoke.getPlatFormPayType(platformId, payTypeSubId);
        logger.info("========fillPayInputEntity======jsonVo={}", JSON.toJSONString(jsonVo));
        MallPlatformPayTypeDto platformPayTypeEntity = JSONObject.parseObject(JSONObject.toJSONString(jsonVo.getValue()), MallPlatformPayTypeDto.class);
        if (platformPayTypeEntity != null) {
            //支付相关实体
            pe.setPayKey(platformPayTypeEntity.getPayKey());
            pe.setAppId(platformPayTypeEntity.getAppid());
            pe.setBody(platformPayTypeEntity.getBody());
            pe.setMchId(platformPayTypeEntity.getMchId());
            pe.setTradeType(platformPayTypeEntity.getTradeType());
            pe.setDomain(platformPayTypeEntity.getDomain());
            pe.setAppName(platformPayTypeEntity.getAppName());
            pe.setPublicKey(platformPayTypeEntity.getPublicKey());
            pe.setRequestDomain(platformPayTypeEntity.getRequestDomain());
            pe.setCharset(platformPayTypeEntity.getCharset());
            pe.setSignType(platformPayTypeEntity.getSignType());
            pe.setReturnUrl(platformPayTypeEntity.getReturnUrl());
            pe.setNotifyUrl(platformPayTypeEntity.getNotifyUrl());
            pe.setSellerEmail(platformPayTypeEntity.getSellerEmail());
            pe.setDataFormat(platformPayTypeEntity.getDataFormat());
            pe.setTimeOut(platformPayTypeEntity.getTimeout());
            // After copying, the cancel time is the order creation time plus the configured
            // timeout in seconds; for example, created at 10:00:00 with a timeout of 1800 gives
            // 10:30:00.
            pe.setRefundCertFile(platformPayTypeEntity.getRefundCertFile());

            //订单超时时间
            pe.setOrderCancelTime(DateUtils.getAddDateBySecond(pe.getOrderCreateTime(),platformPayTypeEntity.getTimeout()));
        }
    }

}
