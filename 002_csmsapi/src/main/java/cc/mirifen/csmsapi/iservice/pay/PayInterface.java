/*
 * Contract for payment handling. pay accepts a list of PayInputEntity so that one payment may be
 * carried out as several parts across payment methods. The other methods cover completion
 * callbacks for Alipay WAP, WeChat and CMB, plus order query, close, refund and the WeChat refund
 * callback. Query, close and refund all take a PayInputEntity, while each callback has its own
 * input type and CMB arrives as an untyped map.
 */
package cc.mirifen.csmsapi.iservice.pay;

import cc.mirifen.csmsapi.entity.pay.PayInputEntity;
import cc.mirifen.csmsapi.entity.pay.WechatNotifyEntity;
import cc.mirifen.csmsapi.entity.pay.WechatRefundNotifyEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;
import java.util.Map;

/**
 * Every method returns a BaseJsonVo result wrapper.
 */
public interface PayInterface {

     /**
      * @Description: 将一次支付的数据，拆解成多次支付，其中包含支持多种方式多次支付
      * @Return:
      */
     BaseJsonVo pay(List<PayInputEntity> inputList);
     /**
      * @Description: <采用支付宝wap方式>支付完成回调  【与custcomer一致】
      * @Return: BaseJsonVo
      */
     BaseJsonVo aliPayWapNotify(PayInputEntity input);
     /**
      * @Description: <采用微信支付>支付完成回调  【与custcomer一致】
      * 目前custcomer方法保持不动,以下方法是本系统测试用的,如果本系统开发完成,则用本系统的方法,删除custcomer的同名方法。
      */
     BaseJsonVo wechatPayNotify(WechatNotifyEntity input);
      /**
       * @Description: <采用招行支付>支付完成回调  【与custcomer一致】
       */
     BaseJsonVo cmbPayNotify(Map<String,Object> map);

 
     /**
      * 查询订单 【与custcomer一致】
      * 接口直接采用input传参
      * @return
      */
     BaseJsonVo paySearch(PayInputEntity inputEntity);
    /**
     * 撤销订单【与custcomer一致】
     */
     BaseJsonVo payClose(PayInputEntity inputEntity);

    /**
     * 退款
     * @return
     */
     BaseJsonVo payRefund(PayInputEntity pay);

    /**
     * 退款回调
     * @param wechatRefundNotifyEntity
     * @return
     */
    BaseJsonVo wechatRefundNotify(WechatRefundNotifyEntity wechatRefundNotifyEntity);


 }
