/*
 * Answer envelope: status starts at 200, and setError makes it 500 and copies one text into
 * message and error_msg, so isSuccess turns false.
 */
package cc.mirifen.framework.common.vo;

import java.io.Serializable;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.common.vo.BaseJsonVo:
 * the answer envelope of every call (status 200 on success, message, error message, value). Members are those that the project calls.
 */
public class BaseJsonVo<T> implements Serializable {

    public static final int SUCCESS = 200;
    public static final int ERROR = 500;

    private Integer status = SUCCESS;
    private String message;
    private String error_msg;
    private T value;

    public static BaseJsonVo success(Object value) {
        BaseJsonVo vo = new BaseJsonVo();
        vo.setValue(value);
        return vo;
    }

    public static BaseJsonVo success(String message, Object value) {
        BaseJsonVo vo = success(value);
        vo.setMessage(message);
        return vo;
    }

    public static BaseJsonVo error(String message) {
        BaseJsonVo vo = new BaseJsonVo();
        vo.setError(message);
        return vo;
    }

    public void setError(String message) {
        this.status = ERROR;
        this.message = message;
        this.error_msg = message;
    }

    public boolean isSuccess() {
        return status != null && status == SUCCESS;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
