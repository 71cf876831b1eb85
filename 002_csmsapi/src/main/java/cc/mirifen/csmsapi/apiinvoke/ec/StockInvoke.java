/*
 * Declares a Feign client for the mirifen-ec service covering WeChat delivery documents, order
 * stock occupation, shop lookup by id and after-sale checks. Methods marked @RequestBody send
 * their argument as a JSON body, while getShopById sends a query parameter.
 */
package cc.mirifen.csmsapi.apiinvoke.ec;

import cc.mirifen.bd.entity.ec.vo.ShopVO;
import cc.mirifen.csmsapi.apiinvoke.fallback.ec.StockFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.ec.entity.AfterSaleEntity;
import cc.mirifen.ec.entity.OrderOccupyDetailEntity;
import cc.mirifen.ec.entity.bo.MyWXBBaseFormJson;
import cc.mirifen.ec.entity.bo.OrderOccupyForm;
import cc.mirifen.ec.entity.bo.WXBaseForm;
import cc.mirifen.ec.entity.omsv2.OmsV2BaseForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * StockFallback supplies the results returned when a call to mirifen-ec fails.
 */
@FeignClient(value = "mirifen-ec", fallbackFactory = StockFallback.class, configuration = FeignConfig.class)
public interface StockInvoke {


    /**
     * 微信寄送单据
     * @param form
     * @return
     */
    @RequestMapping("/orderDeliver/getDeliver")
    MyWXBBaseFormJson getDeliver(@RequestBody WXBaseForm form);

    /**
     * The whole list of order numbers travels as one JSON array, so a single call covers every
     * order.
     */
    @RequestMapping("/orderOccupyDetail/removeStoreOrder")
    BaseJsonVo removeStoreOrder(@RequestBody List<String> orderNos);

    /**
     * The saved occupation comes back as OrderOccupyForm entries inside BaseJsonVo.
     */
    @RequestMapping("/orderOccupyDetail/saveOrder")
    BaseJsonVo<List<OrderOccupyForm>> saveOrder(@RequestBody List<OrderOccupyDetailEntity> list);

    /**
     * Sends and receives the same OmsV2BaseForm type, with no BaseJsonVo wrapper.
     */
    @RequestMapping("/processOrder/occupy")
    OmsV2BaseForm processOrderOccupy(@RequestBody OmsV2BaseForm form);

    @RequestMapping(value = "/ec/getShopById", method = RequestMethod.GET)
    BaseJsonVo<ShopVO> getShopById(@RequestParam(value = "shopId") String shopId);

    /**
     * Posts the after-sale entity and receives an AfterSaleEntity wrapped in BaseJsonVo.
     */
    @RequestMapping(value = "/aftersale/checkdata",method = RequestMethod.POST)
    BaseJsonVo<AfterSaleEntity> checkdata(@RequestBody AfterSaleEntity form);


}
