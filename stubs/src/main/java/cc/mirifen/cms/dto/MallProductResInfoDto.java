package cc.mirifen.cms.dto;

import java.io.Serializable;

/** Stand-in for the mirifen-cms service class MallProductResInfoDto: a shop product. Members are those that csmsapi calls. */
public class MallProductResInfoDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String proName;

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }
}
