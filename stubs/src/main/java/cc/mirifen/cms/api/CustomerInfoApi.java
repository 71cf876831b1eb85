/*
 * An interface only: each method maps a customer call to a GET or POST path under /customerInfoApi
 * with its query parameters.
 */
package cc.mirifen.cms.api;

import cc.mirifen.cms.dto.CustomerDetailDTO;
import cc.mirifen.cms.dto.CustomerInfoDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Stand-in for the mirifen-cms service API CustomerInfoApi (extended by the Feign client CmsCustomerInvoke):
 * customer look-ups and customer changes. Members are those that csmsapi declares.
 */
public interface CustomerInfoApi {

    @RequestMapping(value = "/customerInfoApi/getCustomerInfo", method = RequestMethod.GET)
    BaseJsonVo<CustomerInfoDTO> getCustomerInfo(@RequestParam("token") String token, @RequestParam("position") Integer position);

    @RequestMapping(value = "/customerInfoApi/getCustomer", method = RequestMethod.GET)
    BaseJsonVo<CustomerDetailDTO> getCustomer(@RequestParam("customerId") String customerId, @RequestParam("refreshCache") Integer refreshCache);

    @RequestMapping(value = "/customerInfoApi/getCustomerByOpenId", method = RequestMethod.GET)
    BaseJsonVo<CustomerDetailDTO> getCustomerByOpenId(@RequestParam("openId") String openId);

    /** 添加推广用户：给用户绑定推广码 */
    @RequestMapping(value = "/customerInfoApi/addMamaInvite", method = RequestMethod.POST)
    BaseJsonVo addMamaInvite(@RequestParam("customerId") String customerId, @RequestParam("bindcode") String bindcode);

    /** 清除用户缓存 */
    @RequestMapping(value = "/customerInfoApi/removeCustomerCache", method = RequestMethod.POST)
    BaseJsonVo removeCustomerCache(@RequestParam("customerId") String customerId);
}
