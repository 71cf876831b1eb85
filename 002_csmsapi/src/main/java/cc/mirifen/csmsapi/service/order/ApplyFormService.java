/*
 * Manages after-sale application forms raised against an existing order: it creates them with a
 * guard against duplicate pending forms, withdraws them, lists them by page, audits them, and
 * turns approved forms into a new order. Each form is linked to operation records through the
 * operation's extraId, and those operations hold the consignee data, the delivery date and the
 * product lines. Withdraw and audit accept only forms in status 1. Withdraw sets status 0, audit
 * sets 2 or 3, and finishChange then requires status 2 with no new order number. New orders are
 * built by looking up the original order remotely, copying its buyer and shop, and creating a
 * zero-priced order from the operation's product lines.
 */
package cc.mirifen.csmsapi.service.order;

import cc.mirifen.csmsapi.apiinvoke.customer.CustomerInfoInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderEcInvoke;
import cc.mirifen.csmsapi.config.OperateTypeEnum;
import cc.mirifen.csmsapi.dao.order.ApplyFormMapper;
import cc.mirifen.csmsapi.dto.order.OrderAddParamDto;
import cc.mirifen.csmsapi.dto.order.OrderProductParamDto;
import cc.mirifen.csmsapi.entity.order.ApplyFormEntity;
import cc.mirifen.csmsapi.entity.order.ApplyParamVO;
import cc.mirifen.csmsapi.entity.order.OperationEntity;
import cc.mirifen.csmsapi.entity.order.OperationProductsEntity;
import cc.mirifen.csmsapi.iservice.order.ApplyFormInterface;
import cc.mirifen.csmsapi.iservice.order.OperationInterface;
import cc.mirifen.csmsapi.iservice.order.OperationProductsInterface;
import cc.mirifen.csmsapi.iservice.order.OrderInterface;
import cc.mirifen.framework.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.cache.RedisLock;
import cc.mirifen.framework.common.utils.cache.RedisLockParameter;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mallapi.dto.CustomerInfoDTO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;
import cc.mirifen.omsv2.entity.order.third.weixin.request.WxOrderRequest;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ApplyFormService extends BaseService<ApplyFormEntity, Integer> implements ApplyFormInterface {
    @Resource
    private ApplyFormMapper applyFormMapper;
    @Autowired
    OperationInterface operationInterface;
    @Autowired
    OrderInterface orderInterface;
    @Autowired
    private OrderEcInvoke orderEcInvoke;
    @Autowired
    CustomerInfoInvoke customerInfoInvoke;
    @Autowired
    OperationProductsInterface operationProductsInterface;

    /**
     * Rejects a second form when one already exists for the same original order and operation type
     * in status 1. Otherwise it inserts a pending form and has the operation service store the
     * request details under that form's id. Because the method is transactional, a failed
     * operation result is turned into a RuntimeException, which rolls back the inserted form
     * instead of leaving a form with no operation.
     */
    @Override
    @Transactional
    public BaseJsonVo createApply(ApplyParamVO applyParamVO, String userEmail) {
        ApplyFormEntity param = new ApplyFormEntity();
        param.setOriginOrderNo(applyParamVO.getOrderNo());
        param.setOptType(applyParamVO.getOptType());
        param.setFormStatus(1);
        int exists = this.applyFormMapper.existsByEntity(param);
        // The message label depends on the type: ADD_PRODUCTS gets one label, and any other type
        // gets the other.
        if (exists > 0)
            return BaseJsonVo.error("该订单已有" + (applyParamVO.getOptType() == OperateTypeEnum.ADD_PRODUCTS.getValue() ? "补发" : "换货") + "申请，须先撤回才能重新申请");

        ApplyFormEntity apply = new ApplyFormEntity();
        apply.setOptType(applyParamVO.getOptType());
        apply.setOriginOrderNo(applyParamVO.getOrderNo());
        apply.setFormStatus(1);
        apply.setCreateTime(DateUtils.now());
        apply.setCreateUserName(userEmail);
        this.applyFormMapper.insert(apply);

        // Passes the id that the insert set on apply, so the operation is linked to this form
        // through its extraId.
        BaseJsonVo rlt = this.operationInterface.addApplyOperation(applyParamVO, apply.getId());
        if (!rlt.isSuccess())
            throw new RuntimeException(rlt.getError_msg());
        return BaseJsonVo.success("保存成功");
    }

    /**
     * Uses the same duplicate guard and rollback-on-failure rule as createApply, but records the
     * change as an old value and a new value together with an expected delivery date.
     */
    @Override
    @Transactional
    public BaseJsonVo createOrderOperation(String orderNo, Integer optType, String oldValue, String newValue, Date deliverDateExpect, String userName) {
        ApplyFormEntity param = new ApplyFormEntity();
        param.setOriginOrderNo(orderNo);
        param.setOptType(optType);
        param.setFormStatus(1);
        int exists = this.applyFormMapper.existsByEntity(param);
        if (exists > 0)
            return BaseJsonVo.error("该订单已有" + (optType == OperateTypeEnum.ADD_PRODUCTS.getValue() ? "补发" : (optType == OperateTypeEnum.CHANGE_PRODUCTS.getValue() ? "换货" : "改商品")) + "申请，须先撤回才能重新申请");

        ApplyFormEntity apply = new ApplyFormEntity();
        apply.setOptType(optType);
        apply.setOriginOrderNo(orderNo);
        apply.setFormStatus(1);
        apply.setCreateTime(DateUtils.now());
        apply.setCreateUserName(userName);
        this.applyFormMapper.insert(apply);

        // ADD_PRODUCTS and CHANGE_PRODUCTS map to their own constants, and any other optType is
        // recorded as EDIT_PRODUCTS. The duplicate message above makes the same three-way choice.
        BaseJsonVo rlt = this.operationInterface.record(apply.getId(), orderNo,
                optType == OperateTypeEnum.ADD_PRODUCTS.getValue() ? OperateTypeEnum.ADD_PRODUCTS : (optType == OperateTypeEnum.CHANGE_PRODUCTS.getValue() ? OperateTypeEnum.CHANGE_PRODUCTS : OperateTypeEnum.EDIT_PRODUCTS), oldValue, newValue,
                deliverDateExpect,
                userName
        );
        if (!rlt.isSuccess())
            throw new RuntimeException(rlt.getError_msg());
        return BaseJsonVo.success("保存成功");
    }

    /**
     * The status check runs only when the form is found. The result depends on whether the update
     * touched a row, so an unknown id ends in the failure message rather than the state error.
     */
    @Override
    public BaseJsonVo withdrawApply(Integer applyId) {
        ApplyFormEntity current = this.applyFormMapper.selectByPrimaryKey(applyId);
        if (current != null && current.getFormStatus() != 1)
            return BaseJsonVo.error("申请单当前状态错误");
        ApplyFormEntity apply = new ApplyFormEntity();
        apply.setId(applyId);
        // Status 0 takes the form out of the status-1 duplicate check, so a new form can then be
        // created for the same order and type.
        apply.setFormStatus(0);
        int rst = this.applyFormMapper.updateByPrimaryKeySelective(apply);
        return rst > 0 ? BaseJsonVo.success("撤回成功") : BaseJsonVo.error("撤回失败");
    }

    /**
     * Lists the given user's forms in any status. Each row is enriched with the consignee and the
     * product lines of its first linked operation.
     */
    @Override
    public PageInfo<Map<String, Object>> myApplyList(String orderNo, Integer optType, String userName, Integer pageSize, Integer currentPage) {
        // PageHelper pages only the next query, so this call must stay directly before
        // findApplyList. currentPage and pageSize are passed through as given.
        Page<Map<String, Object>> page = PageHelper.startPage(currentPage, pageSize);
        this.applyFormMapper.findApplyList(userName, optType, null, orderNo);
        PageInfo<Map<String, Object>> pg = page.toPageInfo();
        // Each row map keeps its uppercase column keys and gains camelCase copies of them.
        pg.getList().forEach(apply -> {
            apply.put("id", apply.get("ID"));
            apply.put("optType", apply.get("OPT_TYPE"));
            apply.put("originOrderNo", apply.get("ORIGIN_ORDER_NO"));
            apply.put("newOrderNo", apply.get("NEW_ORDER_NO"));
            apply.put("formStatus", apply.get("FORM_STATUS"));
            apply.put("createUserName", apply.get("CREATE_USER_NAME"));
            apply.put("createTime", apply.get("CREATE_TIME"));
            apply.put("auditTime", apply.get("AUDIT_TIME"));
            apply.put("auditUser", apply.get("AUDIT_USER"));
            apply.put("deliverDate", apply.get("DELIVER_DATE"));

            OperationEntity operationParam = new OperationEntity();
            operationParam.setExtraId(apply.get("ID"));
            List<OperationEntity> operations = this.operationInterface.getList(operationParam);
            // A return inside the lambda skips only this row. That row keeps its column fields but
            // gets no consignee or product keys.
            if (operations == null || operations.size() <= 0)
                return;

            // Only the first operation linked to the form is used.
            apply.put("consigneeName", operations.get(0).getConsigneeName());
            apply.put("consigneePhone", operations.get(0).getConsigneePhone());
            apply.put("consigneeProvinceName", operations.get(0).getConsigneeProvinceName());
            apply.put("consigneeCityName", operations.get(0).getConsigneeCityName());
            apply.put("consigneeAreaName", operations.get(0).getConsigneeAreaName());
            apply.put("consigneeAddress", operations.get(0).getConsigneeAddress());
            apply.put("consigneeRemark", operations.get(0).getConsigneeRemark());

            OperationProductsEntity operationProductsParam = new OperationProductsEntity();
            operationProductsParam.setOperationId(operations.get(0).getId());
            List<OperationProductsEntity> operationProducts = this.operationProductsInterface.getList(operationProductsParam);
            List<String> products = new ArrayList<>();
            List<String> returnProducts = new ArrayList<>();
            // Lines with optProType 1 go to products and any other value goes to returnProducts.
            // Each is formatted as name * count, so a product "Cup" with count 2 becomes "Cup *
            // 2".
            operationProducts.forEach(product -> {
                if (product.getOptProType() == 1) {
                    products.add(product.getProductName() + " * " + product.getProductNum());
                } else {
                    returnProducts.add(product.getProductName() + " * " + product.getProductNum());
                }
            });
            apply.put("products", products);
            apply.put("returnProducts", returnProducts);
        });
        return pg;
    }

    /**
     * Works like myApplyList, but passes no user and status 1, so it lists the status-1 forms of
     * every user. It also omits the audit fields.
     */
    @Override
    public PageInfo<Map<String, Object>> applyList(String orderNo, Integer optType, Integer pageSize, Integer currentPage) {
        Page<Map<String, Object>> page = PageHelper.startPage(currentPage, pageSize);
        this.applyFormMapper.findApplyList(null, optType, 1, orderNo);
        PageInfo<Map<String, Object>> pg = page.toPageInfo();
        pg.getList().forEach(apply -> {
            apply.put("id", apply.get("ID"));
            apply.put("optType", apply.get("OPT_TYPE"));
            apply.put("originOrderNo", apply.get("ORIGIN_ORDER_NO"));
            apply.put("newOrderNo", apply.get("NEW_ORDER_NO"));
            apply.put("formStatus", apply.get("FORM_STATUS"));
            apply.put("createUserName", apply.get("CREATE_USER_NAME"));
            apply.put("createTime", apply.get("CREATE_TIME"));
            apply.put("deliverDate", apply.get("DELIVER_DATE"));

            OperationEntity operationParam = new OperationEntity();
            operationParam.setExtraId(apply.get("ID"));
            List<OperationEntity> operations = this.operationInterface.getList(operationParam);
            if (operations == null || operations.size() <= 0)
                return;

            apply.put("consigneeName", operations.get(0).getConsigneeName());
            apply.put("consigneePhone", operations.get(0).getConsigneePhone());
            apply.put("consigneeProvinceName", operations.get(0).getConsigneeProvinceName());
            apply.put("consigneeCityName", operations.get(0).getConsigneeCityName());
            apply.put("consigneeAreaName", operations.get(0).getConsigneeAreaName());
            apply.put("consigneeAddress", operations.get(0).getConsigneeAddress());
            apply.put("consigneeRemark", operations.get(0).getConsigneeRemark());

            OperationProductsEntity operationProductsParam = new OperationProductsEntity();
            operationProductsParam.setOperationId(operations.get(0).getId());
            List<OperationProductsEntity> operationProducts = this.operationProductsInterface.getList(operationProductsParam);
            List<String> products = new ArrayList<>();
            List<String> returnProducts = new ArrayList<>();
            operationProducts.forEach(product -> {
                if (product.getOptProType() == 1) {
                    products.add(product.getProductName() + " * " + product.getProductNum());
                } else {
                    returnProducts.add(product.getProductName() + " * " + product.getProductNum());
                }
            });
            apply.put("products", products);
            apply.put("returnProducts", returnProducts);
        });
        return pg;
    }

    @Override
    public BaseJsonVo getApply(Integer applyId) {
        // Returns the row as read, so an unknown id gives a success result whose value is null.
        return BaseJsonVo.success(this.applyFormMapper.selectByPrimaryKey(applyId));
    }

    /**
     * Shares the APPLY_HANDLE lock key with finishChange, and applyId is marked as the lock
     * parameter. An auditRst of 0 rejects the form with status 3, and any other value approves it
     * with status 2.
     */
    @Override
    @RedisLock(key = "APPLY_HANDLE", expire = 7L, waitTime = 60L)
    public BaseJsonVo audit(@RedisLockParameter Integer applyId, Integer auditRst, String auditText, String userName) {
        ApplyFormEntity apply = this.applyFormMapper.selectByPrimaryKey(applyId);
        if (apply.getFormStatus() != 1)
            return BaseJsonVo.error("申请单当前状态错误");

        apply.setFormStatus(auditRst == 0 ? 3 : 2);
        apply.setAuditTime(DateUtils.now());
        apply.setAuditUser(userName);
        apply.setAuditText(auditText);

        // A rejection is saved at once and nothing else happens.
        if (apply.getFormStatus() == 3) {
            this.applyFormMapper.updateByPrimaryKeySelective(apply);
            return BaseJsonVo.success("驳回成功");
        }
        // Approving an ADD_PRODUCTS form first builds the replacement order. The approval is saved
        // only if the order was created, or if the failure message contains 售罄, in which case
        // buildOrder has still produced the order. Any other failure leaves the form at status 1,
        // so it can be audited again.
        if (apply.getOptType() == OperateTypeEnum.ADD_PRODUCTS.getValue()) {
            BaseJsonVo createOrderRst = buildOrder(applyId);
            if (createOrderRst.isSuccess() || (!createOrderRst.isSuccess() && createOrderRst.getError_msg() != null && createOrderRst.getError_msg().contains("售罄"))) {
                this.applyFormMapper.updateByPrimaryKeySelective(apply);
            }
            return createOrderRst;
        }
        // Other types are only marked approved here. Their order is produced later by
        // finishChange.
        this.applyFormMapper.updateByPrimaryKeySelective(apply);
        return BaseJsonVo.success("审批成功");
    }

    @Override
    @RedisLock(key = "APPLY_HANDLE", expire = 7L, waitTime = 60L)
    public BaseJsonVo finishChange(@RedisLockParameter Integer applyId) {
        ApplyFormEntity apply = this.applyFormMapper.selectByPrimaryKey(applyId);
        // Requires status 2 and no new order number yet, so a form whose order was already built
        // is refused.
        if (apply != null && (apply.getFormStatus() != 2 || apply.getNewOrderNo() != null))
            return BaseJsonVo.error("申请单当前状态错误");
        OperationEntity param = new OperationEntity();
        param.setExtraId(applyId);
        List<OperationEntity> ops = this.operationInterface.getList(param);
        if (ops == null || ops.size() == 0) {
            return BaseJsonVo.error("补换货操作记录丢失");
        }

        BaseJsonVo refundRst = buildRefund(applyId);
        if (!refundRst.isSuccess()) {
            return refundRst;
        }

        BaseJsonVo buildRst = buildOrder(applyId);
        // A failure whose message contains 售罄 is let through, because buildOrder has still created
        // the order and returned it as the value.
        if (!buildRst.isSuccess() && (buildRst.getError_msg() == null || !buildRst.getError_msg().contains("售罄"))) {
            return buildRst;
        }
        WxOrderEntityVO newOrder = (WxOrderEntityVO) buildRst.getValue();

        String orderNo = newOrder.getExternalOrderNo();
        // buildOrder has already stored this number on its own copy of the form. This second
        // update writes the number onto the entity loaded here.
        apply.setNewOrderNo(orderNo);
        int rst = this.applyFormMapper.updateByPrimaryKeySelective(apply);
        return rst > 0 ? BaseJsonVo.success("操作成功") : BaseJsonVo.error("操作失败");
    }

    /**
     * Builds and submits a new order from the form's first operation, using the original order
     * only for the buyer and the shop. The result of orderInterface.createOrder is returned as is,
     * apart from the rewritten message in the 售罄 case.
     */
    private BaseJsonVo buildOrder(Integer applyId) {
        ApplyFormEntity apply = this.applyFormMapper.selectByPrimaryKey(applyId);

        OperationEntity param = new OperationEntity();
        param.setExtraId(applyId);
        List<OperationEntity> opts = this.operationInterface.getList(param);
        if (opts == null || opts.size() == 0) {
            return BaseJsonVo.error("无法查询到补发货操作记录");
        }

        OperationProductsEntity productParam = new OperationProductsEntity();
        productParam.setOperationId(opts.get(0).getId());
        // Only product lines with optProType 1 go into the new order.
        productParam.setOptProType(1);
        List<OperationProductsEntity> proList = this.operationProductsInterface.getList(productParam);
        if (proList == null || proList.size() == 0) {
            return BaseJsonVo.error("无法查询到补发货商品");
        }

        List<OrderProductParamDto> proDTOList = new ArrayList<>();
        proList.forEach(pro -> {
            OrderProductParamDto productDto = new OrderProductParamDto();
            productDto.setProductId(pro.getProductId());
            productDto.setProductName(pro.getProductName());
            // The count passes through intValue, so any fractional part is dropped before it
            // becomes a BigDecimal.
            productDto.setProductNum(new BigDecimal(pro.getProductNum().intValue()));
            productDto.setIsPromotion(0);
            // Every line is priced at zero and flagged as not a promotion.
            productDto.setSellPrice(BigDecimal.ZERO);
            productDto.setIservice(pro.getIservice());
            productDto.setCbarcode(pro.getCbarcode());
            proDTOList.add(productDto);
        });

        OrderAddParamDto dto = new OrderAddParamDto();
        // If the operation has no delivery date, the order uses a date 7 days after now.
        dto.setDeliveryTime(opts.get(0).getDeliverDate() == null ? DateUtils.getAddDateByDay(new Date(), 7) : opts.get(0).getDeliverDate());

        WxOrderRequest wxOrderRequest = new WxOrderRequest();
        // Looks up the original order by its external order number, asking for the first page of
        // 15 rows. Only the first returned row is used.
        wxOrderRequest.setPage(1);
        wxOrderRequest.setRows(15);
        wxOrderRequest.setExternalOrderNo(apply.getOriginOrderNo());
        BaseJsonVo orderRst = this.orderEcInvoke.getOrderList(wxOrderRequest);
        if (!orderRst.isSuccess()) {
            return orderRst;
        }
        this.logger.info("orderRst : " + JsonUtils.toJson(orderRst, false));
        // The remote value is serialized to JSON and parsed back so that it can be read as
        // JqGridData, and its rows as OriginOrderVO.
        JqGridData jqGridData = JSONObject.parseObject(JSONObject.toJSONString(orderRst.getValue()), JqGridData.class);
        List<OriginOrderVO> objs = JSONObject.parseArray(JSONObject.toJSONString(jqGridData.getRows()), OriginOrderVO.class);
        if (objs == null || objs.isEmpty()) {
            return BaseJsonVo.error("原订单不存在");
        }

        OriginOrderVO obj = objs.get(0);
        this.logger.info("原订单数据：" + JsonUtils.toJson(obj, false));
        dto.setConsigneeName(opts.get(0).getConsigneeName());
        dto.setConsigneeMobile(opts.get(0).getConsigneePhone());
        dto.setConsigneeAddress(opts.get(0).getConsigneeAddress());
        // If the province name contains 市, every occurrence of that character is removed. For
        // example, "上海市" becomes "上海".
        dto.setConsigneeProvince(opts.get(0).getConsigneeProvinceName().contains("市") ? opts.get(0).getConsigneeProvinceName().replace("市", "") : opts.get(0).getConsigneeProvinceName());
        dto.setConsigneeCity(opts.get(0).getConsigneeCityName());
        dto.setConsigneeArea(opts.get(0).getConsigneeAreaName());
        dto.setConsigneeAreaid(opts.get(0).getConsigneeAreaId());
        dto.setConsigneeRemark(opts.get(0).getConsigneeRemark());
        dto.setBuyerId(obj.getBuyerId());
        dto.setOriginOrderNo(apply.getOriginOrderNo());
        // Order sub-type 3 is used for ADD_PRODUCTS and 4 for CHANGE_PRODUCTS. Any other type
        // leaves it unset.
        if (apply.getOptType().intValue() == OperateTypeEnum.ADD_PRODUCTS.getValue()) {
            dto.setOrderSonType(3);
        } else if (apply.getOptType().intValue() == OperateTypeEnum.CHANGE_PRODUCTS.getValue()) {
            dto.setOrderSonType(4);
        }

        BaseJsonVo<CustomerInfoDTO> customerInfo = this.customerInfoInvoke.getCustomerInfoByID(obj.getBuyerId());
        this.logger.info("customerInfo:" + JsonUtils.toJson(customerInfo, false));
        // The nickname is filled in only when the customer lookup succeeds. A failed lookup does
        // not stop the order.
        if (customerInfo.isSuccess()) {
            dto.setBuyerNickName(customerInfo.getValue().getNickName());
        }
        dto.setRemark(apply.getReason());
        dto.setOrderProductParamDtoList(proDTOList);
        // The order is created with method 2, already in PAYCONFIRM status, under the original
        // order's shop.
        dto.setOrderCreateMethod(2);
        dto.setOrderStatus(OrderStatusEnum.PAYCONFIRM.getValue());
        dto.setShopId(obj.getShopId());

        this.logger.info("下单参数：" + JsonUtils.toJson(dto, false));
        BaseJsonVo createRst = this.orderInterface.createOrder(dto);
        this.logger.info("创建订单的返回值：" + JsonUtils.toJson(createRst, false));
        // On success, or on a failure mentioning 售罄, the new order number is written onto the form
        // here. In the 售罄 case, the message is extended with that order number and an instruction
        // to add stock and audit the order, and it is copied into both the error and the message
        // fields.
        if (createRst.isSuccess() || (!createRst.isSuccess() && createRst.getError_msg() != null && createRst.getError_msg().contains("售罄"))) {
            apply.setNewOrderNo(((WxOrderEntityVO) createRst.getValue()).getExternalOrderNo());
            this.applyFormMapper.updateByPrimaryKeySelective(apply);
            if (createRst.getError_msg() != null && createRst.getError_msg().contains("售罄")) {
                createRst.setError_msg(createRst.getMessage() + "，订单[" + apply.getNewOrderNo() + "]已生成。请加完库存后在订单列表搜索该订单并点击审核");
                createRst.setMessage(createRst.getError_msg());
            }
        }
        return createRst;
    }

    /**
     * Returns success with a null value, so finishChange always goes on to the order step.
     */
    private BaseJsonVo buildRefund(Integer applyId) {
        return BaseJsonVo.success(null);
    }

    /**
     * Changes the delivery date on the first operation linked to the form, and buildOrder later
     * uses that date as the order's delivery time. The whole loaded operation is written back with
     * updateByPrimaryKey.
     */
    @Override
    public BaseJsonVo modifyDeliverDate(Integer applyId, Date deliverDate) {
        ApplyFormEntity apply = this.applyFormMapper.selectByPrimaryKey(applyId);
        OperationEntity param = new OperationEntity();
        param.setExtraId(applyId);
        List<OperationEntity> opts = this.operationInterface.getList(param);
        if (opts == null || opts.size() == 0) {
            return BaseJsonVo.error("无法查询到补发货操作记录");
        }

        opts.get(0).setDeliverDate(deliverDate);
        int i = this.operationInterface.updateByPrimaryKey(opts.get(0));
        return i > 0 ? BaseJsonVo.success(null) : BaseJsonVo.error("修改失败");
    }
}
