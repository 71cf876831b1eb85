/*
 * MyBatis mapper for RefundEntity keyed by String, adding refund queries and updates on top of
 * BaseDao. Most methods take one parameter object whose properties the mapped SQL reads. Methods
 * with several scalar arguments name each one with @Param so the SQL can tell them apart. Updates
 * return an int count.
 */
package cc.mirifen.csmsapi.dao.refund;

import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.vo.refund.RefundDTO;
import cc.mirifen.csmsapi.vo.refund.RefundResVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RefundMapper extends BaseDao<RefundEntity, String> {
    List<RefundResVo> selectRefundList(RefundParamDto param);
    int updateRefundByParam(RefundEntity po);
    List<RefundEntity> queryRefundInfoByParam(RefundEntity param);
    int updateRefundCheckByParam(RefundEntity param);
    /**
     * The Date argument is bound under the name updateTime, not nowDate, so the mapped SQL must
     * refer to it as updateTime.
     */
    List<RefundEntity> queryRefundInfoByRefundStatusUpdateTime(@Param("refundStatus") int refundStatus, @Param("updateTime") Date nowDate);
    RefundEntity getReturnAmountTotalByInfo(RefundEntity param);
    RefundEntity getReturnAmountSumByOrderMain(RefundEntity param);
    int updateRefundStatusByParam(RefundEntity param);
    /**
     * 根据ordermainno和退款状态查所有的退款单号
     * @param orderMainNo
     * @param refundStatus
     * @return
     */
    List<String> listRefundNoByParam(@Param("orderMainNo") String orderMainNo, @Param("refundStatus") int refundStatus);

    List<RefundEntity> listRefundByParam(RefundDTO param);

    List<RefundEntity> listRefundInfo(RefundEntity param);

    int updateLogisticsInfo(RefundEntity param);
    /**
     * 统计订单的退款金额
     * @param orderNo 订单编号
     */
    Map<String, BigDecimal> checkOrderHasTotalRefund(@Param("orderNo") String orderNo);
    /**
     * Takes no arguments; each returned row is a map from column name to a string value.
     */
    List<Map<String, String>> getRefundedOrders();
    /**
     * 查询小红书未退款的订单
     */
    List<RefundEntity> getXhsUnRefundedOrders();

    List<String> getUnDoTmallRefundNos();
}
