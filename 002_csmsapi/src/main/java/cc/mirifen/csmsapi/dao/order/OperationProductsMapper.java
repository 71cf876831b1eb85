/*
 * MyBatis mapper for OperationProductsEntity keyed by Integer; every operation it offers comes
 * from BaseDao.
 */
package cc.mirifen.csmsapi.dao.order;

import cc.mirifen.csmsapi.entity.order.OperationProductsEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OperationProductsMapper extends BaseDao<OperationProductsEntity, Integer> {
}
