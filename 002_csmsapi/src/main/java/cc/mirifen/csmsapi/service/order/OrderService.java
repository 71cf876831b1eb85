/*
 * Turns incoming order requests into order-system entities, asks a delivery-planning endpoint for
 * pickup and stock data, and reads orders and after-sale data back for display and refunds.
 * createOrder resolves the consignee address, builds a header plus paired product and detail
 * lines, posts the cart through getDeliverByErpThr, lets getNoSeepUpProductDeliverByErp turn the
 * reply into a DeliverVo, then stamps pickup, logistics and store data before
 * orderEcInvoke.addOrder submits it. Refund builders turn stored refund records or a Refund object
 * into WxOrderEntityVO after-sale payloads. Order reads go through getOrderInfoByPage, and
 * getOrderDetailEntire composes several of them.
 */
package cc.mirifen.csmsapi.service.order;

import cc.mirifen.csmsapi.apiinvoke.address.AddressInvoke;
import cc.mirifen.csmsapi.apiinvoke.customer.CustomerInfoInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderEcInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderProductInvoke;
import cc.mirifen.csmsapi.dto.order.OrderAddParamDto;
import cc.mirifen.csmsapi.dto.order.OrderProductParamDto;
import cc.mirifen.csmsapi.dto.order.OrderQueryParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundProductParamDto;
import cc.mirifen.csmsapi.entity.order.OrderDetailVO;
import cc.mirifen.csmsapi.entity.order.OrderResEntity;
import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.entity.refund.RefundProductEntity;
import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.csmsapi.entity.refund.vo.RefundProductParamVO;
import cc.mirifen.csmsapi.enums.order.OrderShopEnum;
import cc.mirifen.csmsapi.enums.order.OrderSourceEnum;
import cc.mirifen.csmsapi.enums.refund.RefundStatusEnum;
import cc.mirifen.csmsapi.iservice.order.OrderInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundProductInterface;
import cc.mirifen.csmsapi.vo.order.CustomerAddressVo;
import cc.mirifen.csmsapi.vo.order.DeliverDateVo;
import cc.mirifen.csmsapi.vo.order.DeliverEntity;
import cc.mirifen.csmsapi.vo.order.DeliverProductVo;
import cc.mirifen.csmsapi.vo.order.DeliverSoldProductVo;
import cc.mirifen.csmsapi.vo.order.DeliverVo;
import cc.mirifen.csmsapi.vo.order.GroupProductEntity;
import cc.mirifen.csmsapi.vo.order.MallProductVO;
import cc.mirifen.csmsapi.vo.order.MallShoppingcartVO;
import cc.mirifen.csmsapi.vo.order.ProductFormVo;
import cc.mirifen.csmsapi.vo.refund.Refund;
import cc.mirifen.csmsapi.vo.refund.RefundProductResVo;
import cc.mirifen.framework.common.enums.trade.OrderClassEnum;
import cc.mirifen.framework.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.ids.OrderNoUtils;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mallapi.dto.CustomerInfoDTO;
import cc.mirifen.mallapi.dto.ProvinceCityAreaDTO;
import cc.mirifen.omsv2.entity.order.origin.OriginOrderEntity;
import cc.mirifen.omsv2.entity.order.origin.OriginOrderProductEntity;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderDetailVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderDetailVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderProductVO;
import cc.mirifen.omsv2.entity.order.third.weixin.request.WxOrderRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class OrderService extends BaseService<OrderResEntity, String> implements OrderInterface {

    private Logger logger = LoggerFactory.getLogger(OrderService.class);

    /**
     * Endpoint that getDeliverByErpThr posts its delivery query to, read from the
     * erp.orderDeliver.url property; createOrder and getNoSeepUpProductDeliverByErp both parse the
     * reply string it returns.
     */
    @Value("${erp.orderDeliver.url}")
    private String orderDeliverUrl;

    /**
     * Client for the order system: it submits new orders with addOrder, changes status with
     * upstatusByOrderMainNo, and serves the order list, order detail list and order product list
     * queries used throughout this class.
     */
    @Autowired
    private OrderEcInvoke orderEcInvoke;

    /**
     * Refund records: looked up by refund number when after-sale parameters are built, and queried
     * by order number for the refund section of getOrderDetailEntire.
     */
    @Autowired
    private RefundInterface refundInterface;

    /**
     * Supplies the product lines of one refund, selected by refund number; each becomes a
     * RefundProductParamDto.
     */
    @Autowired
    private RefundProductInterface refundProductInterface;

    /**
     * Used only by createOrder, to turn a numeric consignee area id into province, city and area
     * names when the request does not carry all three names.
     */
    @Autowired
    private AddressInvoke addressInvoke;

    /**
     * Used only by getOrderDetailEntire, to fetch the buyer's head image for orders from the
     * WeChat shop codes.
     */
    @Autowired
    private CustomerInfoInvoke customerInfoInvoke;

    /**
     * Used only by getOrderDetailEntire, to read the card points of a recharge-card order.
     */
    @Autowired
    private OrderProductInvoke orderProductInvoke;

    /**
     * Parses the JSON request into OrderAddParamDto with fastjson and hands it to the overload
     * below, so both entry points share one code path.
     */
    @Override
    public BaseJsonVo createOrder(String orderParam) {
        OrderAddParamDto orderAddParamDto = JSONObject.parseObject(orderParam, OrderAddParamDto.class);
        return createOrder(orderAddParamDto);
    }

    /**
     * Builds and submits one order. The steps run in a fixed order: resolve the address, build the
     * lines and total, query delivery data, reject on a delivery error or missing stock, stamp
     * pickup data, submit, then optionally confirm payment. Returns before addOrder leave nothing
     * in the order system. Errors come back as BaseJsonVo errors, except those thrown by number
     * parsing or BigDecimal scaling.
     */
    @Override
    public BaseJsonVo createOrder(OrderAddParamDto orderAddParamDto) {
        WxOrderEntityVO wxOrderEntityVO = new WxOrderEntityVO();
        String area = null;
        String city = null;
        String province = null;
        // Explicit names win only when province, city and area are all non-empty; otherwise a
        // present area id is resolved remotely. Integer.valueOf throws NumberFormatException for a
        // non-numeric area id instead of returning an error.
        if (StringUtils.isNotEmpty(orderAddParamDto.getConsigneeProvince()) && StringUtils.isNotEmpty(orderAddParamDto.getConsigneeCity()) && StringUtils.isNotEmpty(orderAddParamDto.getConsigneeArea())) {
            area = orderAddParamDto.getConsigneeArea();
            city = orderAddParamDto.getConsigneeCity();
            province = orderAddParamDto.getConsigneeProvince();
        } else if (StringUtils.isNotEmpty(orderAddParamDto.getConsigneeAreaid())) {
            BaseJsonVo<ProvinceCityAreaDTO> provinceCityAreaByAreaId = addressInvoke.getProvinceCityAreaByAreaId(Integer.valueOf(orderAddParamDto.getConsigneeAreaid()));
            logger.info("areaId获取地址：{}", JsonUtils.toJson(provinceCityAreaByAreaId, false));
            // On a failed lookup area stays null and the check below returns the address error;
            // the reply is logged first so the failure can be traced.
            if (provinceCityAreaByAreaId.isSuccess()) {
                area = provinceCityAreaByAreaId.getValue().getAreaName();
                city = provinceCityAreaByAreaId.getValue().getCityName();
                province = provinceCityAreaByAreaId.getValue().getProvinceName();
            }
        }
        // Only area is checked: with explicit names all three are set together, and with the
        // lookup all three come from one successful reply.
        if (area == null) {
            return BaseJsonVo.error("无法获取地址信息，请稍后");
        }
        wxOrderEntityVO.setConsigneeArea(area);
        wxOrderEntityVO.setConsigneeCity(city);
        wxOrderEntityVO.setConsigneeProvince(province);
        // Two fresh numbers are drawn for the external order number and the main order number. The
        // external main number reuses the caller's originOrderNo when it is given, so orders
        // created from the same origin share it.
        wxOrderEntityVO.setExternalOrderNo(OrderNoUtils.getInstance().create());
        wxOrderEntityVO.setOrderMainNo(OrderNoUtils.getInstance().create());
        wxOrderEntityVO.setExternalMainOrderNo(cc.mirifen.framework.common.utils.string.StringUtils.isNotEmpty(orderAddParamDto.getOriginOrderNo()) ? orderAddParamDto.getOriginOrderNo() : OrderNoUtils.getInstance().create());
        wxOrderEntityVO.setBuyerId(orderAddParamDto.getBuyerId());
        wxOrderEntityVO.setConsigneeName(orderAddParamDto.getConsigneeName());
        wxOrderEntityVO.setConsigneeMobile(orderAddParamDto.getConsigneeMobile());
        wxOrderEntityVO.setConsigneeAddress(orderAddParamDto.getConsigneeAddress());
        wxOrderEntityVO.setCreatedTime(new Date());
        wxOrderEntityVO.setConsigneeAreaid(orderAddParamDto.getConsigneeAreaid());
        wxOrderEntityVO.setConsigneeRemark(orderAddParamDto.getConsigneeRemark());
        wxOrderEntityVO.setRemark(orderAddParamDto.getRemark());
        // Fixed header codes for orders created here; external status "1" is the state that
        // checkOrder later moves to "3" together with a pay time.
        wxOrderEntityVO.setAddressType(1);
        wxOrderEntityVO.setOrderSource(0);
        wxOrderEntityVO.setPsTims(1);
        wxOrderEntityVO.setExternalOrderStatus("1");
        // A blank shop id falls back to the WeChat shop. The delivery query below receives the
        // request's shop id as passed, not this default.
        wxOrderEntityVO.setShopId(StringUtils.isEmpty(orderAddParamDto.getShopId()) ? OrderShopEnum.WEIXIN.getShopId() : orderAddParamDto.getShopId());
        wxOrderEntityVO.setOrderCreateMethod(orderAddParamDto.getOrderCreateMethod());
        List<WxOrderDetailVO> wxOrderDetailVOList = new ArrayList<>();
        List<WxOrderProductVO> wxOrderProductVOList = new ArrayList<>();
        // Starts at 2 and becomes 1 once any line has iservice 0, never reverting. It is sent to
        // the delivery endpoint, where 1 is translated to 13, and is stored as the order's
        // orderIsCw.
        int transportType = 2;
        MallShoppingcartVO shoppingcartVO = new MallShoppingcartVO();
        List<MallProductVO> productsPool = new ArrayList<>();
        // Running sum of line amounts; it becomes both the order amount and the coupon-paid amount
        // of the header.
        BigDecimal totalAmount = new BigDecimal("0");
        BigDecimal orderAmount = new BigDecimal("0");
        BigDecimal cashAmount = new BigDecimal("0");
        // A line without a barcode aborts the whole order before any remote call, because the
        // delivery query and the order lines both carry barcodes per line.
        for (OrderProductParamDto orderProductParamDto : orderAddParamDto.getOrderProductParamDtoList()) {
            if (StringUtils.isEmpty(orderProductParamDto.getCbarcode())) {
                return BaseJsonVo.error("商品[" + orderProductParamDto.getProductName() + "]没有条码");
            }
            MallProductVO mallProductVO = new MallProductVO();
            // One id links each product line to its detail line: it is the product's detailId and
            // the detail's cguid.
            String uuId = IDGenerate.getUniqueIdStr();
            WxOrderProductVO wxOrderProductVO = new WxOrderProductVO();
            wxOrderProductVO.setDetailId(uuId);
            // Each line repeats the header's order numbers and external status, so it can be
            // matched to the header on its own.
            wxOrderProductVO.setExternalOrderNo(wxOrderEntityVO.getExternalOrderNo());
            wxOrderProductVO.setExternalMainOrderNo(wxOrderEntityVO.getExternalMainOrderNo());
            wxOrderProductVO.setExternalMainOrderStatus(wxOrderEntityVO.getExternalOrderStatus());
            wxOrderProductVO.setProductId(orderProductParamDto.getProductId());
            wxOrderProductVO.setProductName(orderProductParamDto.getProductName());
            wxOrderProductVO.setProductNum(orderProductParamDto.getProductNum());
            // Every line created here gets product type 3 and the order-level delivery time.
            wxOrderProductVO.setProductType(3);
            wxOrderProductVO.setDeliveryTime(orderAddParamDto.getDeliveryTime());
            wxOrderProductVO.setProductCode(wxOrderProductVO.getProductId());
            wxOrderProductVO.setProductCbarcode(orderProductParamDto.getCbarcode());
            // A missing sell price counts as zero. The amount is price times quantity scaled to 6
            // places, for example 12.5 × 2 = 25.000000; setScale without a rounding mode throws
            // ArithmeticException when the product needs more than 6 decimals, such as 0.1234567 ×
            // 1.
            wxOrderProductVO.setProductPrice(orderProductParamDto.getSellPrice() == null ? BigDecimal.ZERO : orderProductParamDto.getSellPrice());
            wxOrderProductVO.setProductAmount(wxOrderProductVO.getProductPrice().multiply(wxOrderProductVO.getProductNum()).setScale(6));
            totalAmount = totalAmount.add(wxOrderProductVO.getProductAmount());
            // Sell amounts and every payment share are zero and payType is -1, so the line records
            // list price only; cashAmount copies the zero sell amount.
            wxOrderProductVO.setProductSellPrice(BigDecimal.ZERO);
            wxOrderProductVO.setProductSellAmount(BigDecimal.ZERO);
            wxOrderProductVO.setPayBalancePerAmount(new BigDecimal("0"));
            wxOrderProductVO.setCashAmount(wxOrderProductVO.getProductSellAmount());
            wxOrderProductVO.setPayType(-1);
            // Placeholder pickup time; it is replaced by the delivery pickup date below when the
            // delivery reply has status 200 and success.
            wxOrderProductVO.setPickupTime(new Date());
            wxOrderProductVO.setIsPromotion(2);
            wxOrderProductVO.setProductIsGift(2);
            wxOrderProductVO.setPartMjzDiscount(BigDecimal.ZERO);
            wxOrderProductVO.setDiscountFee(BigDecimal.ZERO);
            wxOrderProductVO.setPostFee(BigDecimal.ZERO);
            wxOrderProductVO.setPayAmount(BigDecimal.ZERO);
            wxOrderProductVO.setPayBalanceChargePerAmount(BigDecimal.ZERO);
            wxOrderProductVO.setPayBalanceFreePerAmount(BigDecimal.ZERO);
            wxOrderProductVO.setPayBalanceGiftPerAmount(BigDecimal.ZERO);
            wxOrderProductVO.setPayCouponPerAmount(BigDecimal.ZERO);
            wxOrderProductVO.setPayWechatPerAmount(BigDecimal.ZERO);
            wxOrderProductVO.setPayAlipayPerAmount(BigDecimal.ZERO);
            wxOrderProductVO.setPayUnionpayPerAmount(BigDecimal.ZERO);
            wxOrderProductVO.setRefundNum(BigDecimal.ZERO);
            wxOrderProductVO.setRefundSumMoney(BigDecimal.ZERO);
            wxOrderProductVO.setProductSalePrice(BigDecimal.ZERO.toString());
            wxOrderProductVO.setProductSaleAmount(BigDecimal.ZERO.toString());
            wxOrderProductVOList.add(wxOrderProductVO);
            // The detail line mirrors the product line, copying its computed code, barcode, price,
            // amount and flags so both lists agree.
            WxOrderDetailVO wxOrderDetailVO = new WxOrderDetailVO();
            wxOrderDetailVO.setCguid(uuId);
            wxOrderDetailVO.setExternalOrderNo(wxOrderEntityVO.getExternalOrderNo());
            wxOrderDetailVO.setExternalMainOrderNo(wxOrderEntityVO.getExternalMainOrderNo());
            wxOrderDetailVO.setExternalMainOrderStatus(wxOrderEntityVO.getExternalOrderStatus());
            wxOrderDetailVO.setProductId(orderProductParamDto.getProductId());
            wxOrderDetailVO.setProductName(orderProductParamDto.getProductName());
            wxOrderDetailVO.setProductNum(orderProductParamDto.getProductNum());
            wxOrderDetailVO.setProductType(3);
            wxOrderDetailVO.setDeliveryTime(orderAddParamDto.getDeliveryTime());
            wxOrderDetailVO.setProductCode(wxOrderProductVO.getProductCode());
            wxOrderDetailVO.setProductCbarcode(wxOrderProductVO.getProductCbarcode());
            wxOrderDetailVO.setProductPrice(wxOrderProductVO.getProductPrice());
            wxOrderDetailVO.setProductAmount(wxOrderProductVO.getProductAmount());
            wxOrderDetailVO.setProductSellPrice(wxOrderProductVO.getProductSellPrice());
            wxOrderDetailVO.setProductSellAmount(wxOrderProductVO.getProductSellAmount());
            wxOrderDetailVO.setPayBalancePerAmount(wxOrderProductVO.getPayBalancePerAmount());
            wxOrderDetailVO.setCashAmount(wxOrderProductVO.getCashAmount());
            wxOrderDetailVO.setPayType(wxOrderProductVO.getPayType());
            wxOrderDetailVO.setPickupTime(wxOrderProductVO.getPickupTime());
            wxOrderDetailVO.setIsPromotion(wxOrderProductVO.getIsPromotion());
            wxOrderDetailVO.setProductIsGift(wxOrderProductVO.getProductIsGift());
            wxOrderDetailVO.setPartMjzDiscount(BigDecimal.ZERO);
            wxOrderDetailVO.setDiscountFee(BigDecimal.ZERO);
            wxOrderDetailVO.setPostFee(BigDecimal.ZERO);
            wxOrderDetailVO.setPayAmount(BigDecimal.ZERO);
            wxOrderDetailVO.setPayBalanceChargePerAmount(BigDecimal.ZERO);
            wxOrderDetailVO.setPayBalanceFreePerAmount(BigDecimal.ZERO);
            wxOrderDetailVO.setPayBalanceGiftPerAmount(BigDecimal.ZERO);
            wxOrderDetailVO.setPayCouponPerAmount(BigDecimal.ZERO);
            wxOrderDetailVO.setPayWechatPerAmount(BigDecimal.ZERO);
            wxOrderDetailVO.setPayAlipayPerAmount(BigDecimal.ZERO);
            wxOrderDetailVO.setPayUnionpayPerAmount(BigDecimal.ZERO);
            wxOrderDetailVO.setProductSalePrice(BigDecimal.ZERO.toString());
            wxOrderDetailVO.setProductSaleAmount(BigDecimal.ZERO.toString());
            wxOrderDetailVOList.add(wxOrderDetailVO);
            if (orderProductParamDto.getIservice() == 0) {
                transportType = 1;
            }
            // Cart entry for the delivery query. The quantity is truncated to int, so 2.5 becomes
            // 2. Empty promotion id and name make getDeliverByErpThr send productCount for every
            // line.
            mallProductVO.setBarCode(wxOrderProductVO.getProductCbarcode());
            mallProductVO.setCount(wxOrderProductVO.getProductNum().intValue());
            mallProductVO.setProId(wxOrderProductVO.getProductCode());
            mallProductVO.setProName(wxOrderProductVO.getProductName());
            mallProductVO.setPromotionId("");
            mallProductVO.setPromotionName("");
            productsPool.add(mallProductVO);
        }
        shoppingcartVO.setProductsPool(productsPool);
        // Formats the requested delivery time as a full timestamp for the delivery query; a null
        // delivery time sends no date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CustomerAddressVo customerAddressVo = new CustomerAddressVo();
        customerAddressVo.setProvinceName(province);
        customerAddressVo.setCityName(city);
        customerAddressVo.setAreaName(area);
        customerAddressVo.setAddress(orderAddParamDto.getConsigneeAddress());
        // cacheType 2 keeps the requested date and, in the interpreter, turns off the default-date
        // fallback for unexpected statuses.
        String deliverByErpThrResultStr = getDeliverByErpThr(shoppingcartVO, customerAddressVo, orderAddParamDto.getDeliveryTime() == null ? null : sdf.format(orderAddParamDto.getDeliveryTime()), 2, transportType, orderAddParamDto.getShopId());
        DeliverVo deliverVo = new DeliverVo();
        // getDeliverByErpThr returns an empty reply when a valid cart line has no barcode or when
        // the post returns an empty string; that case ends in the city-closed error at the end of
        // this method.
        if (StringUtils.isNotEmpty(deliverByErpThrResultStr)) {
            // Interprets the same reply into deliverVo, passing the delivery date as yyyy-MM-dd.
            // deliverVo is fresh, so its inventory starts at its default and its date list is
            // empty.
            getNoSeepUpProductDeliverByErp(deliverVo, shoppingcartVO, customerAddressVo, DateUtils.formatDate(orderAddParamDto.getDeliveryTime(), "yyyy-MM-dd"), deliverByErpThrResultStr, 2, orderAddParamDto.getShopId());
            // The interpreter records the endpoint's message with setBaseError for statuses 1000
            // and 106; a failed base result returns its message here.
            if (!deliverVo.isBaseSuccess()) {
                logger.info("******返回失败getNoSeepUpProductDeliverByErp******");
                return BaseJsonVo.error(deliverVo.getBaseErrMsg());
            }
            // Only inventory 1 proceeds. The interpreter sets -1 for endpoint failures and 0 when
            // its stock checks fail.
            if (deliverVo.getInventory() != 1) {
                logger.info("******返回失败getNoSeepUpProductDeliverByErp******");
                return BaseJsonVo.error("商品无库存");
            }
            // The reply is parsed a second time, with field order kept, so header fields can be
            // read from it directly.
            LinkedHashMap<String, Object> jsonMap = JSON.parseObject(deliverByErpThrResultStr, LinkedHashMap.class, Feature.OrderedField);
            JSONObject jsonObject = new JSONObject(true);
            jsonObject.putAll(jsonMap);

            logger.info("*************************getNoSeepUpProductDeliverByErp***********jsonObject************jsonObject={}", jsonObject);
            logger.info("*************************getNoSeepUpProductDeliverByErp***********deliverVo************deliverVo={}", JSON.toJSONString(deliverVo));

            // These casts need status and success, and the integer fields days, buildDays,
            // deliverType and ifLongTime, to be present with those JSON types; a missing key fails
            // on unboxing. Only status 200 with success stamps pickup, logistics and store data.
            int status = (int) jsonObject.get("status");
            if (status == 200) {   //请求接口成功
                boolean success = (boolean) jsonObject.get("success");
                if (success) {
                    JSONObject deliverDates = null;
                    JSONArray jsonArrayProduct = null;

                    String earliestPickupDate = null;
                    String earliestDeliverDate = null;
                    String finishTime = null;
                    String weekSetPickup = null;
                    String deliverName = null;
                    String kwName = null;
                    String edbStoreId = null;
                    int days = 0;
                    int buildDays = 0;
                    String kwAndEdbStoreId = null;
                    int deliverType = 0;
                    int ifLongTime = 0;

                    // result holds every field read below and must be present when status is 200
                    // and success is true.
                    JSONObject objectResult = (JSONObject) jsonObject.get("result");

                    deliverDates = (JSONObject) objectResult.get("dates");
                    jsonArrayProduct = (JSONArray) objectResult.get("wxProductForms");
                    earliestPickupDate = (String) objectResult.get("earliestPickupDate");
                    earliestDeliverDate = (String) objectResult.get("earliestDeliverDate");
                    finishTime = (String) objectResult.get("finishTime");
                    weekSetPickup = (String) objectResult.get("weekSetPickup");
                    String deliverId = (String) objectResult.get("deliverId");
                    deliverName = (String) objectResult.get("deliverName");
                    String kwId = (String) objectResult.get("kwId");
                    kwName = (String) objectResult.get("kwName");
                    edbStoreId = (String) objectResult.get("edbStoreId");
                    days = (int) objectResult.get("days");
                    buildDays = (int) objectResult.get("buildDays");
                    kwAndEdbStoreId = kwId + "|" + edbStoreId;
                    deliverType = (int) objectResult.get("deliverType");
                    ifLongTime = (int) objectResult.get("ifLongTime");

                    // The header and every product and detail line get the same pickup date, taken
                    // from the interpreter's pickDate rather than the raw reply, plus the reply's
                    // deliverId as logistics id and kwId as store id.
                    wxOrderEntityVO.setPickupTime(DateUtils.StrToDate(deliverVo.getPickDate(), "yyyy-MM-dd"));
                    wxOrderEntityVO.setLogisticsId(deliverId);
                    wxOrderEntityVO.setStoreId(kwId);

                    wxOrderProductVOList.forEach(wxOrderProductVO1 -> {
                        wxOrderProductVO1.setPickupTime(DateUtils.StrToDate(deliverVo.getPickDate(), "yyyy-MM-dd"));
                        wxOrderProductVO1.setLogisticsId(deliverId);
                        wxOrderProductVO1.setStoreId(kwId);
                    });
                    wxOrderDetailVOList.forEach(wxOrderDetailVO1 -> {
                        wxOrderDetailVO1.setPickupTime(DateUtils.StrToDate(deliverVo.getPickDate(), "yyyy-MM-dd"));
                        wxOrderDetailVO1.setLogisticsId(deliverId);
                        wxOrderDetailVO1.setStoreId(kwId);
                    });
                } else {
                    logger.info("*********************createOrder.getNoSeepUpProductDeliverByErp************调用erp3。0获取配送日期失败****success={},status={}", success, status);
                }
            } else {
                logger.info("************************createOrder.getNoSeepUpProductDeliverByErp************调用erp3。0获取配送日期失败****status={}", status);
            }

            // The whole order amount is booked as coupon-paid while pay and cash amounts are zero.
            // For two lines of 25 and 10 the header gets order amount 35, coupon amount 35 and pay
            // amount 0. Son type defaults to 1.
            wxOrderEntityVO.setOrderType(1);
            wxOrderEntityVO.setOrderSonType(orderAddParamDto.getOrderSonType() == null ? 1 : orderAddParamDto.getOrderSonType());
            wxOrderEntityVO.setEvaluateStatus(0);
            wxOrderEntityVO.setPayType(-1);
            wxOrderEntityVO.setOrderIsCw(transportType);
            wxOrderEntityVO.setOrderAmount(totalAmount);
            wxOrderEntityVO.setPayAmount(BigDecimal.ZERO);
            wxOrderEntityVO.setPayCouponPerAmount(totalAmount);
            wxOrderEntityVO.setPostAmount(BigDecimal.ZERO);
            wxOrderEntityVO.setPayBalanceChargePerAmount(BigDecimal.ZERO);
            wxOrderEntityVO.setPayBalanceFreePerAmount(BigDecimal.ZERO);
            wxOrderEntityVO.setPayBalancePerAmount(BigDecimal.ZERO);
            wxOrderEntityVO.setPayBalanceGiftPerAmount(BigDecimal.ZERO);
            wxOrderEntityVO.setPayWechatPerAmount(BigDecimal.ZERO);
            wxOrderEntityVO.setPayAlipayPerAmount(BigDecimal.ZERO);
            wxOrderEntityVO.setPayUnionpayPerAmount(BigDecimal.ZERO);
            wxOrderEntityVO.setCashAmount(BigDecimal.ZERO);
            wxOrderEntityVO.setWxOrderDetailVOList(wxOrderDetailVOList);
            wxOrderEntityVO.setWxOrderProductVOList(wxOrderProductVOList);
            logger.info("+++++++++++++++++++wxOrderEntityVO>>>>>>>>>>>>>>wxOrderEntityVO={}", JsonUtils.toJson(wxOrderEntityVO, false));
            // Only this call writes the order; a failure here is returned as is, with the built
            // entity attached.
            BaseJsonVo rst = orderEcInvoke.addOrder(wxOrderEntityVO);
            //付款成功，走确认付款流程
            if (rst.isSuccess()) {
                if (null != orderAddParamDto) {
                    if (null != orderAddParamDto.getOrderStatus()) {
                        // When the caller asks for the pay-confirmed status, the new order is
                        // confirmed at once and the result becomes checkOrder's, which is a
                        // success.
                        if (orderAddParamDto.getOrderStatus().intValue() == OrderStatusEnum.PAYCONFIRM.getValue()) {
                            rst = checkOrder(wxOrderEntityVO.getExternalOrderNo());
                        }
                    }
                }
            }
            // The built order, with its generated numbers, is attached as the value whether
            // submission succeeded or not, so callers must test isSuccess.
            rst.setValue(wxOrderEntityVO);
            return rst;
        } else {
            // Reached when the delivery reply is empty, as described above.
            return BaseJsonVo.error("城市关闭");
        }
    }

    /**
     * Marks an order paid by sending its external order number with status "3" and the current
     * time. The result of the status update is not examined, so this returns success with an empty
     * string value whenever the call returns.
     */
    @Override
    public BaseJsonVo checkOrder(String externalOrderNo) {
        WxOrderEntityVO wxOrderEntityVO = new WxOrderEntityVO();
        wxOrderEntityVO.setExternalOrderNo(externalOrderNo);
        wxOrderEntityVO.setExternalOrderStatus("3");
        wxOrderEntityVO.setPayTime(new Date());
        orderEcInvoke.upstatusByOrderMainNo(wxOrderEntityVO);
        return BaseJsonVo.success("");
    }

    /**
     * Posts a delivery-planning query for the cart and address to orderDeliverUrl and returns the
     * raw reply string. cacheType 1 drops the requested date. buildStartTime is now and buildDays
     * is fixed at 7. transportType 1 is sent as deliverType "13" and any other value as its own
     * digits, so 2 becomes "2". Returns an empty string without posting when a valid cart line has
     * a blank barcode.
     */
    public String getDeliverByErpThr(MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, int cacheType, int transportType, String shopId) {
        logger.info("++++++++cc.lechun.csmsapi.api.order.OrderApiImpl.getDeliverByErpThr++++++++cacheType={}", cacheType);
        if (cacheType == 1) {
            deliverDate = null;
        }
        Date deliverStartTime = new Date();
        String buildDays = "7";
        // Keys are sent verbatim, including the spelling privinceName; buildDays goes as a number
        // while deliverType goes as text.
        Map<String, Object> mapParam = new HashMap();
        mapParam.put("shopId", shopId);
        mapParam.put("buildStartTime", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        mapParam.put("buildDays", Integer.valueOf(buildDays));
        mapParam.put("privinceName", addressVo.getProvinceName());
        mapParam.put("cityName", addressVo.getCityName());
        mapParam.put("areaName", addressVo.getAreaName());
        mapParam.put("address", addressVo.getAddress());

        // A blank date is sent as an explicit null entry rather than left out.
        if (StringUtils.isEmpty(deliverDate)) {
            mapParam.put("earliestDeliverDate", null);
        } else {
            mapParam.put("earliestDeliverDate", deliverDate);
        }

        if (transportType == 1) {
            transportType = 13;
        }
        // ifLongTime is fixed at 0 for every query made here.
        mapParam.put("ifLongTime", 0);
        logger.info("<><><><><>><><><><><><><cc.lechun.csmsapi.api.order.OrderApiImpl.getDeliverByErpThr<><><><><><><><><><><><><>transportType={}", transportType);
        mapParam.put("deliverType", String.valueOf(transportType));

        JSONArray jsonArrayProduct = new JSONArray();
        String result = "";
        // A null or empty cart sends no wxProductForms key at all; lines whose getValid() is false
        // are skipped.
        if (shoppingcartVO.getProductsPool() != null && shoppingcartVO.getProductsPool().size() > 0) {
            for (MallProductVO productVO : shoppingcartVO.getProductsPool()) {
                if (productVO.getValid()) {
                    Map<String, Object> productMap = new HashMap<String, Object>();
                    productMap.put("barCode", productVO.getBarCode());
                    // The barcode is put into the map before the check, but an empty one returns
                    // the empty result at once and abandons the whole query.
                    if (StringUtils.isEmpty(productVO.getBarCode())) {
                        return result;
                    }
                    productMap.put("proId", String.valueOf(productVO.getProId()));
                    productMap.put("productName", productVO.getProName());
                    // A count is sent only for lines with neither a promotion id nor a promotion
                    // name; promotion lines go without productCount but with their promotion
                    // fields.
                    if (StringUtils.isEmpty(productVO.getPromotionId()) && StringUtils.isEmpty(productVO.getPromotionName())) {
                        productMap.put("productCount", String.valueOf(productVO.getCount()));

                    }
                    productMap.put("promotionId", productVO.getPromotionId());
                    productMap.put("promotionName", productVO.getPromotionName());

                    jsonArrayProduct.add(productMap);
                }
            }
            mapParam.put("wxProductForms", jsonArrayProduct);
        }

        logger.info("*************************cc.lechun.csmsapi.api.order.OrderApiImpl.getDeliverByErpThr********************调用ERP3.0传递的参数*************mapParam={}，orderDeliverUrl={}", JSON.toJSONString(mapParam), orderDeliverUrl);
        // The body is serialised with JsonUtils, and the reply is returned untouched so callers
        // can parse it themselves.
        result = HttpRequest.httpsPostByDeliver(orderDeliverUrl, JsonUtils.toJson(mapParam, false));
        logger.info("*************************cc.lechun.csmsapi.api.order.OrderApiImpl.getDeliverByErpThr********************调用ERP3.0返回的数据*************result={}", JSON.toJSONString(result));

        return result;
    }


    /**
     * Reads a delivery reply string into deliverVo, mutating and returning the same object. Status
     * 200 with success fills dates, pickup and inventory; 200 without success sets inventory -1;
     * 1000 or 106 set -1 and the reply message as base error. Any other status, unless cacheType
     * is 2, fills delivery tomorrow, pickup today and end time 20:00. Header fields are written
     * only while inventory is 0, so values a caller prefilled are kept.
     */
    public DeliverVo getNoSeepUpProductDeliverByErp(DeliverVo deliverVo, MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, String result, int cacheType, String shopId) {
        // Parsing into a LinkedHashMap with OrderedField and copying into an ordered JSONObject
        // keeps the reply's key order for the log and the lookups.
        LinkedHashMap<String, Object> jsonMap = JSON.parseObject(result, LinkedHashMap.class, Feature.OrderedField);
        JSONObject jsonObject = new JSONObject(true);
        jsonObject.putAll(jsonMap);

        logger.info("*************************getNoSeepUpProductDeliverByErp***********jsonObject************jsonObject={}", jsonObject);

        // status must be an integer in the reply; its value picks one of the four outcomes.
        int status = (int) jsonObject.get("status");
        if (status == 200) {   //请求接口成功
            boolean success = (boolean) jsonObject.get("success");
            if (success) {
                JSONObject deliverDates = null;
                JSONArray jsonArrayProduct = null;
                int isInventory = 0;
                String earliestPickupDate = null;
                String earliestDeliverDate = null;
                String finishTime = null;
                String weekSetPickup = null;
                String deliverId = null;
                String deliverName = null;
                String kwId = null;
                String kwName = null;
                String edbStoreId = null;
                int days = 0;
                int buildDays = 0;
                String kwAndEdbStoreId = null;
                int deliverType = 0;
                int ifLongTime = 0;
                JSONObject objectResult = (JSONObject) jsonObject.get("result");
                deliverDates = (JSONObject) objectResult.get("dates");
                jsonArrayProduct = (JSONArray) objectResult.get("wxProductForms");
                // The deliverDates key, separate from dates, is optional: absent or an empty
                // string leaves the list null; otherwise it is parsed and merged per promotion by
                // bulidSoldProduct.
                if (objectResult.get("deliverDates") == null || objectResult.get("deliverDates") == "") {
                    deliverVo.setDeliverDates(null);
                } else {
                    deliverVo.setDeliverDates(JSONArray.parseArray(objectResult.get("deliverDates").toString(), DeliverSoldProductVo.class));
                    bulidSoldProduct(deliverVo.getDeliverDates());
                }

                earliestPickupDate = (String) objectResult.get("earliestPickupDate");
                earliestDeliverDate = (String) objectResult.get("earliestDeliverDate");  // 最早配送日期
                finishTime = (String) objectResult.get("finishTime");
                weekSetPickup = (String) objectResult.get("weekSetPickup");
                deliverId = (String) objectResult.get("deliverId");
                deliverName = (String) objectResult.get("deliverName");
                kwId = (String) objectResult.get("kwId");
                kwName = (String) objectResult.get("kwName");
                edbStoreId = (String) objectResult.get("edbStoreId");
                days = (int) objectResult.get("days");
                buildDays = (int) objectResult.get("buildDays");
                kwAndEdbStoreId = kwId + "|" + edbStoreId;
                deliverType = (int) objectResult.get("deliverType");
                ifLongTime = (int) objectResult.get("ifLongTime");
                // dcId joins kwId and edbStoreId with a bar, so K1 and E9 give "K1|E9".
                if (deliverVo != null && deliverVo.getInventory() == 0) {
                    deliverVo.setDeliverId(deliverId);
                    deliverVo.setDeliverName(deliverName);
                    deliverVo.setDcId(kwAndEdbStoreId);
                }
                // Guarantees a list, so the scan and sort below never meet null.
                if (deliverVo.getDeliverDateVos() == null) {
                    deliverVo.setDeliverDateVos(new ArrayList<DeliverDateVo>());
                }
                // With a dates object, the earliest delivery date is the first entry of
                // deliverDateVos whose inventory is 1, falling back to the reply's own value.
                // createOrder's fresh DeliverVo has an empty list, so there the reply value is
                // used.
                if (deliverDates != null) {
                    int nomalInventory = 0;
                    isInventory = 1;
                    for (DeliverDateVo deliverDateVo : deliverVo.getDeliverDateVos()) {
                        if (deliverDateVo.getInventory() == 1) {
                            earliestDeliverDate = deliverDateVo.getDeliverDate();
                            break;
                        }
                    }
                    // No earliest date means normal stock is 0. Otherwise normal stock is 1 and a
                    // delivery date D with days 2 gives pickup D minus 2 days.
                    if (StringUtils.isEmpty(earliestDeliverDate)) {
                        nomalInventory = 0;
                    } else {
                        // 取货日期 = 最早配送日期往前推 days 天
                        Date earliestDeliverDateTime = DateUtils.getDateFromString(earliestDeliverDate, "yyyy-MM-dd");
                        earliestDeliverDateTime = DateUtils.getAddDateByDay(earliestDeliverDateTime, -days);
                        earliestPickupDate = DateUtils.formatDate(earliestDeliverDateTime, "yyyy-MM-dd");
                        nomalInventory = 1;
                    }
                    // Speed-up stock counts too: inventory is 1 when either normal or speed-up
                    // stock is 1.
                    if (nomalInventory == 1 || deliverVo.getSpeedupInventory() == 1) {
                        isInventory = 1;
                    } else {
                        isInventory = 0;
                    }
                    // A requested date wins over the earliest date for the shown delivery date,
                    // but pickDate is still derived from the earliest date.
                    if (deliverVo != null && deliverVo.getInventory() == 0) {
                        if (StringUtils.isNotEmpty(deliverDate)) {
                            deliverVo.setDeliverDate(deliverDate);
                            deliverVo.setDeliverDateShow(DateUtils.getDateName(deliverDate));
                        } else {
                            deliverVo.setDeliverDate(earliestDeliverDate);
                            deliverVo.setDeliverDateShow(DateUtils.getDateName(earliestDeliverDate));
                        }
                        deliverVo.setPickDate(earliestPickupDate);
                        deliverVo.setDeliverEndTime(finishTime);
                        deliverVo.setDelay(0);
                        deliverVo.setNomalInventory(nomalInventory);
                        deliverVo.setInventory(isInventory);
                        deliverVo.setDeliverWeekShow(weekSetPickup);
                    }
                    // Dates are compared as strings, which matches calendar order only while every
                    // entry uses the same zero-padded yyyy-MM-dd form.
                    deliverVo.getDeliverDateVos().sort((f1, f2) -> f1.getDeliverDate().compareTo(f2.getDeliverDate()));
                } else {
                    // Without a dates object, stock is taken as available and the reply's earliest
                    // dates are used as given.
                    if (deliverVo != null && deliverVo.getInventory() == 0) {
                        deliverVo.setInventory(1);
                        deliverVo.setDeliverEndTime(finishTime);
                        deliverVo.setDeliverDate(earliestDeliverDate);
                        deliverVo.setPickDate(earliestPickupDate);
                        deliverVo.setDeliverDateShow(DateUtils.getDateName(earliestDeliverDate));
                        deliverVo.setDeliverEndTime(finishTime);
                        deliverVo.setDeliverWeekShow(weekSetPickup);
                    }
                }

                deliverVo.setDeliverDateVos(deliverVo.getDeliverDateVos());

                // Per-product checks run only when the reply lists products and speed-up stock is
                // not 1; their outcome replaces the inventory set above.
                if (jsonArrayProduct != null && jsonArrayProduct.size() > 0 && deliverVo.getSpeedupInventory() != 1) {
                    List<DeliverProductVo> deliverProductVoList = JSON.parseArray(jsonArrayProduct.toJSONString(), DeliverProductVo.class);
                    logger.info("++++++++++++++++++++!!!!!!!!!!!!!getNoSeepUpProductDeliverByErp!!!!!!!!!!!!+++++++++++++++++++deliverProductVoList={}", JSON.toJSONString(deliverProductVoList));
                    if (deliverProductVoList != null && deliverProductVoList.size() > 0) {
                        DeliverEntity deliverEntity = new DeliverEntity();
                        List<GroupProductEntity> gpList = new ArrayList<GroupProductEntity>();
                        isInventory = 1;
                        int salseInt = 0;
                        // Sorting compares salesCount as text, so counts 9, 10 and -1 come out as
                        // "-1", "10", "9".
                        deliverProductVoList.sort((f1, f2) -> String.valueOf(f1.getSalesCount()).compareTo(String.valueOf(f2.getSalesCount())));
                        for (DeliverProductVo deliverProductVo : deliverProductVoList) {
                            int proInventory = 1;
                            GroupProductEntity groupProductEntity = new GroupProductEntity();
                            groupProductEntity.setDelay(deliverProductVo.getDelayDays());
                            groupProductEntity.setDelayDate(deliverProductVo.getDeliverDate());
                            groupProductEntity.setInventoryCount(deliverProductVo.getSalesCount());
                            groupProductEntity.setProductName(deliverProductVo.getProductName());
                            if (StringUtils.isNotEmpty(deliverProductVo.getBarCode())) {
                                groupProductEntity.setProductId(deliverProductVo.getProId());

                                // Stock is judged per product only when there is neither a
                                // requested nor an earliest date. Then the first barcoded product
                                // always sets the total to 0: a count at or below zero does, and
                                // so does a positive count while no earlier product was out.
                                // Positive counts after an out product keep their own 1 but cannot
                                // raise the total. With any date present, every barcoded product
                                // and the total stay 1.
                                if (StringUtils.isEmpty(deliverDate) && StringUtils.isEmpty(earliestDeliverDate)) {
                                    if (deliverProductVo.getSalesCount() <= 0) {
                                        salseInt = 1;
                                        proInventory = 0;
                                        isInventory = 0;
                                    } else {
                                        if (salseInt == 0) {
                                            proInventory = 0;
                                            isInventory = 0;
                                        }
                                    }
                                }
                                groupProductEntity.setInventory(proInventory);
                            } else {
                                // Lines without a barcode are marked -2 and do not affect the
                                // total.
                                groupProductEntity.setInventory(-2);
                            }
                            gpList.add(groupProductEntity);
                        }
                        logger.info("<><><><><><><><><><><>!!!!!!!!!!!!getNoSeepUpProductDeliverByErp!!!!!!!!!!<><><><><><><><><><>gpList={}", JSON.toJSONString(gpList));
                        // This overwrites the date-based inventory; with a date present it is 1
                        // even where normal and speed-up stock were both 0.
                        deliverVo.setInventory(isInventory);
                        deliverEntity.setGpList(gpList);
                    }
                }

            } else {
                // The endpoint answered but reported failure; -1 makes createOrder reject with the
                // no-stock error.
                logger.info("*************************getNoSeepUpProductDeliverByErp************调用erp3。0获取配送日期失败****success={},status={}", success, status);
                deliverVo.setInventory(-1);
            }
            return deliverVo;
        } else if (status == 1000 || status == 106) {
            deliverVo.setInventory(-1);
            String msg = (String) jsonObject.get("message");
            deliverVo.setBaseError(msg);
        } else {
            // Fallback dates are relative to now. With cacheType 2, as createOrder passes,
            // deliverVo is left as it was.
            if (cacheType != 2) {
                deliverVo.setInventory(1);
                deliverVo.setDeliverEndTime("20:00");
                deliverVo.setDeliverDate(DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(), 1), "yyyy-MM-dd"));
                deliverVo.setPickDate(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
                deliverVo.setDeliverDateShow(DateUtils.getDateName(deliverVo.getDeliverDate()));
            }
        }

        return deliverVo;
    }


    /**
     * Merges promotion entries in each date's product forms. A form with both promotion id and
     * name takes the promotion name and count 0; the forms are then deduplicated by product name
     * through a TreeSet, which keeps the first per name and orders by name. Two forms of promotion
     * P thus collapse into one entry P with count 0. Null or empty lists are only logged.
     */
    public void bulidSoldProduct(List<DeliverSoldProductVo> deliverDates) {
        if (deliverDates != null && deliverDates.size() > 0) {
            for (DeliverSoldProductVo deliverSoldProductVo : deliverDates) {
                List<ProductFormVo> productFormList = deliverSoldProductVo.getProductForms();
                if (productFormList != null && productFormList.size() > 0) {
                    Iterator<ProductFormVo> it = productFormList.iterator();
                    while (it.hasNext()) {
                        ProductFormVo productFormVo = it.next();
                        if (StringUtils.isNotEmpty(productFormVo.getPromotionId()) && StringUtils.isNotEmpty(productFormVo.getPromotionName())) {
                            productFormVo.setProductName(productFormVo.getPromotionName());
                            productFormVo.setSalesCount(0);
                        }
                    }
                    // 按商品名去重
                    List<ProductFormVo> productFormVos = productFormList.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(t -> t.getProductName()))), ArrayList::new));
                    deliverSoldProductVo.setProductForms(productFormVos);
                }
            }
        }
        logger.info("deliverDates={}", JSON.toJSONString(deliverDates));
    }

    /**
     * Rebuilds the after-sale parameters of a stored refund the same way buildRefundParamDTO does,
     * then passes them to the DTO overload to produce the order-system payloads.
     */
    @Override
    public List<WxOrderEntityVO> listWxOrderList(String refundNo, String userName) {
        RefundEntity refund = refundInterface.selectByPrimaryKey(refundNo);
        //申请售后参数
        RefundParamDto refundParamDto = new RefundParamDto();
        refundParamDto.setUserName(userName);   //申请人
        refundParamDto.setOrderNo(String.valueOf(refund.getOrderNo())); //订单号
        refundParamDto.setAfterSaleStatus(String.valueOf(refund.getRefundStatus()));  //售后状态
        refundParamDto.setRefundReason(refund.getRefundReason()); //售后理由
        refundParamDto.setAfterSaleType(String.valueOf(refund.getAfterSaleType()));    //售后类型
        List<RefundProductParamDto> refundProductParamDtoList = new ArrayList<>();

        RefundProductEntity param = new RefundProductEntity();
        param.setRefundNo(refundNo);
        // Each refund product line is copied with its checked balance and cash amounts, group id
        // and refund amount; the quantity becomes text and is parsed back with new BigDecimal in
        // the DTO overload.
        List<RefundProductResVo> refundProductResVos = refundProductInterface.selectRefundProductList(param);
        refundProductResVos.forEach(refundProduct -> {
            RefundProductParamDto refundProductParamDto = new RefundProductParamDto();
            refundProductParamDto.setOid(refundProduct.getOid());
            refundProductParamDto.setProductNum(String.valueOf(refundProduct.getProductNum()));
            refundProductParamDto.setProductId(refundProduct.getProductId());
            refundProductParamDto.setRefundBalanceAmountCheck(refundProduct.getRefundBalanceAmountCheck());
            refundProductParamDto.setRefundCashAmountCheck(refundProduct.getRefundCashAmountCheck());
            refundProductParamDto.setGroupId(refundProduct.getGroupId());  //套购ID
            refundProductParamDto.setProductRefundAmount(refundProduct.getProductRefundAmount());
            refundProductParamDtoList.add(refundProductParamDto);
        });

        refundParamDto.setRefundProductList(refundProductParamDtoList);
        return listWxOrderList(refundParamDto);
    }

    /**
     * Same mapping as listWxOrderList(refundNo, userName), but it returns the DTO without querying
     * any orders.
     */
    @Override
    public RefundParamDto buildRefundParamDTO(String refundNo, String userName) {
        RefundEntity refund = refundInterface.selectByPrimaryKey(refundNo);
        //申请售后参数
        RefundParamDto refundParamDto = new RefundParamDto();
        refundParamDto.setUserName(userName);   //申请人
        refundParamDto.setOrderNo(String.valueOf(refund.getOrderNo())); //订单号
        refundParamDto.setAfterSaleStatus(String.valueOf(refund.getRefundStatus()));  //售后状态
        refundParamDto.setRefundReason(refund.getRefundReason()); //售后理由
        refundParamDto.setAfterSaleType(String.valueOf(refund.getAfterSaleType()));    //售后类型
        List<RefundProductParamDto> refundProductParamDtoList = new ArrayList<>();

        RefundProductEntity param = new RefundProductEntity();
        param.setRefundNo(refundNo);
        List<RefundProductResVo> refundProductResVos = refundProductInterface.selectRefundProductList(param);
        refundProductResVos.forEach(refundProduct -> {
            RefundProductParamDto refundProductParamDto = new RefundProductParamDto();
            refundProductParamDto.setOid(refundProduct.getOid());
            refundProductParamDto.setProductNum(String.valueOf(refundProduct.getProductNum()));
            refundProductParamDto.setProductId(refundProduct.getProductId());
            refundProductParamDto.setRefundBalanceAmountCheck(refundProduct.getRefundBalanceAmountCheck());
            refundProductParamDto.setRefundCashAmountCheck(refundProduct.getRefundCashAmountCheck());
            refundProductParamDto.setGroupId(refundProduct.getGroupId());  //套购ID
            refundProductParamDto.setProductRefundAmount(refundProduct.getProductRefundAmount());
            refundProductParamDtoList.add(refundProductParamDto);
        });

        refundParamDto.setRefundProductList(refundProductParamDtoList);
        return refundParamDto;
    }

    /**
     * Produces after-sale payloads for an order: one entity for the order itself, with one line
     * per refund product, and for card-plan orders a second entity for the main order found
     * through sourceOrderMainNo. Returns an empty list when the order query fails or finds no row.
     */
    @Override
    public List<WxOrderEntityVO> listWxOrderList(RefundParamDto refundParamDto) {
        WxOrderRequest wxOrderRequest = new WxOrderRequest();
        wxOrderRequest.setExternalOrderNo(refundParamDto.getOrderNo());
        // Asks for the first 15 rows by external order number, but only the first row is used.
        wxOrderRequest.setRows(15);
        wxOrderRequest.setPage(1);
        //获取订单信息
        BaseJsonVo orderInfoJson = orderEcInvoke.getOrderList(wxOrderRequest);
        List<WxOrderEntityVO> wxOrderEntityVOList = new ArrayList<>();
        if (orderInfoJson.isSuccess()) {
            logger.info("============listWxOrderList=========orderInfoJson={}", JSON.toJSONString(orderInfoJson));
            // The value is converted by serialising and re-parsing, first into JqGridData and then
            // its rows into OriginOrderVO.
            JqGridData jqGridData = JSONObject.parseObject(JSONObject.toJSONString(orderInfoJson.getValue()), JqGridData.class);
            List<OriginOrderVO> originOrderVOList = JSONObject.parseArray(JSONObject.toJSONString(jqGridData.getRows()), OriginOrderVO.class);
            if (originOrderVOList != null && originOrderVOList.size() > 0) {
                List<RefundProductParamDto> refundProductParamDtoList = refundParamDto.getRefundProductList();
                List<WxOrderProductVO> wxOrderProductVOList = new ArrayList<>();
                if (refundProductParamDtoList != null && refundProductParamDtoList.size() > 0) {
                    for (RefundProductParamDto refundProductParamDto : refundProductParamDtoList) {
                        WxOrderProductVO wxOrderProductVO = new WxOrderProductVO();
                        wxOrderProductVO.setOid(refundProductParamDto.getOid());
                        // new BigDecimal needs numeric quantity text and throws otherwise.
                        wxOrderProductVO.setProductNum(new BigDecimal(refundProductParamDto.getProductNum()));
                        wxOrderProductVO.setProductId(refundProductParamDto.getProductId());
                        wxOrderProductVO.setPayBalancePerAmount(refundProductParamDto.getRefundBalanceAmountCheck());
                        wxOrderProductVO.setCashAmount(refundProductParamDto.getRefundCashAmountCheck());
                        wxOrderProductVO.setRefundSumMoney(refundProductParamDto.getProductRefundAmount());
                        wxOrderProductVO.setSuitId(refundProductParamDto.getGroupId()); //套购ID
                        wxOrderProductVOList.add(wxOrderProductVO);
                    }
                }
                //订单售后请求
                OriginOrderVO originOrderVO = originOrderVOList.get(0);
                WxOrderEntityVO wxOrderEntityVO = new WxOrderEntityVO();
                wxOrderEntityVO.setExternalOrderNo(refundParamDto.getOrderNo());
                // Order type and shop id come from the stored order; status, user, reason and type
                // come from the request; the time is now.
                wxOrderEntityVO.setOrderType(originOrderVO.getOrderType());
                wxOrderEntityVO.setAfterSaleStatus(refundParamDto.getAfterSaleStatus());
                wxOrderEntityVO.setAfterSaleUser(refundParamDto.getUserName());
                wxOrderEntityVO.setAfterSaleTime(new Date());
                wxOrderEntityVO.setAfterSaleReason(refundParamDto.getRefundReason());
                wxOrderEntityVO.setAfterStatus(refundParamDto.getAfterSaleType());
                wxOrderEntityVO.setWxOrderProductVOList(wxOrderProductVOList);
                wxOrderEntityVO.setShopId(originOrderVO.getShopId());
                wxOrderEntityVOList.add(wxOrderEntityVO);
                //如果订单来源是口袋
                if (originOrderVO.getOrderSource() != null && OrderSourceEnum.CARDPLAN.getValue() == originOrderVO.getOrderSource().intValue()) {
                    //有主单并且是口袋的退款
                    String sourceOrderNo = originOrderVO.getSourceOrderMainNo();//主单单号
                    // The main order is looked up by its external main order number, again taking
                    // the first of up to 15 rows.
                    WxOrderRequest wxOrderRequestMike = new WxOrderRequest();
                    wxOrderRequestMike.setExternalMainOrderNo(sourceOrderNo);
                    wxOrderRequestMike.setRows(15);
                    wxOrderRequestMike.setPage(1);
                    BaseJsonVo orderInfoJsonMike = orderEcInvoke.getOrderList(wxOrderRequestMike);
                    if (orderInfoJsonMike.isSuccess()) {
                        logger.info("============listWxOrderList=========orderInfoJsonMike={}", JSON.toJSONString(orderInfoJsonMike));
                        JqGridData jqGridDataMike = JSONObject.parseObject(JSONObject.toJSONString(orderInfoJsonMike.getValue()), JqGridData.class);
                        List<OriginOrderVO> originOrderVOListMike = JSONObject.parseArray(JSONObject.toJSONString(jqGridDataMike.getRows()), OriginOrderVO.class);
                        if (originOrderVOListMike != null && originOrderVOListMike.size() > 0) {
                            OriginOrderVO originOrderVOMike = originOrderVOListMike.get(0);
                            List<WxOrderProductVO> wxOrderProductVOListMike = new ArrayList<>();
                            //获取商品列表
                            WxOrderRequest wxOrderRequestProduct = new WxOrderRequest();
                            wxOrderRequestProduct.setExternalOrderNo(originOrderVOMike.getExternalOrderNo());
                            // Products of the main order are fetched by its external order number;
                            // if the fetch fails, the entity is still added with an empty product
                            // list.
                            BaseJsonVo orderProductListJson = orderEcInvoke.getOrderProductList(wxOrderRequestProduct);
                            if (orderProductListJson.isSuccess()) {
                                List<OriginOrderProductEntity> omsEcOrderProductEntityList = JSONObject.parseArray(JSONObject.toJSONString(orderProductListJson.getValue())).toJavaList(OriginOrderProductEntity.class);
                                for (OriginOrderProductEntity ordereProductVo : omsEcOrderProductEntityList) {
                                    WxOrderProductVO wxOrderProductVOMike = new WxOrderProductVO();
                                    wxOrderProductVOMike.setProductNum(ordereProductVo.getProductNum());
                                    wxOrderProductVOMike.setProductId(ordereProductVo.getProductId());
                                    if (refundProductParamDtoList != null && refundProductParamDtoList.size() > 0) {
                                        // Every product line of the main order carries the cash
                                        // amount of the first refund product rather than a share
                                        // per product.
                                        wxOrderProductVOMike.setCashAmount(refundProductParamDtoList.get(0).getRefundCashAmountCheck());
                                    }
                                    wxOrderProductVOListMike.add(wxOrderProductVOMike);
                                }
                            }
                            // Unlike the first entity, this one sets no shop id.
                            WxOrderEntityVO wxOrderEntityVOMike = new WxOrderEntityVO();
                            wxOrderEntityVOMike.setExternalOrderNo(originOrderVOMike.getExternalOrderNo());
                            wxOrderEntityVOMike.setOrderType(originOrderVOMike.getOrderType());
                            wxOrderEntityVOMike.setAfterSaleStatus(refundParamDto.getAfterSaleStatus());
                            wxOrderEntityVOMike.setAfterSaleUser(refundParamDto.getUserName());
                            wxOrderEntityVOMike.setAfterSaleTime(new Date());
                            wxOrderEntityVOMike.setAfterSaleReason(refundParamDto.getRefundReason());
                            wxOrderEntityVOMike.setAfterStatus(refundParamDto.getAfterSaleType());
                            wxOrderEntityVOMike.setWxOrderProductVOList(wxOrderProductVOListMike);
                            wxOrderEntityVOList.add(wxOrderEntityVOMike);
                        }
                    }
                }
            }
        }
        return wxOrderEntityVOList;
    }

    /**
     * Builds one after-sale entity from a Refund for an order that must exist; returns null when
     * getOriginOrder fails. Lines come from the refund's oids first, then from gift items in its
     * attribute text.
     */
    @Override
    public List<WxOrderEntityVO> listThirdOrderList(Refund refund, RefundParamDto refundParamDto) {
        BaseJsonVo<OriginOrderVO> originOrder = getOriginOrder(refundParamDto.getOrderNo());
        if (originOrder.isSuccess()) {
            List<WxOrderEntityVO> list = new ArrayList<>();
            WxOrderEntityVO wxOrderEntityVO = new WxOrderEntityVO();
            wxOrderEntityVO.setExternalOrderNo(refundParamDto.getOrderNo());
            wxOrderEntityVO.setAfterSaleStatus(refundParamDto.getAfterSaleStatus());
            wxOrderEntityVO.setAfterSaleUser(refundParamDto.getUserName());
            wxOrderEntityVO.setAfterSaleTime(new Date());
            wxOrderEntityVO.setAfterSaleReason(refundParamDto.getRefundReason());
            wxOrderEntityVO.setAfterStatus(refundParamDto.getAfterSaleType());
            wxOrderEntityVO.setShopId(originOrder.getValue().getShopId());

            List<WxOrderProductVO> wxOrderProductVOList = new ArrayList<>();
            if (null != refund.getOids() && refund.getOids().size() > 0) {
                //多个oid时各取自己的退款数量和金额，没有分摊金额时整笔退款金额记在第一个oid上
                for (int i = 0; i < refund.getOids().size(); i++) {
                    WxOrderProductVO wxOrderProductVO = new WxOrderProductVO();
                    wxOrderProductVO.setOid(refund.getOids().get(i));
                    // The quantity is nums[i] when that list exists, otherwise the single num for
                    // every oid; nums must be at least as long as oids.
                    wxOrderProductVO.setProductNum(new BigDecimal(String.valueOf(refund.getNums() != null ? refund.getNums().get(i) : refund.getNum())));
                    // For oids a and b with no productAmounts and a refundFee of 30, line a gets
                    // 30 and line b gets 0.
                    wxOrderProductVO.setRefundSumMoney(refund.getProductAmounts() != null ? refund.getProductAmounts().get(i) : i == 0 ? new BigDecimal(refund.getRefundFee()) : BigDecimal.ZERO);
                    wxOrderProductVOList.add(wxOrderProductVO);
                }
            }

            // Gift items parsed from the attribute are appended as extra lines with their count
            // and zero refund money; an oid already listed above is added a second time.
            if (cc.mirifen.framework.common.utils.string.StringUtils.isNotEmpty(refund.getAttribute())) {
                Map<String, String> tmFree = getOid(refund.getAttribute());
                logger.info("从Attribute里找oid和数量[{}]，原来的refund:{}", refundParamDto.getOrderNo(), JsonUtils.toJson(refund, false));
                logger.info("从Attribute里找oid和数量[{}]，原来的Attribute:{}", refundParamDto.getOrderNo(), refund.getAttribute());
                logger.info("从Attribute里找oid和数量[{}]：之后的tmFree {}", refundParamDto.getOrderNo(), JsonUtils.toJson(tmFree, false));
                if (null != tmFree) {
                    tmFree.forEach((k, v) -> {
                        WxOrderProductVO wxOrderProductVOFee = new WxOrderProductVO();
                        wxOrderProductVOFee.setOid(k);
                        wxOrderProductVOFee.setProductNum(new BigDecimal(v));
                        wxOrderProductVOFee.setRefundSumMoney(BigDecimal.ZERO);
                        wxOrderProductVOList.add(wxOrderProductVOFee);
                    });
                }
            }
            wxOrderEntityVO.setWxOrderProductVOList(wxOrderProductVOList);
            list.add(wxOrderEntityVO);
            return list;
        }
        return null;
    }

    /**
     * Maps a Refund into a RefundParamVO using the refund id and the per-oid quantity and amount.
     * Unlike listThirdOrderList there is no fallback: oids, nums and productAmounts must all be
     * non-null, with nums and productAmounts at least as long as oids. Returns null when
     * getOriginOrder fails.
     */
    @Override
    public RefundParamVO listThirdRefundParamVo(Refund refund, RefundParamDto refundParamDto) {
        RefundParamVO refundParamVO = new RefundParamVO();
        refundParamVO.setRefundNo(refund.getRefundId());
        refundParamVO.setOrderNo(refundParamDto.getOrderNo());
        refundParamVO.setAfterSaleStatus(refundParamDto.getAfterSaleStatus());
        BaseJsonVo<OriginOrderVO> originOrderRst = getOriginOrder(refundParamDto.getOrderNo());
        if (!originOrderRst.isSuccess()) {
            return null;
        }
        OriginOrderVO originOrderVO = originOrderRst.getValue();
        refundParamVO.setShopId(originOrderVO.getShopId());
        refundParamVO.setUserNameOrEmail(refundParamDto.getUserName());
        refundParamVO.setRefundReason(refundParamDto.getRefundReason());
        List<RefundProductParamVO> list = new ArrayList<>();
        for (int i = 0; i < refund.getOids().size(); i++) {
            RefundProductParamVO refundProductParamVO = new RefundProductParamVO();
            refundProductParamVO.setOid(refund.getOids().get(i));
            refundProductParamVO.setProductNum(refund.getNums().get(i));
            refundProductParamVO.setProductRefundAmount(refund.getProductAmounts().get(i));
            list.add(refundProductParamVO);
        }
        refundParamVO.setRefundProductList(list);
        return refundParamVO;
    }

    /**
     * Extracts gift items from attribute text. Entries split on ";" and the first one containing
     * giftKey is used: the part after its first colon, up to any next colon, splits on "|" into
     * "oid,count" items. For "a:1;giftKey:o1,2|o2,1" the result is {o1=2, o2=1}. Returns null for
     * blank text or when no entry matches; an item without a comma throws, and a repeated oid
     * keeps its last count.
     */
    public Map<String, String> getOid(String attribute) {
        if (cc.mirifen.framework.common.utils.string.StringUtils.isNotBlank(attribute)) {
            String[] entries = attribute.split(";");
            for (String entry : entries) {
                if (cc.mirifen.framework.common.utils.string.StringUtils.isNotBlank(entry) && entry.contains("giftKey")) {
                    Map<String, String> map = new HashMap<>();
                    String[] giftItems = entry.split(":")[1].split("\\|");
                    for (String giftItem : giftItems) {
                        String[] parts = giftItem.split(",");
                        map.put(parts[0], parts[1]);
                    }
                    return map;
                }
            }
        }
        return null;
    }

    /**
     * The shared query path for orders: copies paging and filter fields into a WxOrderRequest and
     * returns the order system's reply unchanged. The shop name "全部", meaning all, sets no shop
     * filter.
     */
    @Override
    public BaseJsonVo getOrderInfoByPage(OrderQueryParamDto orderQueryParamDto) {
        logger.info("+++++++++OrderQueryParamDto+++={}", JSON.toJSONString(orderQueryParamDto));
        WxOrderRequest wxOrderRequest = new WxOrderRequest();
        wxOrderRequest.setPage(orderQueryParamDto.getCurrentPage());
        wxOrderRequest.setRows(orderQueryParamDto.getPageSize());
        wxOrderRequest.setExternalOrderNo(orderQueryParamDto.getExternalOrderNo());
        wxOrderRequest.setExternalMainOrderNo(orderQueryParamDto.getExternalMainOrderNo());
        wxOrderRequest.setSourceOrderMainNo(orderQueryParamDto.getSourceOrderMainNo());
        wxOrderRequest.setConsigneeMobile(orderQueryParamDto.getConsigneeMobile());
        wxOrderRequest.setConsigneeName(orderQueryParamDto.getConsigneeName());
        if (!"全部".equals(orderQueryParamDto.getShopName())) {
            wxOrderRequest.setShopName(orderQueryParamDto.getShopName());
        }
        wxOrderRequest.setBuyerId(orderQueryParamDto.getBuyerId());
        logger.info("+++++++++wxOrderRequest+++={}", JSON.toJSONString(wxOrderRequest));
        BaseJsonVo jsonVo = orderEcInvoke.getOrderList(wxOrderRequest);
        logger.info("===============getOrderInfoByPage======jsonVo={}", JSON.toJSONString(jsonVo));
        return jsonVo;
    }

    /**
     * Fetches one order by external order number. A failed query is returned as is, an empty page
     * becomes the "订单不存在" error, and otherwise the first row is returned.
     */
    @Override
    public BaseJsonVo<OriginOrderVO> getOriginOrder(String orderNo) {
        OrderQueryParamDto orderQueryParamDto = new OrderQueryParamDto();
        orderQueryParamDto.setExternalOrderNo(orderNo);
        orderQueryParamDto.setPageSize(1);
        orderQueryParamDto.setCurrentPage(1);
        BaseJsonVo orderInfoByPage = getOrderInfoByPage(orderQueryParamDto);
        if (!orderInfoByPage.isSuccess()) {
            logger.error("获取订单失败：{}", JsonUtils.toJson(orderInfoByPage, false));
            return orderInfoByPage;
        }
        JqGridData jqGridData = JSONObject.parseObject(JSONObject.toJSONString(orderInfoByPage.getValue()), JqGridData.class);
        List<OriginOrderVO> originOrderVOList = JSONObject.parseArray(JSONObject.toJSONString(jqGridData.getRows()), OriginOrderVO.class);
        if (originOrderVOList == null || originOrderVOList.size() == 0) {
            return BaseJsonVo.error("订单不存在");
        }
        OriginOrderVO originOrderVO = originOrderVOList.get(0);
        return BaseJsonVo.success(originOrderVO);
    }

    /**
     * First order with this main order number, through the list variant; a failed query keeps its
     * message and an empty result gives "无数据".
     */
    @Override
    public BaseJsonVo<OriginOrderVO> getOriginOrderByOrderMainNo(String orderMainNo) {
        BaseJsonVo<List<OriginOrderVO>> originOrderByOrderMainNoList = getOriginOrderByOrderMainNoList(orderMainNo);
        if (!originOrderByOrderMainNoList.isSuccess()) {
            return BaseJsonVo.error(originOrderByOrderMainNoList.getMessage());
        }
        if (originOrderByOrderMainNoList.getValue().size() == 0) {
            return BaseJsonVo.error("无数据");
        }
        return BaseJsonVo.success(originOrderByOrderMainNoList.getValue().get(0));
    }

    /**
     * Orders whose source main order number matches, from the first page of at most 50; later
     * pages are not fetched. Missing rows give an empty list.
     */
    @Override
    public BaseJsonVo<List<OriginOrderEntity>> getOriginOrderListBySourceOrderNo(String sourceOrderMainNo) {
        OrderQueryParamDto orderQueryParamDto = new OrderQueryParamDto();
        orderQueryParamDto.setSourceOrderMainNo(sourceOrderMainNo);
        orderQueryParamDto.setPageSize(50);
        orderQueryParamDto.setCurrentPage(1);
        BaseJsonVo orderInfoByPage = getOrderInfoByPage(orderQueryParamDto);
        if (!orderInfoByPage.isSuccess()) {
            logger.error("获取订单失败：{}", orderInfoByPage.getError_msg());
            return orderInfoByPage;
        }
        JqGridData jqGridData = JSONObject.parseObject(JSONObject.toJSONString(orderInfoByPage.getValue()), JqGridData.class);
        List<OriginOrderVO> originOrderVOList = JSONObject.parseArray(JSONObject.toJSONString(jqGridData.getRows()), OriginOrderVO.class);
        if (originOrderVOList == null) originOrderVOList = new ArrayList<>();
        return BaseJsonVo.success(originOrderVOList);
    }

    /**
     * Orders by main order number, requested with page size 1; missing rows give an empty list
     * instead of an error.
     */
    @Override
    public BaseJsonVo<List<OriginOrderVO>> getOriginOrderByOrderMainNoList(String orderMainNo) {
        logger.info("查询订单:{}", orderMainNo);
        OrderQueryParamDto orderQueryParamDto = new OrderQueryParamDto();
        orderQueryParamDto.setExternalMainOrderNo(orderMainNo);
        orderQueryParamDto.setPageSize(1);
        orderQueryParamDto.setCurrentPage(1);
        logger.info("查询订单:{}", JsonUtils.toJson(orderQueryParamDto, false));
        BaseJsonVo orderInfoByPage = getOrderInfoByPage(orderQueryParamDto);
        if (!orderInfoByPage.isSuccess()) {
            logger.error("获取订单失败：{}", orderInfoByPage.getError_msg());
            return orderInfoByPage;
        }
        JqGridData jqGridData = JSONObject.parseObject(JSONObject.toJSONString(orderInfoByPage.getValue()), JqGridData.class);
        List<OriginOrderVO> originOrderVOList = JSONObject.parseArray(JSONObject.toJSONString(jqGridData.getRows()), OriginOrderVO.class);
        if (originOrderVOList == null) originOrderVOList = new ArrayList<>();
        return BaseJsonVo.success(originOrderVOList);
    }

    /**
     * Group-level lines of an order from the detail list, converted through a JSON round trip; a
     * failed query keeps only its error message.
     */
    @Override
    public BaseJsonVo<List<OriginOrderDetailVO>> getOriginOrderDetail(String externalOrderNo) {
        WxOrderRequest wxOrderRequest = new WxOrderRequest();
        wxOrderRequest.setExternalOrderNo(externalOrderNo);
        BaseJsonVo orderDetailListRst = orderEcInvoke.getOrderDetailList(wxOrderRequest);
        if (!orderDetailListRst.isSuccess()) {
            return BaseJsonVo.error(orderDetailListRst.getError_msg());
        }
        List<OriginOrderDetailVO> omsEcOrderDetailEntityList = JSONObject.parseArray(JSONObject.toJSONString(orderDetailListRst.getValue()))
                .toJavaList(OriginOrderDetailVO.class);
        logger.info("获取订单套装明细，param:{}，result:{}", externalOrderNo, JSON.toJSONString(omsEcOrderDetailEntityList));
        return BaseJsonVo.success(omsEcOrderDetailEntityList);
    }

    /**
     * Product-level lines of an order, fetched and converted the same way as the group lines.
     */
    @Override
    public BaseJsonVo<List<OriginOrderProductVO>> getOriginOrderProduct(String externalOrderNo) {
        WxOrderRequest wxOrderRequest = new WxOrderRequest();
        wxOrderRequest.setExternalOrderNo(externalOrderNo);
        BaseJsonVo orderProductListRst = orderEcInvoke.getOrderProductList(wxOrderRequest);
        if (!orderProductListRst.isSuccess()) {
            return BaseJsonVo.error(orderProductListRst.getError_msg());
        }
        List<OriginOrderProductVO> omsEcOrderProductVOList = JSONObject.parseArray(JSONObject.toJSONString(orderProductListRst.getValue()))
                .toJavaList(OriginOrderProductVO.class);
        logger.info("获取订单商品明细，param:{}，result:{}", externalOrderNo, JSON.toJSONString(omsEcOrderProductVOList));
        return BaseJsonVo.success(omsEcOrderProductVOList);
    }

    /**
     * Assembles the full order view: the header from getOriginOrder, group lines from
     * getOriginOrderDetail, product lines from getOriginOrderProduct and refunds from the refund
     * store. A failure of any of the three order queries is returned in place of the view; the
     * avatar and card-point lookups are optional and their failures are ignored.
     */
    @Override
    public BaseJsonVo getOrderDetailEntire(String orderNo) {
        OrderDetailVO orderDetailVO = new OrderDetailVO();
        BaseJsonVo<OriginOrderVO> originOrderRst = getOriginOrder(orderNo);
        if (!originOrderRst.isSuccess()) {
            return originOrderRst;
        }
        OriginOrderVO originOrderVO = originOrderRst.getValue();

        orderDetailVO.setOrderMainNo(originOrderVO.getExternalMainOrderNo());
        orderDetailVO.setOrderNo(originOrderVO.getExternalOrderNo());
        orderDetailVO.setOrderSource(originOrderVO.getOrderSource());
        // Two enums named OrderSourceEnum are used: the framework one, written with its full name
        // here, gives the source name, while the imported one supplies CARDPLAN and RECHANGE_CARD.
        orderDetailVO.setOrderSourceName(originOrderVO.getOrderSource() == null ? "" : cc.mirifen.framework.common.enums.trade.OrderSourceEnum.getName(originOrderVO.getOrderSource().intValue()));
        orderDetailVO.setOrderClass(originOrderVO.getOrderClass());
        if (originOrderVO.getOrderClass() != null) {
            orderDetailVO.setOrderClassName(OrderClassEnum.getName(originOrderVO.getOrderClass()));
        }
        orderDetailVO.setOrderStatus(originOrderVO.getOrderStatus());
        orderDetailVO.setOrderStatusName(originOrderVO.getOrderStatusName());
        orderDetailVO.setOrderType(originOrderVO.getOrderType());
        orderDetailVO.setOrderTypeName(originOrderVO.getOrderTypeName());
        orderDetailVO.setOrderSonType(originOrderVO.getOrderSonType());
        orderDetailVO.setOrderSonTypeName(originOrderVO.getOrderSonTypeName());
        orderDetailVO.setOrderIsCw(originOrderVO.getOrderIsCw());
        orderDetailVO.setOrderIsCwName(originOrderVO.getOrderIsCwName());
        orderDetailVO.setShopId(originOrderVO.getShopId());
        orderDetailVO.setShopName(originOrderVO.getShopName());
        orderDetailVO.setOrderFlowSign(originOrderVO.getOrderFlowSign());
        orderDetailVO.setOrderFlowSignName(originOrderVO.getOrderFlowSignName());
        orderDetailVO.setFlowErroMessage(originOrderVO.getFlowErroMessage());
        orderDetailVO.setIsPending(originOrderVO.getIsPending());
        orderDetailVO.setSourceOrderMainNo(originOrderVO.getSourceOrderMainNo());
        orderDetailVO.setBuyerId(originOrderVO.getBuyerId());
        orderDetailVO.setBuyerName(originOrderVO.getBuyerNickname());
        // The avatar is fetched only for the four WeChat shop codes, and getShopCode must be
        // non-null for this test.
        if (originOrderVO.getShopCode().equals(OrderShopEnum.WEIXIN.getShopCode())
                || originOrderVO.getShopCode().equals(OrderShopEnum.WEIXIN_MINI.getShopCode())
                || originOrderVO.getShopCode().equals(OrderShopEnum.WEIXIN_PRIVATE.getShopCode())
                || originOrderVO.getShopCode().equals(OrderShopEnum.WEIXIN_ONLINE_PLATFORM.getShopCode())) {
            BaseJsonVo<CustomerInfoDTO> customerInfoRst = customerInfoInvoke.getCustomerInfoByID(originOrderVO.getBuyerId());
            if (customerInfoRst.isSuccess()) {
                orderDetailVO.setBuyerAvatar(customerInfoRst.getValue().getHeadImageUrl());
            }
        }
        orderDetailVO.setRemark(originOrderVO.getRemark());
        orderDetailVO.setCreateTime(originOrderVO.getCreatedTime());
        orderDetailVO.setPayTime(originOrderVO.getPayTime());
        orderDetailVO.setPickupDate(originOrderVO.getPickupTime());
        orderDetailVO.setDeliverDate(originOrderVO.getDeliveryTime());

        orderDetailVO.setOrderAmount(originOrderVO.getOrderAmount());
        orderDetailVO.setPayAmount(originOrderVO.getPayAmount());
        orderDetailVO.setFreight(originOrderVO.getPostAmount());
        orderDetailVO.setCashAmount(originOrderVO.getCashAmount());
        orderDetailVO.setOrderCouponAmount(originOrderVO.getPayCouponPerAmount());
        orderDetailVO.setBalanceAmount(originOrderVO.getPayBalancePerAmount());
        orderDetailVO.setBalanceStoreAmount(originOrderVO.getPayBalanceChargePerAmount());
        orderDetailVO.setBalanceFreeAmount(originOrderVO.getPayBalanceFreePerAmount());
        orderDetailVO.setBalanceGiftAmount(originOrderVO.getPayBalanceGiftPerAmount());
        //获取赠送积分，如果是充值订单
        if (orderDetailVO.getOrderSource() != null && orderDetailVO.getOrderSource().intValue() == OrderSourceEnum.RECHANGE_CARD.getValue()) {
            // Card points come back as text and are parsed with new BigDecimal, which throws on
            // non-numeric text.
            BaseJsonVo<String> orderPrepayCardPoint = orderProductInvoke.getOrderPrepayCardPoint(orderNo);
            logger.info("orderPrepayCardPoint is : {}", JsonUtils.toJson(orderPrepayCardPoint, false));
            if (orderPrepayCardPoint.isSuccess()) {
                orderDetailVO.setSpecialCardPoint(new BigDecimal(orderPrepayCardPoint.getValue()));
            }
        }
        orderDetailVO.setOrderCouponDetails(null);
        orderDetailVO.setWechatPayTradeNo(originOrderVO.getTradeNo());
        orderDetailVO.setWechatPaySerialNo(originOrderVO.getThirdTradeNo());

        orderDetailVO.setConsigneeName(originOrderVO.getConsigneeName());
        orderDetailVO.setConsigneePhone(originOrderVO.getConsigneeMobile());
        orderDetailVO.setConsigneeProvinceName(originOrderVO.getConsigneeProvince());
        orderDetailVO.setConsigneeCityName(originOrderVO.getConsigneeCity());
        orderDetailVO.setConsigneeAreaId(originOrderVO.getConsigneeAreaid());
        orderDetailVO.setConsigneeAreaName(originOrderVO.getConsigneeArea());
        orderDetailVO.setConsigneeAddr(originOrderVO.getConsigneeAddress());
        // The parts are joined without separators, and a null part appears as the text "null".
        orderDetailVO.setConsigneeAddrEntire(orderDetailVO.getConsigneeProvinceName() + orderDetailVO.getConsigneeCityName() + orderDetailVO.getConsigneeAreaName() + orderDetailVO.getConsigneeAddr());
        orderDetailVO.setWayNo(originOrderVO.getLogisticsNo());
        orderDetailVO.setWayName(originOrderVO.getLogisticsName());

        orderDetailVO.setStoreId(originOrderVO.getStoreId());
        orderDetailVO.setStoreName(originOrderVO.getStoreName());

        BaseJsonVo<List<OriginOrderDetailVO>> originOrderDetailRst = getOriginOrderDetail(orderNo);
        if (!originOrderDetailRst.isSuccess()) {
            return originOrderDetailRst;
        }
        List<OriginOrderDetailVO> originOrderDetails = originOrderDetailRst.getValue();
        List<OrderDetailVO.OrderGroupVO> orderGroupVOS = new ArrayList<>();
        originOrderDetails.forEach(originOrderDetail -> {
            // Group, product and refund rows are inner classes of OrderDetailVO, so they are
            // created through orderDetailVO.new.
            OrderDetailVO.OrderGroupVO orderGroupVO = orderDetailVO.new OrderGroupVO();
            orderGroupVO.setCguid(originOrderDetail.getCguid());
            orderGroupVO.setOid(originOrderDetail.getOid());
            orderGroupVO.setGroupType(originOrderDetail.getProductType());
            orderGroupVO.setGroupName(originOrderDetail.getProductName());
            // Quantities are truncated to int, so 1.5 shows as 1.
            orderGroupVO.setGroupNum(originOrderDetail.getProductNum().intValue());
            orderGroupVOS.add(orderGroupVO);
        });
        orderDetailVO.setOrderGroups(orderGroupVOS);

        BaseJsonVo<List<OriginOrderProductVO>> originOrderProductVORst = getOriginOrderProduct(orderNo);
        if (!originOrderProductVORst.isSuccess()) {
            return originOrderProductVORst;
        }
        List<OriginOrderProductVO> originOrderProductVOs = originOrderProductVORst.getValue();
        List<OrderDetailVO.OrderProductVO> orderProductVOS = new ArrayList<>();
        originOrderProductVOs.forEach(originOrderProductVO -> {
            OrderDetailVO.OrderProductVO orderProductVO = orderDetailVO.new OrderProductVO();
            orderProductVO.setCguid(originOrderProductVO.getCguid());
            orderProductVO.setOid(originOrderProductVO.getOid());
            orderProductVO.setParentOid(originOrderProductVO.getParentOid());
            orderProductVO.setGroupId(originOrderProductVO.getDetailId());
            orderProductVO.setCbarcode(originOrderProductVO.getProductCbarcode());
            orderProductVO.setProductName(originOrderProductVO.getProductName());
            orderProductVO.setProductNum(originOrderProductVO.getProductNum().intValue());
            // Origin price is the list price; the shown price and amount are the sell values,
            // which createOrder leaves at zero for its own orders.
            orderProductVO.setProductOriginPrice(originOrderProductVO.getProductPrice());
            orderProductVO.setProductPrice(originOrderProductVO.getProductSellPrice());
            orderProductVO.setProductAmount(originOrderProductVO.getProductSellAmount());
            orderProductVOS.add(orderProductVO);
        });
        orderDetailVO.setOrderProducts(orderProductVOS);

        List<OrderDetailVO.OrderRefundDetailVO> refunds = new ArrayList<>();
        RefundEntity param = new RefundEntity();
        param.setOrderNo(orderNo);
        // Refund rows are found by order number; when none match, the refund section is an empty
        // list.
        List<RefundEntity> refundEntities = refundInterface.queryRefundInfoByParam(param);
        refundEntities.forEach(refund -> {
            OrderDetailVO.OrderRefundDetailVO refundVO = orderDetailVO.new OrderRefundDetailVO();
            refundVO.setRefundNo(refund.getRefundNo());
            // Refund type 1 shows as refund only and any other value as return and refund;
            // after-sale type "1" shows as refund before shipping and anything else as refund
            // after shipping.
            refundVO.setRefundType(refund.getRefundType() == 1 ? "退款" : "退货退款");
            refundVO.setAfterSaleType("1".equals(refund.getAfterSaleType()) ? "未发货退款" : "发货后退款");
            refundVO.setRefundAmountCheck(refund.getRefundAmountCheck());
            refundVO.setRefundStatus(RefundStatusEnum.getName(refund.getRefundStatus()));
            refundVO.setRefundReason(refund.getRefundReason());
            refundVO.setCreateId(refund.getCreateId());
            refundVO.setCreateTime(refund.getCreateTime());
            refunds.add(refundVO);
        });
        orderDetailVO.setOrderRefundDetails(refunds);
        //订单修改信息暂不显示
        orderDetailVO.setOrderModifyDetails(null);
        return BaseJsonVo.success(orderDetailVO);
    }
}
