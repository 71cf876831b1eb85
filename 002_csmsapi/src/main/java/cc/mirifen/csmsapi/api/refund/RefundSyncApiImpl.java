/*
 * Receives refund sync calls as a REST controller and routes them: a list of RefundSyncParamDTO
 * goes straight to RefundInterface.refundSyncCsms, the xiaohongshu notice goes to
 * XhsRefundInterface, and the five douyin notice endpoints all funnel into douRefundSync. That
 * private path asks DouyinOpenInvoke for the after-sale detail, turns it into a Refund with
 * douRefundConvertToRefundVo, optionally overrides its status, and hands it to
 * RefundInterface.createRefundInfoByThird. The douyin endpoints differ only in the status they
 * pass: a fixed TmallRefundStatusEnum name, a caller-supplied string, or null to keep the status
 * mapped from the platform's own code.
 */
package cc.mirifen.csmsapi.api.refund;

import cc.mirifen.csmsapi.apiinvoke.douyin.DouyinOpenInvoke;
import cc.mirifen.csmsapi.dto.refund.RefundSyncParamDTO;
import cc.mirifen.csmsapi.enums.refund.DataPlatFormEnum;
import cc.mirifen.csmsapi.enums.refund.TmallRefundStatusEnum;
import cc.mirifen.csmsapi.iservice.refund.RefundInterface;
import cc.mirifen.csmsapi.iservice.refund.third.XhsRefundInterface;
import cc.mirifen.csmsapi.vo.refund.Refund;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 售后单同步：其他系统同步来的售后单，抖店、小红书售后单通知
 */
@RestController
public class RefundSyncApiImpl implements RefundSyncApi {
    /**
     * Instance logger named after the runtime class; it records each incoming afterSaleId and
     * status and the converted Refund as JSON.
     */
    Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired private RefundInterface refundInterface;
    @Autowired private XhsRefundInterface xhsRefundInterface;
    @Autowired private DouyinOpenInvoke douyinOpenInvoke;

    @Override
    public BaseJsonVo refundSyncCsms(@RequestBody List<RefundSyncParamDTO> list) {
        return refundInterface.refundSyncCsms(list);
    }

    @Override
    public BaseJsonVo douRefundNoticeApply(@RequestParam("afterSaleId") String afterSaleId, @RequestParam("appKey") String appKey,
                                           @RequestParam("appSecret") String appSecret, @RequestParam("accessToken") String accessToken) {
        // Each fixed-status notice ignores the after_sale_status code that douStatus would map;
        // this one stores the waiting-for-seller name, and the agree and refuse notices below do
        // the same with their own names.
        return douRefundSync(afterSaleId, appKey, appSecret, accessToken, TmallRefundStatusEnum.WAIT_SELLER_AGREE.getName());
    }

    @Override
    public BaseJsonVo douRefundNoticeAgree(@RequestParam("afterSaleId") String afterSaleId, @RequestParam("appKey") String appKey,
                                           @RequestParam("appSecret") String appSecret, @RequestParam("accessToken") String accessToken) {
        return douRefundSync(afterSaleId, appKey, appSecret, accessToken, TmallRefundStatusEnum.SUCCESS.getName());
    }

    @Override
    public BaseJsonVo douRefundNoticeRefuse(@RequestParam("afterSaleId") String afterSaleId, @RequestParam("appKey") String appKey,
                                            @RequestParam("appSecret") String appSecret, @RequestParam("accessToken") String accessToken) {
        return douRefundSync(afterSaleId, appKey, appSecret, accessToken, TmallRefundStatusEnum.SELLER_REFUSE_BUYER.getName());
    }

    /** 状态取抖店售后单自身的状态 */
    @Override
    public BaseJsonVo douRefundNotice(@RequestParam("afterSaleId") String afterSaleId, @RequestParam("appKey") String appKey,
                                      @RequestParam("appSecret") String appSecret, @RequestParam("accessToken") String accessToken) {
        return douRefundSync(afterSaleId, appKey, appSecret, accessToken, null);
    }

    @Override
    public BaseJsonVo douRefundNoticeFull(@RequestParam("afterSaleId") String afterSaleId, @RequestParam("appKey") String appKey,
                                          @RequestParam("appSecret") String appSecret, @RequestParam("accessToken") String accessToken,
                                          @RequestParam("tmallRefundStatusEnum") String tmallRefundStatusEnum) {
        // Any non-null string in tmallRefundStatusEnum replaces the derived status as given; the
        // parameter is required by @RequestParam, so a caller wanting the platform's own status
        // uses douRefundNotice instead.
        return douRefundSync(afterSaleId, appKey, appSecret, accessToken, tmallRefundStatusEnum);
    }

    @Override
    public BaseJsonVo xiaohongshuRefundNotice(@RequestParam("appId") String appId, @RequestParam("appSecret") String appSecret,
                                              @RequestParam("accessToken") String accessToken, @RequestParam("returnsId") String returnsId,
                                              @RequestParam("packageId") String packageId, @RequestParam("returnType") Integer returnType,
                                              @RequestParam("request_from") Integer request_from, @RequestParam("refundFee") BigDecimal refundFee,
                                              @RequestParam("updateTime") Long updateTime) {
        // The trailing null fills the last parameter of xiaohongshuRefundNotice, which this
        // endpoint does not supply; the result is returned unchanged.
        return xhsRefundInterface.xiaohongshuRefundNotice(appId, appSecret, accessToken, returnsId, packageId, returnType,
                request_from, refundFee, updateTime, null);
    }

    /** 查抖店售后单，转成 Refund 按天猫的方式建(或更新)售后单；status 为空时取售后单自身的状态 */
    private BaseJsonVo douRefundSync(String afterSaleId, String appKey, String appSecret, String accessToken, String status) {
        logger.info("同步抖店售后单：afterSaleId:{},status:{}", afterSaleId, status);
        BaseJsonVo<JSONObject> detail = douyinOpenInvoke.getAfterSaleDetail(afterSaleId, appKey, appSecret, accessToken);
        // A failed lookup returns the DouyinOpenInvoke error as is, so nothing is converted or
        // stored.
        if (!detail.isSuccess()) {
            return detail;
        }
        Refund refund = douRefundConvertToRefundVo(detail.getValue());
        // The override runs after conversion, so the status from douStatus is replaced only when a
        // caller gave one, and null keeps it.
        if (status != null) {
            refund.setStatus(status);
        }
        logger.info("抖店售后单转化后的refund:{}", JsonUtils.toJson(refund, false));
        BaseJsonVo rst = refundInterface.createRefundInfoByThird(refund);
        // On success the value from createRefundInfoByThird is dropped and an empty success is
        // returned; on failure its result goes back unchanged.
        return rst.isSuccess() ? BaseJsonVo.success(null) : rst;
    }

    //抖店售后单(process_info，金额单位为分)转换为系统内Refund对象
    private Refund douRefundConvertToRefundVo(JSONObject processInfo) {
        // after_sale_info supplies the refund's id, type, status, apply time, amount and reason,
        // while order_info supplies the shop order id and the related items.
        JSONObject afterSale = processInfo.getJSONObject("after_sale_info");
        JSONObject order = processInfo.getJSONObject("order_info");
        Refund refund = new Refund();
        refund.setRefundId(afterSale.getString("after_sale_id"));
        refund.setTid(order.getString("shop_order_id"));
        List<String> oids = new ArrayList<>();
        List<Integer> nums = new ArrayList<>();
        BigDecimal payment = BigDecimal.ZERO;
        long num = 0;
        // Each related item adds its sku_order_id to oids and its count to nums at the same index,
        // keeping the two lists parallel; num sums counts with getIntValue, which reads a missing
        // count as 0, while nums uses getInteger and so can hold null. Example: counts 1 and 2
        // with pay_amount 1990 and 500 give num 3 and payment 19.90 + 5.00 = 24.90.
        for (JSONObject item : order.getJSONArray("related_order_info").toJavaList(JSONObject.class)) {
            oids.add(item.getString("sku_order_id"));
            nums.add(item.getInteger("after_sale_item_count"));
            num += item.getIntValue("after_sale_item_count");
            payment = payment.add(fen(item.getBigDecimal("pay_amount")));
        }
        refund.setOids(oids);
        refund.setNums(nums);
        refund.setNum(num);
        // Goods travel back for types 0 and 3; only type 2 counts as onsale, so 0, 1, 3 and any
        // other value become aftersale.
        int type = afterSale.getIntValue("after_sale_type"); // 0 退货退款, 1 已发货仅退款, 2 未发货仅退款, 3 换货
        refund.setHasGoodReturn(type == 0 || type == 3);
        refund.setRefundPhase(type == 2 ? "onsale" : "aftersale");
        // Mapped from the platform's status code here; douRefundSync may overwrite it afterwards.
        refund.setStatus(douStatus(afterSale.getIntValue("after_sale_status")));
        // apply_time is in seconds and Date takes milliseconds, hence the long factor 1000L, which
        // keeps the product in long arithmetic; a missing apply_time reads as 0 and yields the
        // epoch start.
        refund.setCreated(new Date(afterSale.getLongValue("apply_time") * 1000L));
        // payment and totalFee both get the summed item pay amounts, and refundFee comes from
        // refund_amount, each converted from fen by fen() and written with toPlainString so that a
        // value such as 1E+3 prints as 1000.
        refund.setPayment(payment.toPlainString());
        refund.setTotalFee(payment.toPlainString());
        refund.setRefundFee(fen(afterSale.getBigDecimal("refund_amount")).toPlainString());
        refund.setReason(afterSale.getString("reason"));
        JSONObject logistics = processInfo.getJSONObject("logistics_info");
        // Return logistics are optional: companyName and sid are set only when logistics_info and
        // its return object both exist, and otherwise this method leaves them unset.
        if (logistics != null && logistics.getJSONObject("return") != null) {
            refund.setCompanyName(logistics.getJSONObject("return").getString("company_name"));
            refund.setSid(logistics.getJSONObject("return").getString("tracking_no"));
        }
        refund.setDataPlatForm(DataPlatFormEnum.DOUDIAN_MALL.getValue());
        // Payment type id and name are the same fixed pair for every converted after-sale.
        refund.setPaytypeId(-1);
        refund.setPaytypeName("其他");
        return refund;
    }

    private static BigDecimal fen(BigDecimal fen) {
        // movePointLeft(2) divides by 100 exactly with no rounding and raises the scale by two, so
        // 1990 becomes 19.90; a missing amount counts as zero, so callers never receive null.
        return fen == null ? BigDecimal.ZERO : fen.movePointLeft(2);
    }

    //抖店售后状态：6 申请, 7 待买家退货, 12 成功, 27/29 拒绝, 28 失败(关闭)，其余按待卖家同意
    private static String douStatus(int afterSaleStatus) {
        // Codes 27 and 29 fall through to the same refusal name.
        switch (afterSaleStatus) {
            case 7:
                return TmallRefundStatusEnum.WAIT_BUYER_RETURN_GOODS.getName();
            case 12:
                return TmallRefundStatusEnum.SUCCESS.getName();
            case 27:
            case 29:
                return TmallRefundStatusEnum.SELLER_REFUSE_BUYER.getName();
            case 28:
                return TmallRefundStatusEnum.CLOSED.getName();
            default:
                return TmallRefundStatusEnum.WAIT_SELLER_AGREE.getName();
        }
    }
}
