/*
 * Declares the service contract for after-sales applications, each identified by an Integer id.
 * Callers can create an application from an ApplyParamVO, record an order operation, withdraw,
 * audit or finish an application, and change its expected delivery date. Single results come back
 * wrapped in BaseJsonVo. The two list queries return PageInfo pages of untyped row maps sized by
 * pageSize and currentPage, and myApplyList also filters by userName.
 */
package cc.mirifen.csmsapi.iservice.order;

import cc.mirifen.csmsapi.entity.order.ApplyFormEntity;
import cc.mirifen.csmsapi.entity.order.ApplyParamVO;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.Map;

/**
 * Inherits the generic BaseInterface operations for ApplyFormEntity, keyed by Integer ids.
 */
public interface ApplyFormInterface extends BaseInterface<ApplyFormEntity, Integer> {

    /**
     * 创建售后申请
     */
    BaseJsonVo createApply(ApplyParamVO param, String userName);

    /**
     * 创建订单操作记录
     */
    BaseJsonVo createOrderOperation(String orderNo, Integer optType, String oldValue, String newValue, Date deliverDateExpect, String userName);

    /**
     * 发起撤回申请
     */
    BaseJsonVo withdrawApply(Integer applyId);

    /**
     * 我的申请列表
     */
    PageInfo<Map<String, Object>> myApplyList(String orderNo, Integer optType, String userName, Integer pageSize, Integer currentPage);

    /**
     * 申请列表查询
     */
    PageInfo<Map<String, Object>> applyList(String orderNo, Integer optType, Integer pageSize, Integer currentPage);

    /**
     * 申请简单信息
     */
    BaseJsonVo getApply(Integer applyId);

    /**
     * 审核
     */
    BaseJsonVo audit(Integer applyId, Integer status, String remark, String auditor);

    /**
     * 售后申请审核完成
     */
    BaseJsonVo finishChange(Integer applyId);

    /**
     * 修改预计送货日期
     */
    BaseJsonVo modifyDeliverDate(Integer applyId, Date deliverDate);

}
