package cc.mirifen.bd.entity.bo;

import java.io.Serializable;

/** Stand-in for the mirifen-bd service class MaterialEntityBO: a material (product) of the base data. Members are those that csmsapi calls. */
public class MaterialEntityBO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cguid;
    private String fullName;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
