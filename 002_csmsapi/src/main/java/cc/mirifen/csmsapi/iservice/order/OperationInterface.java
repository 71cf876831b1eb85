/*
 * Contract for writing operation records: either one typed record holding old and new values, or
 * records built from an after-sales application parameter object.
 */
package cc.mirifen.csmsapi.iservice.order;

import cc.mirifen.csmsapi.config.OperateTypeEnum;
import cc.mirifen.csmsapi.entity.order.ApplyParamVO;
import cc.mirifen.csmsapi.entity.order.OperationEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.Date;

public interface OperationInterface extends BaseInterface<OperationEntity, Integer> {

    /**
     * The operation kind is an OperateTypeEnum here, not the raw Integer optType that
     * ApplyFormInterface.createOrderOperation takes.
     */
    BaseJsonVo record(Integer applyId, String orderId, OperateTypeEnum operateType, String oldValue, String newValue, Date deliverDateExpect, String userName);

    BaseJsonVo addApplyOperation(ApplyParamVO param, Integer applyId);
}
