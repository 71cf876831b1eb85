/*
 * Exposes refund endpoints as a REST controller; most of them hand the request straight to a
 * refund, payment or user service and return its BaseJsonVo. The three Tmall sync endpoints share
 * one flow. They check refundId and the shop, fetch the refund from Tmall, round-trip it through
 * JSON into the Taobao Refund type, convert it to the internal Refund VO with a fixed status, and
 * store it through createRefundInfoByThird. Agreeing also queues background work that cancels
 * plans per order line and refunds the resulting main orders directly when more than half the
 * total was refunded.
 */
package cc.mirifen.csmsapi.api.refund;

import cc.mirifen.csmsapi.apiinvoke.prepay.PrepayInvoke;
import cc.mirifen.csmsapi.apiinvoke.tmall.TmallRefundInvoke;
import cc.mirifen.csmsapi.dao.refund.RefundMapper;
import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundQueryDTO;
import cc.mirifen.csmsapi.entity.user.UserInfo;
import cc.mirifen.csmsapi.enums.refund.DataPlatFormEnum;
import cc.mirifen.csmsapi.enums.refund.TmallRefundStatusEnum;
import cc.mirifen.csmsapi.iservice.pay.PayRefundInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundDirectInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundInterface;
import cc.mirifen.csmsapi.iservice.user.UserInterface;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.thread.ThreadPool;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.tmall.model.BaseShop;

import com.taobao.api.domain.Refund;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController public class RefundApiImpl implements RefundApi{
    Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired private UserInterface userInterface;
    @Autowired private RefundInterface refundInterface;
    @Autowired private RefundDirectInterface refundDirectInterface;
    @Autowired private PayRefundInterface payRefundInterface;
    @Autowired private TmallRefundInvoke tmallRefundInvoke;

    @Autowired PrepayInvoke prepayInvoke;

    @Autowired private RefundMapper refundMapper;
    @Override
    public BaseJsonVo listRefundInfoPage(RefundQueryDTO refundQueryDTO) {
        return refundInterface.listRefundInfoPage(refundQueryDTO);
    }

    @Override
    public BaseJsonVo updateLogisticsInfo(RefundParamDto refundParamDto) {
       return refundInterface.updateLogisticsInfo(refundParamDto);
    }

    @Override
    public BaseJsonVo queryRefundList(RefundParamDto refundParamDto){
        return refundInterface.queryRefundList(refundParamDto);
    }

    @Override
    public BaseJsonVo refundApply(HttpServletRequest request,@RequestBody RefundParamDto refundParam) {
        // Any exception from the service is turned into an error response carrying only its
        // message. On success the empty BaseJsonVo built here is replaced by the service result.
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        try {
           baseJsonVo = refundInterface.refundApply(request,refundParam);
        } catch (Exception e) {
           return BaseJsonVo.error(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo refundCheck(HttpServletRequest request, @RequestBody RefundParamDto refundParam,@RequestParam("agreeStatus") String agreeStatus, @RequestParam("msgCode") String msgCode) {
        try {
            // Exceptions are caught the same way as in refundApply; agreeStatus and msgCode go to
            // the service unchanged.
            return refundInterface.refundCheck(request,refundParam,agreeStatus,msgCode);
        }catch (Exception e){
            return BaseJsonVo.error(e.getMessage());
        }
    }

    @Override
    public BaseJsonVo refundCancel(HttpServletRequest request,RefundParamDto refundParamDto) {
        // There is no try block here, so unlike apply and check, exceptions from the service
        // propagate to the caller.
        return refundInterface.refundCancel(request,refundParamDto);
    }

    @Override
    public BaseJsonVo queryRefundProductInfo(RefundParamDto refundParamDto) {
        return null;
    }

    @Override
    public BaseJsonVo refundPay() {
        return payRefundInterface.refundPay();
    }

    @Override
    public BaseJsonVo refundBalance(String orderMainNo, String customerId, HttpServletRequest request) {
        // The operator's id, nick and name for the balance refund come from the user resolved from
        // the current request, not from the parameters.
        BaseJsonVo<UserInfo> userInfo = userInterface.getUserInfo(request);
        return refundInterface.refundBalance(orderMainNo,customerId,userInfo.getValue().getUserId(),userInfo.getValue().getUserNick(),userInfo.getValue().getUserName());
    }

    @Override
    public BaseJsonVo refundDirect(String orderNo, String userEmailOrUserId) {
        // Passes null as the third argument, as the automatic Tmall agree path below also does.
        return refundDirectInterface.refundDirect(orderNo,userEmailOrUserId,null);
    }

    @Override
    public BaseJsonVo tmallRefund(@RequestParam("refundId") String refundId, @RequestBody BaseShop baseShop) {
        // Always returns an error that names the three replacement endpoints, without contacting
        // Tmall.
        return BaseJsonVo.error("该接口已弃用，请使用[tmallRefundApply][tmallRefundAgree][tmallRefundRefuse]");
    }

    @Override
    public BaseJsonVo tmallRefundApply(@RequestParam("refundId") String refundId, @RequestBody BaseShop baseShop) {
        logger.info("同步天猫售后单：refundId:{}",refundId);
        logger.info("同步天猫售后单：baseShop:{}", JsonUtils.toJson(baseShop,false));
        // Rejects an empty refundId, or a missing shop or shop platform, before any remote call is
        // made.
        if(StringUtils.isEmpty(refundId)){
            return BaseJsonVo.error("refundId不能为空");
        }
        if(baseShop==null || StringUtils.isEmpty(baseShop.getPlatform())){
            return BaseJsonVo.error("baseShop不能为空:"+ JsonUtils.toJson(baseShop,false));
        }
        // A failed Tmall lookup is returned to the caller as is.
        BaseJsonVo refundRst = tmallRefundInvoke.getRefund(refundId, baseShop);
        if(!refundRst.isSuccess()){
            return refundRst;
        }
        Refund tmRefund = null;
        try {
            // Serialising the returned value to JSON and parsing it back converts whatever
            // getRefund holds into the Taobao Refund class. An IOException is only logged and
            // leaves tmRefund null, so the null check below returns an error.
            tmRefund = JsonUtils.fromJson(JsonUtils.toJson(refundRst.getValue(),false),Refund.class);
        } catch (IOException e) {
            logger.error("天猫获取的结果无法转化成Refund对象[{}]",JsonUtils.toJson(tmRefund,false),e);
        }
        if(tmRefund==null){
            logger.error("天猫获取的结果无法转化成Refund对象2:{}",JsonUtils.toJson(tmRefund,false));
            return BaseJsonVo.error("天猫获取的结果无法转化成Refund对象:"+JsonUtils.toJson(tmRefund,false));
        }
        logger.info("天猫查到的refund:{}",JsonUtils.toJson(tmRefund,false));
        cc.mirifen.csmsapi.vo.refund.Refund refund = tmRefundConvertToRefundVo(tmRefund);
        // The status is set to waiting-for-seller whatever status Tmall returned.
        refund.setStatus(TmallRefundStatusEnum.WAIT_SELLER_AGREE.getName());
        logger.info("转化后的refund:{}",JsonUtils.toJson(refund,false));
        // A storage failure is returned unchanged; on success the endpoint answers with an empty
        // success.
        BaseJsonVo refundInfoByThirdRst = refundInterface.createRefundInfoByThird(refund);
        if(!refundInfoByThirdRst.isSuccess()){
            return refundInfoByThirdRst;
        }
        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo tmallRefundAgree(@RequestParam("refundId") String refundId, @RequestBody BaseShop baseShop) {
        logger.info("同步天猫售后单：refundId:{}",refundId);
        logger.info("同步天猫售后单：baseShop:{}", JsonUtils.toJson(baseShop,false));
        if(StringUtils.isEmpty(refundId)){
            return BaseJsonVo.error("refundId不能为空");
        }
        if(baseShop==null || StringUtils.isEmpty(baseShop.getPlatform())){
            return BaseJsonVo.error("baseShop不能为空:"+ JsonUtils.toJson(baseShop,false));
        }
        // The lookup, conversion and storage steps match tmallRefundApply; only the forced status
        // and the background task differ.
        BaseJsonVo refundRst = tmallRefundInvoke.getRefund(refundId, baseShop);
        if(!refundRst.isSuccess()){
            return refundRst;
        }
        Refund tmRefund = null;
        try {
            tmRefund = JsonUtils.fromJson(JsonUtils.toJson(refundRst.getValue(),false),Refund.class);
        } catch (IOException e) {
            logger.error("天猫获取的结果无法转化成Refund对象[{}]",JsonUtils.toJson(tmRefund,false),e);
        }
        if(tmRefund==null){
            logger.error("天猫获取的结果无法转化成Refund对象2:{}",JsonUtils.toJson(tmRefund,false));
            return BaseJsonVo.error("天猫获取的结果无法转化成Refund对象:"+JsonUtils.toJson(tmRefund,false));
        }
        logger.info("天猫查到的refund:{}",JsonUtils.toJson(tmRefund,false));
        cc.mirifen.csmsapi.vo.refund.Refund refund = tmRefundConvertToRefundVo(tmRefund);
        // Recorded as a successful refund regardless of the status Tmall reported.
        refund.setStatus(TmallRefundStatusEnum.SUCCESS.getName());
        logger.info("转化后的refund:{}",JsonUtils.toJson(refund,false));
        BaseJsonVo refundInfoByThirdRst = refundInterface.createRefundInfoByThird(refund);

        if(!refundInfoByThirdRst.isSuccess()){
            return refundInfoByThirdRst;
        }
        logger.info("[{}]同意天猫退款结果：{}",refundId,JsonUtils.toJson(refundInfoByThirdRst,false));
        logger.info("[{}]同意天猫退款Refund：{}",refundId,JsonUtils.toJson(refund,false));
        // The follow-up runs on the shared pool, so the caller gets success before any plan is
        // cancelled or order refunded. Failures inside it only reach the log.
        ThreadPool.services.execute(()->{
            //退款单成功，并且退款金额超过50%
            if(refundInfoByThirdRst.isSuccess() && new BigDecimal(refund.getTotalFee()).multiply(new BigDecimal("0.5")).compareTo(new BigDecimal(refund.getRefundFee()))<0){
                try{
                    logger.info("tmall-11111111111");
                    List<String> orderMainNos = new ArrayList<>();
                    // Each oid is passed to cancleDouDianPlanByOid. A successful, non-null value
                    // is split on commas into main order numbers, so "A,B" adds A and B. These are
                    // collected in order, and duplicates are kept.
                    refund.getOids().forEach(oid->{
                        BaseJsonVo baseJsonVo = prepayInvoke.cancleDouDianPlanByOid(oid);
                        logger.info("tmall-222222222:{}",JsonUtils.toJson(baseJsonVo,false));
                        if(baseJsonVo.isSuccess() && baseJsonVo.getValue()!=null){
                            String[] orderMainNoStr = ((String) baseJsonVo.getValue()).split(",");
                            for(String s: orderMainNoStr){
                                orderMainNos.add(s);
                            }
                        }
                    });
                    // Each collected main order is refunded directly under the operator
                    // "system_by_tmall". A failure on one order is logged, and the loop moves on
                    // to the next.
                    orderMainNos.forEach(orderMainNo->{
                        logger.info("tmall-3333333333-1:{}",orderMainNo);
                        try {
                            BaseJsonVo rst = refundDirectInterface.refundDirect(orderMainNo, "system_by_tmall", null);
                            logger.info("tmall-333333333-2:{}退款结果:{}",orderMainNo,JsonUtils.toJson(rst,false));
                        } catch (Exception e) {
                            logger.error("tmall-3.3.3.3.3.3.3",e);
                        }
                    });
                }catch (Exception e){
                    logger.error("tmall-555555555",e);
                }
            }
        });
        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo tmallRefundRefuse(@RequestParam("refundId") String refundId, @RequestBody BaseShop baseShop) {
        logger.info("同步天猫售后单：refundId:{}",refundId);
        logger.info("同步天猫售后单：baseShop:{}", JsonUtils.toJson(baseShop,false));
        if(StringUtils.isEmpty(refundId)){
            return BaseJsonVo.error("refundId不能为空");
        }
        if(baseShop==null || StringUtils.isEmpty(baseShop.getPlatform())){
            return BaseJsonVo.error("baseShop不能为空:"+ JsonUtils.toJson(baseShop,false));
        }
        // Follows the same lookup and conversion as the other two Tmall endpoints.
        BaseJsonVo refundRst = tmallRefundInvoke.getRefund(refundId, baseShop);
        if(!refundRst.isSuccess()){
            return refundRst;
        }
        Refund tmRefund = null;
        try {
            tmRefund = JsonUtils.fromJson(JsonUtils.toJson(refundRst.getValue(),false),Refund.class);
        } catch (IOException e) {
            logger.error("天猫获取的结果无法转化成Refund对象[{}]",JsonUtils.toJson(tmRefund,false),e);
        }
        if(tmRefund==null){
            logger.error("天猫获取的结果无法转化成Refund对象2:{}",JsonUtils.toJson(tmRefund,false));
            return BaseJsonVo.error("天猫获取的结果无法转化成Refund对象:"+JsonUtils.toJson(tmRefund,false));
        }
        logger.info("天猫查到的refund:{}",JsonUtils.toJson(tmRefund,false));
        cc.mirifen.csmsapi.vo.refund.Refund refund = tmRefundConvertToRefundVo(tmRefund);
        // Recorded as refused by the seller, with no background follow-up.
        refund.setStatus(TmallRefundStatusEnum.SELLER_REFUSE_BUYER.getName());
        logger.info("转化后的refund:{}",JsonUtils.toJson(refund,false));
        BaseJsonVo refundInfoByThirdRst = refundInterface.createRefundInfoByThird(refund);
        if(!refundInfoByThirdRst.isSuccess()){
            return refundInfoByThirdRst;
        }
        return BaseJsonVo.success(null);
    }

    //天猫Refund对象转换为系统内Refund对象
    private cc.mirifen.csmsapi.vo.refund.Refund tmRefundConvertToRefundVo(Refund tmRefund){
        // BeanUtils.beanCopy copies the matching properties first. Then the platform is set to
        // TAOBAO_MALL, tid is set as text, and oids becomes a one-element list holding the
        // refund's single oid.
        cc.mirifen.csmsapi.vo.refund.Refund refund = new cc.mirifen.csmsapi.vo.refund.Refund();
        BeanUtils.beanCopy(tmRefund, refund);
        refund.setDataPlatForm(DataPlatFormEnum.TAOBAO_MALL.getValue());
        refund.setTid(String.valueOf(tmRefund.getTid()));
        List<String> oids = new ArrayList<>();
        oids.add(String.valueOf(tmRefund.getOid()));
        refund.setOids(oids);
        return refund;
    }

    @Override
    public BaseJsonVo flushOrderClose(){
        // The service result is discarded; the response is always success.
        refundInterface.flushOrderClose();
        return BaseJsonVo.success("好了",null);
    }

    @Override
    public BaseJsonVo syncTmallRefunds() {
        // Builds the shop context from the refund service and returns Tmall's received-refund
        // result unchanged.
        BaseShop baseShop = refundInterface.buildBaseShop();
        return tmallRefundInvoke.getReceiveRefund(baseShop);
    }

    @Override
    public BaseJsonVo test() {
        BaseShop baseShop = refundInterface.buildBaseShop();
        // Runs the agree flow again for every refund number getUnDoTmallRefundNos returns, using
        // one shared shop. Exceptions are logged and skipped, and per-refund error responses are
        // ignored, so this always reports completion.
        List<String> refundIds = refundMapper.getUnDoTmallRefundNos();
        refundIds.forEach(refundId->{
            try {
                tmallRefundAgree(refundId,baseShop);
            }catch(Exception e){
                logger.error("lolololo",e);
            }
        });

        return BaseJsonVo.success("处理完成");
    }
}
