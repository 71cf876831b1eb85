/*
 * MyBatis mapper for OperationEntity keyed by Integer, adding nothing beyond the operations
 * inherited from BaseDao.
 */
package cc.mirifen.csmsapi.dao.order;

import cc.mirifen.csmsapi.entity.order.OperationEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OperationMapper extends BaseDao<OperationEntity, Integer> {
}
