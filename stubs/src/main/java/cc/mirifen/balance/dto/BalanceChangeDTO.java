package cc.mirifen.balance.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the mirifen-balance service class BalanceChangeDTO: the change of a customer balance. Members are those that csmsapi calls. */
public class BalanceChangeDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal storeBalanceChange;

    public BigDecimal getStoreBalanceChange() {
        return storeBalanceChange;
    }

    public void setStoreBalanceChange(BigDecimal storeBalanceChange) {
        this.storeBalanceChange = storeBalanceChange;
    }
}
