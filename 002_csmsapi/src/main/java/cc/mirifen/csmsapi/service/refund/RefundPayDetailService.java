/*
 * Builds and stores refund payment detail rows, one per refund channel, from the amounts requested
 * per product, and marks them successful. createRefundPayDetailInfo adds up the cash and balance
 * apply amounts across the product list and inserts up to two rows. SuccessOrderRefund sets
 * isSuccess 1 on the rows matching a refund number and pay type, and the query methods pass their
 * filters straight to the mapper. The summary service reads these detail rows through
 * listRefundPayCollects when it builds its own rows.
 */
package cc.mirifen.csmsapi.service.refund;

import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.csmsapi.dao.refund.RefundPayDetailMapper;
import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundProductParamDto;
import cc.mirifen.csmsapi.entity.refund.RefundPayDetailEntity;
import cc.mirifen.csmsapi.iservice.refund.RefundPayDetailInterface;
import cc.mirifen.csmsapi.vo.refund.Refund;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 退货支付明细
 */
@Service
public class RefundPayDetailService extends BaseService<RefundPayDetailEntity, String> implements RefundPayDetailInterface {

    /**
     * Reads and writes detail rows: batch insert, filtered lookups and per-row update by primary
     * key.
     */
    @Resource
    private RefundPayDetailMapper refundPayDetailMapper;

    /**
     * 生成退货退款信息
     */
    @Override
    public BaseJsonVo createRefundPayDetailInfo(RefundParamDto refundParamDto) {
        List<RefundProductParamDto> refundProductParamDtoList = refundParamDto.getRefundProductList();
        // The running totals start at zero, and BigDecimal.add throws on null, so every product
        // must carry non-null cash and balance apply amounts.
        BigDecimal CashAmount = BigDecimal.ZERO;
        BigDecimal BalanceAmount = BigDecimal.ZERO;
        //获取所有的金额
        if (refundProductParamDtoList != null && refundProductParamDtoList.size() > 0) {
            for (RefundProductParamDto refundProductParamDto : refundProductParamDtoList) {
                CashAmount = CashAmount.add(refundProductParamDto.getRefundCashAmountApply());
                BalanceAmount = BalanceAmount.add(refundProductParamDto.getRefundBalanceAmountApply());
            }
        }
        //判断是否需要拆分多笔退款
        List<RefundPayDetailEntity> refundPayDetailEntityList = new ArrayList<>();
        // A channel gets a row only when its total is positive. For example, products with cash
        // 20.00 and 15.50 and balance 0 and 0 give cash 35.50, which yields one cash row and no
        // balance row.
        if (CashAmount.doubleValue() > 0) {
            //生成现金退款明细信息
            RefundPayDetailEntity refundPayDetailEntityCash = new RefundPayDetailEntity();
            refundPayDetailEntityCash.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
            refundPayDetailEntityCash.setRefundNo("");
            refundPayDetailEntityCash.setRefundProductNo("");
            refundPayDetailEntityCash.setOrderNo(refundParamDto.getOrderNo());
            refundPayDetailEntityCash.setPaytypeId(1);
            refundPayDetailEntityCash.setPaytypeName("");
            refundPayDetailEntityCash.setRefundPayAmountApply(CashAmount);
            // The checked amount starts out equal to the applied total.
            refundPayDetailEntityCash.setRefundPayAmountCheck(CashAmount);
            refundPayDetailEntityList.add(refundPayDetailEntityCash);
        }
        if (BalanceAmount.doubleValue() > 0) {
            //生成余额退款明细信息
            RefundPayDetailEntity refundPayDetailEntityBalance = new RefundPayDetailEntity();
            refundPayDetailEntityBalance.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
            refundPayDetailEntityBalance.setRefundNo("");
            refundPayDetailEntityBalance.setRefundProductNo("");
            refundPayDetailEntityBalance.setOrderNo(refundParamDto.getOrderNo());
            refundPayDetailEntityBalance.setPaytypeId(PayTypeEnum.BALANCE_PAY.getValue());
            refundPayDetailEntityBalance.setPaytypeName("余额");
            refundPayDetailEntityBalance.setRefundPayAmountApply(BalanceAmount);
            refundPayDetailEntityBalance.setRefundPayAmountCheck(BalanceAmount);
            refundPayDetailEntityList.add(refundPayDetailEntityBalance);
        }
        // If neither total is positive, an empty list reaches batchInsert. An insert count of zero
        // or less is reported as a save failure.
        if (refundPayDetailMapper.batchInsert(refundPayDetailEntityList) <= 0) {
            return BaseJsonVo.error("保存信息失败");
        }
        return BaseJsonVo.success("保存信息成功");
    }



    /**
     * 查询当前条件的所有退货支付明细信息
     */
    @Override
    public List<RefundPayDetailEntity> selectRefundPayDetailList(RefundPayDetailEntity refundPayDetailEntity) {
        return refundPayDetailMapper.selectRefundPayDetailList(refundPayDetailEntity);
    }


    @Override
    public List<RefundPayDetailEntity> queryRefundPayDetailListByRefundIdStatus(int isSuccess, String refundNo) {
        return refundPayDetailMapper.queryRefundPayDetailListByRefundIdStatus(isSuccess, refundNo);
    }

    /**
     * Works like the summary updater's lookup: a probe entity with only the refund number and pay
     * type filters getList. Unlike the summary updater, it always sets status 1, whatever the pay
     * type.
     */
    @Override
    public void SuccessOrderRefund(String refundId, int payTypeId) {
        //先根据退货退款号查询是否存在此类型的退款信息
        RefundPayDetailEntity refundPayDetailEntity = new RefundPayDetailEntity();
        refundPayDetailEntity.setRefundNo(refundId);
        refundPayDetailEntity.setPaytypeId(payTypeId);

        List<RefundPayDetailEntity> refundPayDetailEntityList = refundPayDetailMapper.getList(refundPayDetailEntity);
        refundPayDetailEntityList.forEach(refundPayDetailEntity1 -> {
            //对现有信息进行状态的更新处理
            refundPayDetailEntity1.setIsSuccess(1);
            refundPayDetailEntity1.setUpdateTime(new Date());
            // Each matching row is written back separately by primary key with the new status and
            // current time.
            refundPayDetailMapper.updateByPrimaryKey(refundPayDetailEntity1);
        });
    }

    /**
     * Fills a detail row for an Alipay refund from a Refund: the refund id becomes the refund
     * number and the tid, turned into a string, becomes the order number. It returns success with
     * an empty message.
     */
    @Override
    public BaseJsonVo createRefundPayDetailByTmall(Refund refund, String refundProductNo) {
        RefundPayDetailEntity refundPayDetailEntity = new RefundPayDetailEntity();
        refundPayDetailEntity.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
        refundPayDetailEntity.setRefundNo(refund.getRefundId());
        refundPayDetailEntity.setOrderNo(String.valueOf(refund.getTid()));
        refundPayDetailEntity.setRefundProductNo(refundProductNo);
        refundPayDetailEntity.setPaytypeId(PayTypeEnum.ALIPAY_PAY.getValue());
        refundPayDetailEntity.setPaytypeName("支付宝");

        return BaseJsonVo.success("");
    }


}
