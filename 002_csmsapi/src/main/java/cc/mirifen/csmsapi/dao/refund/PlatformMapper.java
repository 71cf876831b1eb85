/*
 * MyBatis mapper for PlatformEntity keyed by String, adding a list query and an update that both
 * take a PlatformDTO whose properties the mapped SQL reads.
 */
package cc.mirifen.csmsapi.dao.refund;

import cc.mirifen.csmsapi.dto.refund.PlatformDTO;
import cc.mirifen.csmsapi.entity.refund.PlatformEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PlatformMapper extends BaseDao<PlatformEntity, String> {
    List<PlatformDTO> listPlatformInfo(PlatformDTO param);
    int updatePlatformLastUpdateTimeByParam(PlatformDTO param);
}
