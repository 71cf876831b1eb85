package cc.mirifen.standin;

/**
 * Stand-in server routes: the order, product, customer, address, stock, material and shop paths of mirifen-oms, -orders, -ec, -bd, -mall, -cms, -customers and the ERP.
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(StandInServer server) {
    }
}
