/*
 * Builds and reviews refund records for an order. Each refunded order item gets one refund line
 * plus pay-detail rows per payment method, and the refund header's totals are kept equal to the
 * sum of those lines. Order items and payment records come back from remote invokers as generic
 * values and are turned into typed lists through a JSON round trip. The manual path is two calls
 * in order: createRefundProductInfo inserts lines whose check amounts start equal to the applied
 * ones, then checkRefundProduct writes the reviewed amounts, sets agree or disagree, and notifies
 * OMS interception and the mall. createRefundProductByTmall handles a marketplace refund in one
 * transactional call: it shares the refund fee over the chosen items by their paid amounts,
 * inserts lines and details once per refund id, and reports the after-sale to OMS.
 */
package cc.mirifen.csmsapi.service.refund;

import cc.mirifen.cms.dto.MallOrderPayDto;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.csmsapi.apiinvoke.order.MallOrderInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderEcInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderProductInvoke;
import cc.mirifen.csmsapi.dao.refund.RefundMapper;
import cc.mirifen.csmsapi.dao.refund.RefundPayDetailMapper;
import cc.mirifen.csmsapi.dao.refund.RefundProductMapper;
import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundPayDetailParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundProductParamDto;
import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.entity.refund.RefundPayDetailEntity;
import cc.mirifen.csmsapi.entity.refund.RefundProductEntity;
import cc.mirifen.csmsapi.enums.order.OrderSourceEnum;
import cc.mirifen.csmsapi.enums.refund.DataPlatFormEnum;
import cc.mirifen.csmsapi.enums.refund.RefundStatusEnum;
import cc.mirifen.csmsapi.enums.refund.TmallRefundStatusEnum;
import cc.mirifen.csmsapi.iservice.oms.OmsInterceptOrderInterface;
import cc.mirifen.csmsapi.iservice.order.OrderInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundPayCollectInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundProductInterface;
import cc.mirifen.csmsapi.vo.refund.Refund;
import cc.mirifen.csmsapi.vo.refund.RefundProductResVo;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mallapi.dto.RefundProductDTO;
import cc.mirifen.omsv2.entity.order.origin.OriginOrderProductEntity;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;
import cc.mirifen.omsv2.entity.order.third.weixin.request.WxOrderRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every collaborator is injected and no field changes after injection, so calls share only what
 * the mappers and remote services persist.
 */
@Service
public class RefundProductService extends BaseService<RefundProductEntity,String> implements RefundProductInterface{
    /**
     * Refund line table; each line inserted here is linked to its pay-detail rows through the
     * refund product number generated for it.
     */
    @Resource
    private RefundProductMapper refundProductMapper;
    /**
     * Refund header table, only read and updated in this class, with totals, review status and the
     * coupon flag.
     */
    @Resource
    private RefundMapper refundMapper;
    /**
     * Pay-detail table; each row carries a pay type, applied and checked amounts and an isSuccess
     * flag, which is 0 on every row the manual path inserts.
     */
    @Resource
    private RefundPayDetailMapper refundPayDetailMapper;
    /**
     * Source of order items (getOrderProductList) and of the paged order list used to read an
     * order's pay type; both take a WxOrderRequest keyed by external order number.
     */
    @Autowired
    private OrderEcInvoke orderEcInvoke;
    /**
     * Returns the payment records of an order main number; each pay-detail row takes its trade
     * number from the first record of the matching pay type.
     */
    @Autowired
    private OrderProductInvoke orderProductInvoke;
    /**
     * OMS interception: afterSaleAdd reports a new or rejected after-sale, afterSaleAgree an
     * approved one; where the reply is checked, any status other than 200 counts as failure.
     */
    @Autowired
    private OmsInterceptOrderInterface omsInterceptOrderInterface;
    /**
     * Turns a refund request into the WxOrderEntityVO list that the OMS calls take.
     */
    @Autowired
    private OrderInterface orderInterface;
    /**
     * Forwards reviewed refund quantities and amounts to the mall; its reply is only logged.
     */
    @Autowired
    private MallOrderInvoke mallOrderInvoke;
    /**
     * Records the refund pay collects once a review has been saved.
     */
    @Autowired
    private RefundPayCollectInterface refundPayCollectInterface;

    /**
     * Inserts refund lines and pay-detail rows for the requested items, then rewrites the header
     * totals; refundEntity is read only on the CARDPLAN path. Requested lines are matched to order
     * items by oid, and a requested line whose oid matches no item adds nothing. An error returned
     * inside the matching loop leaves nothing inserted and the header unchanged, because both
     * batch inserts and the header update come after the loop.
     */
    @Override
    public BaseJsonVo createRefundProductInfo(RefundParamDto refundParamDto,RefundEntity refundEntity){
        logger.info("=========createRefundProductInfo===refundParamDto={}",JSON.toJSONString(refundParamDto));
        List<RefundProductParamDto> refundProductParamDtoList = refundParamDto.getRefundProductList();
        for (RefundProductParamDto refundProductParamDto:refundProductParamDtoList){
            // Rejects the whole request before any remote call when a line has zero balance, zero
            // cash and quantity "0"; compareTo ignores scale, so "0.00" counts as zero, while the
            // quantity must be exactly the string "0" to count.
            if(refundProductParamDto.getRefundBalanceAmountApply().compareTo(new BigDecimal("0"))==0
                    && refundProductParamDto.getRefundCashAmountApply().compareTo(new BigDecimal("0"))==0
                    && "0".equals(refundProductParamDto.getProductNum())){
                return BaseJsonVo.error("退款产品数量/余额/现金数据都为零，请确认产品是否退款");
            }
        }

        // Running sums of the applied cash and balance of matched lines; they feed the header
        // update even when nothing matches, in which case both stay zero.
        BigDecimal refundCashAmountCount = BigDecimal.ZERO;
        BigDecimal refundBalanceAmountCount = BigDecimal.ZERO;
        // An empty request list skips the lookup and inserts, so the header is then written with
        // zero totals.
        if(refundProductParamDtoList!=null && refundProductParamDtoList.size()>0) {

            WxOrderRequest wxOrderRequest = new WxOrderRequest();
            wxOrderRequest.setExternalOrderNo(refundParamDto.getOrderNo());
            // Order items for this order number; a failed call skips the inserts but still reaches
            // the header update with zero totals.
            BaseJsonVo baseJsonVo = orderEcInvoke.getOrderProductList(wxOrderRequest);
            logger.info("+++++++++++++++++baseJsonVo={}", JSON.toJSONString(baseJsonVo));
            if (baseJsonVo.isSuccess()) {
                // The generic value is serialised and parsed again to obtain typed order items.
                List<OriginOrderProductEntity> omsEcOrderProductEntityList = JSONObject.parseArray(JSONObject.toJSONString(baseJsonVo.getValue())).toJavaList(OriginOrderProductEntity.class);
                logger.info("+++++++++++++++++omsEcOrderProductEntityList={}", JSON.toJSONString(omsEcOrderProductEntityList));
                if (omsEcOrderProductEntityList != null && omsEcOrderProductEntityList.size() > 0) {
                    List<RefundPayDetailEntity> refundPayDetailEntityList = new ArrayList<>();
                    List<RefundProductEntity> refundProductEntityList = new ArrayList<>();
                    // Counter used only in log output.
                    final int[] k = {1};
                    try{
                        // Outer loop over order items, inner loop over requested lines; an entity
                        // is created per order item but only filled and collected when a requested
                        // line has the same oid.
                        for (OriginOrderProductEntity originOrderProductEntity:omsEcOrderProductEntityList){
                            RefundProductEntity refundProductEntity = new RefundProductEntity();
                            for (RefundProductParamDto refundProductParamDto:refundProductParamDtoList){
                                //按oid匹配订单商品
                                boolean compareProductIdBoolean  = false;
                                // A null oid on either side means no match for that pair.
                                if(originOrderProductEntity.getOid()!=null && refundProductParamDto.getOid() !=null){
                                    if(originOrderProductEntity.getOid().equals(refundProductParamDto.getOid())){
                                        compareProductIdBoolean = true;
                                    }
                                }
                                if(compareProductIdBoolean){
                                    refundProductEntity.setOid(refundProductParamDto.getOid());
                                    // The quantity arrives as a string; a non-numeric value throws
                                    // NumberFormatException, which the outer catch logs and
                                    // rethrows before anything is inserted.
                                    refundProductEntity.setProductNum(Integer.valueOf(refundProductParamDto.getProductNum()));
                                    refundProductEntity.setRefundBalanceAmountApply(refundProductParamDto.getRefundBalanceAmountApply());
                                    // Check amounts start as copies of the applied ones;
                                    // checkRefundProduct overwrites them during review.
                                    refundProductEntity.setRefundBalanceAmountCheck(refundProductParamDto.getRefundBalanceAmountApply());
                                    refundProductEntity.setRefundCashAmountApply(refundProductParamDto.getRefundCashAmountApply());
                                    refundProductEntity.setRefundCashAmountCheck(refundProductParamDto.getRefundCashAmountApply());
                                    refundProductEntity.setProductId(originOrderProductEntity.getProductId());
                                    refundProductEntity.setProductName(originOrderProductEntity.getProductName());
                                    refundProductEntity.setGroupId(originOrderProductEntity.getSuitId());
                                    refundProductEntity.setGroupName(originOrderProductEntity.getSuitName());
                                    // Line total is balance plus cash, e.g. balance 30 and cash 20
                                    // give 50.
                                    refundProductEntity.setProductRefundAmount(refundProductEntity.getRefundBalanceAmountApply().add(refundProductEntity.getRefundCashAmountApply()));

                                    //CARDPLAN来源订单的处理
                                    if(OrderSourceEnum.CARDPLAN.getValue() == refundParamDto.getOrderSource()){
                                        // For CARDPLAN orders the requested balance is refunded as
                                        // cash: with balance 50 and cash 10 requested, balance
                                        // becomes 0 and cash 50, and the total recalculated below
                                        // is 50, so the requested cash figure is not used.
                                        refundProductEntity.setRefundBalanceAmountApply(new BigDecimal(0));
                                        refundProductEntity.setRefundBalanceAmountCheck(new BigDecimal(0));
                                        refundProductEntity.setRefundCashAmountApply(refundProductParamDto.getRefundBalanceAmountApply());
                                        refundProductEntity.setRefundCashAmountCheck(refundProductParamDto.getRefundBalanceAmountApply());
                                        //查出商品
                                        WxOrderRequest wxOrderRequestProduct = new WxOrderRequest();
                                        // Re-reads the items by the header's order number and,
                                        // when any come back, copies the first item's product id
                                        // and name onto this line.
                                        wxOrderRequestProduct.setExternalOrderNo(refundEntity.getOrderNo());
                                        BaseJsonVo orderProductListMikeJson = orderEcInvoke.getOrderProductList(wxOrderRequestProduct);
                                        if (orderProductListMikeJson.isSuccess()) {
                                            List<OriginOrderProductEntity> orderProductEntityListMike = JSONObject.parseArray(JSONObject.toJSONString(orderProductListMikeJson.getValue())).toJavaList(OriginOrderProductEntity.class);
                                            if(orderProductEntityListMike!=null && orderProductEntityListMike.size()>0){
                                                refundProductEntity.setProductId(orderProductEntityListMike.get(0).getProductId());
                                                refundProductEntity.setProductName(orderProductEntityListMike.get(0).getProductName());
                                            }
                                        }
                                        // Recomputed after the CARDPLAN swap so the total matches
                                        // the cash-only split.
                                        refundProductEntity.setProductRefundAmount(refundProductEntity.getRefundBalanceAmountApply().add(refundProductEntity.getRefundCashAmountApply()));
                                        //查询订单主信息
                                        refundParamDto.setOrderNo(refundEntity.getOrderNo());
                                        // These writes go to the shared request, so every
                                        // pay-detail row and payment lookup that follows, for this
                                        // and later lines, uses the header's order number and main
                                        // number.
                                        refundParamDto.setOrderMainNo(refundEntity.getOrderMainNo());
                                        WxOrderRequest wxOrderRequestOrder = new WxOrderRequest();
                                        wxOrderRequestOrder.setExternalOrderNo(refundEntity.getOrderNo());
                                        wxOrderRequestOrder.setRows(15);
                                        wxOrderRequestOrder.setPage(1);
                                        // Reads the first page of at most 15 orders for this order
                                        // number; the first row's pay type is copied onto the
                                        // current order item and decides the bank or WeChat branch
                                        // further down.
                                        BaseJsonVo orderInfoJsonMike = orderEcInvoke.getOrderList(wxOrderRequestOrder);
                                        if (orderInfoJsonMike.isSuccess()) {
                                            logger.info("============createRefundProductInfo=========orderInfoJsonMike={}", JSON.toJSONString(orderInfoJsonMike));
                                            JqGridData jqGridData = JSONObject.parseObject(JSONObject.toJSONString(orderInfoJsonMike.getValue()), JqGridData.class);
                                            List<OriginOrderVO> originOrderVOList = JSONObject.parseArray(JSONObject.toJSONString(jqGridData.getRows()), OriginOrderVO.class);
                                            if (originOrderVOList != null && originOrderVOList.size() > 0) {
                                                OriginOrderVO originOrderVO = originOrderVOList.get(0);
                                                originOrderProductEntity.setPayType(originOrderVO.getPayType());
                                            }
                                        }
                                    }
                                    // Paid amount is taken from the order item, not from the
                                    // request.
                                    refundProductEntity.setPayAmount(originOrderProductEntity.getPayAmount());
                                    // Fresh number per line; every pay-detail row built for this
                                    // line stores it as its link.
                                    refundProductEntity.setRefundProductNo(IDGenerate.getUniqueIdStr());
                                    refundProductEntity.setRefundNo(refundParamDto.getRefundNo());
                                    refundProductEntity.setCreateId(refundParamDto.getUserName());
                                    refundProductEntity.setCreateTime(new Date());
                                    //如果只退了产品处理代表 只退了货物 所以需要生成是无需退款的退款明细
                                    if(refundProductParamDto.getRefundCashAmountApply().compareTo(new BigDecimal("0")) == 0
                                            && refundProductParamDto.getRefundBalanceAmountApply().compareTo(new BigDecimal("0")) == 0
                                            && refundProductParamDto.getRefundBalanceAmountCheck().compareTo(new BigDecimal("0")) == 0
                                            && refundProductParamDto.getRefundCashAmountCheck().compareTo(new BigDecimal("0")) == 0
                                            && !"0".equals(refundProductParamDto.getProductNum())){
                                        // A goods-only return (all four requested amounts zero,
                                        // quantity not "0") still gets one pay-detail row with pay
                                        // type -1, so the line has a detail; its amounts come from
                                        // the line's balance fields, which are zero in this case.
                                        RefundPayDetailEntity refundPayDetailEntityNoPay = new RefundPayDetailEntity();
                                        refundPayDetailEntityNoPay.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
                                        refundPayDetailEntityNoPay.setRefundPayAmountCheck(refundProductEntity.getRefundBalanceAmountCheck());
                                        refundPayDetailEntityNoPay.setRefundPayAmountApply(refundProductEntity.getRefundBalanceAmountApply());
                                        refundPayDetailEntityNoPay.setRefundNo(refundParamDto.getRefundNo());
                                        refundPayDetailEntityNoPay.setOrderNo(refundParamDto.getOrderNo());
                                        refundPayDetailEntityNoPay.setRefundProductNo(refundProductEntity.getRefundProductNo());
                                        refundPayDetailEntityNoPay.setPaytypeId(-1);
                                        refundPayDetailEntityNoPay.setPaytypeName("无需支付");
                                        refundPayDetailEntityNoPay.setIsSuccess(0);
                                        refundPayDetailEntityNoPay.setCreateId(refundParamDto.getUserName());
                                        refundPayDetailEntityNoPay.setCreateTime(new Date());
                                        refundPayDetailEntityList.add(refundPayDetailEntityNoPay);
                                    }

                                    //增加退款金额合计和余额合计
                                    refundCashAmountCount = refundCashAmountCount.add(refundProductEntity.getRefundCashAmountApply());
                                    // Sums use the line values after the CARDPLAN swap, so such
                                    // lines add to the cash sum only.
                                    refundBalanceAmountCount = refundBalanceAmountCount.add(refundProductEntity.getRefundBalanceAmountApply());
                                    logger.info("添加第{}个：", k[0],JsonUtils.toJson(refundProductEntity,false));
                                    refundProductEntityList.add(refundProductEntity);
                                    logger.info("此时refundProductEntityList的size是{}",refundProductEntityList.size());
                                    try{
                                        k[0] +=1;
                                        //是否返还优惠券
                                        if (refundParamDto.getIsRefundCoupon() == 1) {
                                            // With the coupon flag at 1, a coupon row without
                                            // amounts is added, carrying the trade number of the
                                            // first coupon payment of the order; an order without
                                            // a coupon payment ends the call with an error before
                                            // anything is inserted.
                                            RefundPayDetailEntity refundPayDetailEntity = new RefundPayDetailEntity();
                                            refundPayDetailEntity.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
                                            refundPayDetailEntity.setRefundNo(refundParamDto.getRefundNo());
                                            refundPayDetailEntity.setOrderNo(refundParamDto.getOrderNo());
                                            refundPayDetailEntity.setRefundProductNo(refundProductEntity.getRefundProductNo());
                                            refundPayDetailEntity.setPaytypeId(PayTypeEnum.COUPON_PAY.getValue());
                                            refundPayDetailEntity.setPaytypeName("优惠券");
                                            refundPayDetailEntity.setIsSuccess(0);
                                            refundPayDetailEntity.setCreateId(refundParamDto.getUserName());
                                            refundPayDetailEntity.setCreateTime(new Date());
                                            refundPayDetailEntity.setUpdateId("");
                                            refundPayDetailEntity.setUpdateTime(new Date());
                                            refundPayDetailEntity.setRemark("");
                                            // Each branch below fetches the payment records on its
                                            // own, so one line can trigger up to three fetches for
                                            // the same order main number.
                                            BaseJsonVo mallOrderPayJson = orderProductInvoke.getOrderPayListByCsms(refundParamDto.getOrderMainNo());
                                            List<MallOrderPayDto> mallOrderPayEntitis = new ArrayList<>();
                                            if (mallOrderPayJson.isSuccess()) {
                                                mallOrderPayEntitis = JSONObject.parseArray(JSONObject.toJSONString(mallOrderPayJson.getValue()), MallOrderPayDto.class);
                                            }
                                            // A failed fetch leaves an empty list, which then
                                            // fails the check below and returns the error.
                                            mallOrderPayEntitis = mallOrderPayEntitis.stream().filter(c->c.getPaytypeId()==PayTypeEnum.COUPON_PAY.getValue()).collect(Collectors.toList());
                                            if(mallOrderPayEntitis==null || mallOrderPayEntitis.size()<=0){
                                                return BaseJsonVo.error("无法获取支付信息");
                                            }
                                            refundPayDetailEntity.setTradeNo(mallOrderPayEntitis.get(0).getTradeNo());
                                            refundPayDetailEntityList.add(refundPayDetailEntity);
                                        }
                                        logger.info("uuuuuuuuuuuuuug1");
                                        //退款支付明细（使用余额时）
                                        //申请退款余额>0 或 审核退款余额>0
                                        if (refundProductEntity.getRefundBalanceAmountApply().compareTo(new BigDecimal(0)) > 0
                                                || refundProductEntity.getRefundBalanceAmountCheck().compareTo(new BigDecimal(0)) > 0) {
                                            //支付明细(余额)
                                            RefundPayDetailEntity refundPayDetailEntityBalance = new RefundPayDetailEntity();
                                            // A balance row is written when either the applied or
                                            // the checked balance is above zero; its trade number
                                            // comes from the first balance payment record.
                                            refundPayDetailEntityBalance.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
                                            refundPayDetailEntityBalance.setRefundPayAmountCheck(refundProductEntity.getRefundBalanceAmountCheck());
                                            refundPayDetailEntityBalance.setRefundPayAmountApply(refundProductEntity.getRefundBalanceAmountApply());
                                            refundPayDetailEntityBalance.setRefundNo(refundParamDto.getRefundNo());
                                            refundPayDetailEntityBalance.setOrderNo(refundParamDto.getOrderNo());
                                            refundPayDetailEntityBalance.setRefundProductNo(refundProductEntity.getRefundProductNo());
                                            refundPayDetailEntityBalance.setPaytypeId(PayTypeEnum.BALANCE_PAY.getValue());
                                            refundPayDetailEntityBalance.setPaytypeName("余额");
                                            refundPayDetailEntityBalance.setIsSuccess(0);
                                            refundPayDetailEntityBalance.setCreateId(refundParamDto.getUserName());
                                            refundPayDetailEntityBalance.setCreateTime(new Date());
                                            //交易流水号
                                            BaseJsonVo mallOrderPayBalanceJson = orderProductInvoke.getOrderPayListByCsms(refundParamDto.getOrderMainNo());
                                            List<MallOrderPayDto> mallOrderPayBalanceJsonEntitis = new ArrayList<>();
                                            if (mallOrderPayBalanceJson.isSuccess()) {
                                                mallOrderPayBalanceJsonEntitis = JSONObject.parseArray(JSONObject.toJSONString(mallOrderPayBalanceJson.getValue()), MallOrderPayDto.class);
                                            }
                                            // As with the coupon row, no balance payment record
                                            // means an error return with nothing inserted.
                                            mallOrderPayBalanceJsonEntitis = mallOrderPayBalanceJsonEntitis.stream().filter(c->c.getPaytypeId()==PayTypeEnum.BALANCE_PAY.getValue()).collect(Collectors.toList());
                                            if(mallOrderPayBalanceJsonEntitis==null || mallOrderPayBalanceJsonEntitis.size()<=0){
                                                return BaseJsonVo.error("获取商品支付信息失败");
                                            }
                                            refundPayDetailEntityBalance.setTradeNo(mallOrderPayBalanceJsonEntitis.get(0).getTradeNo());
                                            refundPayDetailEntityList.add(refundPayDetailEntityBalance);
                                        }
                                        logger.info("uuuuuuuuuuuuuug2");
                                        // Fetched for every matched line before knowing whether a
                                        // cash refund applies; the list is filtered by pay type
                                        // only inside the branches below.
                                        BaseJsonVo mallOrderPayCashJson = orderProductInvoke.getOrderPayListByCsms(refundParamDto.getOrderMainNo());
                                        List<MallOrderPayDto> mallOrderPayCashEntitis = new ArrayList<>();
                                        if (mallOrderPayCashJson.isSuccess()) {
                                            mallOrderPayCashEntitis = JSONObject.parseArray(JSONObject.toJSONString(mallOrderPayCashJson.getValue()), MallOrderPayDto.class);
                                        }
                                        logger.info("uuuuuuuuuuuuuug3");

                                        //审核退款现金>0
                                        if (refundProductEntity.getRefundCashAmountCheck().compareTo(new BigDecimal(0)) > 0) {
                                            // The checked cash here still equals the applied cash.
                                            // Only bank and WeChat pay types get a cash row; any
                                            // other pay type on the order item yields no cash row
                                            // for the line, while its cash still counts in the
                                            // header total.
                                            logger.info("uuuuuuuuuuuuuug4");
                                            if (originOrderProductEntity.getPayType() == PayTypeEnum.BANK_PAY.getValue()) {
                                                //支付明细(银行)
                                                RefundPayDetailEntity refundPayDetailEntity1 = new RefundPayDetailEntity();
                                                // Bank row; its pay type id is copied from the order
                                                // item and its trade number from the first bank
                                                // payment record.
                                                refundPayDetailEntity1.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
                                                refundPayDetailEntity1.setRefundPayAmountCheck(refundProductEntity.getRefundCashAmountCheck());
                                                refundPayDetailEntity1.setRefundPayAmountApply(refundProductEntity.getRefundCashAmountApply());
                                                refundPayDetailEntity1.setRefundNo(refundParamDto.getRefundNo());
                                                refundPayDetailEntity1.setOrderNo(refundParamDto.getOrderNo());
                                                refundPayDetailEntity1.setRefundProductNo(refundProductEntity.getRefundProductNo());
                                                refundPayDetailEntity1.setPaytypeId(originOrderProductEntity.getPayType());
                                                refundPayDetailEntity1.setPaytypeName("银行");
                                                refundPayDetailEntity1.setIsSuccess(0);
                                                refundPayDetailEntity1.setCreateId(refundParamDto.getUserName());
                                                refundPayDetailEntity1.setCreateTime(new Date());

                                                //交易流水号
                                                mallOrderPayCashEntitis = mallOrderPayCashEntitis.stream().filter(c -> c.getPaytypeId() == PayTypeEnum.BANK_PAY.getValue()).collect(Collectors.toList());
                                                // No bank payment record ends the call with an
                                                // error; nothing has been inserted yet.
                                                if(mallOrderPayCashEntitis==null || mallOrderPayCashEntitis.size()<=0){
                                                    return BaseJsonVo.error("获取订单支付信息失败");
                                                }
                                                refundPayDetailEntity1.setTradeNo(mallOrderPayCashEntitis.get(0).getTradeNo());
                                                refundPayDetailEntityList.add(refundPayDetailEntity1);
                                            }
                                            logger.info("uuuuuuuuuuuuuug5");
                                            if (originOrderProductEntity.getPayType() == PayTypeEnum.WECHAT_PAY.getValue()) {
                                                //支付明细(微信)
                                                RefundPayDetailEntity refundPayDetailEntity2 = new RefundPayDetailEntity();
                                                // WeChat row, built like the bank row but filtered
                                                // to WeChat payment records.
                                                refundPayDetailEntity2.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
                                                refundPayDetailEntity2.setRefundPayAmountCheck(refundProductEntity.getRefundCashAmountCheck());
                                                refundPayDetailEntity2.setRefundPayAmountApply(refundProductEntity.getRefundCashAmountApply());
                                                refundPayDetailEntity2.setRefundNo(refundParamDto.getRefundNo());
                                                refundPayDetailEntity2.setOrderNo(refundParamDto.getOrderNo());
                                                refundPayDetailEntity2.setRefundProductNo(refundProductEntity.getRefundProductNo());
                                                refundPayDetailEntity2.setPaytypeId(originOrderProductEntity.getPayType());
                                                refundPayDetailEntity2.setPaytypeName("微信");
                                                refundPayDetailEntity2.setIsSuccess(0);
                                                refundPayDetailEntity2.setCreateId(refundParamDto.getUserName());
                                                refundPayDetailEntity2.setCreateTime(new Date());

                                                mallOrderPayCashEntitis = mallOrderPayCashEntitis.stream().filter(c -> c.getPaytypeId() == PayTypeEnum.WECHAT_PAY.getValue()).collect(Collectors.toList());
                                                if(mallOrderPayCashEntitis==null || mallOrderPayCashEntitis.size()<=0){
                                                    return BaseJsonVo.error("获取支付信息失败");
                                                }
                                                refundPayDetailEntity2.setTradeNo(mallOrderPayCashEntitis.get(0).getTradeNo());
                                                refundPayDetailEntityList.add(refundPayDetailEntity2);
                                            }
                                            logger.info("uuuuuuuuuuuuuug6");
                                        }
                                        logger.info("uuuuuuuuuuuuuug7");
                                    }catch(Exception e){
                                        // Logs and rethrows, so any failure from the remote
                                        // lookups or parsing leaves the method before the inserts.
                                        logger.error("不明原因的异常",e);
                                        throw e;
                                    }
                                    logger.info("uuuuuuuuuuuuuug8");
                                }
                                logger.info("uuuuuuuuuuuuuug9");
                            }
                            logger.info("uuuuuuuuuuuuuug10");
                        }
                    } catch(Exception e){
                        logger.error("uuuuuexception",e);
                        throw e;
                    }

                    logger.info("uuuuuuuuuuuuuug11");
                    logger.info("=======refundProductEntityList==========refundProductEntityList={}",JSON.toJSONString(refundProductEntityList));
                    logger.info("=======refundProductEntityList-111111111==========refundProductEntityList.size()={}",refundProductEntityList.size());
                    final int[] i = {1};
                    refundProductEntityList.forEach((r)->{
                        logger.info("=======refundProductEntityList-222222222===={}======r={}",i[0],JSON.toJSONString(r));
                        i[0] +=1;
                    });

                    // Lines are inserted first, then details; both lists cover every matched line
                    // of the whole loop.
                    refundProductMapper.batchInsert(refundProductEntityList);
                    logger.info("=======refundPayDetailEntityList==========refundPayDetailEntityList={}",JSON.toJSONString(refundPayDetailEntityList));
                    refundPayDetailMapper.batchInsert(refundPayDetailEntityList);
                }
            }
        }

        RefundEntity refundEntityUpdate = new RefundEntity();
        refundEntityUpdate.setRefundNo(refundParamDto.getRefundNo());
        logger.info("=======refundCashAmountCount====refundCashAmountCount={}",refundCashAmountCount);
        // Apply and check totals are both cash plus balance, e.g. one line of 30 cash and 20
        // balance plus one of 10 cash give 60 for each.
        refundEntityUpdate.setRefundAmountApply(refundCashAmountCount.add(refundBalanceAmountCount));
        refundEntityUpdate.setRefundAmountCheck(refundCashAmountCount.add(refundBalanceAmountCount));
        refundMapper.updateRefundByParam(refundEntityUpdate);
        return BaseJsonVo.success("保存退款产品信息成功");
    }

    /**
     * Review step for an existing refund: stores the reviewed amounts on each line and its
     * pay-detail rows, sets the header's checked total and agree or disagree status, records pay
     * collects, then notifies OMS and the mall. The reviewed figures arrive in the request's Apply
     * fields and are stored as Check values. Returning an error part-way does not by itself undo
     * the writes this method has already made.
     */
    @Override
    public BaseJsonVo checkRefundProduct(RefundParamDto refundParamDto,String agreeStatus){
        List<RefundProductParamDto> refundProductParamDtoList = refundParamDto.getRefundProductList();
        BigDecimal refundCashAmountCount = BigDecimal.ZERO;
        BigDecimal refundBalanceAmountCount = BigDecimal.ZERO;
        RefundEntity refundEntity = new RefundEntity();
        refundEntity.setRefundNo(refundParamDto.getRefundNo());
        // Loads the header by refund number; its after-sale type is passed on to the OMS order
        // list below.
        refundEntity = refundMapper.getSingle(refundEntity);
        List<RefundProductDTO> refundProductDTOList = new ArrayList<>();
        if(refundProductParamDtoList!=null && refundProductParamDtoList.size()>0){
            for (RefundProductParamDto refundProductParamDto:refundProductParamDtoList){
                logger.info("===========updateRefundProductInfo=========refundProductParamDto={}",JsonUtils.toJson(refundProductParamDto,false));
                RefundProductEntity refundProductEntity = new RefundProductEntity();
                refundProductEntity.setRefundProductNo(refundProductParamDto.getRefundProductNo());
                // A non-numeric quantity throws NumberFormatException before any write for that
                // line.
                refundProductEntity.setProductNum(Integer.valueOf(refundProductParamDto.getProductNum()));
                // Reviewed cash and balance are read from the Apply fields and stored as the
                // line's Check amounts; the line total is their sum, e.g. 40 + 10 = 50.
                refundProductEntity.setRefundCashAmountCheck(refundProductParamDto.getRefundCashAmountApply());
                refundProductEntity.setRefundBalanceAmountCheck(refundProductParamDto.getRefundBalanceAmountApply());
                refundProductEntity.setProductRefundAmount(refundProductEntity.getRefundBalanceAmountCheck().add(refundProductEntity.getRefundCashAmountCheck()));
                refundProductEntity.setUpdateId(refundParamDto.getUserName());
                refundProductEntity.setUpdateTime(new Date());
                // The header's checked total is the sum over all reviewed lines.
                refundCashAmountCount = refundCashAmountCount.add(refundProductEntity.getRefundCashAmountCheck());
                refundBalanceAmountCount = refundBalanceAmountCount.add(refundProductEntity.getRefundBalanceAmountCheck());

                // An exception from the update is logged and leaves i at 0, so an exception and
                // zero affected rows give the same error return; lines updated in earlier
                // iterations stay updated.
                int i =  0 ;
                try {
                    logger.info("更新退款产品信息失败???:{}",JsonUtils.toJson(refundProductEntity,false));
                    i= refundProductMapper.updateRefundProductByParam(refundProductEntity);
                }catch (Exception e){
                    logger.error("更新退款产品信息失败",e);
                }
                if(i<=0){
                    return BaseJsonVo.error("更新退款产品信息失败");
                }

                //更新支付明细的协商支付金额
                for (RefundPayDetailParamDto refundPayDetailParamDto:refundProductParamDto.getRefundPayDetailEntityList()){
                    // A detail's own checked amount is the default; bank and WeChat rows take the
                    // line's reviewed cash instead, and rows with pay type id 10 take the line's
                    // reviewed balance.
                    RefundPayDetailEntity refundPayDetailEntity = new RefundPayDetailEntity();
                    refundPayDetailEntity.setRefundPayDetailNo(refundPayDetailParamDto.getRefundPayDetailNo());
                    refundPayDetailEntity.setRefundPayAmountCheck(refundPayDetailParamDto.getRefundPayAmountCheck());
                    //如果是微信或者银行支付
                    if(refundPayDetailParamDto.getPaytypeId()==PayTypeEnum.BANK_PAY.getValue() || refundPayDetailParamDto.getPaytypeId()==PayTypeEnum.WECHAT_PAY.getValue()){
                        // E.g. with reviewed cash 40, a WeChat row is checked at 40 whatever
                        // amount the detail request carried.
                        refundPayDetailEntity.setRefundPayAmountCheck(refundProductParamDto.getRefundCashAmountApply());
                    }
                    if(refundPayDetailParamDto.getPaytypeId()==10){
                        refundPayDetailEntity.setRefundPayAmountCheck(refundProductParamDto.getRefundBalanceAmountApply());
                    }
                    refundPayDetailEntity.setUpdateId(refundParamDto.getUserName());
                    refundPayDetailEntity.setUpdateTime(new Date());
                    refundPayDetailMapper.updateRefundPayDetailByParam(refundPayDetailEntity);
                }


                String detailId = "";
                WxOrderRequest wxOrderRequestProduct = new WxOrderRequest();
                wxOrderRequestProduct.setExternalOrderNo(refundParamDto.getOrderNo());
                // Order items are read again to find the mall order item ids for this line.
                BaseJsonVo orderProductListJson = orderEcInvoke.getOrderProductList(wxOrderRequestProduct);
                if (orderProductListJson.isSuccess()) {
                    List<OriginOrderProductEntity> omsEcOrderProductEntityList = JSONObject.parseArray(JSONObject.toJSONString(orderProductListJson.getValue())).toJavaList(OriginOrderProductEntity.class);
                    //按套餐ID和产品ID过滤
                    if(StringUtils.isNotEmpty(refundProductParamDto.getGroupId())) {
                        // Narrows the items to the line's package id, then to its product id; when
                        // neither is given, every item of the order gets a mall refund entry with
                        // this line's quantity and amount.
                        omsEcOrderProductEntityList = omsEcOrderProductEntityList.stream().filter(c -> refundProductParamDto.getGroupId().equals(c.getSuitId())).collect(Collectors.toList());
                    }
                    if(StringUtils.isNotEmpty(refundProductParamDto.getProductId())) {
                        omsEcOrderProductEntityList = omsEcOrderProductEntityList.stream().filter(c -> refundProductParamDto.getProductId().equals(c.getProductId())).collect(Collectors.toList());
                    }
                    for (OriginOrderProductEntity originOrderProductEntity:omsEcOrderProductEntityList){
                        //组装mall退款商品
                        RefundProductDTO refundProductDTO = new RefundProductDTO();
                        // Each mall entry pairs the item oid with the line's reviewed quantity and
                        // total amount.
                        refundProductDTO.setOrderProductId(originOrderProductEntity.getOid());
                        refundProductDTO.setRefundCount(refundProductEntity.getProductNum());
                        refundProductDTO.setRefundAmount(refundProductEntity.getProductRefundAmount());
                        refundProductDTOList.add(refundProductDTO);
                    }
                    logger.info("===========updateRefundProductInfo=========refundProductDTOList={}",JsonUtils.toJson(refundProductDTOList,false));
                }
            }
        }

        // Header total and status are written even when no line was given, in which case the total
        // is zero.
        refundEntity.setRefundAmountCheck(refundCashAmountCount.add(refundBalanceAmountCount));
        refundEntity.setUpdateId(refundParamDto.getUserName());
        refundEntity.setUpdateTime(new Date());
        // Only the exact string "agree" approves; any other value, null included, rejects. The
        // status is also copied to the request as a string for the downstream calls.
        if("agree".equals(agreeStatus)) {
            refundEntity.setRefundStatus(RefundStatusEnum.REFUND_AGREEE.getValue());
            refundParamDto.setAfterSaleStatus(String.valueOf(RefundStatusEnum.REFUND_AGREEE.getValue()));
        }else{
            refundEntity.setRefundStatus(RefundStatusEnum.REFUND_DISAGREEE.getValue());
            refundParamDto.setAfterSaleStatus(String.valueOf(RefundStatusEnum.REFUND_DISAGREEE.getValue()));
        }
        // The coupon flag from the review is stored on the header as well.
        refundEntity.setIsRefundCoupon(refundParamDto.getIsRefundCoupon());
        refundMapper.updateRefundCheckByParam(refundEntity);

        //设置售后类型
        refundParamDto.setAfterSaleType(refundEntity.getAfterSaleType());
        // The OMS order list is built from the request after its status and after-sale type are
        // set, and pay collects are inserted before OMS is called, so an OMS failure below leaves
        // those records in place.
        List<WxOrderEntityVO> wxOrderEntityVOList = orderInterface.listWxOrderList(refundParamDto);
        //生成退款到账账单
        refundPayCollectInterface.insertRefundPayCollects(refundParamDto);

        //调用拦单
        if("agree".equals(agreeStatus)){
            // 指定订单不调用拦单
            if(!"202108111613051010831361".equals(refundParamDto.getOrderNo()) && !"202107052015011606422529".equals(refundParamDto.getOrderNo()) && !"202107052015013225423873".equals(refundParamDto.getOrderNo())){
                // Three listed order numbers skip interception; all others send the approval to
                // OMS, and any status other than 200 returns OMS's message as the error.
                logger.info("************updateRefundProductInfo*****afterSaleAgree******wxOrderEntityVOList={}",JsonUtils.toJson(wxOrderEntityVOList,false));
                BaseJsonVo omsBaseJson = omsInterceptOrderInterface.afterSaleAgree(wxOrderEntityVOList,refundEntity);
                logger.info("************OMS拦单 return param******omsBaseJson={}",JsonUtils.toJson(omsBaseJson,false));
                if(omsBaseJson.getStatus()!=200){
                    return BaseJsonVo.error(omsBaseJson.getMessage());
                }
            }
        }else{ //不同意退款
            logger.info("************updateRefundProductInfo*****afterSaleAdd******wxOrderEntityVOList={}",JsonUtils.toJson(wxOrderEntityVOList,false));
            // A rejection goes through afterSaleAdd carrying the disagree status set above.
            BaseJsonVo omsBaseJson = omsInterceptOrderInterface.afterSaleAdd(wxOrderEntityVOList,refundEntity);
            logger.info("*********createRefundInfo********response param omsBaseJson={}",JsonUtils.toJson(omsBaseJson,false));
            if(omsBaseJson.getStatus()!=200){
                return BaseJsonVo.error(omsBaseJson.getMessage());
            }
        }

        //同步mall售后
        BaseJsonVo mallRefundProductsJson = mallOrderInvoke.refundProducts(refundProductDTOList);
        // The mall reply is only logged; success is returned whatever it says, and the list sent
        // is empty when no items matched.
        logger.info("=================updateRefundProductInfo======mallRefundProductsJson={}",JsonUtils.toJson(mallRefundProductsJson,false));
        return BaseJsonVo.success("操作成功");
    }

    /**
     * Delegates to the mapper, which returns the lines in their result view.
     */
    @Override
    public List<RefundProductResVo> selectRefundProductList(RefundProductEntity refundProductEntity){
        return refundProductMapper.selectRefundProductList(refundProductEntity);
    }

    /**
     * Delegates to the mapper with the given entity as query parameter.
     */
    @Override
    public RefundProductEntity queryRefundProductByParam(RefundProductEntity refundProductEntity){
        return refundProductMapper.queryRefundProductByParam(refundProductEntity);
    }

    /**
     * Creates refund lines and pay details for a marketplace refund and reports it to OMS. The
     * refund id serves as refund number, so a repeat call for an id that already has lines returns
     * success without changes. Exceptions are logged and rethrown, which under Spring's default
     * rules rolls the transaction back for unchecked exceptions; error results returned after the
     * inserts throw nothing and so do not roll them back.
     */
    @Override
    @Transactional
    public BaseJsonVo createRefundProductByTmall(Refund refund,RefundEntity refundEntity){
        try{
            RefundProductEntity existParam = new RefundProductEntity();
            existParam.setRefundNo(refund.getRefundId());
            // Lines under this refund id mean the refund was synced before.
            List<RefundProductEntity> list=this.getList(existParam);
            if(list!=null&&list.size()>0){
                logger.info("{}已同步过的售后单，不再变更，直接返回成功",refund.getRefundId());
                return BaseJsonVo.success("已同步过的售后单");
            }

            WxOrderRequest wxOrderRequest = new WxOrderRequest();
            // The marketplace trade id is used as the external order number.
            wxOrderRequest.setExternalOrderNo(String.valueOf(refund.getTid()));
            logger.info("=========createRefundProductByTmall======wxOrderRequest={}", JsonUtils.toJson(wxOrderRequest,false));
            BaseJsonVo orderProductListJson = orderEcInvoke.getOrderProductList(wxOrderRequest);
            logger.info("=========createRefundProductByTmall======orderProductListJson={}", JsonUtils.toJson(orderProductListJson,false));
            Boolean isAfterSale=false;
            // A failed lookup skips everything and falls through to an empty success result.
            if (orderProductListJson.isSuccess()) {
                List<RefundProductEntity> refundProductEntityList = new ArrayList<>();
                List<RefundProductParamDto> refundProductParamDtoList = new ArrayList<>();
                List<RefundPayDetailEntity> refundPayDetailEntityList = new ArrayList<>();
                List<OriginOrderProductEntity> omsEcOrderProductEntityList = JSONObject.parseArray(JSONObject.toJSONString(orderProductListJson.getValue())).toJavaList(OriginOrderProductEntity.class);
                // No items means the order is not yet in OMS; the error is returned before any
                // insert.
                if(omsEcOrderProductEntityList.size()==0){
                    logger.error("OMS还没有同步这个订单"+String.valueOf(refund.getTid()));
                    return BaseJsonVo.error("OMS还没有同步这个订单"+String.valueOf(refund.getTid()));
                }
                if("aftersale".equals(refund.getRefundPhase())){ //售后
                    isAfterSale=true;
                }
                // Stays empty unless the refund carries an attribute; getOid may return null,
                // which the selection below checks.
                Map<String,String> tmFree=new HashMap<>();
                //如果是送赠品
                if(StringUtils.isNotEmpty(refund.getAttribute())){
                    tmFree=getOid(refund.getAttribute());
                }
                //筛选要退的商品并汇总实付金额
                BigDecimal payAmountSum=BigDecimal.ZERO;
                List<OriginOrderProductEntity> new_omsEcOrderProductEntityList=new ArrayList<>();
                // An item is selected when its oid is in the refund's oid list or equals the
                // gift's oid from tmFree; each selection adds its paid amount to the sum, e.g.
                // items paid 80 and 40 give 120.
                for (OriginOrderProductEntity originOrderProductEntity:omsEcOrderProductEntityList){
                    for(String oid:refund.getOids()){
                        // String.valueOf turns a null oid into "null", so it is compared without
                        // throwing.
                        if (String.valueOf(oid).equals(originOrderProductEntity.getOid())) {
                            new_omsEcOrderProductEntityList.add(originOrderProductEntity);
                            payAmountSum=payAmountSum.add(originOrderProductEntity.getPayAmount());
                        } else {
                            //赠品对应的主商品也加入退款
                            if (tmFree!=null && tmFree.containsKey("oid")&&tmFree.get("oid").equals(originOrderProductEntity.getOid())) {
                                // The break ends the oid loop for this item once it has been added
                                // through the gift match.
                                new_omsEcOrderProductEntityList.add(originOrderProductEntity);
                                payAmountSum=payAmountSum.add(originOrderProductEntity.getPayAmount());
                                break;
                            }
                        }
                    }
                }
                //计算分配率
                BigDecimal avg=payAmountSum.signum()==0?BigDecimal.ZERO:new BigDecimal(refund.getRefundFee()).divide(payAmountSum,6,RoundingMode.HALF_UP);

                // The rate is the refund fee over the selected paid sum, kept to 6 decimals, e.g.
                // fee 60 over 120 gives 0.500000; a zero sum gives rate 0 instead of the
                // ArithmeticException a division by zero would raise.
                for (OriginOrderProductEntity originOrderProductEntity:new_omsEcOrderProductEntityList){

                    RefundProductEntity refundProductEntity = new RefundProductEntity();
                    refundProductEntity.setRefundProductNo(IDGenerate.getUniqueIdStr());
                    refundProductEntity.setRefundNo(refund.getRefundId());
                    refundProductEntity.setOid(originOrderProductEntity.getOid());
                    refundProductEntity.setProductId(originOrderProductEntity.getProductId());
                    refundProductEntity.setProductName(originOrderProductEntity.getProductName());
                    // The quantity is the order item's full quantity, not a refunded count.
                    refundProductEntity.setProductNum(originOrderProductEntity.getProductNum().intValue());
                    refundProductEntity.setProductPrice(originOrderProductEntity.getProductPrice());
                    refundProductEntity.setPayAmount(originOrderProductEntity.getPayAmount());
                    // Each line gets its paid amount times the rate, e.g. 80 × 0.500000 =
                    // 40.000000 and 40 × 0.500000 = 20.000000. Rounding the rate can leave the
                    // lines slightly off the fee: a fee of 10 over three items paid 10 each gives
                    // rate 0.333333 and three lines of 3.333330, totalling 9.999990.
                    refundProductEntity.setProductRefundAmount(originOrderProductEntity.getPayAmount().multiply(avg).setScale(6,RoundingMode.HALF_UP)); // 按照退款的金额的百分比来退
                    // The whole line amount is cash; balance amounts are zero for marketplace
                    // refunds.
                    refundProductEntity.setRefundCashAmountApply(refundProductEntity.getProductRefundAmount());
                    refundProductEntity.setRefundCashAmountCheck(refundProductEntity.getProductRefundAmount());
                    refundProductEntity.setRefundBalanceAmountApply(BigDecimal.ZERO);
                    refundProductEntity.setRefundBalanceAmountCheck(BigDecimal.ZERO);
                    refundProductEntity.setIsGroup(0);
                    //是否为套餐
                    if(StringUtils.isNotEmpty(originOrderProductEntity.getSuitId())){
                        // A non-empty suit id marks the line as part of a package and copies the
                        // package id and name.
                        refundProductEntity.setIsGroup(1);
                        refundProductEntity.setGroupId(originOrderProductEntity.getSuitId());
                        refundProductEntity.setGroupName(originOrderProductEntity.getSuitName());
                    }

                    // Timestamps come from the header's create time, so lines and details carry
                    // the refund's time.
                    refundProductEntity.setCreateTime(refundEntity.getCreateTime());
                    refundProductEntityList.add(refundProductEntity);
                    // The request DTO mirrors the inserted line and is passed to the OMS order
                    // list builder below.
                    RefundProductParamDto refundProductParamDto = new RefundProductParamDto();
                    refundProductParamDto.setRefundProductNo(refundProductEntity.getRefundProductNo());
                    refundProductParamDto.setOid(refundProductEntity.getOid());
                    refundProductParamDto.setProductId(refundProductEntity.getProductId());
                    refundProductParamDto.setProductName(refundProductEntity.getProductName());
                    refundProductParamDto.setProductNum(String.valueOf(refundProductEntity.getProductNum()));
                    refundProductParamDto.setProductPrice(refundProductEntity.getProductPrice());
                    refundProductParamDto.setProductRefundAmount(refundProductEntity.getProductRefundAmount());
                    refundProductParamDto.setRefundCashAmountApply(refundProductEntity.getProductRefundAmount());
                    refundProductParamDto.setRefundBalanceAmountApply(BigDecimal.ZERO);
                    refundProductParamDto.setRefundCashAmountCheck(refundProductEntity.getProductRefundAmount());
                    refundProductParamDto.setRefundBalanceAmountCheck(refundProductEntity.getRefundBalanceAmountCheck());
                    refundProductParamDto.setGroupId(refundProductEntity.getGroupId());
                    refundProductParamDto.setGroupName(refundProductEntity.getGroupName());
                    refundProductParamDtoList.add(refundProductParamDto);

                    RefundPayDetailEntity refundPayDetailEntity = new RefundPayDetailEntity();
                    refundPayDetailEntity.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
                    refundPayDetailEntity.setRefundNo(refund.getRefundId());
                    refundPayDetailEntity.setOrderNo(String.valueOf(refund.getTid()));
                    refundPayDetailEntity.setRefundProductNo(refundProductEntity.getRefundProductNo());
                    // Pay type falls back to the Alipay enum value and name when the refund gives
                    // none.
                    refundPayDetailEntity.setPaytypeId(refund.getPaytypeId()==null?PayTypeEnum.ALIPAY_PAY.getValue():refund.getPaytypeId());
                    refundPayDetailEntity.setPaytypeName(refund.getPaytypeName()==null?"支付宝":refund.getPaytypeName());
                    refundPayDetailEntity.setRefundPayAmountCheck(refundProductEntity.getProductRefundAmount());
                    refundPayDetailEntity.setRefundPayAmountApply(refundProductEntity.getProductRefundAmount());
                    refundPayDetailEntity.setIsSuccess(0);
                    // A refund already successful on the marketplace marks its detail rows as
                    // successful.
                    if(TmallRefundStatusEnum.SUCCESS.getValue()==refundEntity.getRefundStatus()) {
                        refundPayDetailEntity.setIsSuccess(1);
                    }
                    refundPayDetailEntity.setCreateTime(refundEntity.getCreateTime());
                    refundPayDetailEntityList.add(refundPayDetailEntity);
                }

                // No selected items means nothing is inserted and an error is returned.
                if(refundProductEntityList.size()==0){
                    logger.error("要退的商品不存在"+String.valueOf(refund.getTid()));
                    return BaseJsonVo.error("要退的商品不存在"+String.valueOf(refund.getTid()));
                }

                logger.info("=========createRefundProductByTmall======refundProductEntityList={}", JsonUtils.toJson(refundProductEntityList,false));
                // Lines first, then details, one detail per line.
                int i = refundProductMapper.batchInsert(refundProductEntityList);
                logger.info("=========createRefundProductByTmallProduct======i={}", i);
                i = refundPayDetailMapper.batchInsert(refundPayDetailEntityList);
                logger.info("=========createRefundProductByTmallPayDetail======i={}", i);

                //保存到OMS拦截订单
                RefundParamDto refundParamDto = new RefundParamDto();
                String userName="";
                // The platform name becomes the user name on the request, with a fallback for
                // other platforms.
                if(DataPlatFormEnum.TAOBAO_MALL.getValue().equals(refund.getDataPlatForm())){
                    userName="天猫";
                }else if(DataPlatFormEnum.DOUDIAN_MALL.getValue().equals(refund.getDataPlatForm())){
                    userName="抖店";
                }else{
                    userName="其他";
                }
                refundParamDto.setUserName(userName);
                refundParamDto.setOrderNo(String.valueOf(refund.getTid()));
                refundParamDto.setAfterSaleStatus(String.valueOf(RefundStatusEnum.REFUND_APPLY.getValue()));
                refundParamDto.setRefundReason(refund.getReason());
                refundParamDto.setAfterSaleType(String.valueOf(refundEntity.getAfterSaleType()));
                refundParamDto.setRefundProductList(refundProductParamDtoList);
                //保存到OMS拦截订单
                List<WxOrderEntityVO> thirdOrderEntityVOList = orderInterface.listThirdOrderList(refund,refundParamDto);
                // The after-sale is first reported in the applied status; a status other than 200
                // returns OMS's message without throwing, so the inserts above are not rolled
                // back.
                logger.info("*********TMall_createRefundInfo********response param wxOrderEntityVOList={}",JsonUtils.toJson(thirdOrderEntityVOList,false));
                BaseJsonVo omsBaseJson = omsInterceptOrderInterface.afterSaleAdd(thirdOrderEntityVOList,refundEntity);
                logger.info("*********TMall_createRefundInfo********response param omsBaseJson={}",JsonUtils.toJson(omsBaseJson,false));
                if(omsBaseJson.getStatus()!=200){
                    return BaseJsonVo.error(omsBaseJson.getMessage());
                }

                //天猫退款单的状态为退款成功的时候，直接授权OMS退款
                if(refundEntity.getRefundStatus()!=TmallRefundStatusEnum.getValue("SUCCESS")){
                    //卖家拒绝或关闭时，同步售后状态到OMS
                    if(refundEntity.getRefundStatus()==TmallRefundStatusEnum.getValue("SELLER_REFUSE_BUYER")
                            || refundEntity.getRefundStatus()==TmallRefundStatusEnum.getValue("CLOSED")){
                        // For a refused or closed refund the same orders are reported again with
                        // the marketplace status as after-sale status; this reply is logged but
                        // not checked.
                        thirdOrderEntityVOList.forEach(wxOrderEntityVO -> {
                            wxOrderEntityVO.setAfterSaleStatus(String.valueOf(refundEntity.getRefundStatus()));
                        });
                        logger.info("*********createRefundByTmall********response param wxOrderEntityVOList={}",JsonUtils.toJson(thirdOrderEntityVOList,false));
                        omsBaseJson = omsInterceptOrderInterface.afterSaleAdd(thirdOrderEntityVOList,refundEntity);
                        logger.info("*********createRefundByTmall********response param omsBaseJson={}",JsonUtils.toJson(omsBaseJson,false));
                    }
                }else {
                    // 退款成功--同意退款
                    thirdOrderEntityVOList.forEach(wxOrderEntityVO -> {
                        // A successful refund is forwarded as an approval, with every order marked
                        // agreed before afterSaleAgree; a reply other than 200 returns its
                        // message.
                        wxOrderEntityVO.setAfterSaleStatus(String.valueOf(RefundStatusEnum.REFUND_AGREEE.getValue()));
                    });
                    logger.info("************createRefundByTmall*****afterSaleAgree******wxOrderEntityVOList={}",JsonUtils.toJson(thirdOrderEntityVOList,false));
                    omsBaseJson = omsInterceptOrderInterface.afterSaleAgree(thirdOrderEntityVOList,refundEntity);
                    logger.info("************createRefundByTmall OMS拦单 return param******omsBaseJson={}",JsonUtils.toJson(omsBaseJson,false));
                    if(omsBaseJson.getStatus()!=200){
                        return BaseJsonVo.error(omsBaseJson.getMessage());
                    }

                }
            }
        }catch (Exception e){
            // The stack trace is printed and logged, then the exception is rethrown so the
            // transaction sees it.
            e.printStackTrace();
            logger.error("createRefundProductByTmall",e);
            throw e;
        }
        // Reached after a full sync, and also when the order item lookup failed.
        return BaseJsonVo.success("");
    }

    /**
     * Reads the gift entry from a marketplace attribute string. Segments are split on ';', the
     * first non-blank one containing "giftKey" is taken, the part between its first and second ':'
     * is split on ',', and the first two pieces become "oid" and "refudNum". For
     * "a:1;giftKey:123,2" the result is {oid=123, refudNum=2}. Returns null for a blank string or
     * when no segment holds "giftKey". A matching segment with no ':' or no ',' after it throws
     * ArrayIndexOutOfBoundsException.
     */
    public Map<String, String> getOid(String str) {

        if (StringUtils.isNotBlank(str)) {
            String[] list = str.split(";");
            for (String v : list) {
                if (StringUtils.isNotBlank(v)) {
                    if (v.contains("giftKey")) {
                        Map<String, String> map = new HashMap<>();
                        String[] obj = v.split(":")[1].split(",");
                        map.put("oid", obj[0]);
                        map.put("refudNum", obj[1]);
                        System.out.println(JSONObject.toJSONString(map));
                        return map;
                    }
                }
            }
        }
        return null;
    }

}
