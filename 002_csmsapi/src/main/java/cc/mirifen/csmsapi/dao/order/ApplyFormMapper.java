/*
 * MyBatis mapper for ApplyFormEntity keyed by Integer; besides the generic operations inherited
 * from BaseDao, it adds one filtered list query.
 */
package cc.mirifen.csmsapi.dao.order;

import cc.mirifen.csmsapi.entity.order.ApplyFormEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ApplyFormMapper extends BaseDao<ApplyFormEntity, Integer>{
    List<Map<String, Object>> findApplyList(@Param("userName") String userName,
                                            @Param("optType") Integer optType,
                                            @Param("formStatus") Integer formStatus,
                                            @Param("orderNo") String orderNo);
}
