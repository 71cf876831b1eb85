/*
 * Result bean that combines a success flag and an error message with inventory counters, delivery
 * identifiers, several date strings and two per-date lists. It starts out successful. setBaseError
 * marks a failure and stores its message in one call, while the other fields keep whatever was set
 * before the failure.
 */
package cc.mirifen.csmsapi.vo.order;

import java.util.List;

/**
 * ERP 配送日期查询结果
 */
public class DeliverVo {
    /**
     * Defaults to true, so a new instance reports success until setBaseError or
     * setBaseSuccess(false) is called.
     */
    private boolean baseSuccess = true;
    private String baseErrMsg;
    /**
     * The three inventory counters and delay are ints, so an unset value reads as 0 rather than as
     * missing.
     */
    private int inventory;
    private int nomalInventory;
    private int speedupInventory;
    private int delay;
    private String deliverId;
    private String deliverName;
    private String dcId;
    private String deliverDate;
    private String deliverDateShow;
    private String pickDate;
    private String deliverEndTime;
    private String deliverWeekShow;
    /**
     * Each DeliverSoldProductVo holds a date with its ProductFormVo list, while deliverDateVos
     * below holds dates with an inventory count instead. Both lists are null until set, not empty.
     */
    private List<DeliverSoldProductVo> deliverDates;
    private List<DeliverDateVo> deliverDateVos;

    public boolean isBaseSuccess() {
        return baseSuccess;
    }

    /**
     * Setting true leaves any earlier baseErrMsg in place, so a reset instance can report success
     * while still carrying an old message.
     */
    public void setBaseSuccess(boolean baseSuccess) {
        this.baseSuccess = baseSuccess;
    }

    public String getBaseErrMsg() {
        return baseErrMsg;
    }

    public void setBaseErrMsg(String baseErrMsg) {
        this.baseErrMsg = baseErrMsg;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getNomalInventory() {
        return nomalInventory;
    }

    public void setNomalInventory(int nomalInventory) {
        this.nomalInventory = nomalInventory;
    }

    public int getSpeedupInventory() {
        return speedupInventory;
    }

    public void setSpeedupInventory(int speedupInventory) {
        this.speedupInventory = speedupInventory;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public String getDcId() {
        return dcId;
    }

    public void setDcId(String dcId) {
        this.dcId = dcId;
    }

    public String getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        this.deliverDate = deliverDate;
    }

    public String getDeliverDateShow() {
        return deliverDateShow;
    }

    public void setDeliverDateShow(String deliverDateShow) {
        this.deliverDateShow = deliverDateShow;
    }

    public String getPickDate() {
        return pickDate;
    }

    public void setPickDate(String pickDate) {
        this.pickDate = pickDate;
    }

    public String getDeliverEndTime() {
        return deliverEndTime;
    }

    public void setDeliverEndTime(String deliverEndTime) {
        this.deliverEndTime = deliverEndTime;
    }

    public String getDeliverWeekShow() {
        return deliverWeekShow;
    }

    public void setDeliverWeekShow(String deliverWeekShow) {
        this.deliverWeekShow = deliverWeekShow;
    }

    public List<DeliverSoldProductVo> getDeliverDates() {
        return deliverDates;
    }

    public void setDeliverDates(List<DeliverSoldProductVo> deliverDates) {
        this.deliverDates = deliverDates;
    }

    public List<DeliverDateVo> getDeliverDateVos() {
        return deliverDateVos;
    }

    public void setDeliverDateVos(List<DeliverDateVo> deliverDateVos) {
        this.deliverDateVos = deliverDateVos;
    }

    /**
     * Sets the flag to false and stores the message in one step. Calling it again replaces the
     * message, and a null message still marks failure.
     */
    public void setBaseError(String baseErrMsg) {
        this.baseSuccess = false;
        this.baseErrMsg = baseErrMsg;
    }
}
