/*
 * Looks up a full order detail by order number through OrderInterface. A missing or empty number
 * is rejected before the service is called.
 */
package cc.mirifen.csmsapi.controller;

import cc.mirifen.csmsapi.iservice.order.OrderInterface;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/order")
public class OrderController {
    protected Logger logger = LoggerFactory.getLogger(OrderController.class);

    @Autowired
    OrderInterface orderInterface;

    @RequestMapping("getOrderDetail")
    public BaseJsonVo getOrderDetail(String orderNo){
        // Guards against a null or empty orderNo so getOrderDetailEntire never receives one.
        if(StringUtils.isEmpty(orderNo)){
            return BaseJsonVo.error("错误：订单号不存在");
        }
        // Passes the service result through as is, including its own error responses.
        return orderInterface.getOrderDetailEntire(orderNo);
    }

}
