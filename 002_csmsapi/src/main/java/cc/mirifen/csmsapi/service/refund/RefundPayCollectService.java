/*
 * Builds refund payment summary rows, one per refund payment detail row, and later marks them as
 * processed. The two insert overloads take the order number, refund number and after-sale type
 * from either a DTO or a VO and run the same steps. Each one loads the detail rows for the order
 * and refund pair and confirms through the remote order listing that the order exists. It then
 * copies each detail row into a new summary row with isSuccess 0 and inserts the whole list in one
 * batch. updateRefundCollectByParam finds rows by refund number and pay type, so it only has an
 * effect after the insert has created them.
 */
package cc.mirifen.csmsapi.service.refund;

import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.csmsapi.apiinvoke.order.OrderEcInvoke;
import cc.mirifen.csmsapi.dao.refund.RefundPayCollectMapper;
import cc.mirifen.csmsapi.dao.refund.RefundPayDetailMapper;
import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.entity.refund.RefundPayCollectEntity;
import cc.mirifen.csmsapi.entity.refund.RefundPayDetailEntity;
import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.csmsapi.iservice.refund.RefundPayCollectInterface;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;
import cc.mirifen.omsv2.entity.order.third.weixin.request.WxOrderRequest;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 退款支付汇总
 */
@Service
public class RefundPayCollectService extends BaseService<RefundPayCollectEntity, String> implements RefundPayCollectInterface {

    /**
     * Stores the summary rows: batch insert, filtered list lookup and per-row update by primary
     * key are the calls used here.
     */
    @Resource
    private RefundPayCollectMapper refundPayCollectMapper;
    /**
     * Supplies the refund payment detail rows that each summary row is copied from.
     */
    @Resource
    private RefundPayDetailMapper refundPayDetailMapper;
    /**
     * Remote order service, queried to load the order before any summary rows are built.
     */
    @Resource
    private OrderEcInvoke orderEcInvoke;

    /**
     * 生成退货支付汇总信息
     */
    @Override
    public BaseJsonVo insertRefundPayCollects(RefundParamDto refundParamDto) {

        logger.info("========insertRefundPayCollects=======refundParamDto={}", JsonUtils.toJson(refundParamDto, false));
        // The detail rows for this order and refund drive everything. If there are none, the
        // remote order call is skipped and success is returned with nothing inserted.
        List<RefundPayDetailEntity> refundPayDetailEntityList = refundPayDetailMapper.listRefundPayCollects(refundParamDto.getOrderNo(), refundParamDto.getRefundNo());
        if (refundPayDetailEntityList != null && refundPayDetailEntityList.size() > 0) {
            List<RefundPayCollectEntity> refundPayCollectEntityList = new ArrayList<>();
            //获取订单详细信息
            WxOrderRequest wxOrderRequestOrder = new WxOrderRequest();
            wxOrderRequestOrder.setExternalOrderNo(refundParamDto.getOrderNo());
            // Only the first page of up to 15 orders matching the external order number is asked
            // for, and only the first row of it is taken.
            wxOrderRequestOrder.setRows(15);
            wxOrderRequestOrder.setPage(1);
            BaseJsonVo orderInfoJsonMike = orderEcInvoke.getOrderList(wxOrderRequestOrder);
            // A failed remote call stops the method before any summary row is built and passes the
            // remote message back to the caller.
            if (!orderInfoJsonMike.isSuccess()) {
                return BaseJsonVo.error(orderInfoJsonMike.getMessage());
            }
            logger.info("============insertRefundPayCollects=========orderInfoJsonMike={}", JsonUtils.toJson(orderInfoJsonMike, false));
            // The generic value is written back to JSON and parsed as JqGridData, then its rows
            // are parsed again as OriginOrderVO, turning untyped map data into typed objects.
            JqGridData jqGridData = JSONObject.parseObject(JSONObject.toJSONString(orderInfoJsonMike.getValue()), JqGridData.class);
            List<OriginOrderVO> originOrderVOList = JSONObject.parseArray(JSONObject.toJSONString(jqGridData.getRows()), OriginOrderVO.class);
            // If the remote call succeeds but returns no matching order, the method still returns
            // success without inserting any rows, so callers see the same result as a real insert.
            if (originOrderVOList != null && originOrderVOList.size() > 0) {
                OriginOrderVO originOrderVO = originOrderVOList.get(0);
                logger.info("============insertRefundPayCollects=========originOrderVO={}", JsonUtils.toJson(originOrderVO, false));
                logger.info("============insertRefundPayCollects=========refundPayDetailEntityList={}", JsonUtils.toJson(refundPayDetailEntityList, false));
                for (RefundPayDetailEntity refundPayDetailEntity : refundPayDetailEntityList) {
                    RefundPayCollectEntity refundPayCollectEntity = new RefundPayCollectEntity();
                    // Every summary row gets a fresh unique id, and nothing here looks for rows
                    // already stored for this refund before building new ones.
                    refundPayCollectEntity.setRefundPayCollectNo(IDGenerate.getUniqueIdStr());
                    refundPayCollectEntity.setRefundNo(refundParamDto.getRefundNo());
                    refundPayCollectEntity.setOrderNo(refundParamDto.getOrderNo());
                    refundPayCollectEntity.setPaytypeId(refundPayDetailEntity.getPaytypeId());
                    refundPayCollectEntity.setPaytypeName(refundPayDetailEntity.getPaytypeName());
                    logger.info("=====refundPayDetailEntity={}", JsonUtils.toJson(refundPayDetailEntity, false));
                    // Coupon-paid lines leave both amounts unset, while every other pay type
                    // copies the checked and applied amounts. For example, details for cash 30 and
                    // coupon 5 give two rows: cash with 30/30 and coupon with no amounts.
                    if (refundPayDetailEntity.getPaytypeId() != PayTypeEnum.COUPON_PAY.getValue()) {
                        refundPayCollectEntity.setRefundPayAmountCheck(refundPayDetailEntity.getRefundPayAmountCheck());
                        refundPayCollectEntity.setRefundPayAmountApply(refundPayDetailEntity.getRefundPayAmountApply());
                    }
                    refundPayCollectEntity.setTradeNo(refundPayDetailEntity.getTradeNo());
                    // Creator and create time are taken from the detail row's last updater and
                    // update time, while the update time is set to now.
                    refundPayCollectEntity.setCreateId(refundPayDetailEntity.getUpdateId());
                    refundPayCollectEntity.setCreateTime(refundPayDetailEntity.getUpdateTime());
                    refundPayCollectEntity.setUpdateId(refundPayDetailEntity.getUpdateId());
                    refundPayCollectEntity.setUpdateTime(new Date());
                    // isSuccess 0 marks the row as pending; updateRefundCollectByParam later sets
                    // it to 1 or, for bank payments, 2.
                    refundPayCollectEntity.setIsSuccess(0);
                    logger.info("============insertRefundPayCollects=========refundPayCollectEntity={}", JsonUtils.toJson(refundPayCollectEntity, false));
                    //判断是否是售后单
                    if ("1".equals(refundParamDto.getAfterSaleType()) && refundPayDetailEntity.getPaytypeId() != PayTypeEnum.COUPON_PAY.getValue()) {
                        logger.info("refundPayDetailEntity.getPaytypeId()={}", refundPayDetailEntity.getPaytypeId());
                    }

                    refundPayCollectEntityList.add(refundPayCollectEntity);
                }
                logger.info("============insertRefundPayCollects=========refundPayCollectEntityList={}", JsonUtils.toJson(refundPayCollectEntityList, false));
                // All rows built in the loop go to the mapper in a single batch call after the
                // loop ends.
                refundPayCollectMapper.batchInsert(refundPayCollectEntityList);
            }
        }

        return BaseJsonVo.success("");
    }

    /**
     * Does the same steps as the DTO overload but reads its inputs from RefundParamVO, so any
     * change to one overload has to be made in the other as well.
     */
    @Override
    public BaseJsonVo insertRefundPayCollects(RefundParamVO refundParamVO) {
        logger.info("========insertRefundPayCollects=======refundParamVO={}", JsonUtils.toJson(refundParamVO, false));
        List<RefundPayDetailEntity> refundPayDetailEntityList = refundPayDetailMapper.listRefundPayCollects(refundParamVO.getOrderNo(), refundParamVO.getRefundNo());
        if (refundPayDetailEntityList != null && refundPayDetailEntityList.size() > 0) {
            List<RefundPayCollectEntity> refundPayCollectEntityList = new ArrayList<>();
            //获取订单详细信息
            WxOrderRequest wxOrderRequestOrder = new WxOrderRequest();
            wxOrderRequestOrder.setExternalOrderNo(refundParamVO.getOrderNo());
            wxOrderRequestOrder.setRows(15);
            wxOrderRequestOrder.setPage(1);
            BaseJsonVo orderInfoJsonMike = orderEcInvoke.getOrderList(wxOrderRequestOrder);
            if (!orderInfoJsonMike.isSuccess()) {
                return BaseJsonVo.error(orderInfoJsonMike.getMessage());
            }
            logger.info("============insertRefundPayCollects=========orderInfoJsonMike={}", JsonUtils.toJson(orderInfoJsonMike, false));
            JqGridData jqGridData = JSONObject.parseObject(JSONObject.toJSONString(orderInfoJsonMike.getValue()), JqGridData.class);
            List<OriginOrderVO> originOrderVOList = JSONObject.parseArray(JSONObject.toJSONString(jqGridData.getRows()), OriginOrderVO.class);
            if (originOrderVOList != null && originOrderVOList.size() > 0) {
                OriginOrderVO originOrderVO = originOrderVOList.get(0);
                logger.info("============insertRefundPayCollects=========originOrderVO={}", JsonUtils.toJson(originOrderVO, false));
                logger.info("============insertRefundPayCollects=========refundPayDetailEntityList={}", JsonUtils.toJson(refundPayDetailEntityList, false));
                for (RefundPayDetailEntity refundPayDetailEntity : refundPayDetailEntityList) {
                    RefundPayCollectEntity refundPayCollectEntity = new RefundPayCollectEntity();
                    refundPayCollectEntity.setRefundPayCollectNo(IDGenerate.getUniqueIdStr());
                    refundPayCollectEntity.setRefundNo(refundParamVO.getRefundNo());
                    refundPayCollectEntity.setOrderNo(refundParamVO.getOrderNo());
                    refundPayCollectEntity.setPaytypeId(refundPayDetailEntity.getPaytypeId());
                    refundPayCollectEntity.setPaytypeName(refundPayDetailEntity.getPaytypeName());
                    logger.info("=====refundPayDetailEntity={}", JsonUtils.toJson(refundPayDetailEntity, false));
                    if (refundPayDetailEntity.getPaytypeId() != PayTypeEnum.COUPON_PAY.getValue()) {
                        refundPayCollectEntity.setRefundPayAmountCheck(refundPayDetailEntity.getRefundPayAmountCheck());
                        refundPayCollectEntity.setRefundPayAmountApply(refundPayDetailEntity.getRefundPayAmountApply());
                    }
                    refundPayCollectEntity.setTradeNo(refundPayDetailEntity.getTradeNo());
                    refundPayCollectEntity.setCreateId(refundPayDetailEntity.getUpdateId());
                    refundPayCollectEntity.setCreateTime(refundPayDetailEntity.getUpdateTime());
                    refundPayCollectEntity.setUpdateId(refundPayDetailEntity.getUpdateId());
                    refundPayCollectEntity.setUpdateTime(new Date());
                    refundPayCollectEntity.setIsSuccess(0);
                    logger.info("============insertRefundPayCollects=========refundPayCollectEntity={}", JsonUtils.toJson(refundPayCollectEntity, false));
                    //判断是否是售后单
                    if ("1".equals(refundParamVO.getAfterSaleType()) && refundPayDetailEntity.getPaytypeId() != PayTypeEnum.COUPON_PAY.getValue()) {
                        logger.info("refundPayDetailEntity.getPaytypeId()={}", refundPayDetailEntity.getPaytypeId());
                    }

                    refundPayCollectEntityList.add(refundPayCollectEntity);
                }
                logger.info("============insertRefundPayCollects=========refundPayCollectEntityList={}", JsonUtils.toJson(refundPayCollectEntityList, false));
                refundPayCollectMapper.batchInsert(refundPayCollectEntityList);
            }
        }

        return BaseJsonVo.success("");
    }


    /**
     * 通过退货退款单号结合退款成功状态查询所有退款汇总
     */
    @Override
    public List<RefundPayCollectEntity> queryRefundPayCollectListByRefundIdStatus(int isSuccess, String refundNo) {
        // Passes the status and refund number straight to the mapper query.
        return refundPayCollectMapper.queryRefundPayCollectListByRefundIdStatus(isSuccess, refundNo);
    }

    /**
     * Builds a probe entity holding only the refund number and pay type and uses it as the getList
     * filter. Each matching row then gets a new status and is written back. If no row matches,
     * nothing is updated and no error is raised.
     */
    @Override
    public void updateRefundCollectByParam(String refundId, int payTypeId) {
        //先根据退货退款号查询是否存在此类型的退款信息
        RefundPayCollectEntity refundPayCollectEntity = new RefundPayCollectEntity();
        refundPayCollectEntity.setRefundNo(refundId);
        refundPayCollectEntity.setPaytypeId(payTypeId);

        List<RefundPayCollectEntity> refundPayCollectEntityList = refundPayCollectMapper.getList(refundPayCollectEntity);
        //对现有信息进行状态的更新处理
        refundPayCollectEntityList.forEach(refundPayCollectEntity1 -> {
            if (payTypeId == PayTypeEnum.BANK_PAY.getValue()) {
                // Bank payment rows get status 2 and every other pay type gets 1. For example, a
                // payTypeId equal to BALANCE_PAY's value sets 1.
                refundPayCollectEntity1.setIsSuccess(2);
            } else {
                refundPayCollectEntity1.setIsSuccess(1);
            }

            // Each row is written back separately by primary key, carrying the fields as read plus
            // the new status and update time.
            refundPayCollectEntity1.setUpdateTime(new Date());
            refundPayCollectMapper.updateByPrimaryKey(refundPayCollectEntity1);
        });
    }


}
