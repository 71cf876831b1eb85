package cc.mirifen.ec.entity.bo;

import java.io.Serializable;

/** Stand-in for the mirifen-ec service class MyWXBBaseFormJson: the answer to a delivery query. Members are those that csmsapi calls. */
public class MyWXBBaseFormJson implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer status;
    private String message;
    private WXBaseForm result;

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

    public WXBaseForm getResult() {
        return result;
    }

    public void setResult(WXBaseForm result) {
        this.result = result;
    }
}
