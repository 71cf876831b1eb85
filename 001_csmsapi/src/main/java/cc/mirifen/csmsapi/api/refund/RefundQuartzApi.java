/*
 * Declares endpoints under /refundQuartzApi: a no-argument refund job call, plus listing and
 * updating platform records, with each of the latter two taking a PlatformDTO from the request
 * body.
 */
package cc.mirifen.csmsapi.api.refund;

import cc.mirifen.csmsapi.dto.refund.PlatformDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/refundQuartzApi")
public interface RefundQuartzApi {
    @RequestMapping("/refundCsmsQuartzJob")
    BaseJsonVo refundCsmsQuartzJob();

    @RequestMapping("/listPlatformInfo")
    BaseJsonVo<List<PlatformDTO>> listPlatformInfo(@RequestBody PlatformDTO platformDTO);

    @RequestMapping("/updatePlatformLastUpdateTimeByParam")
    BaseJsonVo updatePlatformLastUpdateTimeByParam(@RequestBody PlatformDTO platformDTO);
}
