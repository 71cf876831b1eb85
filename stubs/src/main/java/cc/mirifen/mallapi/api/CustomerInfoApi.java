/*
 * Four request mappings under /customerInfoApi: three GET look-ups that each take one query
 * parameter, and levelUpEverydayJob, a POST without parameters.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.CustomerInfoDTO;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Stand-in for the mirifen-mall service API CustomerInfoApi (extended by the Feign client CustomerInfoInvoke):
 * shop customer look-ups. Members are those that csmsapi declares.
 */
public interface CustomerInfoApi {

    @RequestMapping(value = "/customerInfoApi/getCustomerInfoByID", method = RequestMethod.GET)
    BaseJsonVo<CustomerInfoDTO> getCustomerInfoByID(@RequestParam("customerId") String customerId);

    @RequestMapping(value = "/customerInfoApi/getCustomerInfoByToken", method = RequestMethod.GET)
    BaseJsonVo<CustomerInfoDTO> getCustomerInfoByToken(@RequestParam("session") String session);

    @RequestMapping(value = "/customerInfoApi/getCustomerInfoByOpenID", method = RequestMethod.GET)
    BaseJsonVo<CustomerInfoDTO> getCustomerInfoByOpenID(@RequestParam("openId") String openId);

    @RequestMapping(value = "/customerInfoApi/levelUpEverydayJob", method = RequestMethod.POST)
    BaseJsonVo levelUpEverydayJob();
}
