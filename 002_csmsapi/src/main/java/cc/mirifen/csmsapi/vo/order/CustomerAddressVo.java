/*
 * Mutable bean with four free-text address parts (province, city, area and address line), all null
 * until set. No validation or joining of the parts happens here, and the class is not
 * Serializable.
 */
package cc.mirifen.csmsapi.vo.order;

/**
 * 收货地址(查询配送日期用)
 */
public class CustomerAddressVo {
    private String provinceName;
    private String cityName;
    private String areaName;
    private String address;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
