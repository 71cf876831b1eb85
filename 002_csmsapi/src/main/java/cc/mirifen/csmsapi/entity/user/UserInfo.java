/*
 * Serializable bean for the logged-in user. UserService fills all three fields from URL-decoded
 * request headers and rejects the request when userId or userName comes out empty.
 */
package cc.mirifen.csmsapi.entity.user;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1281625833910135697L;

    private String userId;
    /** 用户名（邮箱） */
    private String userName;
    /**
     * Optional: UserService does not require it, so it may be null.
     */
    private String userNick;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
