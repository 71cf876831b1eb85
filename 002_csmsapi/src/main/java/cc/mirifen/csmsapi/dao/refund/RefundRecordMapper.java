/*
 * MyBatis mapper for RefundRecordEntity keyed by String, adding a single-result lookup whose trade
 * number is bound as tradeNo.
 */
package cc.mirifen.csmsapi.dao.refund;

import cc.mirifen.csmsapi.entity.refund.RefundRecordEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RefundRecordMapper extends BaseDao<RefundRecordEntity, String> {
    RefundRecordEntity getRefundRecordByTradeNo(@Param("tradeNo") String tradeNo);
}
