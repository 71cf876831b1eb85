/*
 * Pushes an after-sale record to the mini-shop API. miniShopRefund picks the path by order status:
 * either a creation request built from the stored refund and its product lines, or a status update
 * built from the stored refund alone. Both paths read the refund by its number through
 * refundInterface, log the outgoing DTO and the reply as JSON, and return the reply from
 * miniShopRefundInvoke unchanged. No state is kept between calls beyond the injected
 * collaborators.
 */
package cc.mirifen.csmsapi.service.refund.minishop;

import cc.mirifen.csmsapi.apiinvoke.minishop.MiniShopRefundInvoke;
import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.entity.refund.RefundProductEntity;
import cc.mirifen.csmsapi.iservice.refund.RefundInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundProductInterface;
import cc.mirifen.csmsapi.vo.refund.RefundProductResVo;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundDTO;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundProductDTO;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundUpdateDTO;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 小程序退款单处理
 */
@Service
public class MiniShopRefundService {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    RefundInterface refundInterface;

    @Autowired
    RefundProductInterface refundProductInterface;

    @Autowired
    MiniShopRefundInvoke miniShopRefundInvoke;

    /**
     * 校正,售后单分整单和部分退款
     * @param refundNo
     * @param refundAll
     * @param orderStatus
     * @return
     */
    public BaseJsonVo miniShopRefund(String refundNo , int refundAll , int orderStatus){
        //创建售后单
         if(orderStatus == 20 ){
             // Only an orderStatus of exactly 20 creates a new after-sale record; every other
             // value, including 0, goes to the update path, which also receives orderStatus.
             return createMiniRefund(refundNo,refundAll);
         }else{
             //更新售后单
             return updateMiniRefund(refundNo,refundAll,orderStatus);
         }
    }

    /**
     * 创建小程序退款单
     * @return
     */
    public BaseJsonVo createMiniRefund(String refundNo , int refundAll ){
        // The stored refund supplies the order numbers and refund type, and its product rows,
        // queried by the same refund number, each become one product entry in the request.
        RefundEntity refundEntity = refundInterface.selectByPrimaryKey(refundNo);
        RefundProductEntity param = new RefundProductEntity();
        param.setRefundNo(refundNo);
        List<RefundProductResVo> refundProductResVos = refundProductInterface.selectRefundProductList(param);
        MiniShopRefundDTO miniShopRefundDTO = new  MiniShopRefundDTO();
        miniShopRefundDTO.setOut_order_id(refundEntity.getOrderMainNo());
        miniShopRefundDTO.setOut_aftersale_id(refundNo);
        miniShopRefundDTO.setType(refundEntity.getRefundType());
        miniShopRefundDTO.setStatus(2);
        // On creation the finish flag is fixed at 0; refundAll is carried only by the update path.
        miniShopRefundDTO.setFinish_all_aftersale(0);
        // The path links back to the order detail page with both order numbers as query
        // parameters, e.g. orderMainNo=M1&orderNo=O1 for main order M1 and order O1.
        miniShopRefundDTO.setPath("/account/pages/order_detail/index?orderMainNo="+refundEntity.getOrderMainNo()+"&orderNo="+refundEntity.getOrderNo());
        List<MiniShopRefundProductDTO> product_infos = new ArrayList<>();
        refundProductResVos.forEach( refundProductResVo -> {
            MiniShopRefundProductDTO miniShopRefundProductDTO = new MiniShopRefundProductDTO();
            // The same oid fills both the product id and the sku id, so each refund line is
            // reported as its own product and sku with its product count.
            miniShopRefundProductDTO.setOut_product_id(refundProductResVo.getOid());
            miniShopRefundProductDTO.setOut_sku_id(refundProductResVo.getOid());
            miniShopRefundProductDTO.setProduct_cnt(refundProductResVo.getProductNum());
            product_infos.add(miniShopRefundProductDTO);
        });
        miniShopRefundDTO.setProduct_infos(product_infos);
        logger.info("=================MiniShopRefundService=========createMiniRefund=======miniShopRefundDTO:{}", JsonUtils.toJson(miniShopRefundDTO,false));
        BaseJsonVo<String> miniShopRefund = miniShopRefundInvoke.createMiniShopRefund(miniShopRefundDTO);
        logger.info("=================MiniShopRefundService=========createMiniRefund=======miniShopRefund:{}", JsonUtils.toJson(miniShopRefund,false));
        return miniShopRefund;
    }


    /**
     * Builds an update carrying only the order id, the after-sale id, a status chosen from the
     * refund type, and refundAll as the finish flag; no product lines are sent.
     */
    public BaseJsonVo updateMiniRefund(String refundNo , int refundAll , int orderStatus){
        RefundEntity refundEntity = refundInterface.selectByPrimaryKey(refundNo);
        MiniShopRefundUpdateDTO miniShopRefundUpdateDTO = new  MiniShopRefundUpdateDTO();
        miniShopRefundUpdateDTO.setOut_order_id(refundEntity.getOrderMainNo());
        miniShopRefundUpdateDTO.setOut_aftersale_id(refundNo);
        // Refund type 1 maps to status 13; any other type, e.g. 2, maps to 14.
        if(refundEntity.getRefundType() == 1){
            miniShopRefundUpdateDTO.setStatus(13);
        }else{
            miniShopRefundUpdateDTO.setStatus(14);
        }
        miniShopRefundUpdateDTO.setFinish_all_aftersale(refundAll);
        logger.info("=================MiniShopRefundService=========createMiniRefund=======miniShopRefundDTO:{}", JsonUtils.toJson(miniShopRefundUpdateDTO,false));
        BaseJsonVo<String> miniShopRefund = miniShopRefundInvoke.updateMiniShopRefund(miniShopRefundUpdateDTO);
        logger.info("=================MiniShopRefundService=========createMiniRefund=======miniShopRefund:{}", JsonUtils.toJson(miniShopRefund,false));
        return miniShopRefund;
    }
}
