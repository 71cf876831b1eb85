/*
 * Acts as the Hystrix fallback factory for the stock and order-occupation client. When a call
 * fails, create returns an implementation in which all six methods throw a RuntimeException.
 * Deliveries, saved orders, occupation results, shops and after-sale checks all surface as
 * exceptions rather than as empty forms or results.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.ec;

import cc.mirifen.bd.entity.ec.vo.ShopVO;
import cc.mirifen.csmsapi.apiinvoke.ec.StockInvoke;
import cc.mirifen.ec.entity.AfterSaleEntity;
import cc.mirifen.ec.entity.OrderOccupyDetailEntity;
import cc.mirifen.ec.entity.bo.MyWXBBaseFormJson;
import cc.mirifen.ec.entity.bo.WXBaseForm;
import cc.mirifen.ec.entity.omsv2.OmsV2BaseForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;

@Component
public class StockFallback implements FallbackFactory<StockInvoke> {

    @Override
    public StockInvoke create(Throwable throwable) {
        return new StockInvoke() {
            @Override
            public MyWXBBaseFormJson getDeliver(@RequestBody WXBaseForm wxBaseForm) {
                throw new RuntimeException("EC服务无法调用");
            }

            @Override
            public BaseJsonVo removeStoreOrder(List<String> orderIds) {
                throw new RuntimeException("EC服务无法调用");
            }

            @Override
            public BaseJsonVo saveOrder(List<OrderOccupyDetailEntity> orderOccupyDetailEntityList) {
                throw new RuntimeException("EC服务无法调用");
            }

            // Callers do not get back the OmsV2BaseForm they passed in, so any occupation result
            // they hold came from the remote service.
            @Override
            public OmsV2BaseForm processOrderOccupy(OmsV2BaseForm omsV2BaseForm) {
                throw new RuntimeException("EC服务无法调用");
            }

            @Override
            public BaseJsonVo<ShopVO> getShopById(String shopId) {
                throw new RuntimeException("EC服务无法调用");
            }

            // Unlike the other five methods here, this one's message refers to the oms service, so
            // its log text differs from the others.
            @Override
            public BaseJsonVo<AfterSaleEntity> checkdata(AfterSaleEntity afterSaleEntity) {
                throw new RuntimeException("oms服务调不通了");
            }
        };
    }
}
