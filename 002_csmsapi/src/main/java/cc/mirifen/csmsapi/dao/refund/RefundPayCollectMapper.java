/*
 * MyBatis mapper for RefundPayCollectEntity keyed by String, adding one list query whose int
 * isSuccess flag and refund number are each bound by their @Param names.
 */
package cc.mirifen.csmsapi.dao.refund;

import cc.mirifen.csmsapi.entity.refund.RefundPayCollectEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RefundPayCollectMapper extends BaseDao<RefundPayCollectEntity, String> {
    List<RefundPayCollectEntity> queryRefundPayCollectListByRefundIdStatus(@Param("isSuccess") int isSuccess, @Param("refundNo") String refundNo);
}
