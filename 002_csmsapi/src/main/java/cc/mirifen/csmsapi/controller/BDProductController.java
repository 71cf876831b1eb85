/*
 * Serves a product list fetched from BDProductInvoke.getMaterials with fixed arguments, wrapped in
 * a success response.
 */
package cc.mirifen.csmsapi.controller;

import cc.mirifen.csmsapi.apiinvoke.ec.BDProductInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "bdProduct")
public class BDProductController {
    protected Logger logger = LoggerFactory.getLogger(getClass());


    @Autowired
    BDProductInvoke bdProductInvoke;

    @RequestMapping("getProducts")
    public BaseJsonVo getProducts(){
        // Always wraps the remote result in BaseJsonVo.success, so a failed or fallback reply from
        // the invoker still comes back as a success envelope carrying that payload.
        return BaseJsonVo.success(bdProductInvoke.getMaterials("9a93fdeb8a484c79b2c53c8108261c6d","Y"));
    }
}
