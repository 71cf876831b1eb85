/*
 * Logs order operations as rows through OperationMapper and returns a fixed success result. record
 * stores a single operation from explicit arguments. addApplyOperation stores an operation built
 * from an apply request together with the delivery and consignee details. It then writes that
 * operation's product lines through OperationProductsInterface. The product rows point to the
 * parent row by the id left on the entity after its insert, so the parent must be inserted first.
 */
package cc.mirifen.csmsapi.service.order;

import cc.mirifen.csmsapi.config.OperateTypeEnum;
import cc.mirifen.csmsapi.dao.order.OperationMapper;
import cc.mirifen.csmsapi.entity.order.ApplyParamVO;
import cc.mirifen.csmsapi.entity.order.OperationEntity;
import cc.mirifen.csmsapi.entity.order.OperationProductsEntity;
import cc.mirifen.csmsapi.iservice.order.OperationInterface;
import cc.mirifen.csmsapi.iservice.order.OperationProductsInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperationService extends BaseService<OperationEntity, Integer>  implements OperationInterface {

    @Resource
    private OperationMapper operationMapper;

    /**
     * Used only by addApplyOperation, to store every product line of an operation in a single
     * batch call.
     */
    @Autowired
    private OperationProductsInterface operationProductsInterface;

    /**
     * Builds one operation row from the given values, stamps it with the current time and inserts
     * it, with no product lines attached. The enum is reduced to its stored value, so
     * operateTypeEnum must not be null.
     */
    @Override
    public BaseJsonVo record(Integer extraId, String orderNo, OperateTypeEnum operateTypeEnum, String oldValue, String newValue, Date deliverDateExpect,String userName){
        OperationEntity operationEntity = new OperationEntity();
        operationEntity.setExtraId(extraId);
        operationEntity.setOrderNo(orderNo);
        operationEntity.setOptType(operateTypeEnum.getValue());
        operationEntity.setOldValue(oldValue);
        operationEntity.setNewValue(newValue);
        operationEntity.setCreateTime(DateUtils.now());
        operationEntity.setOptUser(userName);
        operationEntity.setDeliverDateExpect(deliverDateExpect);
        // Both the expected and the actual delivery date start as the same given value; for
        // example, passing a date D stores D in both columns.
        operationEntity.setDeliverDate(deliverDateExpect);
        operationMapper.insert(operationEntity);
        return BaseJsonVo.success("保存成功");
    }

    /**
     * Inserts the operation first, then builds its product lines and saves them in one batch. The
     * applyId is stored as the operation's extra id, linking the row to the apply record.
     */
    @Override
    public BaseJsonVo addApplyOperation(ApplyParamVO applyParamVO, Integer applyId) {
        OperationEntity operationEntity = new OperationEntity();
        operationEntity.setExtraId(applyId);
        operationEntity.setOrderNo(applyParamVO.getOrderNo());
        operationEntity.setOptType(applyParamVO.getOptType());
        operationEntity.setCreateTime(DateUtils.now());
        operationEntity.setDeliverDateExpect(applyParamVO.getDeliverDateExpect());
        operationEntity.setDeliverDate(applyParamVO.getDeliverDateExpect());
        operationEntity.setConsigneeName(applyParamVO.getConsigneeName());
        operationEntity.setConsigneePhone(applyParamVO.getConsigneeMobile());
        operationEntity.setConsigneeAddress(applyParamVO.getConsigneeAddress());
        operationEntity.setConsigneeProvinceName(applyParamVO.getConsigneeProvinceName());
        operationEntity.setConsigneeCityName(applyParamVO.getConsigneeCityName());
        operationEntity.setConsigneeAreaName(applyParamVO.getConsigneeAreaName());
        // The area id is stored as text, so it is turned into a String before being set.
        operationEntity.setConsigneeAreaId(String.valueOf(applyParamVO.getConsigneeAreaid()));
        operationEntity.setConsigneeRemark(applyParamVO.getConsigneeRemark());
        // Must run before the product rows are built, because each row copies
        // operationEntity.getId() from the entity as it is after this insert.
        operationMapper.insert(operationEntity);
        // Collects rows from both product lists so that a single batchInsert call saves them all.
        List<OperationProductsEntity> operationProductsEntityList = new ArrayList<>();
        // Old products are recorded only for an exchange; for any other type, only the new
        // products are stored.
        if (applyParamVO.getOptType() == OperateTypeEnum.CHANGE_PRODUCTS.getValue()){//换货类型
            applyParamVO.getOldProducts().forEach(oldProduct ->{
                // Lines with a quantity of zero or less are dropped; for example, an old product
                // with quantity 0 produces no row.
                if (oldProduct.getProductNum() > 0){
                    OperationProductsEntity operationProductsEntity = new OperationProductsEntity();
                    operationProductsEntity.setOperationId(operationEntity.getId());
                    // Type 0 marks a product being returned in an exchange, and type 1 marks a
                    // product being sent out.
                    operationProductsEntity.setOptProType(0);
                    operationProductsEntity.setProductId(oldProduct.getProductId());
                    operationProductsEntity.setCbarcode(oldProduct.getCbarcode());
                    operationProductsEntity.setProductName(oldProduct.getProductName());
                    operationProductsEntity.setProductNum(oldProduct.getProductNum());
                    operationProductsEntity.setIservice(oldProduct.getIservice());
                    operationProductsEntityList.add(operationProductsEntity);
                }
            });
        }
        applyParamVO.getNewProducts().forEach(newProduct ->{
            if (newProduct.getProductNum() > 0){
                OperationProductsEntity operationProductsEntity = new OperationProductsEntity();
                operationProductsEntity.setOperationId(operationEntity.getId());
                // New products use type 1 whatever the operation type, so a plain apply stores
                // only type 1 rows.
                operationProductsEntity.setOptProType(1);
                operationProductsEntity.setProductId(newProduct.getProductId());
                operationProductsEntity.setCbarcode(newProduct.getCbarcode());
                operationProductsEntity.setProductName(newProduct.getProductName());
                operationProductsEntity.setProductNum(newProduct.getProductNum());
                operationProductsEntity.setIservice(newProduct.getIservice());
                operationProductsEntityList.add(operationProductsEntity);
            }
        });
        // Called even when every quantity was zero, in which case the list passed is empty.
        operationProductsInterface.batchInsert(operationProductsEntityList);
        return BaseJsonVo.success("保存成功");
    }
}
