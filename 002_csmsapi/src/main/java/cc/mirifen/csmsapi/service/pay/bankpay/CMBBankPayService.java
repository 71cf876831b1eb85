/*
 * Implements a bank payment strategy whose remote calls all follow one pattern: CMBBankPayComon
 * builds a parameter map, getNamValStr turns it into a request string, HttpRequest.httpsPost sends
 * it, and the form-encoded reply is split into a key/value map. pay turns that map into a
 * PayOutputEntity. paySearch maps the transaction status onto specific error texts, and payClose
 * relies on those exact texts to decide whether an order may be closed. refundOrder hands some
 * trade statuses on to refundQuery. The class keeps no fields of its own, so each call depends
 * only on its arguments.
 */
package cc.mirifen.csmsapi.service.pay.bankpay;

import cc.mirifen.csmsapi.entity.pay.PayInputEntity;
import cc.mirifen.csmsapi.entity.pay.PayOutputEntity;
import cc.mirifen.csmsapi.entity.pay.WechatRefundReturnEntity;
import cc.mirifen.csmsapi.service.pay.PayStrategyInterface;
import cc.mirifen.framework.common.enums.pay.PayStatusEnum;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Spring registers this strategy under the bean name bankPay.bankSubCMBPay.
 */
@Component("bankPay.bankSubCMBPay")
public class CMBBankPayService extends BaseService implements PayStrategyInterface {


    /**
     * The result value is a PayOutputEntity in both outcomes; callers tell them apart by its
     * status and by the error on the result. An UnsupportedEncodingException is only printed, and
     * the result then has no value. Every reply must carry responseCode and responseMsg, because
     * toString on a missing key throws, and nothing here catches that.
     */
    @Override
    public BaseJsonVo pay(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();
        Map<String, Object> resultMap = CMBBankPayComon.createBankPayInfo(inputEntity);
        String bankPayInfoString = CMBBankPayComon.getNamValStr(resultMap);
        logger.info("------cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.pay-------bankPayInfoString={}",bankPayInfoString);
        try {
            PayOutputEntity payOutputEntity=null;
            // Posts to the caller-supplied requestDomain, so the endpoint comes from the input
            // entity rather than from this class.
            String cmbResult = HttpRequest.httpsPost(inputEntity.getRequestDomain(), bankPayInfoString);
            // The raw reply is split before it is decoded, so an encoded '&' inside a value cannot
            // break a pair: "a=1&b=x%26y" yields b mapped to "x&y". The decoded whole string is
            // kept only for logging and returnContent.
            String[] cmbResultList = cmbResult.split("&");
            cmbResult = URLDecoder.decode(cmbResult,"UTF-8");
            Map<String, Object> map = new HashMap<>();
            for(String s:cmbResultList){
                // Splits at the first '=' only, so a value that contains '=' stays whole; tn
                // depends on this. A pair with no '=' gives index -1, and substring then throws
                // StringIndexOutOfBoundsException.
                int index = s.indexOf("=");
                String key = URLDecoder.decode(s.substring(0,index),"UTF-8");
                String value = URLDecoder.decode(s.substring(index+1),"UTF-8");
                // If a key appears twice, the later pair overwrites the earlier one.
                map.put(key,value);
            }
            if(map != null){
                    payOutputEntity=new PayOutputEntity();
                    if("A001".equals(map.get("responseCode").toString())){//请求成功
                          logger.info("------------cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.pay 进入到请求成功---------map={}",JSON.toJSONString(map));
                        //微信调起支付必传
                        String tn=map.get("tn").toString();

                        // Each of these keys must be present in a successful reply, since toString
                        // is called on every one.
                        payOutputEntity.setAppId(map.get("wxAppId").toString());
                        payOutputEntity.setSign(map.get("paySign").toString());
                        payOutputEntity.setNonceStr(map.get("nonceStr").toString());

                        // The packages field prefixes the prepay id: a prepay_id of "abc" gives
                        // "prepay_id=abc".
                        payOutputEntity.setPackages("prepay_id="+map.get("prepay_id").toString());
                        payOutputEntity.setPrepayId(map.get("prepay_id").toString());
                        payOutputEntity.setSignType(map.get("signType").toString());

                        // The partner id is taken from the reply's mhtSubMchId field.
                        payOutputEntity.setPartnerId(map.get("mhtSubMchId").toString());

                        //支付相关属性
                        payOutputEntity.setTimeStamp(tn.split("=")[1]);
                        // The line above takes the timestamp from tn's value as the text between
                        // its first and second '=': a tn of "t=123" gives "123".
                        payOutputEntity.setOrderMainNo(map.get("mhtOrderNo").toString());

                        payOutputEntity.setStatus(PayStatusEnum.TO_PAY_SUCCESS.getValue());
                        // The later call wins, so the status stored here is 5.
                        payOutputEntity.setStatus(5);
                    }else {
                        // Unlike the success branch, these fields use casts instead of toString,
                        // so absent keys become null. Only responseMsg is required here.
                        logger.error("============request cmb bank  error" + map.get("responseMsg").toString());
                        result.setError("request cmb bank  error"+map.get("responseMsg").toString());
                        payOutputEntity.setOrderMainNo((String) map.get("mhtOrderNo"));
                        payOutputEntity.setAppId((String) map.get("wxAppId"));
                        payOutputEntity.setSign((String) map.get("paySign"));
                        payOutputEntity.setPrepayId((String) map.get("prepay_id"));
                        payOutputEntity.setSignType((String) map.get("signType"));
                        payOutputEntity.setStatus(4);
                    }

                    // Runs for both outcomes and copies the pay identifiers and types from the
                    // input.
                    payOutputEntity.setPayId(inputEntity.getPayId());
                    payOutputEntity.setPayTypeId(inputEntity.getPayType());
                    payOutputEntity.setPayTypeSubId(inputEntity.getPaySubType());

                    payOutputEntity.setMessage(map.get("responseMsg").toString());
                    // Stores the decoded request and the decoded reply along with the URL, so the
                    // entity records the whole exchange.
                    payOutputEntity.setSendContent(URLDecoder.decode(bankPayInfoString,"UTF-8"));
                    payOutputEntity.setSendUrl(inputEntity.getRequestDomain());
                    payOutputEntity.setReturnContent(cmbResult);

            }
            result.setValue(payOutputEntity);
            logger.info("=========cc.lechun.mall.service.pay.bankpay.CMBBankPayService.pay=======cmbResult={}", URLDecoder.decode(cmbResult,"UTF-8"));
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public <T>  BaseJsonVo payNotify(T notifyInputEntity) {
        return null;
    }

    /**
     * signature and publicKey are removed from the caller's map before signing, because the
     * recomputed value must cover only the remaining fields; the caller sees the map without them.
     * A match returns a result with no error.
     */
    @Override
    public <T>  BaseJsonVo payNotify(Map<String, Object> map) {
        BaseJsonVo result = new BaseJsonVo();
        String cmbSign=map.get("signature").toString();
        String publicKey=map.get("publicKey").toString();
        map.remove("signature");
        map.remove("publicKey");
        // The map is logged after the removals, so the key and the signature do not appear in this
        // log line.
        logger.info("======cmbPayNotify=======map={}",JSON.toJSONString(map));
        //通过map, publickey进行签名
        String mhtSignature=CMBBankPayComon.getFormDataParamMD5(map,publicKey,"UTF-8");
        // The comparison is exact and case-sensitive, and cmbSign must be non-null.
        if(cmbSign.equals(mhtSignature)){
            return result;
        }else{
            result.setError("签名错误");
            return result;
        }
    }




    /**
     * Queries a fixed endpoint instead of requestDomain. The result has no error only when
     * responseCode and transStatus are both A001. The three status texts set below are compared
     * literally by payClose, so changing them changes close behaviour. Any exception, including a
     * missing key, becomes one generic query-failure message.
     */
    @Override
    public BaseJsonVo paySearch(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();
        String paySearchUrl="https://ipaynow.acquire.cmbchina.com/";
        Map<String, Object> resultMap = CMBBankPayComon.bankPaySearch(inputEntity);
        String bankPaySearchParam = CMBBankPayComon.getNamValStr(resultMap);
        logger.info("------cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.paySearch-------bankPaySearchParam={}",bankPaySearchParam);
        try {
            String bankPaySearchResult = HttpRequest.httpsPost(paySearchUrl, bankPaySearchParam);
            String[] bankPaySearchList = bankPaySearchResult.split("&");
            bankPaySearchResult = URLDecoder.decode(bankPaySearchResult,"UTF-8");
            logger.info("=========cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.paySearch=======bankPaySearchResult={}", bankPaySearchResult);
            Map<String, Object> map = new HashMap<>();
            for(String s:bankPaySearchList){
                int index = s.indexOf("=");
                String key = URLDecoder.decode(s.substring(0,index),"UTF-8");
                String value = URLDecoder.decode(s.substring(index+1),"UTF-8");
                map.put(key,value);
            }
            logger.info("-=-=-=-=-=-=-=-cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.paySearch.map-=-=-=-=-=-=-=map={}", JSON.toJSONString(map));
            //判断transStatus的值
            if(map == null){//返回结果错误
                return result;
            }
            if("A001".equals(map.get("responseCode").toString())){
                if("A001".equals(map.get("transStatus").toString())){//成功
                    return result;
                }else if("A00I".equals(map.get("transStatus").toString())){//订单未处理
                    result.setError("订单未处理");
                    return result;
                }else if("A002".equals(map.get("transStatus").toString())){//订单支付失败
                    result.setError("订单支付失败");
                    return result;
                }else{
                    result.setError("交易关闭");
                    return result;
                }
            }else{
                // When responseCode is not A001, the bank's responseMsg becomes the error.
                logger.info("-=-=-=-=-=-=-=-cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.paySearch.responseMsg-=-=-=-=-=-=-=responseMsg={}", map.get("responseMsg").toString());
                result.setError(map.get("responseMsg").toString());
                return result;
            }
        }catch (Exception e){
            e.printStackTrace();
            result.setError("查询招行支付结果失败");
            return result;
        }
    }

    /**
     * Close is refused when the input already reports success or when the bank query finds the
     * order paid. When the query error is one of the three status texts from paySearch, a fresh
     * result with no error is returned, which allows the close. Any other query error, such as a
     * bank message or a request failure, is returned unchanged.
     */
    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity) {
        BaseJsonVo result=new BaseJsonVo();
        if(inputEntity.isSuccess()){ //支付成功
            result.setError("暂时无法取消");
        }else{
            //查单
            result=this.paySearch(inputEntity);
            if(result.isSuccess()){
                result.setError("暂时无法取消");
            }else if(!result.isSuccess()){
                // Every failed query assigns a new refund bill number on the caller's entity,
                // before it is known whether the close goes ahead.
                inputEntity.setRefundBillNo(IDGenerate.getUniqueIdStr());
                if("订单未处理".equals(result.getError_msg()) || "订单支付失败".equals(result.getError_msg()) || "交易关闭".equals(result.getError_msg())){
                    // Replacing the result drops the error text, which turns a not-paid outcome
                    // into success.
                    result=new BaseJsonVo();
                }
            }
        }
        return result;
    }

    /**
     * Builds the refund reply locally and makes no bank call: the ids and the fee are null, and
     * both coupon fields are "0".
     */
    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();
        WechatRefundReturnEntity refundReturnEntity = new WechatRefundReturnEntity();

        refundReturnEntity.setRefunBillNo(null);
        refundReturnEntity.setThirdRefundId(null);

        refundReturnEntity.setRefundFee(null);
        refundReturnEntity.setCouuponRefundFee("0");
        refundReturnEntity.setCouponRefundCount("0");

        result.setValue(refundReturnEntity);

        return result;
    }

    @Override
    public <T>  BaseJsonVo refundNotify(T notifyInputEntity) {
        BaseJsonVo result = new BaseJsonVo();
        return null;
    }



    /**
     * Success needs both responseCode R000 and tradeStatus A001. A002 gives an error, and A003 or
     * A004 defers to refundQuery. A reply that matches none of these branches also returns the
     * empty, error-free result. Any exception, including a missing key, becomes the refund-request
     * failure message.
     */
    public BaseJsonVo refundOrder(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();
        String refundOrderUrl="https://ipaynow.acquire.cmbchina.com/refund/refundOrder";
        Map<String, Object> resultOrderMap = CMBBankPayComon.createBankRefundOrder(inputEntity);
        String resultOrderParam = CMBBankPayComon.getNamValStr(resultOrderMap);
        logger.info("------cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.refundOrder-------resultOrderParam={}",resultOrderParam);
        try {
            String refundOrderResult = HttpRequest.httpsPost(refundOrderUrl, resultOrderParam);
            String[] refundOrderList = refundOrderResult.split("&");
            refundOrderResult = URLDecoder.decode(refundOrderResult,"UTF-8");
            logger.info("=========cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.refundOrder=======refundOrderResult={}", refundOrderResult);
            Map<String, Object> map = new HashMap<>();
            for(String s:refundOrderList){
                int index = s.indexOf("=");
                String key = URLDecoder.decode(s.substring(0,index),"UTF-8");
                String value = URLDecoder.decode(s.substring(index+1),"UTF-8");
                map.put(key,value);
            }
            if(map == null){//返回结果错误
                return result;
            }
            if("R000".equals(map.get("responseCode").toString()) && "A001".equals(map.get("tradeStatus").toString())){//退款成功
                return result;
            }
            if("A002".equals(map.get("tradeStatus").toString())){//订单失败
                result.setError("暂时无法取消");
                return result;
            }
            if("A003".equals(map.get("tradeStatus").toString()) || "A004".equals(map.get("tradeStatus").toString())){//退款异常
                // For these statuses, a second request to the query endpoint supplies the final
                // result.
                result=this.refundQuery(inputEntity);
                logger.info("=========cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.refundOrder=======refundQueryResult={}", result);
                return result;
            }
            return result;
        }catch (Exception e){
            e.printStackTrace();
            result.setError("招行退款请求失败");
            return result;
        }

    }


    /**
     * A reply counts as a refund success only with responseCode R000 and tradeStatus A001. Every
     * other reply gets the same cannot-cancel message, while an exception gets a separate
     * query-failure message.
     */
    public BaseJsonVo refundQuery(PayInputEntity inputEntity)   {
        BaseJsonVo result = new BaseJsonVo();
        String refundQueryUrl="https://ipaynow.acquire.cmbchina.com/refund/refundQuery";
        Map<String, Object> refundQueryMap = CMBBankPayComon.refundQuery(inputEntity);
        String refundQueryParam = CMBBankPayComon.getNamValStr(refundQueryMap);
        logger.info("------cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.refundQuery-------refundQueryParam={}",refundQueryParam);
        try {
            String refundQueryResult = HttpRequest.httpsPost(refundQueryUrl, refundQueryParam);
            String[] refundQueryList = refundQueryResult.split("&");
            refundQueryResult = URLDecoder.decode(refundQueryResult,"UTF-8");
            logger.info("=========cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.refundQuery=======refundQueryResult={}", refundQueryResult);
            Map<String, Object> map = new HashMap<>();
            for(String s:refundQueryList){
                int index = s.indexOf("=");
                String key = URLDecoder.decode(s.substring(0,index),"UTF-8");
                String value = URLDecoder.decode(s.substring(index+1),"UTF-8");
                map.put(key,value);
            }
            if(map == null){//返回结果错误
                return result;
            }
            if("R000".equals(map.get("responseCode").toString())){
                if("A001".equals(map.get("tradeStatus").toString())){//退款成功
                    return result;
                }else{
                    result.setError("暂时无法取消");
                    return result;
                }
            }else{
                result.setError("暂时无法取消");
                return result;
            }
        }catch (Exception e){
            e.printStackTrace();
            result.setError("查询招行退款结果失败");
            return result;
        }
    }



    private String createRefundSign(PayInputEntity inputEntity) {
        // The refund amount is scaled to cents and truncated by intValue: a refundAmount of 12.34
        // becomes 1234. The input's charset is both a signed field and the encoding passed to
        // signing, and the signing key is the input's public key.
        Map<String,Object> signMap=new HashMap<>();
        //退款金额，单位为分
        signMap.put("amount",PriceUtils.multiply(inputEntity.getRefundAmount(),100).intValue());
        //公众号号或扫码支持的公众号
        signMap.put("appId",inputEntity.getPayKey());
        //退款请求功能码
        signMap.put("funcode","R001");
        signMap.put("mhtCharset",inputEntity.getCharset());

        //商户订单号
        signMap.put("mhtOrderNo",inputEntity.getTradeNo());
        //接入方退款流水号
        signMap.put("mhtRefundNo",inputEntity.getRefundBillNo());

        //生成签名
        return CMBBankPayComon.getFormDataParamMD5(signMap,inputEntity.getPublicKey(),inputEntity.getCharset());
    }



}
