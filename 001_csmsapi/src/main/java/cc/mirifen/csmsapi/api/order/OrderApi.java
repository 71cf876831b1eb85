/*
 * Declares the order HTTP endpoints under the /orderApi prefix. They cover creating an order from
 * a JSON string, reading origin orders and their products, paged and detailed queries, order
 * checks and flows, and edits to an order's address, delivery time, products and remark. Every
 * method answers with a BaseJsonVo envelope. Only getOriginOrderProducts and getOrderDetailInfo
 * fix its payload type; the rest leave it raw.
 */
package cc.mirifen.csmsapi.api.order;

import cc.mirifen.csmsapi.dto.order.OrderDetailInfoDto;
import cc.mirifen.csmsapi.dto.order.OrderQueryParamDto;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * No mapping here sets a method attribute, so each path matches every HTTP method.
 */
@RequestMapping("/orderApi")
public interface OrderApi {

    /**
     * Gets the servlet request as well as the order as an unparsed JSON string; parsing it is left
     * to the implementation.
     */
    @RequestMapping("/createOrder")
    BaseJsonVo createOrder(HttpServletRequest request,String orderJson);

    @RequestMapping("/getOriginOrder")
    BaseJsonVo getOriginOrder(String orderNo);

    @RequestMapping("/getOriginOrderProducts")
    BaseJsonVo<List<OriginOrderProductVO>> getOriginOrderProducts(String orderNo);

    @RequestMapping(value = "/getOrderInfoByPage")
    BaseJsonVo getOrderInfoByPage(OrderQueryParamDto orderQueryParamDto);

    /**
     * Takes the same query DTO as the paged query, but its result is typed as a list of
     * OrderDetailInfoDto, each carrying its own product list.
     */
    @RequestMapping(value = "/getOrderDetailInfo")
    BaseJsonVo<List<OrderDetailInfoDto>> getOrderDetailInfo(OrderQueryParamDto orderQueryParamDto);

    @RequestMapping(value = "/getOrderProductInfo")
    BaseJsonVo getOrderProductInfo(OrderQueryParamDto orderQueryParamDto);

    @RequestMapping("/getProductsAll")
    BaseJsonVo getProductsAll(String orderNo);

    @RequestMapping("/checkOrder")
    BaseJsonVo checkOrder(String orderNo);

    @RequestMapping("/editOrderAddr")
    BaseJsonVo editOrderAddr(String params);

    @RequestMapping("/editOrderDeliveryTime")
    BaseJsonVo editOrderDeliveryTime(String params);

    /**
     * Declares IOException, so callers must handle I/O failures.
     */
    @RequestMapping("/editOrderProducts")
    BaseJsonVo editOrderProducts(String params, String extra, String accessToken) throws IOException;

    @RequestMapping("/getOrderProductsForEdit")
    BaseJsonVo getOrderProductsForEdit(String orderNo) throws IOException;

    /**
     * Only productsJson is read from the request body; params is bound apart from it.
     */
    @RequestMapping("/editOrderProductsNew")
    BaseJsonVo editOrderProductsNew(String params, @RequestBody String productsJson) throws IOException;

    @RequestMapping("/addOrderProducts")
    BaseJsonVo addOrderProducts(String orderNo, String productId) throws IOException;

    @RequestMapping("/saveRemark")
    BaseJsonVo saveRemark(String orderNo, String remark);

    @RequestMapping("/orderFlow")
    BaseJsonVo orderFlow(String orderNo);

    @RequestMapping(value = "/getTradesByTids")
    BaseJsonVo getTradesByTids(String tids, String extra);

    @RequestMapping(value = "/getMallOrderByOrderMainNo")
    BaseJsonVo getMallOrderByOrderMainNo(String orderMainNo);
}
