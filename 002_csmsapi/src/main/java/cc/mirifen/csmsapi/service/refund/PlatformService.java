/*
 * Spring service for platform records keyed by String, implementing PlatformInterface. Each method
 * logs its DTO as JSON through the logger inherited from BaseService, hands the same DTO to
 * PlatformMapper, and wraps the outcome in a BaseJsonVo.
 */
package cc.mirifen.csmsapi.service.refund;

import cc.mirifen.csmsapi.dao.refund.PlatformMapper;
import cc.mirifen.csmsapi.dto.refund.PlatformDTO;
import cc.mirifen.csmsapi.entity.refund.PlatformEntity;
import cc.mirifen.csmsapi.iservice.refund.PlatformInterface;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 用于获取退货平台大类接口
 */
@Service
public class PlatformService extends BaseService<PlatformEntity, String> implements PlatformInterface {

    @Resource
    private PlatformMapper platformMapper;

    @Override
    public BaseJsonVo<List<PlatformDTO>> listPlatformInfo(PlatformDTO platformDTO) {
        logger.info("===============listPlatformInfo========platformDTO={}", JsonUtils.toJson(platformDTO, false));
        return BaseJsonVo.success(platformMapper.listPlatformInfo(platformDTO));
    }

    @Override
    public BaseJsonVo updatePlatformLastUpdateTimeByParam(PlatformDTO platformDTO) {
        logger.info("===============updatePlatformLastUpdateTimeByParam========platformDTO={}", JsonUtils.toJson(platformDTO, false));
        platformMapper.updatePlatformLastUpdateTimeByParam(platformDTO);
        // Success with an empty string value is returned whenever the mapper call returns without
        // throwing; the mapper's own result is not passed back.
        return BaseJsonVo.success("");
    }
}
