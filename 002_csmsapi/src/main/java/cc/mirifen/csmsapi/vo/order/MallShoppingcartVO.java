/*
 * Wraps a list of cart products; the getter returns the stored list itself, which stays null until
 * set.
 */
package cc.mirifen.csmsapi.vo.order;

import java.util.List;

/**
 * 购物车(查询配送日期用)
 */
public class MallShoppingcartVO {
    private List<MallProductVO> productsPool;

    public List<MallProductVO> getProductsPool() {
        return productsPool;
    }

    public void setProductsPool(List<MallProductVO> productsPool) {
        this.productsPool = productsPool;
    }
}
