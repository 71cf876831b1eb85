/*
 * Returns the shop list from OrderShopEnum.getList() in a success response, with no input and no
 * remote call.
 */
package cc.mirifen.csmsapi.controller;

import cc.mirifen.csmsapi.enums.order.OrderShopEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("shop")
public class ShopController {

    @RequestMapping("shopList")
    @ResponseBody
    public BaseJsonVo shopList(){
        return BaseJsonVo.success(OrderShopEnum.getList());
    }


}
