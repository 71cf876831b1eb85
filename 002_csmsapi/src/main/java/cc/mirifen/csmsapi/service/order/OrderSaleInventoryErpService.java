/*
 * Checks through the ERP whether the products of a batch of orders can be sold. The cold check
 * covers only orders whose orderIsCw is 1, and the normal-temperature check covers only those
 * where it is 2. Each method fetches every order's product lines with OrderEcInvoke, builds one
 * request entry per product, and sends all entries in one call to the configured inventory
 * endpoint. For products the ERP marks as not sellable, it looks up the product names with
 * OrderProductInvoke. It returns null when nothing is flagged, and otherwise a message for the
 * caller to show.
 */
package cc.mirifen.csmsapi.service.order;

import cc.mirifen.cms.dto.MallProductResInfoDto;
import cc.mirifen.csmsapi.apiinvoke.order.OrderEcInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderProductInvoke;
import cc.mirifen.csmsapi.iservice.order.OrderSaleInventoryErpInterface;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.omsv2.entity.order.origin.OriginOrderProductEntity;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;
import cc.mirifen.omsv2.entity.order.third.weixin.request.WxOrderRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class OrderSaleInventoryErpService extends BaseService implements OrderSaleInventoryErpInterface {

    @Autowired
    private OrderProductInvoke orderProductInvoke;

    @Autowired
    private OrderEcInvoke orderEcInvoke;

    /**
     * Endpoint from the erp.addInventory.url property; both checks send their request batches to
     * it.
     */
    @Value("${erp.addInventory.url}")
    private String addInventoryUrl;

    /**
     * Returns null if the list is null or empty, if no order is cold, or if the ERP reports every
     * entry as sellable. Otherwise it returns an error message or the list of products that are
     * short.
     */
    @Override
    public String checkOrderSaleCold(List<OriginOrderVO> originOrderVOList) {

        String message = null;

        if(originOrderVOList!= null && originOrderVOList.size()>0) {

            List<OriginOrderProductEntity> omsEcOrderProductEntityList = null;
            List<Object> object = new ArrayList<Object>();

            boolean cold = false;
            for(OriginOrderVO originOrderVO : originOrderVOList) {
                WxOrderRequest wxOrderRequestProduct = new WxOrderRequest();
                wxOrderRequestProduct.setExternalOrderNo(originOrderVO.getExternalOrderNo());

                // One remote call per order. If a call fails, that order is skipped without any
                // message, so its products are never checked.
                BaseJsonVo orderProductListJson = orderEcInvoke.getOrderProductList(wxOrderRequestProduct);//获取订单商品列表
                if(orderProductListJson.isSuccess()){
                    omsEcOrderProductEntityList = JSONObject.parseArray(JSONObject.toJSONString(orderProductListJson.getValue())).toJavaList(OriginOrderProductEntity.class);
                    //调用ERP的接口判断库存数量是否满足需求

                    for(OriginOrderProductEntity ordereProductVo : omsEcOrderProductEntityList){
                        Map<String,Object> mapCold = new HashMap<String,Object>();

                        // The transport type is read from the order, not the product, so either
                        // all of an order's products are sent or none are.
                        int transportType = originOrderVO.getOrderIsCw();
                        if( transportType == 1){
                            // Turns on the ERP call below; with no cold order, no request is sent
                            // and null is returned.
                            cold = true;
                            mapCold.put("shopId", originOrderVO.getShopId());//分公司Id
                            mapCold.put("orderid", originOrderVO.getExternalOrderNo());//外部订单号
                            mapCold.put("cbarcode", ordereProductVo.getProductCbarcode());//商品条码
                            mapCold.put("proId", ordereProductVo.getProductId());//商品ID
                            // For cold orders, the warehouse and pickup date come from each
                            // product line, whereas the normal check takes them from the order.
                            mapCold.put("storeid", ordereProductVo.getStoreId());//仓库编号
                            mapCold.put("bctid", "");//箱规
                            mapCold.put("pickupdate", ordereProductVo.getPickupTime());//自提日期
                            mapCold.put("occupynum", ordereProductVo.getProductNum());//占用库存数量
                            int deliverSequence = originOrderVO.getPsTims();
                            // ifCheckStore is "1" only when psTims is 1, and "0" for any other
                            // value.
                            if(deliverSequence == 1){
                                mapCold.put("ifCheckStore","1");
                            }else{
                                mapCold.put("ifCheckStore","0");
                            }

                            if(!mapCold.containsKey("ifCheckStore")){
                                mapCold.put("ifCheckStore","0");
                            }
                            object.add(mapCold);
                        }
                    }
                }
            }

            boolean success = true;
            int status = 200;
            JSONObject jsonObjectCold = null;
            if(cold) {
                String resultCold = "";
                // All cold entries, across every order, go out as a single JSON array in one
                // request.
                resultCold = HttpRequest.httpsPostByDeliver(addInventoryUrl, JsonUtils.toJson(object, false));

                logger.info("*************************orderSaleCold冷链调用erp******调用ERP3.0扣减库存请求和返回的数据*************object={},resultCold={}", JSON.toJSONString(object), JSON.toJSONString(resultCold));
                jsonObjectCold = JSON.parseObject(resultCold);
                logger.info("*************************orderSaleCold***********jsonObjectCold************jsonObjectCold={}", jsonObjectCold);
                status = (Integer) jsonObjectCold.get("status");
                // Any status other than 200, or a success flag that is not exactly true, ends the
                // check. Status 405 gets the sold-out message; every other failure gets the
                // sold-out, try-later message.
                if(status!=200 || !Boolean.TRUE.equals(jsonObjectCold.get("success"))){
                    return status==405 ? "商品已售罄" : "商品已售罄，请稍后";
                }

                // A TreeSet drops duplicate entries and sorts them, so the returned text lists
                // entries in string order rather than response order.
                Set<String> proNameSet = new TreeSet<String>();
                StringBuffer sb = new StringBuffer();
                JSONArray jsonArrayColdResult = (JSONArray) jsonObjectCold.get("value");
                Iterator<Object> itCold = jsonArrayColdResult.iterator();
                boolean canIfSellCold = true;
                int m = 0;
                while(itCold.hasNext()){
                    JSONObject ob = (JSONObject) itCold.next();
                    // The value array is expected to hold objects carrying canIfSell, cbarcode,
                    // storeid and pickupdate.
                    canIfSellCold = ob.getBoolean("canIfSell");
                    logger.info("-----------------------buildOrder----canIfSellCold-------------canIfSellCold={}",canIfSellCold);
                    if(!canIfSellCold){
                        m+= 1;
                        // Clears the shared buffer so each entry holds only the current product's
                        // text.
                        sb.setLength(0);
                        String cbarcode = ob.getString("cbarcode");
                        String storeid = ob.getString("storeid");
                        String pickupdate = ob.getString("pickupdate");
                        logger.info("=========checkOrderSaleCold orderProductJson============cbarcode={}",cbarcode);
                        // The cold check looks up product info by barcode, while the normal check
                        // looks it up by proId.
                        BaseJsonVo<MallProductResInfoDto> orderProductJson = orderProductInvoke.getProductInfoById(cbarcode);
                        logger.info("=========checkOrderSaleCold orderProductJson============orderProductJson={}",JSON.toJSONString(orderProductJson));
                        if(orderProductJson.isSuccess()){
                            MallProductResInfoDto mallProductResInfoDto = orderProductJson.getValue();
                            String proName = mallProductResInfoDto.getProName();
                            // For example, name N, barcode 123, warehouse S1 and pickup date P
                            // produce "[N(123)(仓:S1)(提:P)库存不足]".
                            sb.append("[").append(proName).append("(").append(cbarcode).append(")(仓:").append(storeid).append(")(提:").append(pickupdate).append(")库存不足]");
                            proNameSet.add(sb.toString());
                            continue;
                        }else{
                            // If the lookup fails, the entry is just the barcode followed by a
                            // comma, for example "123,".
                            proNameSet.add(sb.append(cbarcode).append(",").toString());
                            continue;
                        }
                    }
                }

                // m counts the entries that are not sellable. When it is 0, no message is built
                // and null is returned.
                if(m>0){
                    canIfSellCold = false;
                    StringBuffer sbProName = new StringBuffer();
                    for (String value : proNameSet){
                        // Each entry is followed by a comma, including the last one. For example,
                        // with entries A and B the result is "A,B,".
                        sbProName.append(value).append(",");
                    }
                    String proNameStr = sbProName.toString();
                    if(!canIfSellCold){
                        message = proNameStr;
                        return message;
                    }
                }
            }
        }
        return message;
    }

    /**
     * Works like checkOrderSaleCold, but for orders whose orderIsCw is 2. It differs in where the
     * warehouse and pickup date come from, in the product lookup key, and in how failures are
     * reported.
     */
    @Override
    public String checkOrderSaleNomal(List<OriginOrderVO> originOrderVOList) {
        String message = null;

        if(originOrderVOList!= null && originOrderVOList.size()>0) {

            List<OriginOrderProductEntity> omsEcOrderProductEntityList = null;
            List<Object> object = new ArrayList<>();

            boolean nomal = false;
            for (OriginOrderVO originOrderVO : originOrderVOList) {
                WxOrderRequest wxOrderRequestProduct = new WxOrderRequest();
                wxOrderRequestProduct.setExternalOrderNo(originOrderVO.getExternalOrderNo());

                BaseJsonVo orderProductListJson = orderEcInvoke.getOrderProductList(wxOrderRequestProduct);//获取订单商品列表
                if (orderProductListJson.isSuccess()) {
                    omsEcOrderProductEntityList = JSONObject.parseArray(JSONObject.toJSONString(orderProductListJson.getValue())).toJavaList(OriginOrderProductEntity.class);
                    //调用ERP的接口判断库存数量是否满足需求
                    for(OriginOrderProductEntity ordereProductVo : omsEcOrderProductEntityList){
                        Map<String,Object> mapNomal = new HashMap<String,Object>();

                        int transportType = originOrderVO.getOrderIsCw();
                        if( transportType == 2) {
                            nomal = true;
                            mapNomal.put("shopId", originOrderVO.getShopId());//分公司Id
                            mapNomal.put("orderid", originOrderVO.getExternalOrderNo());//外部订单号
                            mapNomal.put("cbarcode", ordereProductVo.getProductCbarcode());//商品条码
                            mapNomal.put("proId", ordereProductVo.getProductId());//商品ID
                            // The warehouse and pickup date come from the order, so every product
                            // of an order is checked against the same warehouse and date.
                            mapNomal.put("storeid", originOrderVO.getStoreId());//仓库编号
                            mapNomal.put("bctid", "");//箱规
                            mapNomal.put("pickupdate", originOrderVO.getPickupTime());//自提日期
                            mapNomal.put("occupynum", ordereProductVo.getProductNum());//占用库存数量
                            int deliverSequence = originOrderVO.getPsTims();
                            if (deliverSequence == 1) {
                                mapNomal.put("ifCheckStore", "1");
                            } else {
                                mapNomal.put("ifCheckStore", "0");
                            }
                            if (!mapNomal.containsKey("ifCheckStore")) {
                                mapNomal.put("ifCheckStore", "0");
                            }
                            object.add(mapNomal);
                        }
                    }
                }
            }

            boolean success = true;
            int status = 200;
            JSONObject jsonObjectNomal = null;
            // Only sends a request when at least one order had transport type 2; otherwise null is
            // returned.
            if(nomal) {
                String resultNomal = "";
                resultNomal = HttpRequest.httpsPostByDeliver(addInventoryUrl, JsonUtils.toJson(object, false));

                logger.info("*************************buildOrder常温调用erp********************调用ERP3.0扣减库存请求和返回的数据************object={},resultNom={}", JSON.toJSONString(object), JSON.toJSONString(resultNomal));
                jsonObjectNomal = JSON.parseObject(resultNomal);
                logger.info("*************************getNoSeepUpProductDeliverByErp***********jsonObject************jsonObject={}", jsonObjectNomal);
                status = (Integer) jsonObjectNomal.get("status");

                Set<String> proNameSet = new TreeSet<String>();
                // Status 200 with a true success flag leads to the per-product check. Status 200
                // with a false flag gives the try-later message, status 405 gives the sold-out
                // message, and any other status gives the try-later message.
                if(status==200){
                    success = (Boolean)jsonObjectNomal.get("success");
                    if(success) {
                        StringBuffer sb = new StringBuffer();
                        JSONArray jsonArrayNomalResult = (JSONArray) jsonObjectNomal.get("value");
                        Iterator<Object> itNomal = jsonArrayNomalResult.iterator();
                        boolean canIfSellNomal = true;
                        int m = 0;
                        while (itNomal.hasNext()) {
                            JSONObject ob = (JSONObject) itNomal.next();
                            canIfSellNomal = ob.getBoolean("canIfSell");
                            logger.info("-----------------------buildOrder----canIfSellNomal-------------canIfSellNomal={}", canIfSellNomal);
                            if (!canIfSellNomal) {
                                m += 1;
                                String cbarcode = ob.getString("cbarcode");
                                String proId = ob.getString("proId");
                                // Looks the product up by proId. If any lookup fails, the method
                                // returns the generic "商品库存不足" at once and drops the names it has
                                // already collected.
                                BaseJsonVo<MallProductResInfoDto> orderProductJson = orderProductInvoke.getProductInfoById(proId);
                                logger.info("=========checkOrderSaleCold orderProductJson============orderProductJson={}", JSON.toJSONString(orderProductJson));
                                if (orderProductJson.isSuccess()) {
                                    MallProductResInfoDto mallProductResInfoDto = orderProductJson.getValue();
                                    String proName = mallProductResInfoDto.getProName();
                                    sb.append(proName).append(",");
                                    // The sb buffer gathers names too, but only proNameSet is used
                                    // to build the message.
                                    proNameSet.add(proName);
                                    continue;
                                } else {
                                    message = "商品库存不足";
                                    return message;
                                }
                            }
                        }
                        // The flag is set from the count rather than from the last loop value, so
                        // one unsellable entry anywhere makes the check fail.
                        if (m > 0) {
                            canIfSellNomal = false;
                        }

                        StringBuffer sbProName = new StringBuffer();
                        for (String value : proNameSet) {
                            sbProName.append(value).append(",");
                        }
                        String proNameStr = sbProName.toString();
                        if (!canIfSellNomal) {
                            // Cuts off the trailing comma. For example, flagged names B and A
                            // become "A,B," and the message reads "商品 A,B 库存不足".
                            message = "商品 " + proNameStr.substring(0, proNameStr.length() - 1) + " 库存不足";
                            return message;
                        }
                    }else{
                        message = "商品已售罄，请稍后";
                    }
                }else if(status==405){
                    message = "商品已售罄";
                }else{
                    message = "商品已售罄，请稍后";
                }
            }
        }
        // Null means the check passed or was never needed. In the else branches a message is set
        // and returned here instead of inside them.
        return message;
    }
}
