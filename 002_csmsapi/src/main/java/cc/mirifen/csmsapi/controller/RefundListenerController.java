/*
 * Parses a pushed after-sales message from JSON into a TaoBaoRefundApplyVo with json-lib. A
 * successful parse yields a fresh, empty BaseJsonVo. Any exception during parsing yields an error
 * response instead.
 */
package cc.mirifen.csmsapi.controller;

import cc.mirifen.csmsapi.vo.refund.TaoBaoRefundApplyVo;
import cc.mirifen.csmsapi.vo.refund.TaoBaoRefundsVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
@RequestMapping("refundListtener-delete")
public class RefundListenerController {

    private Logger log = LoggerFactory.getLogger(RefundListenerController.class);

    /**
     * 聚石塔售后数据组装规则及方法实现
     * @param messages 聚石塔售后推送的消息
     */
    @RequestMapping(value = "assembleMessage")
    public BaseJsonVo assembleMessage(String messages){
        String tid = "";
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        try {
            // Throws if messages is not a JSON object, which lands in the catch block below.
            JSONObject map = JSONObject.fromObject(messages);
            // json-lib cannot infer the element type of a collection property, so this map tells
            // toBean to build TaoBaoRefundsVo objects for the "refunds" entries instead of generic
            // beans.
            Map<String, Class<?>> classMap=new HashMap<String, Class<?>>();
            classMap.put("refunds", TaoBaoRefundsVo.class);
            TaoBaoRefundApplyVo taoBaoRefundApplyVo = (TaoBaoRefundApplyVo) JSONObject.toBean(map,TaoBaoRefundApplyVo.class, classMap);
            return baseJsonVo;
        }catch (Exception e){
            e.printStackTrace();
            return BaseJsonVo.error("调用聚石塔系统失败");
        }
    }
}
