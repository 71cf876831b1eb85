/*
 * Service contract for PlatformEntity records keyed by String, extending BaseInterface with a
 * listing of platform records and an update of their last-update time, both driven by a
 * PlatformDTO.
 */
package cc.mirifen.csmsapi.iservice.refund;

import cc.mirifen.csmsapi.dto.refund.PlatformDTO;
import cc.mirifen.csmsapi.entity.refund.PlatformEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;

public interface PlatformInterface extends BaseInterface<PlatformEntity, String> {
    /**
     * 获取平台Tokenip信息
     *
     * @return
     */
    BaseJsonVo<List<PlatformDTO>> listPlatformInfo(PlatformDTO record);

    /**
     * 更新平台Token信息
     */
    BaseJsonVo updatePlatformLastUpdateTimeByParam(PlatformDTO record);
}
