package cc.mirifen.ec.entity.omsv2;

import java.io.Serializable;

/** Stand-in for the mirifen-ec service class ProcessOrder: a product of a stock occupation. Members are those that csmsapi calls. */
public class ProcessOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String outKeyId;
    private String matId;
    private String matName;
    private String cbarcode;
    private Integer occupyNum;
    private Integer canSellNum;
    private Integer supplementNum;
    private Integer ifCanSell;

    public String getOutKeyId() {
        return outKeyId;
    }

    public void setOutKeyId(String outKeyId) {
        this.outKeyId = outKeyId;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public String getCbarcode() {
        return cbarcode;
    }

    public void setCbarcode(String cbarcode) {
        this.cbarcode = cbarcode;
    }

    public Integer getOccupyNum() {
        return occupyNum;
    }

    public void setOccupyNum(Integer occupyNum) {
        this.occupyNum = occupyNum;
    }

    public Integer getCanSellNum() {
        return canSellNum;
    }

    public void setCanSellNum(Integer canSellNum) {
        this.canSellNum = canSellNum;
    }

    public Integer getSupplementNum() {
        return supplementNum;
    }

    public void setSupplementNum(Integer supplementNum) {
        this.supplementNum = supplementNum;
    }

    public Integer getIfCanSell() {
        return ifCanSell;
    }

    public void setIfCanSell(Integer ifCanSell) {
        this.ifCanSell = ifCanSell;
    }
}
