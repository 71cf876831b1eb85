package cc.mirifen.csmsapi.apiinvoke.customer;

import cc.mirifen.csmsapi.apiinvoke.fallback.customer.CustomerInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.customers.dto.customer.AreaCityProvinceResVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 会员相关接口
 *
 */
@FeignClient(name = "mirifen-customers", url = "", fallbackFactory = CustomerInvokeFallback.class, configuration = FeignConfig.class)
public interface CustomerInvoke {
    /**
     * 根据页面选择的属性(细:手工改,粗:现根据省市选)获取cityId,并且查询对应城市经理获取配送地址和电话
     * @param addrId
     * @return
     */
    @RequestMapping(value = "/customer/getAddressByParam", method = RequestMethod.GET)
    BaseJsonVo<AreaCityProvinceResVo> getAddressByParam (@RequestParam(value = "addrId") String addrId);

    /**
     * 根据订单号禁用电子卡
     * @param orderMainNo
     * @return
     */
    @RequestMapping(value = "/customerBalance/disabledCardByCardOrderMainNo",method = RequestMethod.GET)
    BaseJsonVo disabledCardByCardOrderMainNo(@RequestParam(value = "orderMainNo") String orderMainNo);
}
