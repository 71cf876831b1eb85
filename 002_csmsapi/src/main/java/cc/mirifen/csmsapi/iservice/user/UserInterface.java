/*
 * Contract for resolving the current user's UserInfo from an incoming HTTP request, wrapped in
 * BaseJsonVo.
 */
package cc.mirifen.csmsapi.iservice.user;

import cc.mirifen.csmsapi.entity.user.UserInfo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import javax.servlet.http.HttpServletRequest;

public interface UserInterface {
	/**
	 * 获取用户信息
	 * @param request
	 * @return
	 */
	BaseJsonVo<UserInfo> getUserInfo(HttpServletRequest request);
}
