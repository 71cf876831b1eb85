package cc.mirifen.mallapi.dto;

import java.io.Serializable;

/** Stand-in for the mirifen-mall service (mallapi) class CustomerInfoDTO: a shop customer. Members are those that csmsapi calls. */
public class CustomerInfoDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nickName;
    private String headImageUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }
}
