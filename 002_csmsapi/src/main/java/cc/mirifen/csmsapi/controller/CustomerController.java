/*
 * Accepts a request to add a promoted user and forwards it to the customer service through
 * CmsCustomerInvoke. Only the customer id is validated here.
 */
package cc.mirifen.csmsapi.controller;

import cc.mirifen.csmsapi.apiinvoke.customer.CmsCustomerInvoke;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/customer")
public class CustomerController {
    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    CmsCustomerInvoke cmsCustomerInvoke;


    /***
     * 添加推广用户
     * @param customerId
     * */
    @RequestMapping("addMama")
    @ResponseBody
    public BaseJsonVo addMama(String customerId,String bindcode){
        // An empty customerId returns an error before any remote call. bindcode is not checked and
        // is forwarded as received, possibly null.
        if(StringUtils.isEmpty(customerId)){
            return BaseJsonVo.error("请选择用户");
        }
        // Returns the remote BaseJsonVo unchanged, so any success or error flag comes from the
        // customer service or its fallback.
        return cmsCustomerInvoke.addMamaInvite(customerId,bindcode);
    }

}
