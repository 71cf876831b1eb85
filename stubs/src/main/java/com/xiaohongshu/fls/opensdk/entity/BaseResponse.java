package com.xiaohongshu.fls.opensdk.entity;

/**
 * Stand-in for the Xiaohongshu open SDK's com.xiaohongshu.fls.opensdk.entity.BaseResponse:
 * the outcome of one open-platform call: success, the platform's error code and message, and the answer's data.
 * Members are those that csmsapi calls and those that the SDK's clients fill.
 */
public class BaseResponse<T> {

    private boolean success;
    private String code;
    private String msg;
    private T data;

    public void setSuccessResponse(T data) {
        this.success = true;
        this.data = data;
    }

    public void setFailResponse(String msg, String code) {
        this.success = false;
        this.msg = msg;
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
