/*
 * Serves JSON endpoints under /apply for creating, listing, viewing, auditing, withdrawing and
 * finishing apply forms tied to orders. Handlers mostly validate parameters first and return an
 * error result early. Where a user is needed, they resolve the logged-in user from the request
 * through UserInterface. They then delegate to ApplyFormInterface, whose BaseJsonVo is returned as
 * the response body. Withdraw, finish and deliver-date changes first pass through checkOwner,
 * which compares the user name with the form's creator.
 */
package cc.mirifen.csmsapi.controller;

import cc.mirifen.csmsapi.config.OperateTypeEnum;
import cc.mirifen.csmsapi.entity.order.ApplyFormEntity;
import cc.mirifen.csmsapi.entity.order.ApplyParamVO;
import cc.mirifen.csmsapi.entity.user.UserInfo;
import cc.mirifen.csmsapi.iservice.order.ApplyFormInterface;
import cc.mirifen.csmsapi.iservice.user.UserInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/apply")
public class ApplyFormController {
    /**
     * Using getClass() makes any subclass log under its own class name.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    ApplyFormInterface applyFormInterface;
    @Autowired
    UserInterface userInterface;

    /**
     * Takes the parameters as a JSON body, unlike the other handlers, which bind request
     * parameters.
     */
    @RequestMapping("createApply")
    @ResponseBody
    public BaseJsonVo createApply(HttpServletRequest request, @RequestBody ApplyParamVO applyParamVO) {
        logger.info("applyParamVO:{}", JsonUtils.toJson(applyParamVO, false));
        if (StringUtils.isEmpty(applyParamVO.getOrderNo())) {
            return BaseJsonVo.error("请选择订单");
        }
        // Only ADD_PRODUCTS or CHANGE_PRODUCTS is accepted here. EDIT_PRODUCTS is rejected, though
        // the deprecated endpoint allows it.
        if (applyParamVO.getOptType() == null ||
                !(applyParamVO.getOptType() == OperateTypeEnum.ADD_PRODUCTS.getValue() || applyParamVO.getOptType() == OperateTypeEnum.CHANGE_PRODUCTS.getValue())) {
            return BaseJsonVo.error("请选择操作类型");
        }
        if (StringUtils.isEmpty(applyParamVO.getConsigneeRemark())) {
            return BaseJsonVo.error("请选择补发原因");
        }

        // A failed user lookup is returned unchanged, so the caller gets the login error rather
        // than an apply-form error.
        BaseJsonVo<UserInfo> userInfo = userInterface.getUserInfo(request);
        logger.info(JsonUtils.toJson(userInfo, false));
        if (!userInfo.isSuccess()) {
            return userInfo;
        }
        logger.info(JsonUtils.toJson(userInfo.getValue(), false));
        // The user name is what the service receives as the creator's email.
        String userEmail = userInfo.getValue().getUserName();
        logger.info(userEmail);

        return applyFormInterface.createApply(applyParamVO, userEmail);
    }


    /**
     * Older form-parameter variant that also accepts EDIT_PRODUCTS and requires newValue instead
     * of a consignee remark.
     */
    @Deprecated
    @RequestMapping("createOrderOperation")
    @ResponseBody
    public BaseJsonVo createOrderOperation(HttpServletRequest request, String orderNo, Integer optType,
                                           String oldValue, String newValue, String deliverDateExpect) {
        if (StringUtils.isEmpty(orderNo)) {
            return BaseJsonVo.error("请选择订单");
        }
        if (optType == null || !(optType == OperateTypeEnum.ADD_PRODUCTS.getValue() || optType == OperateTypeEnum.CHANGE_PRODUCTS.getValue() || optType == OperateTypeEnum.EDIT_PRODUCTS.getValue())) {
            return BaseJsonVo.error("请选择操作类型");
        }
        if (StringUtils.isEmpty(newValue)) {
            return BaseJsonVo.error("请选择新商品");
        }
        // The expected deliver date must use the yyyy-MM-dd pattern.
        Date deliver = DateUtils.getDateFromString(deliverDateExpect, "yyyy-MM-dd");

        BaseJsonVo<UserInfo> userInfo = userInterface.getUserInfo(request);
        logger.info(JsonUtils.toJson(userInfo, false));
        if (!userInfo.isSuccess()) {
            return userInfo;
        }
        logger.info(JsonUtils.toJson(userInfo.getValue(), false));
        String userEmail = userInfo.getValue().getUserName();
        logger.info(userEmail);

        return applyFormInterface.createOrderOperation(orderNo, optType, oldValue,
                newValue, deliver, userEmail);
    }


    @RequestMapping("withdrawApply")
    @ResponseBody
    public BaseJsonVo withdrawApply(HttpServletRequest request, Integer applyId) {
        // Null and non-positive ids, such as 0, are rejected before any ownership lookup.
        if (applyId == null || applyId < 1) {
            return BaseJsonVo.error("申请ID错误");
        }
        // checkOwner returns null when the caller may proceed, otherwise the error result to send
        // back.
        BaseJsonVo notOwner = checkOwner(request, applyId);
        if (notOwner != null) {
            return notOwner;
        }
        return applyFormInterface.withdrawApply(applyId);
    }


    @RequestMapping("myApplyList")
    @ResponseBody
    public BaseJsonVo myApplyList(HttpServletRequest request, String orderNo, Integer optType,
                                  Integer pageSize, Integer currentPage) {
        // optType must be present, but any value is passed on unchecked. Paging values are also
        // forwarded as given.
        if(optType==null){
            return BaseJsonVo.error("类型错误");
        }
        BaseJsonVo<UserInfo> userInfo = userInterface.getUserInfo(request);
        if (!userInfo.isSuccess()) {
            return userInfo;
        }
        // The logged-in user's name scopes the list to forms that user submitted.
        String userName=userInfo.getValue().getUserName();
        // Whatever the service returns is wrapped as a success result.
        return BaseJsonVo.success(applyFormInterface.myApplyList(orderNo, optType, userName, pageSize, currentPage));
    }

    /**
     * Lists forms without resolving a user, so the result is not limited to the caller's own
     * forms.
     */
    @RequestMapping("applyList")
    @ResponseBody
    public BaseJsonVo applyList(String orderNo, Integer optType, Integer pageSize, Integer currentPage) {
        if(optType==null){
            return BaseJsonVo.error("类型错误");
        }
        return BaseJsonVo.success(applyFormInterface.applyList(orderNo, optType, pageSize, currentPage));
    }

    @RequestMapping("modifyDeliverDate")
    @ResponseBody
    public BaseJsonVo modifyDeliverDate(HttpServletRequest request, Integer applyId, String deliverDate) {
        // The ownership check runs before the date is parsed, so a foreign form is refused
        // whatever the date value is.
        BaseJsonVo notOwner = checkOwner(request, applyId);
        if (notOwner != null) {
            return notOwner;
        }
        Date deliver = DateUtils.getDateFromString(deliverDate, "yyyy-MM-dd");
        return applyFormInterface.modifyDeliverDate(applyId, deliver);
    }

    @RequestMapping("viewApply")
    @ResponseBody
    public BaseJsonVo viewApply(Integer applyId) {
        if (applyId == null || applyId < 1) {
            return BaseJsonVo.error("申请ID错误");
        }
        // The service result is returned directly, without the success wrapping used by the list
        // endpoints.
        return applyFormInterface.getApply(applyId);
    }


    @RequestMapping("audit")
    @ResponseBody
    public BaseJsonVo audit(HttpServletRequest request, Integer applyId, Integer auditRst, String auditText) {
        if (applyId == null || applyId < 1) {
            return BaseJsonVo.error("申请ID错误");
        }
        // Only 1 or 0 is a valid audit result, so a value of 2 returns an error.
        if (auditRst == null || !(auditRst == 1 || auditRst == 0)) {
            return BaseJsonVo.error("审核结果错误");
        }
        BaseJsonVo<UserInfo> userInfo = userInterface.getUserInfo(request);
        if (!userInfo.isSuccess()) {
            return userInfo;
        }
        // The auditor's user name is passed along with the decision.
        String userName = userInfo.getValue().getUserName();

        return applyFormInterface.audit(applyId, auditRst, auditText, userName);
    }



    @RequestMapping("finishChange")
    @ResponseBody
    public BaseJsonVo finishChange(HttpServletRequest request, Integer applyId) {
        if (applyId == null || applyId < 1) {
            return BaseJsonVo.error("申请ID错误");
        }
        BaseJsonVo notOwner = checkOwner(request, applyId);
        if (notOwner != null) {
            return notOwner;
        }
        // Runs only after the same id and ownership checks as withdrawApply.
        return applyFormInterface.finishChange(applyId);
    }

    /** 撤回、完成、改日期只限登录用户自己提交的申请单；不是时返回错误 */
    private BaseJsonVo checkOwner(HttpServletRequest request, Integer applyId) {
        // Without a logged-in user, the lookup's error is returned and the form is never fetched.
        BaseJsonVo<UserInfo> userInfo = userInterface.getUserInfo(request);
        if (!userInfo.isSuccess()) {
            return userInfo;
        }
        // The lookup result's value is cast to the form entity.
        ApplyFormEntity apply = (ApplyFormEntity) applyFormInterface.getApply(applyId).getValue();
        // A null form is not treated as foreign, so the check passes and the handler goes on to
        // its service call.
        if (apply != null && !userInfo.getValue().getUserName().equals(apply.getCreateUserName())) {
            return BaseJsonVo.error("不能操作他人提交的申请单");
        }
        return null;
    }
}
