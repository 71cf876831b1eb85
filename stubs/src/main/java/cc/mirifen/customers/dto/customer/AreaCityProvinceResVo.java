package cc.mirifen.customers.dto.customer;

import java.io.Serializable;

/** Stand-in for the mirifen-customers service class AreaCityProvinceResVo: an address with its area, city and province. Members are those that csmsapi calls. */
public class AreaCityProvinceResVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
