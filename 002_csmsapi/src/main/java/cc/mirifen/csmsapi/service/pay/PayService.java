/*
 * Routes payment operations to the PayStrategyInterface beans that Spring hands to the constructor
 * as a map keyed by bean name; they are copied into a concurrent map. Each method builds a key
 * from the payment type name and, in most cases, the sub-type name joined by a dot, and delegates
 * to the bean under that key. pay walks a list of payment items in order, stops at the first
 * failure and collects each item's PayOutputEntity. The notify methods use a fixed key for one
 * channel each, while search, close and refund build the key from the caller's type and sub-type.
 */
package cc.mirifen.csmsapi.service.pay;

import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.csmsapi.entity.pay.PayInputEntity;
import cc.mirifen.csmsapi.entity.pay.PayOutputEntity;
import cc.mirifen.csmsapi.entity.pay.WechatNotifyEntity;
import cc.mirifen.csmsapi.entity.pay.WechatRefundNotifyEntity;
import cc.mirifen.csmsapi.iservice.pay.PayInterface;
import cc.mirifen.csmsapi.iservice.pay.PayRefundInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 实现PayInterface接口，注入PayStrategyInterface map
 * 实现/支持对多种支付方式的包装
 */

@Service
public class PayService implements PayInterface {
    private static final Logger log = LoggerFactory.getLogger(PayService.class);
    /**
     * Keys are Spring bean names, so a key built from the enum names finds a strategy only when a
     * bean name matches it exactly; a miss returns null.
     */
    private final Map<String, PayStrategyInterface> payStrategyInterfaceMap = new ConcurrentHashMap<>();

    @Autowired
    private PayRefundInterface payRefundInterface;

    /**
     * Spring fills the parameter with every PayStrategyInterface bean keyed by bean name, and the
     * entries are copied one by one into the field's own map.
     */
    @Autowired
    public PayService(Map<String, PayStrategyInterface> payStrategyInterfaceMap) {
        //添加策略到统一管理map
        this.payStrategyInterfaceMap.clear();
        payStrategyInterfaceMap.forEach((k, v) -> {
            PayStrategyInterface psi = this.payStrategyInterfaceMap.put(k, v);
        });
    }

    /**
     * 合并支付方式
     * @param inputEntitis 输入实体
     * @return 支付
     */
    @Override
    public BaseJsonVo pay(List<PayInputEntity> inputEntitis) {
        BaseJsonVo result = new BaseJsonVo();
        if (inputEntitis == null || inputEntitis.size() == 0) {
            result.setError("\u8f93\u5165\u53c2\u6570\u4e3a\u7a7a");
            return result;
        }
        List<PayOutputEntity> payOutputEntities = new ArrayList<>();
        for (PayInputEntity inputEntity : inputEntitis) {
            //已支付的项跳过
            if (inputEntity.isSuccess()) {
                continue;
            }
            //策略键：支付方式名，有子方式且非余额支付时追加 "." + 子方式名
            String payKey = PayTypeEnum.getName(inputEntity.getPayType());
            // Example: a non-balance type with sub-type 0 keeps just the type name, a balance item
            // keeps just the type name whatever its sub-type, and any other type with a non-zero
            // sub-type becomes "typeName.subTypeName".
            if (inputEntity.getPaySubType() != 0 && inputEntity.getPayType() != PayTypeEnum.BALANCE_PAY.getValue()) {
                payKey += "." + PaySubTypeEnum.getName(inputEntity.getPaySubType());
            }
            //根据具体的实现去执行具体的支付方式
            PayStrategyInterface payStrategyInterface = payStrategyInterfaceMap.get(payKey);
            if (payStrategyInterface != null) {
                result = payStrategyInterface.pay(inputEntity);
                if(result.isSuccess())
                {
                    PayOutputEntity p = (PayOutputEntity)result.getValue();
                    if(p==null)
                    {
                        //支付渠道未正常返回支付信息,中断支付流程，设置支付失败返回
                        result.setError("\u652f\u4ed8\u65b9\u5f0f" + payKey + "\u652f\u4ed8\u5f02\u5e38");
                        //日志打印
                        log.error("\u652f\u4ed8\u65b9\u5f0f" + payKey + "\u652f\u4ed8\u5f02\u5e38[\u5bf9\u8c61PayOutputEntity->NULL]", inputEntitis);
                    }
                    payOutputEntities.add(p);
                }
                else
                {
                    //日志记录渠道返回的错误信息，再设置支付失败返回
                    log.error("\u652f\u4ed8\u65b9\u5f0f" + payKey + "\u652f\u4ed8\u5f02\u5e38\uff0c" + result.getError_msg(), inputEntitis);
                    result.setError("\u652f\u4ed8\u65b9\u5f0f" + payKey + "\u652f\u4ed8\u5f02\u5e38");
                }
            } else {
                result.setError("\u652f\u4ed8\u65b9\u5f0f" + payKey + "\u6ca1\u6709\u5b9e\u73b0");
            }
            // Stops at the first failed item, so later items are neither attempted nor added,
            // while items paid earlier in this call keep their entries in the list.
            if (!result.isSuccess()) {
                break;
            }
        }
        // Whatever the outcome, the value is replaced with the collected list; if every item was
        // already paid, this is the fresh result with an empty list.
        result.setValue(payOutputEntities);
        return result;
    }

    @Override
    public BaseJsonVo aliPayWapNotify(PayInputEntity notifyEntity) {
        String payName = PayTypeEnum.ALIPAY_PAY.getName() + "." + PaySubTypeEnum.ALIPAYSUB_WAP_PAY.getName();
        return payStrategyInterfaceMap.get(payName).payNotify(notifyEntity);
    }

    @Override
    public BaseJsonVo wechatPayNotify(WechatNotifyEntity notifyEntity) {
        String payName = PayTypeEnum.WECHAT_PAY.getName() + "." + PaySubTypeEnum.WECHAT_SUB_PAY.getName();
        return payStrategyInterfaceMap.get(payName).payNotify(notifyEntity);
    }

    @Override
    public BaseJsonVo cmbPayNotify(Map<String, Object> map) {
        String payName = PayTypeEnum.BANK_PAY.getName() + "." + PaySubTypeEnum.BANK_SUB_CMB_PAY.getName();
        // The Map argument selects the Map overload of payNotify rather than the generic one.
        return payStrategyInterfaceMap.get(payName).payNotify(map);
    }

    @Override
    public BaseJsonVo paySearch(PayInputEntity payInputEntity) {
        // Unlike pay and payRefund, the sub-type name is always appended, even for balance
        // payments or sub-type 0, so for those items the key differs from the one pay uses.
        String payName = PayTypeEnum.getName(payInputEntity.getPayType()) + "." + PaySubTypeEnum.getName(payInputEntity.getPaySubType());
        return payStrategyInterfaceMap.get(payName).paySearch(payInputEntity);
    }

    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity) {
        String payName = PayTypeEnum.getName(inputEntity.getPayType()) + "." + PaySubTypeEnum.getName(inputEntity.getPaySubType());
        return payStrategyInterfaceMap.get(payName).payClose(inputEntity);
    }

    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        //策略键：支付方式名，有子方式且非余额支付时追加 "." + 子方式名
        String payName = PayTypeEnum.getName(inputEntity.getPayType());
        if (inputEntity.getPaySubType() != 0 && inputEntity.getPayType() != PayTypeEnum.BALANCE_PAY.getValue()) {
            payName += "."+PaySubTypeEnum.getName(inputEntity.getPaySubType());
        }
        // Uses the same key rule as pay, so a refund is routed to the same strategy the payment
        // used.
        return payStrategyInterfaceMap.get(payName).payRefund(inputEntity);
    }

    @Override
    public BaseJsonVo wechatRefundNotify(WechatRefundNotifyEntity notifyEntity) {
        String payName = PayTypeEnum.WECHAT_PAY.getName() + "." + PaySubTypeEnum.WECHAT_SUB_PAY.getName();
        return payStrategyInterfaceMap.get(payName).refundNotify(notifyEntity);
    }


}
