/*
 * Declares stock operations on an order, each returning a BaseJsonVo wrapper. getDeliver yields a
 * WXBaseForm, and the others yield an AfterSaleEntity. Four methods take both the origin order
 * view and the Weixin order view, while getSimpleDeliver works from plain fields instead.
 */
package cc.mirifen.csmsapi.iservice.stock;

import cc.mirifen.ec.entity.AfterSaleEntity;
import cc.mirifen.ec.entity.bo.WXBaseForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;

import java.util.Date;

public interface StockInterface {


    /**
     * 发货
     *
     * @param originOrderEntityVO
     * @return
     */
    BaseJsonVo<WXBaseForm> getDeliver(OriginOrderVO originOrderEntityVO, WxOrderEntityVO wxOrderEntityVO);

    /**
     * Takes no order objects: the order is named by its number, and the destination is given as
     * separate province, city and area strings along with a transport type and a date.
     */
    BaseJsonVo<AfterSaleEntity> getSimpleDeliver(String orderNo, String province, String city,
                                                 String area, String transportType, Date deliveryDate);

    /**
     * 释放并重新拣货
     *
     * @param originOrderEntityVO
     * @param wxOrderEntityVO
     * @return
     */
    BaseJsonVo<AfterSaleEntity> untakeAndRetake(OriginOrderVO originOrderEntityVO, WxOrderEntityVO wxOrderEntityVO);

    /**
     * 拣货
     *
     * @param originOrderEntityVO
     * @return
     */
    BaseJsonVo<AfterSaleEntity> take(OriginOrderVO originOrderEntityVO, WxOrderEntityVO wxOrderEntityVO);

    /**
     * 释放
     *
     * @param originOrderEntityVO
     * @return
     */
    BaseJsonVo<AfterSaleEntity> untake(OriginOrderVO originOrderEntityVO, WxOrderEntityVO wxOrderEntityVO);

}
