/*
 * Routes one incoming message string by its platform field. For Taobao messages, the nested refund
 * object is converted to a Refund, tagged as a Taobao mall record and handed to
 * TaobaoServiceInterface, whose result is returned.
 */
package cc.mirifen.csmsapi.jms;

import cc.mirifen.csmsapi.enums.refund.DataPlatFormEnum;
import cc.mirifen.csmsapi.iservice.third.TaobaoServiceInterface;
import cc.mirifen.csmsapi.vo.refund.Refund;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.tmall.constants.PlatformEnum;

import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MainService {
    private static final Logger logger = LoggerFactory.getLogger("MainService");

    @Autowired
    private TaobaoServiceInterface taobaoServiceInterface;

    public BaseJsonVo distribute(String messages) {
        JSONObject map = JSONObject.fromObject(messages);
        logger.info("=========MainService.distribute=====map={}", JsonUtils.toJson(map, false));

        // A platform value that is not a string fails this cast with ClassCastException.
        String platform = (String) map.get("platform");

        // Covers both a missing key (null) and an empty string.
        if (StringUtils.isEmpty(platform)) {
            return BaseJsonVo.error("平台信息为空");
        }
        if (platform.equals(PlatformEnum.PLATFORM_TAO_BAO.getCode())) {

            // The nested refund map is serialised and parsed again so that json-lib's toBean can
            // map its keys onto Refund properties.
            Map refundMap = (Map) map.get("refund");
            String refundStr = JsonUtils.toJson(refundMap, false);
            JSONObject refundJsonObject = JSONObject.fromObject(refundStr);
            Refund refund = (Refund) JSONObject.toBean(refundJsonObject, Refund.class);
            refund.setDataPlatForm(DataPlatFormEnum.TAOBAO_MALL.getValue());
            return taobaoServiceInterface.taobaoAssembleMessage(refund);

        }
        // Any other platform is acknowledged as success with an empty payload and no further work.
        return BaseJsonVo.success("");
    }

}
