/*
 * Builds the signed request parameter maps for a payment gateway: placing an order, querying it,
 * refunding, querying refunds, and requesting bill tokens, bill info and bill downloads. Each
 * builder first fills a map with plain values. It then passes that map to getFormDataParamMD5,
 * which sorts the keys and hashes them together with a digest of the security key, and stores the
 * result as mhtSignature. The order, query and refund builders then rewrite their entries as
 * URL-encoded strings, while the bill builders copy the plain values into a separate String map.
 * No state is kept between calls.
 */
package cc.mirifen.csmsapi.service.pay.bankpay;

import cc.mirifen.csmsapi.entity.pay.PayInputEntity;
import cc.mirifen.csmsapi.service.pay.bankpay.entity.BankPayInfo;
import cc.mirifen.csmsapi.service.pay.wechatpay.WechatPayCommon;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

/**
 * Holder of static helpers only; every method builds and returns fresh maps, so concurrent callers
 * do not interfere through this class.
 */
public class CMBBankPayComon {

    /**
     * Charset for both URLEncoder.encode and the MD5 hashing in getFormDataParamMD5; it is fixed
     * regardless of the mhtCharset value the entity supplies for the request.
     */
    public static final String UTF8 = "UTF-8";

    /**
     * Builds the order-placement request in two passes around the signing call: plain values
     * first, then the same keys overwritten with URL-encoded strings. Any field re-put in the
     * second pass must be non-null, because URLEncoder.encode fails on null and the catch turns
     * that into a RuntimeException. Nulls in the first pass are simply left out of the signed
     * string.
     */
    public static Map<String, Object> createBankPayInfo(PayInputEntity inputEntity) {
        Map<String, Object> bankPayMap = new HashMap<>();
        try {
            // 应用ID
            bankPayMap.put("appId", inputEntity.getPayKey());
            // 消息类型
            bankPayMap.put("funcode", "WP001");
            // 报文版本号
            bankPayMap.put("version", "1.0.0");
            // 商户订单号
            bankPayMap.put("mhtOrderNo", inputEntity.getTradeNo());
            // 商户订单名称
            bankPayMap.put("mhtOrderName", inputEntity.getBody());
            // 订单类型
            bankPayMap.put("mhtOrderType", "05");
            // 交易币种
            bankPayMap.put("mhtCurrencyType", "156");
            // 转换为分
            bankPayMap.put("mhtOrderAmt", PriceUtils.multiply(inputEntity.getPayAmount(), 100).intValue());
            // 商户订单详情
            bankPayMap.put("mhtOrderDetail", inputEntity.getBody());
            // 订单超时时间
            bankPayMap.put("mhtOrderTimeOut", inputEntity.getTimeOut());
            // 订单开始时间
            bankPayMap.put("mhtOrderStartTime", DateUtils.formatDate(inputEntity.getOrderCreateTime(), "yyyyMMddHHmmss"));
            // 通知URL地址
            bankPayMap.put("notifyUrl", inputEntity.getNotifyUrl());
            // Trade type is matched case-sensitively here, so only exactly JSAPI or MINI add
            // device-type fields, and any other value, including null, adds none. The MINI branch
            // also sends an original amount equal to the order amount and a zero discount.
            if (("JSAPI").equals(inputEntity.getTradeType())) {
                // 设备类型
                bankPayMap.put("deviceType", "0600");
            } else if (("MINI").equals(inputEntity.getTradeType())) {
                bankPayMap.put("deviceType", "14");
                // 原支付金额
                bankPayMap.put("oriMhtOrderAmt",PriceUtils.multiply(inputEntity.getPayAmount(), 100).intValue());
                // 折扣金额
                bankPayMap.put("discountAmt",0);
            }
            // 商户编码
            bankPayMap.put("mhtCharset", inputEntity.getCharset());
            // 支付渠道类型
            bankPayMap.put("payChannelType", "13");
            // 输出方式
            bankPayMap.put("outputType", "1");
            // 用户APPID
            bankPayMap.put("mhtSubAppId", inputEntity.getAppId());
            // 用户OPENID，针对微信公众号
            bankPayMap.put("consumerId", inputEntity.getOpenId());
            // 禁用信用卡 0表示不禁用
            bankPayMap.put("mhtLimitPay", "0");
            // 签名方式
            bankPayMap.put("mhtSignType", inputEntity.getSignType());
            // Signed now, before encoding, using the entity's public key as the security key;
            // mhtSignature is not yet in the map, so it never feeds its own hash. Example: a pay
            // amount of 12.34 is stored as 1234 and enters the signed string as mhtOrderAmt=1234.
            String mhtSignature = getFormDataParamMD5(bankPayMap, inputEntity.getPublicKey(), UTF8);
            // From here each value is replaced under the same key by its URL-encoded form; fixed
            // codes and digits come out unchanged, while a body with spaces or non-ASCII text does
            // not (a space becomes '+'), so the signature always reflects the unencoded text.
            bankPayMap.put("appId", URLEncoder.encode(inputEntity.getPayKey(), UTF8));
            bankPayMap.put("funcode", URLEncoder.encode("WP001", UTF8));
            bankPayMap.put("version", URLEncoder.encode("1.0.0", UTF8));
            bankPayMap.put("mhtOrderNo", URLEncoder.encode(inputEntity.getTradeNo(), UTF8));
            bankPayMap.put("mhtOrderName", URLEncoder.encode(inputEntity.getBody(), UTF8));
            bankPayMap.put("mhtOrderType", URLEncoder.encode("05", UTF8));
            bankPayMap.put("mhtCurrencyType", URLEncoder.encode("156", UTF8));
            // 转换为分
            bankPayMap.put("mhtOrderAmt", URLEncoder.encode(String.valueOf(PriceUtils.multiply(inputEntity.getPayAmount(), 100).intValue()), UTF8));
            bankPayMap.put("mhtOrderDetail", URLEncoder.encode(inputEntity.getBody(), UTF8));
            bankPayMap.put("mhtOrderTimeOut", URLEncoder.encode(String.valueOf(inputEntity.getTimeOut()), UTF8));
            bankPayMap.put("mhtOrderStartTime", URLEncoder.encode(DateUtils.formatDate(inputEntity.getOrderCreateTime(), "yyyyMMddHHmmss"), UTF8));
            bankPayMap.put("notifyUrl", URLEncoder.encode(inputEntity.getNotifyUrl(), UTF8));
            if (("JSAPI").equals(inputEntity.getTradeType())) {
                // 设备类型
                bankPayMap.put("deviceType", URLEncoder.encode("0600", UTF8));
            }
            bankPayMap.put("mhtCharset", URLEncoder.encode(inputEntity.getCharset(), UTF8));
            bankPayMap.put("payChannelType", URLEncoder.encode("13", UTF8));
            bankPayMap.put("outputType", URLEncoder.encode("1", UTF8));
            bankPayMap.put("mhtSubAppId", URLEncoder.encode(inputEntity.getAppId(), UTF8));
            bankPayMap.put("consumerId", URLEncoder.encode(inputEntity.getOpenId(), UTF8));
            bankPayMap.put("mhtLimitPay", URLEncoder.encode("0", UTF8));
            bankPayMap.put("mhtSignType", URLEncoder.encode(inputEntity.getSignType(), UTF8));
            // If hashing failed, getFormDataParamMD5 returned an empty string, and that empty
            // value is what gets sent here.
            bankPayMap.put("mhtSignature", URLEncoder.encode(mhtSignature, UTF8));
        } catch (Exception e) {
            // Printed and rethrown wrapped, so callers receive an unchecked exception rather than
            // a half-filled map.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return bankPayMap;
    }

    /**
     * Builds the order-query request with the same sign-then-encode sequence, using only the
     * identifying fields and the charset and sign type.
     */
    public static Map<String, Object> bankPaySearch(PayInputEntity inputEntity) {
        Map<String, Object> bankPaySearchMap = new HashMap<>();
        try {
            bankPaySearchMap.put("funcode", "MQ002");
            bankPaySearchMap.put("version", "1.0.0");
            if (("JSAPI").equals(inputEntity.getTradeType())) {
                bankPaySearchMap.put("deviceType", "0600");
            } else if (("MINI").equals(inputEntity.getTradeType().toUpperCase())) {
                // Encoding "14" leaves it unchanged, so the value put before signing equals its
                // plain form.
                bankPaySearchMap.put("deviceType", URLEncoder.encode("14", UTF8));
            }
            bankPaySearchMap.put("appId", inputEntity.getPayKey());
            bankPaySearchMap.put("mhtOrderNo", inputEntity.getTradeNo());
            bankPaySearchMap.put("mhtCharset", inputEntity.getCharset());
            bankPaySearchMap.put("mhtSignType", inputEntity.getSignType());
            String mhtSignature = getFormDataParamMD5(bankPaySearchMap, inputEntity.getPublicKey(), UTF8);
            bankPaySearchMap.put("funcode", URLEncoder.encode("MQ002", UTF8));
            bankPaySearchMap.put("version", URLEncoder.encode("1.0.0", UTF8));
            if (("JSAPI").equals(inputEntity.getTradeType())) {
                // 设备类型
                bankPaySearchMap.put("deviceType", URLEncoder.encode("0600", UTF8));
            } else if (("MINI").equals(inputEntity.getTradeType().toUpperCase())) {
                bankPaySearchMap.put("deviceType", URLEncoder.encode("14", UTF8));
            }
            bankPaySearchMap.put("appId", URLEncoder.encode(inputEntity.getPayKey(), UTF8));
            bankPaySearchMap.put("mhtOrderNo", URLEncoder.encode(inputEntity.getTradeNo(), UTF8));
            bankPaySearchMap.put("mhtCharset", URLEncoder.encode(inputEntity.getCharset(), UTF8));
            bankPaySearchMap.put("mhtSignType", URLEncoder.encode(inputEntity.getSignType(), UTF8));
            bankPaySearchMap.put("mhtSignature", URLEncoder.encode(mhtSignature, UTF8));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return bankPaySearchMap;
    }

    /**
     * Builds the refund request; the refund amount is converted to hundredths the same way as the
     * pay amount, e.g. 5.5 becomes 550.
     */
    public static Map<String, Object> createBankRefundInfo(PayInputEntity inputEntity) {
        Map<String, Object> bankRefundMap = new HashMap<>();
        try {
            // 退货金额
            bankRefundMap.put("amount", PriceUtils.multiply(inputEntity.getRefundAmount(), 100).intValue());
            // 应用ID
            bankRefundMap.put("appId", inputEntity.getPayKey());
            // 消息类型
            bankRefundMap.put("funcode", "R001");
            // 商户编码
            bankRefundMap.put("mhtCharset", inputEntity.getCharset());
            bankRefundMap.put("mhtOrderNo", inputEntity.getTradeNo());
            bankRefundMap.put("mhtRefundNo", inputEntity.getRefundBillNo());
            // signType is only added after this call, so it is sent but not covered by the
            // signature; the same holds in each refund builder below.
            String mhtSignature = getFormDataParamMD5(bankRefundMap, inputEntity.getPublicKey(), UTF8);
            bankRefundMap.put("amount", URLEncoder.encode(String.valueOf(PriceUtils.multiply(inputEntity.getRefundAmount(), 100).intValue()), UTF8));
            bankRefundMap.put("appId", URLEncoder.encode(inputEntity.getPayKey(), UTF8));
            bankRefundMap.put("funcode", URLEncoder.encode("R001", UTF8));
            bankRefundMap.put("mhtCharset", URLEncoder.encode(inputEntity.getCharset(), UTF8));
            bankRefundMap.put("mhtOrderNo", URLEncoder.encode(inputEntity.getTradeNo(), UTF8));
            bankRefundMap.put("mhtRefundNo", URLEncoder.encode(inputEntity.getRefundBillNo(), UTF8));
            bankRefundMap.put("signType", URLEncoder.encode(inputEntity.getSignType(), UTF8));
            bankRefundMap.put("mhtSignature", URLEncoder.encode(mhtSignature, UTF8));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return bankRefundMap;
    }

    /**
     * Refund query identified by the refund bill number alone; no order number is sent or signed.
     */
    public static Map<String, Object> bankRefundQuery(PayInputEntity inputEntity) {
        Map<String, Object> bankRefundQueryMap = new HashMap<>();
        try {
            // 消息类型
            bankRefundQueryMap.put("funcode", "Q001");
            // 应用ID
            bankRefundQueryMap.put("appId", inputEntity.getPayKey());
            // 商户退货单号
            bankRefundQueryMap.put("mhtRefundNo", inputEntity.getRefundBillNo());
            // 商户编码
            bankRefundQueryMap.put("mhtCharset", inputEntity.getCharset());
            String mhtSignature = getFormDataParamMD5(bankRefundQueryMap, inputEntity.getPublicKey(), UTF8);
            bankRefundQueryMap.put("funcode", URLEncoder.encode("Q001", UTF8));
            bankRefundQueryMap.put("appId", URLEncoder.encode(inputEntity.getPayKey(), UTF8));
            bankRefundQueryMap.put("mhtRefundNo", URLEncoder.encode(inputEntity.getRefundBillNo(), UTF8));
            bankRefundQueryMap.put("mhtCharset", URLEncoder.encode(inputEntity.getCharset(), UTF8));
            bankRefundQueryMap.put("signType", URLEncoder.encode(inputEntity.getSignType(), UTF8));
            bankRefundQueryMap.put("mhtSignature", URLEncoder.encode(mhtSignature, UTF8));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return bankRefundQueryMap;
    }

    /**
     * Refund request carrying a fixed reason text. The signature hashes the raw characters as
     * UTF-8, and afterwards the text is replaced by its percent-encoded UTF-8 bytes.
     */
    public static Map<String, Object> createBankRefundOrder(PayInputEntity inputEntity) {
        Map<String, Object> bankRefundOrderMap = new HashMap<>();
        try {
            // 消息类型
            bankRefundOrderMap.put("funcode", "R002");
            // 应用ID
            bankRefundOrderMap.put("appId", inputEntity.getPayKey());
            // 退款理由
            bankRefundOrderMap.put("reason", "订单取消");
            bankRefundOrderMap.put("mhtCharset", inputEntity.getCharset());
            bankRefundOrderMap.put("mhtOrderNo", inputEntity.getTradeNo());
            bankRefundOrderMap.put("mhtRefundNo", inputEntity.getRefundBillNo());
            String mhtSignature = getFormDataParamMD5(bankRefundOrderMap, inputEntity.getPublicKey(), UTF8);
            bankRefundOrderMap.put("appId", URLEncoder.encode(inputEntity.getPayKey(), UTF8));
            bankRefundOrderMap.put("funcode", URLEncoder.encode("R002", UTF8));
            bankRefundOrderMap.put("mhtCharset", URLEncoder.encode(inputEntity.getCharset(), UTF8));
            bankRefundOrderMap.put("reason", URLEncoder.encode("订单取消", UTF8));
            bankRefundOrderMap.put("mhtOrderNo", URLEncoder.encode(inputEntity.getTradeNo(), UTF8));
            bankRefundOrderMap.put("mhtRefundNo", URLEncoder.encode(inputEntity.getRefundBillNo(), UTF8));
            bankRefundOrderMap.put("signType", URLEncoder.encode(inputEntity.getSignType(), UTF8));
            bankRefundOrderMap.put("mhtSignature", URLEncoder.encode(mhtSignature, UTF8));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return bankRefundOrderMap;
    }

    /**
     * Same fields and sequence as bankRefundQuery, differing only in the funcode value.
     */
    public static Map<String, Object> refundQuery(PayInputEntity inputEntity) {
        Map<String, Object> refundQueryMap = new HashMap<>();
        try {
            // 消息类型
            refundQueryMap.put("funcode", "Q002");
            // 应用ID
            refundQueryMap.put("appId", inputEntity.getPayKey());
            // 商户退货单号
            refundQueryMap.put("mhtRefundNo", inputEntity.getRefundBillNo());
            // 商户编码
            refundQueryMap.put("mhtCharset", inputEntity.getCharset());
            String mhtSignature = getFormDataParamMD5(refundQueryMap, inputEntity.getPublicKey(), UTF8);
            refundQueryMap.put("funcode", URLEncoder.encode("Q002", UTF8));
            refundQueryMap.put("appId", URLEncoder.encode(inputEntity.getPayKey(), UTF8));
            refundQueryMap.put("mhtRefundNo", URLEncoder.encode(inputEntity.getRefundBillNo(), UTF8));
            refundQueryMap.put("mhtCharset", URLEncoder.encode(inputEntity.getCharset(), UTF8));
            refundQueryMap.put("signType", URLEncoder.encode(inputEntity.getSignType(), UTF8));
            refundQueryMap.put("mhtSignature", URLEncoder.encode(mhtSignature, UTF8));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return refundQueryMap;
    }

    /**
     * Produces the same keys and values as bankRefundQuery, built independently.
     */
    public static Map<String, Object> refundQueryByCMB(PayInputEntity inputEntity) {
        Map<String, Object> refundQueryMap = new HashMap<>();
        try {
            // 消息类型
            refundQueryMap.put("funcode", "Q001");
            // 应用ID
            refundQueryMap.put("appId", inputEntity.getPayKey());
            refundQueryMap.put("mhtRefundNo", inputEntity.getRefundBillNo());
            // 商户编码
            refundQueryMap.put("mhtCharset", inputEntity.getCharset());
            String mhtSignature = getFormDataParamMD5(refundQueryMap, inputEntity.getPublicKey(), UTF8);
            refundQueryMap.put("funcode", URLEncoder.encode("Q001", UTF8));
            refundQueryMap.put("appId", URLEncoder.encode(inputEntity.getPayKey(), UTF8));
            refundQueryMap.put("mhtRefundNo", URLEncoder.encode(inputEntity.getRefundBillNo(), UTF8));
            refundQueryMap.put("mhtCharset", URLEncoder.encode(inputEntity.getCharset(), UTF8));
            refundQueryMap.put("signType", URLEncoder.encode(inputEntity.getSignType(), UTF8));
            refundQueryMap.put("mhtSignature", URLEncoder.encode(mhtSignature, UTF8));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return refundQueryMap;
    }

    /**
     * Signs with the fixed literal key string rather than the entity's public key. It returns
     * plain, not URL-encoded, values in a separate String map.
     */
    public static Map<String, String> getBillToken(PayInputEntity inputEntity) {
        Map<String, Object> billTokenMap = new HashMap<>();
        Map<String, String> billTokenRetrunMap = new HashMap<>();

        try {
            // 报文版本号
            billTokenMap.put("version", "1.0.0");
            billTokenMap.put("mhtAcc", inputEntity.getSellerEmail());
            billTokenMap.put("mchId", inputEntity.getMchId());
            billTokenMap.put("tokenTime", "3600");
            // Epoch seconds, computed once and reused in both maps so the returned timestamp
            // matches the signed one.
            String timestamp = Long.toString(System.currentTimeMillis() / 1000);
            billTokenMap.put("timestamp", timestamp);
            billTokenMap.put("mhtCharset", inputEntity.getCharset());
            String mhtSignature = getFormDataParamMD5(billTokenMap, "YOUR_BILL_SECURITY_KEY", UTF8);
            // 报文版本号
            billTokenRetrunMap.put("version", "1.0.0");
            billTokenRetrunMap.put("mhtAcc", inputEntity.getSellerEmail());
            billTokenRetrunMap.put("mchId", inputEntity.getMchId());
            billTokenRetrunMap.put("tokenTime", "3600");
            billTokenRetrunMap.put("timestamp", timestamp);
            billTokenRetrunMap.put("mhtCharset", inputEntity.getCharset());
            // mhtSignType appears only in the returned map, so it is not part of the signed
            // string.
            billTokenRetrunMap.put("mhtSignType", inputEntity.getSignType());
            billTokenRetrunMap.put("mhtSignature", mhtSignature);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return billTokenRetrunMap;
    }

    /**
     * Builds the bill-info request for the given token and bill type, signed with the same literal
     * key as getBillToken and returned as plain strings.
     */
    public static Map<String, String> getBillInfo(PayInputEntity inputEntity, String accessToken, String billType) {
        Map<String, Object> billInfoMap = new HashMap<>();
        Map<String, String> billInfoReturnMap = new HashMap<>();

        try {
            // 报文版本号
            billInfoMap.put("version", "1.0.0");
            billInfoMap.put("mchId", inputEntity.getMchId());
            billInfoMap.put("billType", billType);
            // 对账日期格式为 yyyyMMdd，默认取昨日，有订单创建时间时取该日
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Defaults to the calendar day before now; when the order creation time is set, that
            // day is used instead (adding zero days). The yyyyMMdd format then drops the time of
            // day.
            Date date = DateUtils.getAddDateByDay(new Date(), -1);
            if (inputEntity.getOrderCreateTime() != null) {
                date = DateUtils.getAddDateByDay(inputEntity.getOrderCreateTime(), 0);
            }
            String dateStr = format.format(date);
            billInfoMap.put("billDate", dateStr);
            billInfoMap.put("accessToken", accessToken);
            // Fresh epoch-seconds value per call, shared by the signed map and the returned map.
            String timestamp = Long.toString(System.currentTimeMillis() / 1000);
            billInfoMap.put("timestamp", timestamp);
            billInfoMap.put("mhtCharset", inputEntity.getCharset());
            String mhtSignature = getFormDataParamMD5(billInfoMap, "YOUR_BILL_SECURITY_KEY", UTF8);
            // 报文版本号
            billInfoReturnMap.put("version", "1.0.0");
            billInfoReturnMap.put("mchId", inputEntity.getMchId());
            billInfoReturnMap.put("billType", billType);
            billInfoReturnMap.put("billDate", dateStr);
            billInfoReturnMap.put("accessToken", accessToken);
            billInfoReturnMap.put("timestamp", timestamp);
            billInfoReturnMap.put("mhtCharset", inputEntity.getCharset());
            billInfoReturnMap.put("mhtSignType", inputEntity.getSignType());
            billInfoReturnMap.put("mhtSignature", mhtSignature);

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return billInfoReturnMap;
    }

    /**
     * Expects the result's value to be a map. A non-map value fails the cast before the try block,
     * so that ClassCastException is not wrapped.
     */
    public static Map<String, String> downloadBill(PayInputEntity inputEntity, BaseJsonVo result) {
        Map<String, Object> resultMap = (Map<String, Object>) result.getValue();
        Map<String, Object> downloadBillMap = new HashMap<>();
        Map<String, String> downloadBillReturnMap = new HashMap<>();

        try {
            // 报文版本号
            downloadBillMap.put("version", "1.0.0");
            downloadBillMap.put("mchId", inputEntity.getMchId());
            // magzineId and accessToken must be present and non-null; otherwise toString throws,
            // and the catch rethrows it as a RuntimeException.
            downloadBillMap.put("magzineId", resultMap.get("magzineId").toString());
            downloadBillMap.put("accessToken", resultMap.get("accessToken").toString());
            String timestamp = Long.toString(System.currentTimeMillis() / 1000);
            downloadBillMap.put("timestamp", timestamp);
            downloadBillMap.put("mhtCharset", inputEntity.getCharset());
            String mhtSignature = getFormDataParamMD5(downloadBillMap, "YOUR_BILL_SECURITY_KEY", UTF8);
            // 报文版本号
            downloadBillReturnMap.put("version", "1.0.0");
            downloadBillReturnMap.put("mchId", inputEntity.getMchId());
            downloadBillReturnMap.put("magzineId", resultMap.get("magzineId").toString());
            downloadBillReturnMap.put("accessToken", resultMap.get("accessToken").toString());
            downloadBillReturnMap.put("timestamp", timestamp);
            downloadBillReturnMap.put("mhtCharset", inputEntity.getCharset());
            // As in the other bill builders, mhtSignType is added only to the returned map and was
            // not signed.
            downloadBillReturnMap.put("mhtSignType", inputEntity.getSignType());
            downloadBillReturnMap.put("mhtSignature", mhtSignature);

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return downloadBillReturnMap;
    }

    /**
     * Computes the request signature: MD5 of the key-sorted 'key=value&' string followed by the
     * MD5 digest of the security key. A null map returns null.
     */
    public static String getFormDataParamMD5(Map<String, Object> dataMap, String securityKey, String charset) {
        if (dataMap == null) {
            return null;
        }
        // 参数名排序
        Set<String> keySet = dataMap.keySet();
        // Copied into a list because a key set cannot be sorted in place. Natural String order is
        // case-sensitive, so upper-case letters sort before lower-case ones.
        List<String> keyList = new ArrayList<>(keySet);
        Collections.sort(keyList);

        StringBuilder sbByMD5 = new StringBuilder();
        for (String key : keyList) {
            Object value = dataMap.get(key);
            // Null values are skipped together with their key, so a missing field and a null field
            // give the same signature.
            if (value != null) {
                sbByMD5.append(key + "=" + value + "&");
            }
        }
        try {
            // Only the key's digest is appended, directly after the trailing '&'. For {b=2, a=1}
            // the hashed input is 'a=1&b=2&' followed by that digest. An empty map hashes the
            // digest alone.
            String securityKeyMD5 = MD5.md5(securityKey, charset);
            // Logs the sorted parameter string before the key digest is appended, so the key
            // digest does not reach stdout.
            System.out.println("待MD5签名字符串：" + sbByMD5);
            sbByMD5.append(securityKeyMD5);

            String sbByMD5Str = sbByMD5.toString();
            String lastMD5Result = MD5.md5(sbByMD5Str, charset);
            System.out.println("MD5签名后字符串:" + lastMD5Result);
            return lastMD5Result;
        } catch (Exception ex) {
            // Any hashing failure yields an empty string instead of an exception, and the builders
            // send that as mhtSignature.
            return "";
        }
    }

    /**
     * Joins entries as key=value pairs separated by '&' in the map's own iteration order, with no
     * sorting or encoding. An empty map has no '&', so lastIndexOf returns -1 and substring
     * throws. A null value throws at toString, so callers must pass a non-empty map without nulls.
     */
    public static String getNamValStr(Map<String, Object> map) {
        StringBuilder str = new StringBuilder();
        Set<String> set = map.keySet();
        for (String key : set) {
            str.append(key).append("=").append(map.get(key).toString()).append("&");
        }
        return str.toString().substring(0, str.lastIndexOf("&"));
    }

    /**
     * Signs a BankPayInfo by turning its fields into a sorted map and delegating to
     * WechatPayCommon.createSign with the object's own payKey, not the MD5 scheme above.
     */
    public static String getCreateSign(BankPayInfo bankPayInfo) {
        SortedMap<String, String> map = ObjectConvert.objectConvertToSortedMap(bankPayInfo);
        return WechatPayCommon.createSign(map, bankPayInfo.getPayKey());
    }
}
