package cc.mirifen.cms.dto;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the mirifen-cms service class MallOrderMainDto: a shop main order. Members are those that csmsapi calls. */
public class MallOrderMainDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    private Integer platformId;
    private Date createTime;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
