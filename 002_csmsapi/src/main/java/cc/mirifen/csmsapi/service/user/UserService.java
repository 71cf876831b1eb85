/*
 * Builds a UserInfo from three URL-decoded request headers and returns it in a success BaseJsonVo.
 * When userId or userName is missing or empty, it returns an error asking the user to log in again
 * instead.
 */
package cc.mirifen.csmsapi.service.user;

import cc.mirifen.csmsapi.entity.user.UserInfo;
import cc.mirifen.csmsapi.iservice.user.UserInterface;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;

/**
 * 登录用户：由登录网关随请求转来的请求头 userId / userName / userNick（URL 编码）
 */
@Service
public class UserService implements UserInterface {

    @Override
    public BaseJsonVo<UserInfo> getUserInfo(HttpServletRequest request) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(header(request, "userId"));
        userInfo.setUserName(header(request, "userName"));
        userInfo.setUserNick(header(request, "userNick"));
        if (StringUtils.isEmpty(userInfo.getUserId()) || StringUtils.isEmpty(userInfo.getUserName())) {
            return BaseJsonVo.error("无法获取您的信息，请重新登录");
        }
        return BaseJsonVo.success(userInfo);
    }

    /**
     * Returns null for a null request or an absent header; otherwise it decodes the value as
     * UTF-8, so "a+b" becomes "a b". A malformed % escape throws IllegalArgumentException, which
     * is not caught here.
     */
    private String header(HttpServletRequest request, String name) {
        String value = request == null ? null : request.getHeader(name);
        try {
            return value == null ? null : URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
