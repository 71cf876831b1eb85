package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.ProvinceCityAreaDTO;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Stand-in for the mirifen-mall service API AddressApi (extended by the Feign client AddressInvoke):
 * address look-ups. Members are those that csmsapi calls.
 */
public interface AddressApi {

    /** 根据区id获取省市区名称 */
    @RequestMapping(value = "/addressApi/getProvinceCityAreaByAreaId", method = RequestMethod.GET)
    BaseJsonVo<ProvinceCityAreaDTO> getProvinceCityAreaByAreaId(@RequestParam("areaId") Integer areaId);
}
