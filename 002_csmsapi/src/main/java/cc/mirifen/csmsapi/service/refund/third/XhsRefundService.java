/*
 * Pulls after-sale orders from the Xiaohongshu open platform and records them locally as Refund
 * objects. batchSyncXiaoHongShuRefund loads the refunds from getXhsUnRefundedOrders. It reads the
 * app id, secret and access token from a JSON string fetched through orderEcInvoke, then calls
 * xiaohongshuRefundNotice for each refund with oldStatus 2. xiaohongshuRefundNotice fetches the
 * after-sale detail through the SDK's AfterSaleClient and maps the platform status and return type
 * to local values. It then hands the result to refundInterface.createRefundInfoByThird. The
 * gateway URL comes from the xhs.gateway.url property.
 */
package cc.mirifen.csmsapi.service.refund.third;

import cc.mirifen.csmsapi.apiinvoke.order.OrderEcInvoke;
import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.enums.refund.DataPlatFormEnum;
import cc.mirifen.csmsapi.iservice.refund.RefundInterface;
import cc.mirifen.csmsapi.iservice.refund.third.XhsRefundInterface;
import cc.mirifen.csmsapi.vo.refund.Refund;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.xiaohongshu.fls.opensdk.client.AfterSaleClient;
import com.xiaohongshu.fls.opensdk.entity.BaseResponse;
import com.xiaohongshu.fls.opensdk.entity.afterSale.request.GetAfterSaleDetailRequest;
import com.xiaohongshu.fls.opensdk.entity.afterSale.response.GetAfterSaleDetailResponse;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class XhsRefundService implements XhsRefundInterface {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private RefundInterface refundInterface;

    @Autowired
    private OrderEcInvoke orderEcInvoke;

    @Value("${xhs.gateway.url}")
    private String xhsGatewayUrl;

 @Override
    public BaseJsonVo batchSyncXiaoHongShuRefund() {
        List<RefundEntity> xhsRefunds=refundInterface.getXhsUnRefundedOrders();
        // 查app连接配置
        String appIdSecretStr = orderEcInvoke.getTokenAppIdSecret();
        try {
            // Only a parse failure (IOException) is caught here. It ends the whole batch before
            // any refund is processed and returns an error result.
            Map appIdSecret = JsonUtils.fromJson(appIdSecretStr,Map.class);
            String appId = (String) appIdSecret.get("appId");
            logger.info("小红书app:{}",appId);
            String appSecret = (String) appIdSecret.get("appSecret");
            String accessToken = (String) appIdSecret.get("accessToken");
            // Each refund is resynced with its refundNo as the after-sale id and its orderNo as
            // the package id, and the other notice fields are null. Passing oldStatus 2 enables
            // the unchanged-pending check further down. The per-refund results are discarded, so
            // the batch returns success even if single refunds fail.
            xhsRefunds.forEach(xhsRefund -> {
                xiaohongshuRefundNotice(appId,appSecret,accessToken, xhsRefund.getRefundNo(), xhsRefund.getOrderNo(),
                        null, null, null, null,2);
            });
        } catch (IOException e) {
            logger.error("获取小红书app失败",e);
            return BaseJsonVo.error("获取小红书app失败");
        }
        return BaseJsonVo.success(null);
    }


    @Override
    public BaseJsonVo xiaohongshuRefundNotice(String appId, String appSecret, String accessToken, String returnsId,
                                              String packageId, Integer returnType, Integer returnFrom,
                                              BigDecimal refundFee, Long updateTime, Integer oldStatus) {

        logger.info("接收小红书售后单通知：appId=[{}],returnsId=[{}],packageId=[{}],returnType=[{}],returnFrom=[{}],refundFee=[{}],updateTime=[{}]",
                appId,returnsId,packageId,returnType,returnFrom,refundFee,updateTime);
        //调用小红书售后详情接口
        AfterSaleClient afterSaleClient = new AfterSaleClient (xhsGatewayUrl,
                appId, "2.0", appSecret);
        // The client built just above uses the configured gateway URL, the caller's app id and
        // secret, and version "2.0". The request asks for the detail of after-sale returnsId,
        // authorised by accessToken.
        GetAfterSaleDetailRequest getAfterSaleDetailRequest = new GetAfterSaleDetailRequest();
        getAfterSaleDetailRequest.setAfterSaleId(returnsId);
        BaseResponse<GetAfterSaleDetailResponse> execute = null;
        try {
            execute = afterSaleClient.execute(getAfterSaleDetailRequest,accessToken);
            // A reply that reports failure and an IOException from the call both return an error
            // result naming returnsId and packageId. In either case nothing is written locally.
            if(!execute.isSuccess()){
                logger.error("接收小红书售后单[returnsId={}][packageId={}]通知后，调用售后单详情接口失败[code={}]:{}", returnsId,packageId,execute.getCode(),execute.getMsg());
                return BaseJsonVo.error("接收小红书售后单[returnsId="+returnsId+"][packageId="+packageId+"]通知后，调用售后单详情接口失败[code="+execute.getCode()+"]:"+execute.getMsg());
            }
        } catch (IOException e) {
            logger.error("接收小红书售后单[returnsId={}][packageId={}]通知后，调用售后单详情接口异常", returnsId,packageId,e);
            return BaseJsonVo.error("接收小红书售后单[returnsId="+returnsId+"][packageId="+packageId+"]通知后，调用售后单详情接口异常"+e.getMessage());
        }

        logger.info("接收小红书售后单[returnsId={}][packageId={}]通知后，调用售后单详情接口成功:{}", returnsId,packageId,JsonUtils.toJson(execute,false));

        GetAfterSaleDetailResponse xhsAfterSale = execute.getData();
        logger.info("接收小红书售后单[returnsId={}][packageId={}]通知后，调用售后单详情接口返回值:{}", returnsId,packageId,JsonUtils.toJson(xhsAfterSale,false));
        //判断是否 待审核-》待审核

        if(oldStatus != null){
            // When oldStatus is set (the batch path passes 2) and the platform status is still 1,
            // a success with a message is returned and local data is left untouched. Calls without
            // oldStatus always go on to build the refund.
            if (xhsAfterSale.getStatus()==1){
                logger.info("接收小红书售后单[returnsId={}][packageId={}]通知后，退款状态没变，还是待审核",returnsId,packageId);
                return BaseJsonVo.success("退款申请状态没变",null);
            }
        }

        Refund refund = new Refund();
        refund.setRefundId(returnsId);
        refund.setTid(packageId); //oid 暂时拿不到，暂时先放主订单号
        List<String> oids=new ArrayList<>();
        List<Integer> nums=new ArrayList<>();
        List<BigDecimal> productAmounts = new ArrayList<>();
        // One-element array so the lambda below can add up the total refunded count; e.g. items
        // with counts 2 and 3 give num 5.
        Integer[] proNum={0};
        xhsAfterSale.getItems().forEach(item ->{
            proNum[0]+=item.getRefundedCount();
            // Line ids are built as packageId_itemId, e.g. P100_I7, and the three lists stay
            // index-aligned with one entry per item.
            oids.add(packageId+"_"+item.getItemId());
            nums.add(item.getRefundedCount());
            // new BigDecimal(double) keeps the exact binary value of the double, so a return price
            // of 0.1 is stored with a long tail of digits rather than as 0.1.
            productAmounts.add(new BigDecimal(item.getReturnPrice().doubleValue()));
        });
        refund.setOids(oids);
        refund.setNums(nums);
        refund.setProductAmounts(productAmounts);
        // Platform statuses 1 to 6 and 9 map to local status strings: 2 and 3 share one, and 5 and
        // 6 both become CLOSED. Any other value leaves the status unset.
        if(xhsAfterSale.getStatus()==1)
            refund.setStatus("WAIT_SELLER_AGREE");
        else if(xhsAfterSale.getStatus()==2 || xhsAfterSale.getStatus()==3)
            refund.setStatus("WAIT_BUYER_RETURN_GOODS");
        else if(xhsAfterSale.getStatus()==4)
            refund.setStatus("SUCCESS");
        else if(xhsAfterSale.getStatus()==5)
            refund.setStatus("CLOSED");
        else if(xhsAfterSale.getStatus()==6)
            refund.setStatus("CLOSED");
        else if(xhsAfterSale.getStatus()==9)
            refund.setStatus("SELLER_REFUSE_BUYER");
        // Return type 2 ends the sync with a success message and creates nothing. Type 1 sets
        // hasGoodReturn true, types 4 and 5 set it false, and only 5 is marked onsale. Other
        // values leave both fields unset.
        int refundType=xhsAfterSale.getReturnType();
        if(refundType==1){
            refund.setHasGoodReturn(true);
            refund.setRefundPhase("aftersale");
        }else if(refundType==2){
            return  BaseJsonVo.success("换货订单不需要同步",null);
        }else if(refundType==4){
            refund.setHasGoodReturn(false);
            refund.setRefundPhase("aftersale");
        }else if(refundType==5){
            refund.setHasGoodReturn(false);
            refund.setRefundPhase("onsale");
        }
        // createdAt is read as epoch milliseconds by the Date constructor.
        refund.setCreated(new Date(xhsAfterSale.getCreatedAt()));
        // The expected refund fee fills both payment and refundFee, so the two are equal for every
        // refund synced here.
        refund.setPayment(String.valueOf(xhsAfterSale.getExpectRefundFee()));
        refund.setNum(Long.valueOf(proNum[0]));
        refund.setRefundFee(String.valueOf(xhsAfterSale.getExpectRefundFee()));
        refund.setReason(xhsAfterSale.getReason());

        refund.setDataPlatForm(DataPlatFormEnum.XIAOHONGSHU_MALL.getValue());
        // Payment type is fixed at -1 with a generic name for every refund from this platform.
        refund.setPaytypeId(-1);
        refund.setPaytypeName("其他");
        logger.info("小红书获取售后单组织的refund:{}", JsonUtils.toJson(refund,false));
        BaseJsonVo baseJsonVo = refundInterface.createRefundInfoByThird(refund);
        // A failed local save is only logged; its result is still returned to the caller as is.
        if (!baseJsonVo.isSuccess()){
            logger.error("小红书同步售后单[orderNo={}][refundId={}]失败：{}", packageId, returnsId,baseJsonVo.getError_msg());
        }
        return baseJsonVo;
    }
}
