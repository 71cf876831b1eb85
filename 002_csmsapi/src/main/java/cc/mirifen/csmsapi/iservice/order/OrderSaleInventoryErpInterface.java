/*
 * Declares two checks over a list of origin orders, one for cold goods and one for ordinary goods,
 * each returning its result as a String.
 */
package cc.mirifen.csmsapi.iservice.order;

import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;

import java.util.List;

public interface OrderSaleInventoryErpInterface {
    /**
     * 判断是否存在冰品商品,如果存在冰品商品返回冰品商品的山流水id
     * @param originOrderVOList
     * @return
     */
    public String checkOrderSaleCold(List<OriginOrderVO> originOrderVOList);
    /**
     * 判断是否存在普通商品,如果存在普通商品,则更新冰品商品的库存
     * @param originOrderVOList
     * @return
     */
    public String checkOrderSaleNomal(List<OriginOrderVO> originOrderVOList);
}
