package cc.mirifen.standin;

/**
 * Stand-in server routes: the refund payout paths: mirifen-balance accounts and cards, mirifen-mall prepaid-card plans, mini-shop refunds and mall refund notices, the CMB bank and WeChat pay gateways.
 */
final class PayRoutes {

    private PayRoutes() {
    }

    static void register(StandInServer server) {
    }
}
