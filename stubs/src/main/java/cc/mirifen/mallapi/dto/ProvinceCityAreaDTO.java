package cc.mirifen.mallapi.dto;

import java.io.Serializable;

/** Stand-in for the mirifen-mall service (mallapi) class ProvinceCityAreaDTO: the province, city and area of an area id. Members are those that csmsapi calls. */
public class ProvinceCityAreaDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String provinceName;
    private String cityName;
    private String areaName;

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
}
