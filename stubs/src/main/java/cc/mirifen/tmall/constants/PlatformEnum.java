package cc.mirifen.tmall.constants;

/**
 * Stand-in for the mirifen-tmall service enum PlatformEnum: the sales platforms that send refund messages
 * (code = the "platform" field of a message). Members are those that csmsapi calls.
 */
public enum PlatformEnum {

    /** 淘宝/天猫 */
    PLATFORM_TAO_BAO("taobao");

    private String code;

    PlatformEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
