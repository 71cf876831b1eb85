/*
 * Accepts refund requests and hands them to RefundDirectInterface.refundDirect along with an
 * operator label. The label comes from an explicit customerId, or from the logged-in user resolved
 * through UserInterface, or from the fixed strings "customer-self" and "unknown". A test endpoint
 * also triggers the batch refund sync in XhsRefundInterface. The RefundInterface2 bean is injected
 * but not called here.
 */
package cc.mirifen.csmsapi.controller;

import cc.mirifen.csmsapi.entity.user.UserInfo;
import cc.mirifen.csmsapi.iservice.refund.RefundDirectInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundInterface2;
import cc.mirifen.csmsapi.iservice.refund.third.XhsRefundInterface;
import cc.mirifen.csmsapi.iservice.user.UserInterface;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/refund")
public class RefundController {
    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    RefundInterface2 refundInterface;
    @Autowired
    RefundDirectInterface refundDirectInterface;
    @Autowired
    UserInterface userInterface;
    @Autowired
    XhsRefundInterface xhsRefundInterface;

    /**
     * Delegates with a null request, so the operator is customerId when given and otherwise
     * "customer-self".
     */
    @RequestMapping(value = "refundPrepayCardForMall")
    @ResponseBody
    public BaseJsonVo refundPrepayCardForMall(String orderNo, BigDecimal refundAmount, String customerId) {
        return refundPrepayCard(null, orderNo, refundAmount, customerId);
    }


    @RequestMapping(value = "refundDirectFromCsmsPage")
    @ResponseBody
    public BaseJsonVo refundDirectFromCsmsPage(HttpServletRequest request, String orderNo) {
        String userEmail = "";
        // Chooses the operator label in this order: no request gives "customer-self", a failed
        // user lookup gives "unknown", and otherwise the user's name is used.
        if (request == null) {
            userEmail = "customer-self";
        } else {
            BaseJsonVo<UserInfo> userInfo = userInterface.getUserInfo(request);
            if (!userInfo.isSuccess()) {
                userEmail = "unknown";
            } else {
                // Logs the resolved user as JSON before reading the name, which leaves a trace of
                // who triggered the refund.
                logger.info(JsonUtils.toJson(userInfo.getValue(), false));
                userEmail = userInfo.getValue().getUserName();
            }
        }
        return refundDirectInterface.refundDirect(orderNo, userEmail, null);
    }

    @RequestMapping(value = "refundPrepayCard")
    @ResponseBody
    public BaseJsonVo refundPrepayCard(HttpServletRequest request, String orderNo, BigDecimal refundAmount, String customerId) {
        String userEmail = "";
        // A non-empty customerId takes priority over the session user. For example, customerId
        // "C1" with a logged-in admin still records "C1" as the operator.
        if (StringUtils.isNotEmpty(customerId)) {
            userEmail = customerId;
        } else {
            if (request == null) {
                userEmail = "customer-self";
            } else {
                BaseJsonVo<UserInfo> userInfo = userInterface.getUserInfo(request);
                if (!userInfo.isSuccess()) {
                    userEmail = "unknown";
                } else {
                    logger.info(JsonUtils.toJson(userInfo.getValue(), false));
                    userEmail = userInfo.getValue().getUserName();
                }
            }
        }
        // Unlike refundDirectFromCsmsPage, this call forwards the caller-supplied refundAmount,
        // which may be null if the parameter was not sent.
        return refundDirectInterface.refundDirect(orderNo, userEmail, refundAmount);
    }

    @RequestMapping(value = "test")
    @ResponseBody
    public BaseJsonVo test() {
        // Runs the full batch sync through an open endpoint and returns its result directly.
        return xhsRefundInterface.batchSyncXiaoHongShuRefund();
    }

}
