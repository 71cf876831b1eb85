/*
 * Payment strategy bean whose only working operation is a refund: every other PayStrategyInterface
 * method returns an error BaseJsonVo at once. payRefund signs a sorted parameter map with
 * WechatPayCommon and posts it as flat XML to the configured refund URL. It reads the reply tags
 * into a map with a regular expression, and turns a reply with both success codes into a
 * WechatRefundReturnEntity.
 */
package cc.mirifen.csmsapi.service.pay.wechatpay;

import cc.mirifen.csmsapi.entity.pay.PayInputEntity;
import cc.mirifen.csmsapi.entity.pay.WechatRefundReturnEntity;
import cc.mirifen.csmsapi.service.pay.PayStrategyInterface;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 微信支付策略：csmsapi 只做退款（微信支付 v2 退款接口，XML 报文，MD5 签名）
 */
@Component("wechatPay.wechatSubPay")
public class WechatPayService extends BaseService implements PayStrategyInterface {

    /**
     * Matches one flat element, optionally wrapped in CDATA, whose closing tag repeats the opening
     * name. The content may not contain '<', so the outer <xml> wrapper never matches and only its
     * leaf elements are read.
     */
    private static final Pattern TAG = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[)?([^<]*?)(?:\\]\\]>)?</\\1>");

    @Value("${wechat.pay.refund.url}")
    private String refundUrl;

    @Override
    public BaseJsonVo pay(PayInputEntity payInputEntity) {
        return BaseJsonVo.error("微信支付不支持支付");
    }

    @Override
    public <T> BaseJsonVo payNotify(T notifyInputEntity) {
        return BaseJsonVo.error("微信支付不支持支付通知");
    }

    @Override
    public <T> BaseJsonVo payNotify(Map<String, Object> map) {
        return BaseJsonVo.error("微信支付不支持支付通知");
    }

    @Override
    public BaseJsonVo paySearch(PayInputEntity payInputEntity) {
        return BaseJsonVo.error("微信支付不支持查单");
    }

    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity) {
        return BaseJsonVo.error("微信支付不支持关单");
    }

    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("appid", inputEntity.getAppId());
        params.put("mch_id", inputEntity.getMchId());
        // A fresh unique id on each call, so two requests for the same refund still carry
        // different signatures.
        params.put("nonce_str", IDGenerate.getUniqueIdStr());
        params.put("out_trade_no", inputEntity.getTradeNo());
        params.put("out_refund_no", inputEntity.getRefundBillNo());
        //金额单位为分
        params.put("total_fee", String.valueOf(PriceUtils.multiply(inputEntity.getPayAmount(), 100).intValue()));
        params.put("refund_fee", String.valueOf(PriceUtils.multiply(inputEntity.getRefundAmount(), 100).intValue()));
        // Signed after every other field is in the map. createSign skips the sign entry, so adding
        // it here does not alter the signature.
        params.put("sign", WechatPayCommon.createSign(params, inputEntity.getPayKey()));
        StringBuilder xml = new StringBuilder("<xml>");
        params.forEach((k, v) -> xml.append('<').append(k).append('>').append(v).append("</").append(k).append('>'));
        xml.append("</xml>");
        Map<String, String> answer = new HashMap<>();
        try {
            // A null reply makes matcher throw, and that is caught below like any RuntimeException
            // from the HTTP call. If a tag name repeats, its last value is kept.
            Matcher m = TAG.matcher(HttpRequest.httpsPostXml(refundUrl, xml.toString()));
            while (m.find()) {
                answer.put(m.group(1), m.group(2));
            }
        } catch (RuntimeException e) {
            logger.error("微信退款请求失败,out_refund_no:" + inputEntity.getRefundBillNo(), e);
            return BaseJsonVo.error("微信退款请求失败：" + e.getMessage());
        }
        logger.info("======WechatPayService.payRefund======send={},answer={}", xml, answer);
        // Both codes must be SUCCESS. The error text prefers err_code_des, falls back to
        // return_msg, and is null when the reply has neither.
        if (!"SUCCESS".equals(answer.get("return_code")) || !"SUCCESS".equals(answer.get("result_code"))) {
            return BaseJsonVo.error(answer.containsKey("err_code_des") ? answer.get("err_code_des") : answer.get("return_msg"));
        }
        WechatRefundReturnEntity refundReturnEntity = new WechatRefundReturnEntity();
        refundReturnEntity.setRefunBillNo(answer.get("out_refund_no"));
        refundReturnEntity.setThirdRefundId(answer.get("refund_id"));
        refundReturnEntity.setRefundFee(answer.get("refund_fee"));
        return BaseJsonVo.success(refundReturnEntity);
    }

    @Override
    public <T> BaseJsonVo refundNotify(T notifyInputEntity) {
        return BaseJsonVo.error("微信支付不支持退款通知");
    }
}
