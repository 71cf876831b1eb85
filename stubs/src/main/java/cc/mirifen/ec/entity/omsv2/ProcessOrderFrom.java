package cc.mirifen.ec.entity.omsv2;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the mirifen-ec service class ProcessOrderFrom: the stock occupation of one store and pickup date. Members are those that csmsapi calls. */
public class ProcessOrderFrom implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bctid;
    private String bctName;
    private String pickupDate;
    private String storeId;
    private String storeName;
    private List<ProcessOrder> products;

    public String getBctid() {
        return bctid;
    }

    public void setBctid(String bctid) {
        this.bctid = bctid;
    }

    public String getBctName() {
        return bctName;
    }

    public void setBctName(String bctName) {
        this.bctName = bctName;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public List<ProcessOrder> getProducts() {
        return products;
    }

    public void setProducts(List<ProcessOrder> products) {
        this.products = products;
    }
}
