/*
 * Contract for creating and reading orders. An order can be created from a raw string or from a
 * typed OrderAddParamDto. Orders can be queried by page, or read as origin orders, detail lines or
 * products by order number, main order number or source order number. Another group of methods
 * turns a refund number with a user name, or a RefundParamDto, into the WeChat or third-party
 * order lists and refund parameters that refund handling uses.
 */
package cc.mirifen.csmsapi.iservice.order;

import cc.mirifen.csmsapi.dto.order.OrderAddParamDto;
import cc.mirifen.csmsapi.dto.order.OrderQueryParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.csmsapi.vo.refund.Refund;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.origin.OriginOrderEntity;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderDetailVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;

import java.util.List;

public interface OrderInterface {

    /**
     * 用冰淇淋的接口生成订单
     * @param orderParam
     * @return
     */
    BaseJsonVo createOrder(String orderParam);
    BaseJsonVo checkOrder(String orderNo);
    /**
     * Typed overload of createOrder, taking a parameter object instead of the string form above.
     */
    BaseJsonVo createOrder(OrderAddParamDto orderAddParam);

    List<WxOrderEntityVO> listWxOrderList(String refundNo, String userName);
    /**
     * Returns a RefundParamDto, the same type accepted by the listWxOrderList overload below.
     */
    RefundParamDto buildRefundParamDTO(String refundNo, String userName);
    List<WxOrderEntityVO> listWxOrderList(RefundParamDto dto);
    List<WxOrderEntityVO> listThirdOrderList(Refund entity, RefundParamDto dto);
    RefundParamVO listThirdRefundParamVo(Refund entity, RefundParamDto dto);

    BaseJsonVo getOrderInfoByPage(OrderQueryParamDto dto);

    BaseJsonVo<OriginOrderVO> getOriginOrder(String orderNo);
    /**
     * Returns a single OriginOrderVO for a main order number, while
     * getOriginOrderByOrderMainNoList returns a list for the same kind of key.
     */
    BaseJsonVo<OriginOrderVO> getOriginOrderByOrderMainNo(String orderMainNo);
    /**
     * Returns raw OriginOrderEntity rows rather than view objects.
     */
    BaseJsonVo<List<OriginOrderEntity>> getOriginOrderListBySourceOrderNo(String sourceOrderNo);
    BaseJsonVo<List<OriginOrderVO>> getOriginOrderByOrderMainNoList(String orderMainNo);

    BaseJsonVo<List<OriginOrderDetailVO>> getOriginOrderDetail(String orderNo);
    BaseJsonVo<List<OriginOrderProductVO>> getOriginOrderProduct(String orderNo);

    BaseJsonVo getOrderDetailEntire(String orderNo);

}
