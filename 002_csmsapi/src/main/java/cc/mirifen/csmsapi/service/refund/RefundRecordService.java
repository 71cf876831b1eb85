/*
 * Reads and updates refund records by trade number through the mapper. queryRefundRecordByParam
 * returns the first record that matches a filter entity. returnUpdateRecord stores the amount and
 * the sent and received payloads on an existing record, and updateSuccess flags a record as
 * succeeded. Both updaters report the outcome as a BaseJsonVo; returnUpdateRecord also turns any
 * exception into an error result.
 */
package cc.mirifen.csmsapi.service.refund;

import cc.mirifen.csmsapi.dao.refund.RefundRecordMapper;
import cc.mirifen.csmsapi.entity.refund.RefundRecordEntity;
import cc.mirifen.csmsapi.iservice.refund.RefundRecordInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class RefundRecordService extends BaseService<RefundRecordEntity, String> implements RefundRecordInterface {
    @Resource
    private RefundRecordMapper refundRecordMapper;

    @Override
    public RefundRecordEntity queryRefundRecordByParam(RefundRecordEntity refundRecordEntity) {
        // The entity acts as a filter. When several rows match, only the first in the mapper's
        // order is returned, and an empty or null list gives null.
        List<RefundRecordEntity> refundRecordEntities = refundRecordMapper.getList(refundRecordEntity);
        if(refundRecordEntities !=null && refundRecordEntities.size()>0){
            return refundRecordEntities.get(0);
        }
        return null;
    }

    @Override
    public BaseJsonVo returnUpdateRecord(String tradeNo, String thirdTradeNo, long refundAmount, String sendData, String receive_data) {
        try {
            RefundRecordEntity refundRecordEntity = new RefundRecordEntity();
            refundRecordEntity.setTradeNo(tradeNo);
            // Looks up the stored record by trade number alone. The loaded entity then replaces
            // the probe, so the update below keeps its key and other columns.
            refundRecordEntity= refundRecordMapper.getSingle(refundRecordEntity);
            // Payloads longer than 4000 characters are cut to their first 3999, while one of
            // exactly 4000 is kept whole. A null payload throws here and ends in the catch, which
            // gives the error result.
            if(sendData.length()>4000)
            {
                sendData = sendData.substring(0,3999);
            }
            if(receive_data.length()>4000)
            {
                receive_data = receive_data.substring(0,3999);
            }
            // The long amount converts exactly, e.g. 1500 becomes a BigDecimal of 1500 with scale
            // 0.
            refundRecordEntity.setRefundAmount(new BigDecimal(refundAmount));
            refundRecordEntity.setThirdTradeNo(thirdTradeNo);
            refundRecordEntity.setSendData(sendData);
            refundRecordEntity.setReceiveData(receive_data);
            refundRecordEntity.setUpdateTime(new Date());
            // This counts as success only when at least one row changes. Zero rows falls through
            // to the error result.
            if(refundRecordMapper.updateByPrimaryKey(refundRecordEntity)>0)
                return BaseJsonVo.success("");
        }catch (Exception e)
        {
            logger.error("退款记录更新失败,tradeNo:"+tradeNo+",err:"+e.getMessage());
        }
        return BaseJsonVo.error("更新失败");
    }
@Override
    public BaseJsonVo updateSuccess(String tradeNo)
    {
        // A null or empty trade number is treated as nothing to mark and reports success without
        // any database call.
        if (tradeNo==null||tradeNo.isEmpty())
            return BaseJsonVo.success("");
        RefundRecordEntity refundRecordEntity = refundRecordMapper.getRefundRecordByTradeNo(tradeNo);
        if(refundRecordEntity==null)
            return BaseJsonVo.error("退单记录不存在");
        refundRecordEntity.setIsSuccess(1);
        // Only the success flag is changed on the loaded record before the selective update. If no
        // rows are updated, an error is returned.
        if(refundRecordMapper.updateByPrimaryKeySelective(refundRecordEntity)>0) {
            return BaseJsonVo.success("");
        }
        return BaseJsonVo.error("更新退单记录失败");


    }

}
