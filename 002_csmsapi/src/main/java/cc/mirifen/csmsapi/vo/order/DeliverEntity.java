/*
 * Wrapper around one list of GroupProductEntity items. The list is null until set and is stored by
 * reference.
 */
package cc.mirifen.csmsapi.vo.order;

import java.util.List;

/**
 * 配送商品汇总
 */
public class DeliverEntity {
    private List<GroupProductEntity> gpList;

    public List<GroupProductEntity> getGpList() {
        return gpList;
    }

    public void setGpList(List<GroupProductEntity> gpList) {
        this.gpList = gpList;
    }
}
