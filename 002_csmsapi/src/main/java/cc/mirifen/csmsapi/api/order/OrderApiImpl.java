/*
 * Serves the order endpoints. Most methods hand their arguments straight to the order service or a
 * remote invoker, while the edit methods follow a shared sequence. Each edit loads the stored
 * order and builds a WxOrderEntityVO that carries only the changed fields. It stops early when
 * nothing changed or the order flow sign is 1, and re-runs a stock call for paid orders, copying
 * the returned store, logistics and pickup values into that entity. It then pushes the entity to
 * the order system and, for two specific shop names, repeats the change in the mall. Product edits
 * express each changed line as a detail and a product record tagged with operation code 1, 2 or 3.
 */
package cc.mirifen.csmsapi.api.order;

import cc.mirifen.bd.entity.bo.MaterialEntityBO;
import cc.mirifen.csmsapi.apiinvoke.ec.BDProductInvoke;
import cc.mirifen.csmsapi.apiinvoke.ec.ECInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.MallOrderInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.MallOrderSyncInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderEcInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderProductInvoke;
import cc.mirifen.csmsapi.dto.order.OrderDetailInfoDto;
import cc.mirifen.csmsapi.dto.order.OrderEditParamDto;
import cc.mirifen.csmsapi.dto.order.OrderProductEditDTO;
import cc.mirifen.csmsapi.dto.order.OrderQueryParamDto;
import cc.mirifen.csmsapi.entity.order.OrderProductVO;
import cc.mirifen.csmsapi.enums.order.OrderShopEnum;
import cc.mirifen.csmsapi.iservice.order.OrderInterface;
import cc.mirifen.csmsapi.iservice.stock.StockInterface;
import cc.mirifen.ec.entity.AfterSaleEntity;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.EditOrderAddressDTO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderDetailVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderProductVO;
import cc.mirifen.omsv2.entity.order.third.weixin.request.WxOrderRequest;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OrderApiImpl implements OrderApi {

    /**
     * Per-instance logger named after the runtime class; every edit flow logs its raw input, the
     * built change entity and remote results through it.
     */
    Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private OrderInterface orderInterface;
    @Autowired
    private OrderProductInvoke orderProductInvoke;
    @Autowired
    private OrderEcInvoke orderEcInvoke;
    @Autowired
    private MallOrderSyncInvoke mallOrderSyncInvoke;
    @Autowired
    private MallOrderInvoke mallOrderInvoke;
    @Autowired
    private ECInvoke ecInvoke;
    @Autowired
    private StockInterface stockInterface;

    @Value("${erp.orderDeliver.url}")
    private String orderDeliverUrl;

    /**
     * Used only by buildOrderProduct to turn a submitted barcode into a material record with cguid
     * and full name.
     */
    @Autowired
    BDProductInvoke bdProductInvoke;

    @Override
    public BaseJsonVo createOrder(HttpServletRequest request, String orderParam) {
        // The servlet request is not read here; only the raw parameter string reaches the order
        // service.
        return orderInterface.createOrder(orderParam);
    }

    @Override
    public BaseJsonVo<OriginOrderVO> getOriginOrder(String orderNo) {
        // Edit methods reuse this lookup, so any failure result from the service is returned
        // unchanged to their callers.
        return orderInterface.getOriginOrder(orderNo);
    }

    @Override
    public BaseJsonVo<List<OriginOrderProductVO>> getOriginOrderProducts(String orderNo) {
        return orderInterface.getOriginOrderProduct(orderNo);
    }

    @Override
    public BaseJsonVo getOrderInfoByPage(OrderQueryParamDto orderQueryParamDto) {
        return orderInterface.getOrderInfoByPage(orderQueryParamDto);
    }

    @Override
    public BaseJsonVo<List<OrderDetailInfoDto>> getOrderDetailInfo(OrderQueryParamDto orderQueryParamDto) {
        // The remote detail query gets a request in which only the external order number is set;
        // other query fields in the DTO are ignored.
        WxOrderRequest wxOrderRequest = new WxOrderRequest();
        wxOrderRequest.setExternalOrderNo(orderQueryParamDto.getExternalOrderNo());
        return orderEcInvoke.getOrderDetailList(wxOrderRequest);
    }

    @Override
    public BaseJsonVo getOrderProductInfo(OrderQueryParamDto orderQueryParamDto) {
        // Same single-field request as getOrderDetailInfo, but the remote call returns the product
        // rows.
        WxOrderRequest wxOrderRequest = new WxOrderRequest();
        wxOrderRequest.setExternalOrderNo(orderQueryParamDto.getExternalOrderNo());
        return orderEcInvoke.getOrderProductList(wxOrderRequest);
    }

    @Override
    public BaseJsonVo getProductsAll(String productType) {
        return orderProductInvoke.getProductsAll(productType);
    }

    @Override
    public BaseJsonVo checkOrder(String externalOrderNo) {
        return orderInterface.checkOrder(externalOrderNo);
    }



    @Override
    public BaseJsonVo editOrderAddr(String editOrderParam) {
        logger.info("+++++++++editOrder+++editOrderParam={}",editOrderParam);
        // The request body is a JSON string parsed with fastjson; all comparisons below use the
        // fields of this DTO against the stored order.
        OrderEditParamDto orderEditParamDto = JSONObject.parseObject(editOrderParam, OrderEditParamDto.class);
        logger.info("+++++++++editOrder+++orderEditParamDto={}", JsonUtils.toJson(orderEditParamDto,false));
        /*先查询原始订单*/
        BaseJsonVo<OriginOrderVO> originOrder = getOriginOrder(orderEditParamDto.getExternalOrderNo());
        if (!originOrder.isSuccess()) {
            // The failed lookup result, with its own error message, becomes this method's
            // response.
            return originOrder;
        }
        OriginOrderVO originOrderVO = originOrder.getValue();
        //比较地址信息，找到不同
        WxOrderEntityVO order = addrEquals(originOrderVO, orderEditParamDto, 1);
        if (order == null) {
            return BaseJsonVo.success("没有改任何内容，不更新");
        }
        if (originOrderVO.getOrderFlowSign() == 1) {
            return BaseJsonVo.error("订单已流转，请在ERP3.0订单处理里修改或联系林晓");
        }
        //改关键信息
        Boolean isPaid = (originOrderVO.getOrderStatus() > 5);//状态大于5视为已付款
        // Region changed when province, city or area differs. String.valueOf turns a null new
        // value into the text "null", so stored province "A" against a null new province counts as
        // a change.
        Boolean editAddrHead = !originOrderVO.getConsigneeProvince().equals(String.valueOf(orderEditParamDto.getConsigneeProvinceName()))
                || !originOrderVO.getConsigneeCity().equals(String.valueOf(orderEditParamDto.getConsigneeCityName()))
                || !originOrderVO.getConsigneeArea().equals(String.valueOf(orderEditParamDto.getConsigneeAreaName()));
        // True only when a pickup time exists and is earlier than now plus 1095 days. A pickup
        // time of tomorrow gives true; a missing pickup time gives false and skips the stock call.
        Boolean hasPickupDate = (originOrderVO.getPickupTime() != null && (originOrderVO.getPickupTime().compareTo(DateUtils.getAddDateByDay(DateUtils.now(), 1095)) < 0));
        // Detail address, name or mobile changes alone never reach the stock call; only a
        // province, city or area change on a paid order with a qualifying pickup time does.
        if (isPaid && hasPickupDate && editAddrHead) {
                // A failure from the stock service is returned as is, before the order system is
                // touched.
                BaseJsonVo<AfterSaleEntity> resultRst = stockInterface.untakeAndRetake(originOrderVO,order);
                if(!resultRst.isSuccess()){
                    return resultRst;
                }
                AfterSaleEntity result = resultRst.getValue();
                // The stock result decides the store, logistics company and pickup date that get
                // written with the address change.
                order.setStoreId(result.getStoreid());
                order.setLogisticsId(result.getLogisticid());
                order.setLogisticsName(result.getLogisticname());
                // The tracking number is set to null in the same entity that carries the new store
                // and logistics values.
                order.setLogisticsNo(null);
                order.setPickupTime(result.getPicupdate());
            }
        logger.info("editOrderDirectOMS param:{} ", JsonUtils.toJson(order,false));
        // Only the fields set on the diff entity plus the external order number are sent. If this
        // fails, a stock call made above is not reversed by this method.
        BaseJsonVo syncResult = orderEcInvoke.updateMainOrderByOrderMainNo(order);
        if (!syncResult.isSuccess()) {
            logger.error("*******WARNING！！！！********editOrderDirectOMS[{}]:{}", orderEditParamDto.getExternalOrderNo(), syncResult.getError_msg());
            return syncResult;
        }

        // Only orders whose shop name equals one of these two literals are mirrored to the mall;
        // other shops stop after the order-system update.
        if ("微信商城".equals(originOrderVO.getShopName()) || "微信小程序".equals(originOrderVO.getShopName())) {
            EditOrderAddressDTO editOrderAddressDTO = new EditOrderAddressDTO();
            editOrderAddressDTO.setCustomerId(orderEditParamDto.getCustomerId());
            editOrderAddressDTO.setOrderNo(orderEditParamDto.getExternalOrderNo());
            // The mall receives the area id and detail address, not the province and city names
            // used in the diff.
            editOrderAddressDTO.setAreaId(orderEditParamDto.getConsigneeAreaid());
            editOrderAddressDTO.setAddress(orderEditParamDto.getConsigneeAddress());
            BaseJsonVo editMallResult = mallOrderInvoke.editOrderAddress(editOrderAddressDTO);
            logger.info("修改订单[{}]配送地址参数:{},结果：{}", orderEditParamDto.getExternalOrderNo(), JsonUtils.toJson(editOrderAddressDTO,false), JsonUtils.toJson(editMallResult,false));
            if (!editMallResult.isSuccess()) {
                logger.error("*******WARNING！！！！********editWechatOrderAddr[{}]:{}", orderEditParamDto.getExternalOrderNo(), editMallResult.getError_msg());
                // At this point the order system already holds the new address, so a mall failure
                // leaves the two sides different.
                return editMallResult;
            }
        }

        return BaseJsonVo.success("更新成功");
    }

    /**
     * Compares six consignee fields with equals on the stored value, so every stored field must be
     * non-null. Each differing field is copied onto a fresh entity that already carries the
     * external order number. Example: only the mobile differs, so the entity holds the order
     * number and new mobile and is returned; no differences gives null. editType does not affect
     * the result.
     */
    private WxOrderEntityVO addrEquals(OriginOrderVO originOrderVO, OrderEditParamDto orderEditParamDto, Integer editType) {
        WxOrderEntityVO order = new WxOrderEntityVO();
        Boolean hasEditSth = false;
        order.setExternalOrderNo(originOrderVO.getExternalOrderNo());
        if (!originOrderVO.getConsigneeProvince().equals(orderEditParamDto.getConsigneeProvinceName())) {
            logger.info("省不相同：old:{},new:{}", originOrderVO.getConsigneeProvince(), orderEditParamDto.getConsigneeProvinceName());
            hasEditSth = true;
            order.setConsigneeProvince(orderEditParamDto.getConsigneeProvinceName());
        }
        if (!originOrderVO.getConsigneeCity().equals(orderEditParamDto.getConsigneeCityName())) {
            logger.info("市不相同：old:{},new:{}", originOrderVO.getConsigneeCity(), orderEditParamDto.getConsigneeCityName());
            hasEditSth = true;
            order.setConsigneeCity(orderEditParamDto.getConsigneeCityName());
        }
        if (!originOrderVO.getConsigneeArea().equals(orderEditParamDto.getConsigneeAreaName())) {
            logger.info("区不相同：old:{},new:{}", originOrderVO.getConsigneeArea(), orderEditParamDto.getConsigneeAreaName());
            hasEditSth = true;
            order.setConsigneeArea(orderEditParamDto.getConsigneeAreaName());
        }
        if (!originOrderVO.getConsigneeAddress().equals(orderEditParamDto.getConsigneeAddress())) {
            logger.info("详细地址不相同：old:{},new:{}", originOrderVO.getConsigneeAddress(), orderEditParamDto.getConsigneeAddress());
            hasEditSth = true;
            order.setConsigneeAddress(orderEditParamDto.getConsigneeAddress());
        }//收件人电话，收件人名字也可以改了，不调用掉仓库这个接口
        if (!originOrderVO.getConsigneeName().equals(orderEditParamDto.getConsigneeName())) {
            logger.info("收货人不相同：old:{},new:{}", originOrderVO.getConsigneeName(), orderEditParamDto.getConsigneeName());
            hasEditSth = true;
            order.setConsigneeName(orderEditParamDto.getConsigneeName());
        }
        if (!originOrderVO.getConsigneeMobile().equals(orderEditParamDto.getConsigneeMobile())) {
            logger.info("收货电话不相同：old:{},new:{}", originOrderVO.getConsigneeMobile(), orderEditParamDto.getConsigneeMobile());
            hasEditSth = true;
            order.setConsigneeMobile(orderEditParamDto.getConsigneeMobile());
        }
        if (!hasEditSth)
            return null;
        else
            return order;
    }


    @Override
    public BaseJsonVo editOrderDeliveryTime(String editOrderParam) {
        logger.info("+++++++++editOrderDeliveryTimeParam+++editOrderDeliveryTimeParam={}",editOrderParam);
        OrderEditParamDto orderEditParamDto = JSONObject.parseObject(editOrderParam, OrderEditParamDto.class);
        logger.info("+++++++++editOrderDeliveryTimeParam+++orderDeliveryTimeParamDto={}",JsonUtils.toJson(orderEditParamDto,false));
        BaseJsonVo<OriginOrderVO> originOrder = getOriginOrder(orderEditParamDto.getExternalOrderNo());
        if (!originOrder.isSuccess()) {
            return originOrder;
        }

        OriginOrderVO originOrderVO = originOrder.getValue();
        // A stored date with a null new date is refused here, so a date can be added or changed
        // through this endpoint but not cleared.
        if (originOrderVO.getDeliveryTime() != null && orderEditParamDto.getDeliverDate() == null) {
            return BaseJsonVo.error("不允许删除配送日期");
        }
        //定一个变量，1是没有配送日期，增加新的配送日期，2是已有配送日期，删除该配送日期，3是要改配送日期
        Integer[] changeType = new Integer[]{0};
        WxOrderEntityVO order = deliverDateEquals(originOrderVO, orderEditParamDto, changeType);
        logger.info("changeType:{}", changeType);
        if (order == null) {
            return BaseJsonVo.success("没有改配送日期，不更新");
        }
        if (originOrderVO.getOrderFlowSign() == 1) {
            return BaseJsonVo.error("订单已流转，请在ERP3.0订单处理里修改或联系林晓");
        }
        //改关键信息
        Boolean isPaid = (originOrderVO.getOrderStatus() > 5);//状态大于5视为已付款
        if (isPaid) {
            BaseJsonVo<AfterSaleEntity> resultRst = null;
            logger.info("changeType[0] == 1:{}",changeType[0] == 1);
            logger.info("changeType[0] == 2:{}",changeType[0] == 2);
            logger.info("changeType[0] == 3:{}",changeType[0] == 3);
            // Case 1, a date added, takes stock; case 2, a date removed, releases it; case 3, a
            // date changed, releases and takes again.
            if(changeType[0] == 1) {
                resultRst = stockInterface.take(originOrderVO, order);
            }else if(changeType[0] == 2){
                resultRst = stockInterface.untake(originOrderVO, order);
            }else if(changeType[0] == 3){
                resultRst = stockInterface.untakeAndRetake(originOrderVO, order);
            }
            if(!resultRst.isSuccess()){
                return resultRst;
            }
            AfterSaleEntity result = resultRst.getValue();
            // As in the address flow, the stock result supplies store, logistics and pickup date,
            // and the tracking number is set to null.
            order.setStoreId(result.getStoreid());
            order.setLogisticsId(result.getLogisticid());
            order.setLogisticsName(result.getLogisticname());
            order.setLogisticsNo(null);
            order.setPickupTime(result.getPicupdate());
        }
        logger.info("editOrderDirectOMS param:{} ", JsonUtils.toJson(order,false));
        // Sends the new delivery time together with any stock-derived fields to the order system.
        BaseJsonVo syncResult = orderEcInvoke.updateMainOrderByOrderMainNo(order);
        if (!syncResult.isSuccess()) {
            logger.error("*******WARNING！！！！********editOrderDirectOMS[{}]:{}", orderEditParamDto.getExternalOrderNo(), syncResult.getError_msg());
            return syncResult;
        }

        if ("微信商城".equals(originOrderVO.getShopName()) || "微信小程序".equals(originOrderVO.getShopName())) {
            EditOrderAddressDTO editOrderDeliverDTO = new EditOrderAddressDTO();
            editOrderDeliverDTO.setOrderNo(orderEditParamDto.getExternalOrderNo());
            editOrderDeliverDTO.setCustomerId(orderEditParamDto.getCustomerId());
            editOrderDeliverDTO.setDeliverDate(orderEditParamDto.getDeliverDate());
            // The pickup date is read from the diff entity, where only the paid branch sets it, so
            // an unpaid order sends a null pickup date to the mall.
            editOrderDeliverDTO.setPickupDate(order.getPickupTime());
            BaseJsonVo editMallResult = mallOrderInvoke.editOrderDeliverDate(editOrderDeliverDTO);
            logger.info("修改订单[{}]配送时间参数:{},结果：{}", orderEditParamDto.getExternalOrderNo(), JsonUtils.toJson(editOrderDeliverDTO,false), JsonUtils.toJson(editMallResult,false));
            if (!editMallResult.isSuccess()) {
                logger.error("*******WARNING！！！！********editMallOrderDate[{}]:{}", orderEditParamDto.getExternalOrderNo(), editMallResult.getError_msg());
                return editMallResult;
            }
        }

        return BaseJsonVo.success("更新成功");
    }

    /**
     * Writes the case code into changeType[0]: 1 when only the new date exists, 2 when only the
     * stored date exists, 3 when both exist and compareTo is non-zero. Both null, or two equal
     * dates, return null. Example: stored date d1 and new date d2 with d1 before d2 gives
     * compareTo -1, so the case is 3.
     */
    private WxOrderEntityVO deliverDateEquals(OriginOrderVO originOrderVO, OrderEditParamDto orderEditParamDto, Integer[] changeType) {
        WxOrderEntityVO order = new WxOrderEntityVO();
        Boolean hasEditSth = false;
        order.setExternalOrderNo(originOrderVO.getExternalOrderNo());
        if(originOrderVO.getDeliveryTime() == null && orderEditParamDto.getDeliverDate() == null){
            return null;
        }else {
            if(originOrderVO.getDeliveryTime() == null && orderEditParamDto.getDeliverDate() != null){
                changeType[0] = 1;
                hasEditSth = true;
                order.setDeliveryTime(orderEditParamDto.getDeliverDate());
            }else if(originOrderVO.getDeliveryTime() != null && orderEditParamDto.getDeliverDate() == null){
                changeType[0] = 2;
                hasEditSth = true;
                order.setDeliveryTime(orderEditParamDto.getDeliverDate());
            }else if(originOrderVO.getDeliveryTime().compareTo(orderEditParamDto.getDeliverDate()) != 0){
                changeType[0] = 3;
                hasEditSth = true;
                order.setDeliveryTime(orderEditParamDto.getDeliverDate());
            }
        }
        logger.info("changeType:{}", changeType);
        logger.info("hasEditSth:{}", hasEditSth);
        if (!hasEditSth)
            return null;
        else
            return order;
    }

    @Override
    public BaseJsonVo editOrderProducts(String orderNo, String oldValue, String newValue) {
        // Builds one summary string from two pipe-separated lists of comma-separated entries and
        // sends it to the mall as the new product string.
        logger.info("+++++++++editOrderProducts+++orderNo={},oldValue={},newValue={}",orderNo,oldValue,newValue);
        /**
         * 6936974398259,2040,3.0||6918073423549,60906921586287,1.0||
         * 6901417803804,60906921586287,6.0
         */
        StringBuilder lastProduct = new StringBuilder();
        if (StringUtils.isNotEmpty(oldValue)) {
            // Splitting on a single pipe makes the double-pipe separators in the sample produce
            // empty entries, which the isNotEmpty check skips.
            String[] oldStrs = oldValue.split("\\|");
            if (oldStrs != null && oldStrs.length > 0) {
                for (String oldStr : oldStrs) {
                    if (StringUtils.isNotEmpty(oldStr)) {
                        String[] olds = oldStr.split(",");
                        // Keeps fields 0 and 2 of each entry. Example: 6936974398259,2040,3.0
                        // becomes 6936974398259:3.0; and an entry with fewer than three fields
                        // throws ArrayIndexOutOfBoundsException.
                        lastProduct.append(olds[0]).append(":").append(olds[2]).append(";");
                    }
                }
            }
        }
        // New entries are appended after all old ones in the same builder, so one item can appear
        // twice with its old and new quantity.
        if (StringUtils.isNotEmpty(newValue)) {
            String[] newStrs = newValue.split("\\|");
            if (newStrs != null && newStrs.length > 0) {
                for (String newStr : newStrs) {
                    if (StringUtils.isNotEmpty(newStr)) {
                        String[] news = newStr.split(",");
                        lastProduct.append(news[0]).append(":").append(news[2]).append(";");
                    }
                }
            }
        }
        EditOrderAddressDTO editOrderProductDeliverDTO = new EditOrderAddressDTO();
        editOrderProductDeliverDTO.setOrderNo(orderNo);
        // Only the order number and the joined product string are set on this DTO.
        editOrderProductDeliverDTO.setNewProductsStr(lastProduct.toString());
        logger.info("+++++++++editOrderProducts+++editOrderProductDeliverDTO={}",JsonUtils.toJson(editOrderProductDeliverDTO,false));
        return mallOrderInvoke.editOrderProducts(editOrderProductDeliverDTO);
    }

    @Override
    public BaseJsonVo getOrderProductsForEdit(String orderNo) throws IOException {
        BaseJsonVo<List<OriginOrderProductVO>> originOrderProductsRst = getOriginOrderProducts(orderNo);
        if (!originOrderProductsRst.isSuccess()) {
            return originOrderProductsRst;
        }
        List<OrderProductEditDTO> productEditDTOS = new ArrayList<>();
        originOrderProductsRst.getValue().forEach(originOrderProductVO -> {
            OrderProductEditDTO orderProductEditDTO = new OrderProductEditDTO();
            orderProductEditDTO.setDetailId(originOrderProductVO.getDetailId());
            orderProductEditDTO.setOid(originOrderProductVO.getOid());
            orderProductEditDTO.setParentOid(originOrderProductVO.getParentOid());
            orderProductEditDTO.setCguid(originOrderProductVO.getProductId());
            orderProductEditDTO.setCbarcode(originOrderProductVO.getProductCbarcode());
            orderProductEditDTO.setProductName(originOrderProductVO.getProductName());
            // Old and current quantity start equal, so a row sent back unchanged is skipped when
            // the change entity is built. intValue drops any fractional part, so 2.5 becomes 2.
            orderProductEditDTO.setOldProductNum(originOrderProductVO.getProductNum().intValue());
            orderProductEditDTO.setProductNum(originOrderProductVO.getProductNum().intValue());
            orderProductEditDTO.setSellPrice(originOrderProductVO.getProductPrice());
            orderProductEditDTO.setIsPromotion(originOrderProductVO.getIsPromotion());
            // Marks the row as an existing line; rows added by the client are expected to carry 0
            // instead.
            orderProductEditDTO.setIsOld(1);
            productEditDTOS.add(orderProductEditDTO);
        });
        return BaseJsonVo.success(productEditDTOS);
    }

    @Override
    public BaseJsonVo editOrderProductsNew(String orderNo, @RequestBody String orderProductStr) throws IOException {
        logger.info("editOrderProductsNew:orderNo={}", orderNo);
        // Removing all backslashes and then the first and last character unwraps it. Example:
        // "[{\"oid\":\"1\"}]" becomes [{"oid":"1"}]. A body shorter than two characters makes
        // substring throw.
        orderProductStr = orderProductStr.replaceAll("\\\\", "");
        orderProductStr = orderProductStr.substring(1, orderProductStr.length() - 1);
        logger.info("editOrderProductsNew:orderProductStr={}", orderProductStr);


        BaseJsonVo<OriginOrderVO> originOrderRst = getOriginOrder(orderNo);
        if (!originOrderRst.isSuccess()) {
            return originOrderRst;
        }
        //比较商品信息的不同 找到哪些商品不同
        OriginOrderVO originOrderVO = originOrderRst.getValue();
        //改关键信息
        if (originOrderVO.getOrderFlowSign() == 1) {
            return BaseJsonVo.error("订单已流转，请在ERP3.0订单处理里修改或联系林晓");
        }
        // productsEquals throws a RuntimeException rather than returning an error result when the
        // list is empty or malformed.
        WxOrderEntityVO order = productsEquals(originOrderVO, orderProductStr);

        if (order == null) {
            return BaseJsonVo.success("没有改商品，不更新");
        }
        // Uses the path order number, overwriting the value productsEquals copied from the stored
        // order.
        order.setExternalOrderNo(orderNo);
        Boolean isPaid = (originOrderVO.getOrderStatus() > 5);//状态大于5视为已付款
        // Any non-null pickup time counts here; the 1095-day window from the address edit is not
        // applied.
        Boolean hasPickupDate = (originOrderVO.getPickupTime() != null);
        if (isPaid && hasPickupDate) {
            BaseJsonVo<AfterSaleEntity> resultRst = stockInterface.untakeAndRetake(originOrderVO,order);
            if(!resultRst.isSuccess()){
                return resultRst;
            }
            AfterSaleEntity result = resultRst.getValue();
            order.setStoreId(result.getStoreid());
            order.setLogisticsId(result.getLogisticid());
            order.setLogisticsName(result.getLogisticname());
            order.setLogisticsNo(null);
            order.setPickupTime(result.getPicupdate());
        }
        logger.info("editOrderDirectOMS param:{} ", JsonUtils.toJson(order,false));
        // Product changes go to the per-line update, which receives the detail and product lists,
        // instead of the main-order update.
        BaseJsonVo syncResult = orderEcInvoke.updateSunOrderByOid(order);
        if (!syncResult.isSuccess()) {
            logger.error("*******WARNING！！！！********editOrderDirectOMS[{}]:{}", orderNo, syncResult.getMessage());
            return syncResult;
        }
        return BaseJsonVo.success("修改成功");
    }

    @Override
    public BaseJsonVo addOrderProducts(String orderNo, String orderProductStr) throws IOException {
        logger.info("addOrderProducts:orderNo={},product:{}", orderNo, orderProductStr);
        // This lookup is keyed by main order number; the external order number read from its
        // result is used for every later call and log.
        BaseJsonVo<OriginOrderVO> originOrderRst = orderInterface.getOriginOrderByOrderMainNo(orderNo);
        if (!originOrderRst.isSuccess()) {
            return originOrderRst;
        }
        //比较商品信息的不同 找到哪些商品不同
        OriginOrderVO originOrderVO = originOrderRst.getValue();
        //改关键信息
        if (originOrderVO.getOrderFlowSign() == 1) {
            logger.error("订单:{}已流转", originOrderRst.getValue().getExternalOrderNo());
            return BaseJsonVo.error("订单已流转，请在ERP3.0订单处理里修改或联系林晓");
        }
        // buildOrderProduct resolves each barcode remotely and throws when one is unknown, so a
        // single bad barcode aborts the whole request.
        WxOrderEntityVO order = buildOrderProduct(originOrderVO, orderProductStr);

        if (order == null) {
            logger.error("订单:{}没有改商品,不更新", originOrderRst.getValue().getExternalOrderNo());
            return BaseJsonVo.success("没有改商品，不更新");
        }
        // The external number is set explicitly so the per-line update targets the stored order.
        order.setExternalOrderNo(originOrderRst.getValue().getExternalOrderNo());
        Boolean isPaid = (originOrderVO.getOrderStatus() > 5);//状态大于5视为已付款
        Boolean hasPickupDate = (originOrderVO.getPickupTime() != null);
        if (isPaid && hasPickupDate) {
            logger.info("订单:{} 调用占用库存.....", orderNo);
            // Paid orders with any pickup time release and re-take stock for the new lines before
            // the order system is updated.
            BaseJsonVo<AfterSaleEntity> resultRst = stockInterface.untakeAndRetake(originOrderVO,order);
            logger.info("订单:{},调用占用库存 {}", orderNo, JsonUtils.toJson(resultRst, false));
            if(!resultRst.isSuccess()){
                return resultRst;
            }
            AfterSaleEntity result = resultRst.getValue();
            order.setStoreId(result.getStoreid());
            order.setLogisticsId(result.getLogisticid());
            order.setLogisticsName(result.getLogisticname());
            order.setLogisticsNo(null);
            order.setPickupTime(result.getPicupdate());
        }
        logger.info("editOrderDirectOMS param:{} ", JsonUtils.toJson(order,false));
        BaseJsonVo syncResult = orderEcInvoke.updateSunOrderByOid(order);
        if (!syncResult.isSuccess()) {
            logger.error("*******WARNING！！！！********editOrderDirectOMS[{}]:{}", originOrderRst.getValue().getExternalOrderNo(), syncResult.getMessage());
            return syncResult;
        }
        return BaseJsonVo.success("修改成功");
    }

    /**
     * Parses the client's edited product list and turns only the rows that changed into detail and
     * product records. An empty string, or an empty or null parsed list, throws with the message
     * that products cannot be empty.
     */
    private WxOrderEntityVO productsEquals(OriginOrderVO originOrderVO, String orderProductStr) throws IOException {
        if (StringUtils.isEmpty(orderProductStr)) {
            throw new RuntimeException("改后的商品不能为空");
        }
        // Each element is a LinkedHashMap, so the casts below need JSON strings and integers; a
        // decimal in an integer field fails the Integer cast.
        List<LinkedHashMap<String, Object>> temp = JsonUtils.fromJson(orderProductStr, List.class);
        if (temp == null || temp.isEmpty()) {
            throw new RuntimeException("改后的商品不能为空");
        }
        List<OrderProductEditDTO> productEditDTOS = new ArrayList<>();
        temp.forEach(tempMap -> {
            OrderProductEditDTO orderProductEditDTO = new OrderProductEditDTO();
            orderProductEditDTO.setOid((String) tempMap.get("oid"));
            orderProductEditDTO.setParentOid((String) tempMap.get("parentOid"));
            orderProductEditDTO.setCguid((String) tempMap.get("cguid"));
            orderProductEditDTO.setAddProductId((String) tempMap.get("addProductId"));//增加一个字段--物品id
            orderProductEditDTO.setCbarcode((String) tempMap.get("cbarcode"));
            orderProductEditDTO.setProductName((String) tempMap.get("productName"));
            orderProductEditDTO.setOldProductNum((Integer) tempMap.get("oldProductNum"));
            orderProductEditDTO.setProductNum((Integer) tempMap.get("productNum"));
            // sellPrice goes through toString into BigDecimal, which accepts both integer and
            // decimal JSON numbers; a missing sellPrice throws NullPointerException.
            orderProductEditDTO.setSellPrice(new BigDecimal(tempMap.get("sellPrice").toString()));
            orderProductEditDTO.setIservice((Integer) tempMap.get("iservice"));
            orderProductEditDTO.setIsPromotion((Integer) tempMap.get("isPromotion"));
            orderProductEditDTO.setIsOld((Integer) tempMap.get("isOld"));

            productEditDTOS.add(orderProductEditDTO);
        });

        if (productEditDTOS == null || productEditDTOS.isEmpty()) {
            throw new RuntimeException("改后的商品不能为空");
        }
        logger.info("orderProductEditDTO:{}", JsonUtils.toJson(productEditDTOS,false));

        WxOrderEntityVO wxOrderEntityVO = new WxOrderEntityVO();
        wxOrderEntityVO.setExternalOrderNo(originOrderVO.getExternalOrderNo());
        List<WxOrderDetailVO> details = new ArrayList<>();
        List<WxOrderProductVO> products = new ArrayList<>();
        productEditDTOS.forEach(productEditDTO -> {
            WxOrderDetailVO detail = new WxOrderDetailVO();
            detail.setExternalOrderNo(wxOrderEntityVO.getExternalOrderNo());
            // The detail reuses the parent oid when present, otherwise it gets a fresh unique id;
            // the product below does the same with its own oid.
            detail.setOid(StringUtils.isNotEmpty(productEditDTO.getParentOid()) ? productEditDTO.getParentOid() : IDGenerate.getUniqueIdStr());
            detail.setProductType(3);
            detail.setProductCbarcode(productEditDTO.getCbarcode());
            detail.setProductNum(new BigDecimal(productEditDTO.getProductNum().toString()));

            WxOrderProductVO product = new WxOrderProductVO();
            product.setExternalOrderNo(wxOrderEntityVO.getExternalOrderNo());
            product.setProductType(3);
            product.setOid(StringUtils.isNotEmpty(productEditDTO.getOid()) ? productEditDTO.getOid() : IDGenerate.getUniqueIdStr());
            product.setProductCbarcode(productEditDTO.getCbarcode());
            product.setProductNum(new BigDecimal(productEditDTO.getProductNum().toString()));
            // Returning from the lambda skips this row only, like continue, so existing rows with
            // an unchanged quantity produce no records.
            if (productEditDTO.getIsOld() == 1 && productEditDTO.getProductNum().intValue() == productEditDTO.getOldProductNum().intValue()) {
                return;
            } else if (productEditDTO.getIsOld() == 1 && productEditDTO.getProductNum().intValue() != productEditDTO.getOldProductNum().intValue()) {
                //原物品数量改变
                if (productEditDTO.getProductNum() > 0) {
                    detail.setOperation(3);
                    product.setOperation(3);
                } else {
                    detail.setOperation(1);
                    product.setOperation(1);
                }
            } else if (productEditDTO.getIsOld() == 0) {
                //新增物品
                detail.setCguid(IDGenerate.getUniqueIdStr());
                detail.setProductId(productEditDTO.getCguid());
                detail.setProductName(productEditDTO.getProductName());
                detail.setOperation(2);

                product.setDetailId(detail.getCguid());
                product.setParentOid(detail.getOid());
                product.setProductId(productEditDTO.getCguid());
                product.setProductName(productEditDTO.getProductName());
                product.setOperation(2);
            }
            // A row whose isOld is neither 0 nor 1 matches no branch and is still added, with no
            // operation set.
            details.add(detail);
            products.add(product);
        });

        // Both lists grow together, so this is true exactly when every row was an unchanged
        // existing line, and callers treat null as nothing to update.
        if (details.size() == 0 && products.size() == 0) {
            return null;
        }
        wxOrderEntityVO.setWxOrderDetailVOList(details);
        wxOrderEntityVO.setWxOrderProductVOList(products);
        return wxOrderEntityVO;
    }

    /**
     * Merges the submitted new lines with the stored lines of the order into one edit list, then
     * builds change records the same way productsEquals does.
     */
    private WxOrderEntityVO buildOrderProduct(OriginOrderVO originOrderVO, String orderProductStr) throws IOException {
        if (StringUtils.isEmpty(orderProductStr)) {
            throw new RuntimeException("改后的商品不能为空");
        }
        /*
            {
                "barCode": "100944855683",
                "quantity": 6
            }
        */
        List<OrderProductVO> orderProducts = JsonUtils.getListByArray(OrderProductVO.class, orderProductStr);
        if (CollectionUtils.isEmpty(orderProducts)) {
            throw new RuntimeException("改后的商品不能为空");
        }

        // A failed lookup of the stored products is thrown as a RuntimeException carrying the
        // service's error message.
        BaseJsonVo<List<OriginOrderProductVO>> baseJsonVo = orderInterface.getOriginOrderProduct(originOrderVO.getExternalOrderNo());
        if (!baseJsonVo.isSuccess()) {
            throw new RuntimeException(baseJsonVo.getError_msg());
        }

        //原始商品 和 新增的商品
        List<OrderProductEditDTO> productEditDTOS = new ArrayList<>();
        orderProducts.forEach(orderProduct -> {
            logger.info("查询商品 cguid: {}", orderProduct.getBarCode());
            MaterialEntityBO materialEntityBO = bdProductInvoke.getMaterialBycbarcode(orderProduct.getBarCode());
            if (materialEntityBO == null) {
                logger.info("查询商品 cguid: {} 出错", orderProduct.getBarCode());
                // Throwing inside forEach stops the loop, so one unknown barcode aborts the whole
                // build.
                throw new RuntimeException("无效的69码");
            }
            OrderProductEditDTO orderProductEditDTO = new OrderProductEditDTO();
            orderProductEditDTO.setCguid(materialEntityBO.getCguid());
            orderProductEditDTO.setCbarcode(orderProduct.getBarCode());
            orderProductEditDTO.setProductName(materialEntityBO.getFullName());
            // New lines start with old quantity 0, zero price, iservice 2 and isOld 0, so each one
            // becomes an operation 2 record.
            orderProductEditDTO.setOldProductNum(0);
            // A missing quantity leaves this null, and the later toString call throws
            // NullPointerException.
            orderProductEditDTO.setProductNum(orderProduct.getQuantity());
            orderProductEditDTO.setSellPrice(BigDecimal.ZERO);
            orderProductEditDTO.setIservice(2);
            orderProductEditDTO.setIsOld(0);
            productEditDTOS.add(orderProductEditDTO);
        });

        baseJsonVo.getValue().forEach(productVO -> {
            OrderProductEditDTO orderProductEditDTO = new OrderProductEditDTO();
            orderProductEditDTO.setOid(productVO.getOid());
            orderProductEditDTO.setParentOid(productVO.getParentOid());
            orderProductEditDTO.setCguid(productVO.getCguid());
            orderProductEditDTO.setCbarcode(productVO.getProductCbarcode());
            orderProductEditDTO.setProductName(productVO.getProductName());
            orderProductEditDTO.setOldProductNum(productVO.getProductNum().intValue());
            // Stored lines get equal old and new quantities, so the diff loop skips every one of
            // them and only the added lines reach the result.
            orderProductEditDTO.setProductNum(productVO.getProductNum().intValue());
            orderProductEditDTO.setSellPrice(productVO.getProductSellPrice());
            orderProductEditDTO.setIsOld(1);
            productEditDTOS.add(orderProductEditDTO);
        });

        if (productEditDTOS == null || productEditDTOS.isEmpty()) {
            throw new RuntimeException("改后的商品不能为空");
        }
        logger.info("orderProductEditDTO:{}", JsonUtils.toJson(productEditDTOS,false));

        WxOrderEntityVO wxOrderEntityVO = new WxOrderEntityVO();
        wxOrderEntityVO.setExternalOrderNo(originOrderVO.getExternalOrderNo());
        List<WxOrderDetailVO> details = new ArrayList<>();
        List<WxOrderProductVO> products = new ArrayList<>();
        productEditDTOS.forEach(productEditDTO -> {
            WxOrderDetailVO detail = new WxOrderDetailVO();
            detail.setExternalOrderNo(wxOrderEntityVO.getExternalOrderNo());
            detail.setOid(StringUtils.isNotEmpty(productEditDTO.getParentOid()) ? productEditDTO.getParentOid() : IDGenerate.getUniqueIdStr());
            detail.setProductType(3);
            detail.setProductCbarcode(productEditDTO.getCbarcode());
            detail.setProductNum(new BigDecimal(productEditDTO.getProductNum().toString()));

            WxOrderProductVO product = new WxOrderProductVO();
            product.setExternalOrderNo(wxOrderEntityVO.getExternalOrderNo());
            product.setProductType(3);
            product.setOid(StringUtils.isNotEmpty(productEditDTO.getOid()) ? productEditDTO.getOid() : IDGenerate.getUniqueIdStr());
            product.setProductCbarcode(productEditDTO.getCbarcode());
            product.setProductNum(new BigDecimal(productEditDTO.getProductNum().toString()));
            // Same skip as in productsEquals; here it removes all stored lines.
            if (productEditDTO.getIsOld() == 1 && productEditDTO.getProductNum().intValue() == productEditDTO.getOldProductNum().intValue()) {
                return;
            } else if (productEditDTO.getIsOld() == 1 && productEditDTO.getProductNum().intValue() != productEditDTO.getOldProductNum().intValue()) {
                //原物品数量改变
                if (productEditDTO.getProductNum() > 0) {
                    detail.setOperation(3);
                    product.setOperation(3);
                } else {
                    detail.setOperation(1);
                    product.setOperation(1);
                }
            } else if (productEditDTO.getIsOld() == 0) {
                //新增物品
                detail.setCguid(IDGenerate.getUniqueIdStr());
                detail.setProductId(productEditDTO.getCguid());
                detail.setProductName(productEditDTO.getProductName());
                detail.setOperation(2);

                product.setDetailId(detail.getCguid());
                product.setParentOid(detail.getOid());
                product.setProductId(productEditDTO.getCguid());
                product.setProductName(productEditDTO.getProductName());
                product.setOperation(2);
            }
            details.add(detail);
            products.add(product);
        });

        if (details.size() == 0 && products.size() == 0) {
            return null;
        }
        wxOrderEntityVO.setWxOrderDetailVOList(details);
        wxOrderEntityVO.setWxOrderProductVOList(products);
        return wxOrderEntityVO;
    }

    private void buildWxOrderDetailVO(OriginOrderVO order, WxOrderDetailVO wxOrderDetailVO) {
    }

    private void buildWxOrderProductVO(OriginOrderVO order, WxOrderProductVO wxOrderProductVO) {
    }


    @Override
    public BaseJsonVo  saveRemark(String externalOrderNo, String remark) {
        // The entity carries only the external order number and remark, so the main-order update
        // changes nothing else.
        WxOrderEntityVO order = new WxOrderEntityVO();
        order.setExternalOrderNo(externalOrderNo);
        order.setRemark(remark);
        return orderEcInvoke.updateMainOrderByOrderMainNo(order);
    }

    @Override
    public BaseJsonVo  orderFlow(String orderNo) {
        // Wraps the single order number in a one-element list built by an anonymous ArrayList
        // subclass with an instance initializer.
        return orderEcInvoke.orderTransferByOrderNosByNoPickupDate(new ArrayList<String>(){{add(orderNo);}});
    }

    @Override
    public BaseJsonVo getTradesByTids(String shopId,String orderNo) {

        BaseJsonVo rst = null;
        // Full-width commas are turned into ASCII commas before splitting; trim affects only the
        // ends, so in "a, b" the second number is " b".
        orderNo = orderNo.replaceAll("，", ",");
        orderNo = orderNo.trim();
        if(OrderShopEnum.WEIXIN.getShopId().equals(shopId)
            || OrderShopEnum.WEIXIN_MINI.getShopId().equals(shopId)
            || OrderShopEnum.WEIXIN_PRIVATE.getShopId().equals(shopId)){
            String[] split = orderNo.split(",");
            // An empty input still gives one element, the empty string, so one sync call is made
            // with it.
            for (String s : split) {
                BaseJsonVo one = mallOrderSyncInvoke.syncOrderToOMS(s);
                // The result follows each call until one fails and then stays on that first
                // failure. Example: success, failure, success returns the failure.
                if (rst == null || rst.isSuccess()) {
                    rst = one;
                }
            }
        }else{
            // Non-mall shops receive the whole comma-joined string in one call.
            rst = orderEcInvoke.pullOrderManualByOrderId(shopId, orderNo);
        }
        return rst;
    }

    @Override
    public BaseJsonVo getMallOrderByOrderMainNo(String orderMainNo) {

        // Syncs a single mall order by its main order number and returns the sync result
        // unchanged.
        return mallOrderSyncInvoke.syncOrderToOMS(orderMainNo);
    }


}
