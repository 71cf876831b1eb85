/*
 * Checks, reserves and releases warehouse stock for an order being changed, always preferring a
 * field from the changed order and falling back to the original order when that field is empty or
 * null. getDeliver builds an availability query from address, delivery date and product list and
 * returns the stock service's result. getSimpleDeliver resolves the delivery type and asks the
 * stock service for the store and pickup date. untakeAndRetake and take both call getSimpleDeliver
 * first, then send an occupy request (untakeAndRetake also sends a fallback) through the same
 * processOrderOccupy call, turning a 407 reply into a per-barcode shortage message. The service
 * keeps no state of its own between calls.
 */
package cc.mirifen.csmsapi.service.stock;

import cc.mirifen.csmsapi.apiinvoke.ec.ECInvoke;
import cc.mirifen.csmsapi.apiinvoke.ec.StockInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderEcInvoke;
import cc.mirifen.csmsapi.iservice.order.OrderInterface;
import cc.mirifen.csmsapi.iservice.stock.StockInterface;
import cc.mirifen.ec.entity.AfterSaleEntity;
import cc.mirifen.ec.entity.bo.MyWXBBaseFormJson;
import cc.mirifen.ec.entity.bo.WXBaseForm;
import cc.mirifen.ec.entity.bo.WXProductForm;
import cc.mirifen.ec.entity.omsv2.OmsV2BaseForm;
import cc.mirifen.ec.entity.omsv2.ProcessOrder;
import cc.mirifen.ec.entity.omsv2.ProcessOrderFrom;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.origin.OriginOrderProductEntity;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;
import cc.mirifen.omsv2.entity.order.third.weixin.request.WxOrderRequest;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean whose four collaborators are field-injected, so it only works when the container
 * creates it; calls to it hold no shared mutable state apart from the logger.
 */
@Service
public class StockService implements StockInterface {
    /**
     * getClass() names the runtime class, so a subclass would log under its own name.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Remote stock client used for the availability query, the checkdata store lookup and the
     * occupy/fallback request.
     */
    @Autowired
    StockInvoke stockInvoke;

    /**
     * Order client used to fetch the original order's products and to look up an order's delivery
     * type by order number.
     */
    @Autowired
    OrderEcInvoke orderEcInvoke;

    @Autowired
    ECInvoke ecInvoke;

    /**
     * Local order service; untakeAndRetake and take read the original order's product list through
     * it.
     */
    @Autowired
    OrderInterface orderInterface;


    /**
     * 从新版获取可用库存
     * @param originOrderVO 原始订单
     * @param newOrderVo  修改后的订单
     * @return
     */
    @Override
    public BaseJsonVo<WXBaseForm> getDeliver(OriginOrderVO originOrderVO , WxOrderEntityVO newOrderVo){
        // The numbered info logs 1 to 8 mark progress through getDeliver, so a log trail shows how
        // far a call got and whether branch 3 (changed products) or 4 (remote original products)
        // ran.
        logger.info("1");
        WXBaseForm wxBaseForm = new WXBaseForm();
        // isEmpty treats both null and "" as missing, so a blank province in the changed order
        // falls back to the original's value; city and area follow the same rule.
        wxBaseForm.setPrivinceName(StringUtils.isEmpty(newOrderVo.getConsigneeProvince())?originOrderVO.getConsigneeProvince():newOrderVo.getConsigneeProvince());
        wxBaseForm.setCityName(StringUtils.isEmpty(newOrderVo.getConsigneeCity())?originOrderVO.getConsigneeCity():newOrderVo.getConsigneeCity());
        wxBaseForm.setAreaName(StringUtils.isEmpty(newOrderVo.getConsigneeArea())?originOrderVO.getConsigneeArea():newOrderVo.getConsigneeArea());

        //获取配送日期
        Date deliveryTime = newOrderVo.getDeliveryTime()==null?originOrderVO.getDeliveryTime():newOrderVo.getDeliveryTime();
        // Returns before any remote call when neither order has a delivery time, so the stock
        // service is never asked without a date.
        if(deliveryTime==null) return BaseJsonVo.error("没有指定配送日期，无法获取仓库物流信息");
        logger.info("2");
        // The formatted date string is stored once here and copied into every product's
        // deliverDate below, so all products share the same earliest date.
        wxBaseForm.setEarliestDeliverDate(DateUtils.formatDate(deliveryTime, "yyyy-MM-dd HH:mm:ss"));

        //获取商品信息
        List<WXProductForm> products = new ArrayList<>();
        //调整后商品不为空
        if(newOrderVo.getWxOrderProductVOList()!=null){
            logger.info("3");
            newOrderVo.getWxOrderProductVOList().forEach(wxOrderProductVO -> {
                WXProductForm wxProductForm = new WXProductForm();
                wxProductForm.setBarCode(wxOrderProductVO.getProductCode());
                wxProductForm.setProductName(wxOrderProductVO.getProductName());
                // The product count is sent as a double, so the quantity type's full value is
                // passed without rounding.
                wxProductForm.setProductCount(wxOrderProductVO.getProductNum().doubleValue());
                wxProductForm.setDeliverDate(wxBaseForm.getEarliestDeliverDate());
                products.add(wxProductForm);
            });
        }else{
            //远程获取原单商品信息
            logger.info("4");
            WxOrderRequest wxOrderRequest = new WxOrderRequest();
            wxOrderRequest.setExternalOrderNo(originOrderVO.getExternalOrderNo());

            // Fetches the original order's products by external order number; a failed response is
            // returned to the caller unchanged.
            BaseJsonVo orderProductListRst = orderEcInvoke.getOrderProductList(wxOrderRequest);
            //请求是否成功
            if (!orderProductListRst.isSuccess()){
                logger.error("{}:getDeliver无法获取原单商品信息",originOrderVO.getExternalOrderNo());
                return orderProductListRst;
            }

            // The response value is untyped, so it is serialized to JSON and parsed back as a list
            // of OriginOrderProductEntity to get typed access to code, name and count.
            List<OriginOrderProductEntity> originOrderProducts = JSONObject.parseArray(JSONObject.toJSONString(orderProductListRst.getValue())).toJavaList(OriginOrderProductEntity.class);
            originOrderProducts.forEach(originOrderProductVO -> {
                WXProductForm wxProductForm = new WXProductForm();
                wxProductForm.setBarCode(originOrderProductVO.getProductCode());
                wxProductForm.setProductName(originOrderProductVO.getProductName());
                wxProductForm.setProductCount(originOrderProductVO.getProductNum().doubleValue());
                wxProductForm.setDeliverDate(wxBaseForm.getEarliestDeliverDate());
                products.add(wxProductForm);

            });
        }

        logger.info("5");
        // Reached with an empty list when the changed order has an empty product list or the
        // original order returned no products; the stock service is not called.
        if (products.size() == 0){
            logger.info("获取库存方法，没有查到商品信息：{}", originOrderVO.getExternalOrderNo());
            return BaseJsonVo.error("获取库存方法，没有查到商品信息");
        }

        logger.info("6");
        wxBaseForm.setWxProductForms(products);

        //获取erp商品信息
        String erpProductListRst = ecInvoke.loadList();
        logger.info("获取ERP商品信息返回值：{}",JsonUtils.toJson(erpProductListRst,false));
        Boolean isNomal = true;
        products.forEach(wxProductForm -> {});

        logger.info("7");
        wxBaseForm.setDeliverType(isNomal?0:1);
        wxBaseForm.setIfLongTime(0);
        // The original order's customer id is sent as bctid; the changed order cannot override it.
        wxBaseForm.setBctid(originOrderVO.getCustomerId());

        //获取库存
        MyWXBBaseFormJson myWXBBaseFormJson =  stockInvoke.getDeliver(wxBaseForm);

        logger.info("新版获取库存接口，param：{},result:{}",JsonUtils.toJson(wxBaseForm,false),JsonUtils.toJson(myWXBBaseFormJson,false));

        //检查返回status，如果！=0，返回错误信息
        if (myWXBBaseFormJson.getStatus() != 0){
            return BaseJsonVo.error(myWXBBaseFormJson.getMessage());
        }
        logger.info("8");
        // The returned form is the stock service's result, not the request built above.
        WXBaseForm deliver = myWXBBaseFormJson.getResult();
        return BaseJsonVo.success(deliver);

    }

    /**
     * 根据orderNo获取 checkdata
     * @param erpOrderNo
     * @param province
     * @param city
     * @param area
     * @param transportType
     * @param deliveryDate
     * @return checkdata信息
     */
    @Override
    public BaseJsonVo<AfterSaleEntity> getSimpleDeliver(String erpOrderNo,String province,String city,String area,String transportType,Date deliveryDate){
        AfterSaleEntity afterSaleEntity = new AfterSaleEntity();

        afterSaleEntity.setProvince(province);
        afterSaleEntity.setCity(city);
        afterSaleEntity.setArea(area);

        //优先使用传递参数的配送方式，否则使用orderNo去查询
        if("1".equals(transportType) || "2".equals(transportType) || "3".equals(transportType)){
            afterSaleEntity.setType(transportType);
        }else{
            //获取是否是牛场订单的接口
            Integer transportTypeInt = orderEcInvoke.ifIsCowOrderByOrderNo(erpOrderNo);
            logger.info("获取订单配送方式，param:{},result:{}",erpOrderNo,transportTypeInt);
            // A null lookup result defaults to "1"; otherwise the integer is sent as its string
            // form, so 2 becomes "2".
            transportType = (transportTypeInt==null)?"1":String.valueOf(transportTypeInt);
            afterSaleEntity.setType(transportType);
        }

        afterSaleEntity.setDeliverdate(deliveryDate);

        //调用接口，获取配送门店等信息
        BaseJsonVo<AfterSaleEntity> checkdata = stockInvoke.checkdata(afterSaleEntity);

        logger.info("获取简单deliver信息，参数:{}，结果:{}", JsonUtils.toJson(afterSaleEntity,false),JsonUtils.toJson(checkdata,false));

        return checkdata;
    }

    /**
     * 占用库存和返还库存
     * @param originOrderVO
     * @param newOrderVo
     * @return
     */
    @Override
    public BaseJsonVo<AfterSaleEntity> untakeAndRetake(OriginOrderVO originOrderVO , WxOrderEntityVO newOrderVo){
        logger.info("占用库存的参数，originOrderVO：{}",JsonUtils.toJson(originOrderVO,false));
        logger.info("占用库存的参数，newOrderVo：{}",JsonUtils.toJson(newOrderVo,false));

        String province = StringUtils.isNotEmpty(newOrderVo.getConsigneeProvince())?newOrderVo.getConsigneeProvince():originOrderVO.getConsigneeProvince();
        String city = StringUtils.isNotEmpty(newOrderVo.getConsigneeCity())?newOrderVo.getConsigneeCity():originOrderVO.getConsigneeCity();
        String area = StringUtils.isNotEmpty(newOrderVo.getConsigneeArea())?newOrderVo.getConsigneeArea():originOrderVO.getConsigneeArea();
        // A null orderIsCw becomes "", which getSimpleDeliver treats as unknown and resolves
        // remotely by order number.
        String transportType = originOrderVO.getOrderIsCw()==null?"":String.valueOf(originOrderVO.getOrderIsCw());
        Date deliveryDate = (newOrderVo.getDeliveryTime()!=null)?newOrderVo.getDeliveryTime():originOrderVO.getDeliveryTime();

        //获取配送地址 checkdata
        BaseJsonVo<AfterSaleEntity> afterSaleEntityBaseJsonVo = getSimpleDeliver(originOrderVO.getOrderNo(),province,city,area,transportType,deliveryDate);
        if(!afterSaleEntityBaseJsonVo.isSuccess())return BaseJsonVo.error(afterSaleEntityBaseJsonVo.getMessage());
        AfterSaleEntity afterSaleEntity = afterSaleEntityBaseJsonVo.getValue();

        OmsV2BaseForm baseForm = new OmsV2BaseForm();
        baseForm.setOrderNo(originOrderVO.getExternalOrderNo());

        ProcessOrderFrom occupy = new ProcessOrderFrom();
        ProcessOrderFrom fallback = new ProcessOrderFrom();

        occupy.setBctid(originOrderVO.getCustomerId());
        occupy.setBctName(originOrderVO.getCustomerName());
        // Occupy takes the newly resolved store and pickup date, while fallback below takes the
        // store and pickup time already stored on the original order.
        occupy.setPickupDate(DateUtils.formatDate(afterSaleEntity.getPicupdate(),"yyyy-MM-dd"));
        occupy.setStoreId(afterSaleEntity.getStoreid());
        occupy.setStoreName(afterSaleEntity.getStorename());

        fallback.setBctid(originOrderVO.getCustomerId());
        fallback.setBctName(originOrderVO.getCustomerName());
        fallback.setPickupDate(DateUtils.formatDate(originOrderVO.getPickupTime(),"yyyy-MM-dd"));
        fallback.setStoreId(originOrderVO.getStoreId());
        fallback.setStoreName(originOrderVO.getStoreName());

        List<ProcessOrder> productsOccupy = new ArrayList<>();
        List<ProcessOrder> productsFallback = new ArrayList<>();

        //物料信息
        if (newOrderVo.getWxOrderProductVOList() != null&&newOrderVo.getWxOrderProductVOList().size()>0){
            logger.info("占用库存的参数1，newOrderVo.getWxOrderProductVOList()：{}",JsonUtils.toJson(newOrderVo.getWxOrderProductVOList(),false));
            newOrderVo.getWxOrderProductVOList().forEach(wxOrderProductVO -> {
                ProcessOrder processOrder = new ProcessOrder();
                // Changed-order lines use the product id as outKeyId, while original-order lines
                // below use the external order number.
                processOrder.setOutKeyId(wxOrderProductVO.getProductId());
                // intValue drops any fractional part of the quantity, so 2.5 is sent as 2.
                processOrder.setOccupyNum(wxOrderProductVO.getProductNum().intValue());
                processOrder.setCanSellNum(null);
                processOrder.setSupplementNum(null);
                processOrder.setMatId(wxOrderProductVO.getProductId());
                processOrder.setMatName(null);
                processOrder.setCbarcode(wxOrderProductVO.getProductCbarcode());
                processOrder.setIfCanSell(null);
                productsOccupy.add(processOrder);
            });
        }
        logger.info("占用库存的参数2，productsOccupy：{}",JsonUtils.toJson(productsOccupy,false));

        //从订单转换过来的商品信息
        BaseJsonVo<List<OriginOrderProductVO>> orderProductRst = orderInterface.getOriginOrderProduct(originOrderVO.getExternalOrderNo());

        if (!orderProductRst.isSuccess()){return BaseJsonVo.error(orderProductRst.getMessage());}

        // Barcodes are collected before the loop, so the membership test only looks at
        // changed-order barcodes, not lines added inside the loop.
        List<String> occupyBarcodes = productsOccupy.stream().map(ProcessOrder::getCbarcode).collect(Collectors.toList());
        List<OriginOrderProductVO> value = orderProductRst.getValue();
        if (value != null &&value.size()>0) {
            value.forEach(originOrderProductEntity -> {
                ProcessOrder processOrder = new ProcessOrder();
                processOrder.setOutKeyId(originOrderProductEntity.getExternalOrderNo());
                // Fallback quantities are negated to hand stock back: an original quantity of 3 is
                // sent as -3.
                processOrder.setOccupyNum(0-originOrderProductEntity.getProductNum().intValue());
                processOrder.setCanSellNum(null);
                processOrder.setSupplementNum(null);
                processOrder.setMatId(originOrderProductEntity.getProductId());
                processOrder.setMatName(null);
                processOrder.setCbarcode(originOrderProductEntity.getProductCbarcode());
                processOrder.setIfCanSell(null);
                productsFallback.add(processOrder);

                //新商品里没有的原订单商品也加入占用库存的商品信息
                if(!occupyBarcodes.contains(originOrderProductEntity.getProductCbarcode())){
                    ProcessOrder processOrder2 = new ProcessOrder();
                    processOrder2.setOutKeyId(originOrderProductEntity.getExternalOrderNo());
                    processOrder2.setOccupyNum(originOrderProductEntity.getProductNum().intValue());
                    processOrder2.setCanSellNum(null);
                    processOrder2.setSupplementNum(null);
                    processOrder2.setMatId(originOrderProductEntity.getProductId());
                    processOrder2.setMatName(null);
                    processOrder2.setCbarcode(originOrderProductEntity.getProductCbarcode());
                    processOrder2.setIfCanSell(null);
                    productsOccupy.add(processOrder2);
                }
            });

            logger.info("占用库存的参数3，productsFallback：{}",JsonUtils.toJson(productsFallback,false));
            logger.info("占用库存的参数3，productsOccupy：{}",JsonUtils.toJson(productsOccupy,false));
        } else {
            // Unlike take, this method fails when the original order has no products, even if the
            // changed order lists some.
            return BaseJsonVo.error("订单没有商品");
        }

        occupy.setProducts(productsOccupy);
        fallback.setProducts(productsFallback);

        baseForm.setOccupy(occupy);
        baseForm.setFallback(fallback);
        // Occupy and fallback go out in one request keyed by the external order number, so the
        // stock service receives both halves together.
        OmsV2BaseForm baseFormRst = stockInvoke.processOrderOccupy(baseForm);
        logger.info("占库存，param:{},result:{}",JsonUtils.toJson(baseForm,false),JsonUtils.toJson(baseFormRst,false));
        // Only status 200 counts as success; a null result, null status or any other code is an
        // error.
        if (baseFormRst == null || baseFormRst.getStatus() == null || baseFormRst.getStatus() != 200){
            //缺货时，返回缺货明细
            if (baseFormRst != null && baseFormRst.getStatus() != null && baseFormRst.getStatus() == 407){
                StringBuilder errMsg = new StringBuilder(baseFormRst.getMessage()).append(":");
                errMsg.append("【").append(baseFormRst.getOccupy().getStoreName()).append("】，提货日期：【").append(baseFormRst.getOccupy().getPickupDate()).append("】，缺");
                baseFormRst.getOccupy().getProducts().forEach(pro->{
                    // A negative supplementNum marks a short line; the shortage shown is occupyNum
                    // minus canSellNum, so occupying 5 with 3 sellable appends "【barcode X 2】".
                    if (pro.getSupplementNum() < 0)errMsg.append("【").append(pro.getCbarcode()).append(" X ").append( pro.getOccupyNum()-pro.getCanSellNum()).append("】");
                });
                return BaseJsonVo.error(errMsg.toString());
            }else {
                // Other failures use the service's message when present, otherwise the fixed
                // deduction-failed text.
                return baseFormRst != null && baseFormRst.getMessage() != null ? BaseJsonVo.error(baseFormRst.getMessage()) : BaseJsonVo.error("扣减库存失败");
            }
        }

        // On success the checkdata result is returned, giving the caller the resolved store and
        // pickup date rather than the occupy reply.
        return afterSaleEntityBaseJsonVo;
    }

    /**
     * 占用库存
     * @param originOrderVO
     * @param newOrderVo
     * @return
     */
    @Override
    public BaseJsonVo<AfterSaleEntity> take(OriginOrderVO originOrderVO , WxOrderEntityVO newOrderVo){
        String province = StringUtils.isNotEmpty(newOrderVo.getConsigneeProvince())?newOrderVo.getConsigneeProvince():originOrderVO.getConsigneeProvince();
        String city = StringUtils.isNotEmpty(newOrderVo.getConsigneeCity())?newOrderVo.getConsigneeCity():originOrderVO.getConsigneeCity();
        String area = StringUtils.isNotEmpty(newOrderVo.getConsigneeArea())?newOrderVo.getConsigneeArea():originOrderVO.getConsigneeArea();
        String transportType = originOrderVO.getOrderIsCw()==null?"":String.valueOf(originOrderVO.getOrderIsCw());
        Date deliveryDate = (newOrderVo.getDeliveryTime()!=null)?newOrderVo.getDeliveryTime():originOrderVO.getDeliveryTime();

        //获取配送地址 checkdata
        BaseJsonVo<AfterSaleEntity> afterSaleEntityBaseJsonVo = getSimpleDeliver(originOrderVO.getOrderNo(),province,city,area,transportType,deliveryDate);
        if(!afterSaleEntityBaseJsonVo.isSuccess())return BaseJsonVo.error(afterSaleEntityBaseJsonVo.getMessage());
        AfterSaleEntity afterSaleEntity = afterSaleEntityBaseJsonVo.getValue();

        OmsV2BaseForm baseForm = new OmsV2BaseForm();
        baseForm.setOrderNo(originOrderVO.getExternalOrderNo());

        ProcessOrderFrom occupy = new ProcessOrderFrom();
        ProcessOrderFrom fallback = new ProcessOrderFrom();

        occupy.setBctid(originOrderVO.getCustomerId());
        occupy.setBctName(originOrderVO.getCustomerName());
        occupy.setPickupDate(DateUtils.formatDate(afterSaleEntity.getPicupdate(),"yyyy-MM-dd"));
        occupy.setStoreId(afterSaleEntity.getStoreid());
        occupy.setStoreName(afterSaleEntity.getStorename());

        List<ProcessOrder> products = new ArrayList<>();

        //物料信息
        if (newOrderVo.getWxOrderProductVOList() != null&&newOrderVo.getWxOrderProductVOList().size()>0){
            newOrderVo.getWxOrderProductVOList().forEach(wxOrderProductVO -> {
                ProcessOrder processOrder = new ProcessOrder();
                processOrder.setOutKeyId(wxOrderProductVO.getProductId());
                processOrder.setOccupyNum(wxOrderProductVO.getProductNum().intValue());
                processOrder.setCanSellNum(null);
                processOrder.setSupplementNum(null);
                processOrder.setMatId(wxOrderProductVO.getProductId());
                processOrder.setMatName(null);
                processOrder.setCbarcode(wxOrderProductVO.getProductCbarcode());
                processOrder.setIfCanSell(null);
                products.add(processOrder);
            });
        } else {
            BaseJsonVo<List<OriginOrderProductVO>> orderProductRst = orderInterface.getOriginOrderProduct(originOrderVO.getExternalOrderNo());

            if (!orderProductRst.isSuccess()) {
                return BaseJsonVo.error(orderProductRst.getMessage());
            }
            List<OriginOrderProductVO> value = orderProductRst.getValue();
            if (value == null || value.size() <= 0) return BaseJsonVo.error("订单没有商品");

            value.forEach(originOrderProductEntity -> {
                ProcessOrder processOrder = new ProcessOrder();
                processOrder.setOutKeyId(originOrderProductEntity.getExternalOrderNo());
                // Original quantities stay positive here because this path only occupies stock.
                processOrder.setOccupyNum(originOrderProductEntity.getProductNum().intValue());
                processOrder.setCanSellNum(null);
                processOrder.setSupplementNum(null);
                processOrder.setMatId(originOrderProductEntity.getProductId());
                processOrder.setMatName(null);
                processOrder.setCbarcode(originOrderProductEntity.getProductCbarcode());
                processOrder.setIfCanSell(null);
                products.add(processOrder);
            });
        }

        occupy.setProducts(products);

        baseForm.setOccupy(occupy);
        // The request carries no fallback block, only the occupy block.
        OmsV2BaseForm baseFormRst = stockInvoke.processOrderOccupy(baseForm);
        logger.info("占库存，param:{},result:{}",JsonUtils.toJson(baseForm,false),JsonUtils.toJson(baseFormRst,false));
        // Failure handling matches untakeAndRetake: 200 succeeds, 407 builds the per-barcode
        // shortage text and any other result returns the service message or the default text.
        if (baseFormRst == null || baseFormRst.getStatus() == null || baseFormRst.getStatus() != 200){
            //缺货时，返回缺货明细
            if (baseFormRst != null && baseFormRst.getStatus() != null && baseFormRst.getStatus() == 407){
                StringBuilder errMsg = new StringBuilder(baseFormRst.getMessage()).append(":");
                errMsg.append("【").append(baseFormRst.getOccupy().getStoreName()).append("】，提货日期：【").append(baseFormRst.getOccupy().getPickupDate()).append("】，缺");
                baseFormRst.getOccupy().getProducts().forEach(pro->{
                    if (pro.getSupplementNum() < 0)errMsg.append("【").append(pro.getCbarcode()).append(" X ").append( pro.getOccupyNum()-pro.getCanSellNum()).append("】");
                });
                return BaseJsonVo.error(errMsg.toString());
            }else {
                return baseFormRst != null && baseFormRst.getMessage() != null ? BaseJsonVo.error(baseFormRst.getMessage()) : BaseJsonVo.error("扣减库存失败");
            }

        }

        return afterSaleEntityBaseJsonVo;
    }

    /**
     * 返还库存，当前直接返回成功
     * @param originOrderVO 原始订单
     * @param newOrderVo  修改后的订单
     * @return
     */
    @Override
    public BaseJsonVo<AfterSaleEntity> untake(OriginOrderVO originOrderVO , WxOrderEntityVO newOrderVo){

        // Returns success with a null value and makes no remote call, so callers reading getValue
        // must handle null.
        return BaseJsonVo.success(null);
    }
}
