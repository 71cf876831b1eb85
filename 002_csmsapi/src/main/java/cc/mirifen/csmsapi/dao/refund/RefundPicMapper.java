/*
 * MyBatis mapper for RefundPicEntity records keyed by Integer, with every method inherited from
 * BaseDao.
 */
package cc.mirifen.csmsapi.dao.refund;

import cc.mirifen.csmsapi.entity.refund.RefundPicEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RefundPicMapper extends BaseDao<RefundPicEntity, Integer> {
}
