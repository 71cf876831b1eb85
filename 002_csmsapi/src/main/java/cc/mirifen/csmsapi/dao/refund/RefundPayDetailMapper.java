/*
 * MyBatis mapper for RefundPayDetailEntity keyed by String, adding list queries and an update. The
 * first list query and the update take an entity whose properties the mapped SQL reads. The other
 * two queries take scalar arguments, each named with @Param.
 */
package cc.mirifen.csmsapi.dao.refund;

import cc.mirifen.csmsapi.entity.refund.RefundPayDetailEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RefundPayDetailMapper extends BaseDao<RefundPayDetailEntity, String> {
    List<RefundPayDetailEntity> selectRefundPayDetailList(RefundPayDetailEntity param);
    int updateRefundPayDetailByParam(RefundPayDetailEntity param);
    List<RefundPayDetailEntity> queryRefundPayDetailListByRefundIdStatus(@Param("isSuccess") int isSuccess, @Param("refundNo") String refundNo);
    List<RefundPayDetailEntity> listRefundPayCollects(@Param("orderNo") String orderNo, @Param("refundNo") String refundNo);
}
