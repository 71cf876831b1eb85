/*
 * MyBatis mapper for RefundProductEntity keyed by String. Three methods take an entity as their
 * parameter object. listRefundProducts takes a list of refund numbers instead, bound under the
 * name refundNoList.
 */
package cc.mirifen.csmsapi.dao.refund;

import cc.mirifen.csmsapi.dto.refund.RefundProductParamDto;
import cc.mirifen.csmsapi.entity.refund.RefundProductEntity;
import cc.mirifen.csmsapi.vo.refund.RefundProductResVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RefundProductMapper extends BaseDao<RefundProductEntity, String> {
    List<RefundProductResVo> selectRefundProductList(RefundProductEntity param);
    /**
     * Returns a single entity, and MyBatis raises an error if the query yields more than one row.
     */
    RefundProductEntity queryRefundProductByParam(RefundProductEntity param);
    int updateRefundProductByParam(RefundProductEntity param);
    List<RefundProductParamDto> listRefundProducts(@Param("refundNoList") List<String> refundNoList);
}
