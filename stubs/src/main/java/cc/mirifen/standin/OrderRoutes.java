package cc.mirifen.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import static cc.mirifen.standin.StandInServer.ok;

/**
 * Stand-in server routes: the order, product, customer, address, stock, material and shop paths of mirifen-oms, -orders, -ec, -bd, -mall, -cms, -customers and the ERP.
 * State (standin-seed.json): "orders" (OMS origin orders with their "details" (groups), "products" and mall "pays"),
 * "customers", "addresses" (areas with the store and carrier that serve them), "materials" (with stock per store),
 * "shops" (the shops of OrderShopEnum with the mall platform and its pay settings).
 * Order status numbers: 1 待付款, 10 待发货 (paid, not shipped), 11 已发货, 16 已完成 (the service reads > 5 as paid, <= 10 as not shipped).
 */
final class OrderRoutes {

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static int seq;

    private OrderRoutes() {
    }

    /** an answer of error(message) */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    static void register(StandInServer server) {
        JSONObject st = server.state();
        // mirifen-oms: OrderEcInvoke
        on(server, "/orderEcApi/getOrderList", c -> ok(page(st, c.json())));
        on(server, "/orderEcApi/getOrderDetailList", c -> ok(list(st, c.json(), "details")));
        on(server, "/orderEcApi/getOrderProductList", c -> ok(list(st, c.json(), "products")));
        on(server, "/orderEcApi/addOrder", c -> ok(addOrder(st, c.json())));
        on(server, "/orderEcApi/upstatusByOrderMainNo", c -> {
            JSONObject v = c.json();
            JSONObject o = need(st, v.getString("externalOrderNo"));
            o.put("externalOrderStatus", v.getString("externalOrderStatus"));
            status(o, "1".equals(v.getString("externalOrderStatus")) ? 1 : 10);
            o.put("payTime", time(v.get("payTime")));
            return ok(o.getString("externalOrderNo"));
        });
        on(server, "/orderEcApi/updateMainOrderByOrderMainNo", c -> {
            JSONObject v = c.json();
            edit(st, need(st, v.getString("externalOrderNo")), v, "consigneeProvince", "consigneeCity", "consigneeArea", "consigneeAreaid",
                    "consigneeAddress", "consigneeName", "consigneeMobile", "remark");
            return ok(v);
        });
        on(server, "/orderEcApi/updateSunOrderByOid", c -> ok(editProducts(st, c.json())));
        on(server, "/orderEcApi/orderTransferByOrderNosByNoPickupDate", c -> {
            List<String> nos = JSON.parseArray(c.body, String.class);
            for (String no : nos) {
                JSONObject o = need(st, no);
                if (o.getIntValue("orderFlowSign") == 1) {
                    throw new Fail("订单已流转:" + no);
                }
                o.put("orderFlowSign", 1);
                o.put("orderFlowSignName", "已流转");
            }
            return ok(nos);
        });
        on(server, "/orderEcApi/pullOrderManualByOrderId", c -> {
            JSONObject shop = find(st, "shops", "shopId", c.param("shopId"), "店铺不存在:");
            List<String> pulled = new ArrayList<>();
            for (String tid : c.param("tids").split(",")) {
                JSONObject o = order(st, tid.trim());
                if (o == null || !shop.getString("shopId").equals(o.getString("shopId"))) {
                    throw new Fail(shop.getString("shopName") + "没有订单:" + tid.trim());
                }
                o.put("pullTimes", o.getIntValue("pullTimes") + 1);
                pulled.add(tid.trim());
            }
            return ok(pulled);
        });
        on(server, "/orderEcApi/ifIsCowOrderByOrderNo", c -> {
            for (Object x : st.getJSONArray("orders")) {
                JSONObject o = (JSONObject) x;
                if (c.param("orderNo").equals(o.getString("orderNo")) || c.param("orderNo").equals(o.getString("externalOrderNo"))) {
                    return o.getInteger("orderIsCw");
                }
            }
            return null;
        });
        on(server, "/orderEcApi/afterSaleAdd", c -> ok(afterSale(st, JSON.parseArray(c.body), false)));
        on(server, "/orderEcApi/afterSaleAgree", c -> ok(afterSale(st, JSON.parseArray(c.body), true)));
        on(server, "/orderEcApi/getTokenAppIdSecret", c -> {
            JSONObject shop = find(st, "shops", "shopCode", "xiaohongshu", "店铺不存在:");
            Map<String, Object> app = new LinkedHashMap<>();
            for (String k : new String[]{"appId", "appSecret", "accessToken"}) {
                app.put(k, shop.get(k));
            }
            return JSON.toJSONString(app);
        });

        // mirifen-mall: OrderProductInvoke, MallOrderInvoke, MallOrderSyncInvoke, CustomerInfoInvoke, AddressInvoke
        on(server, "/orderProductApi/getProductsAll", c -> {
            List<Map<String, Object>> products = new ArrayList<>();
            for (Object x : st.getJSONArray("materials")) {
                JSONObject m = (JSONObject) x;
                String type = c.param("productType");
                if ("Y".equals(m.getString("status")) && (type == null || type.isEmpty() || type.equals(m.getString("productType")))) {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("proId", m.get("cguid"));
                    p.put("proName", m.get("fullName"));
                    p.put("barCode", m.get("cbarcode"));
                    p.put("price", m.get("price"));
                    p.put("productType", m.get("productType"));
                    products.add(p);
                }
            }
            return ok(products);
        });
        on(server, "/orderProductApi/getMallOrderMainInfoByCsms", c -> {
            JSONObject o = mainOrder(st, c.param("orderMainNo"));
            Map<String, Object> main = new LinkedHashMap<>();
            main.put("orderMainNo", o.get("externalMainOrderNo"));
            main.put("customerId", o.get("buyerId"));
            main.put("platformId", find(st, "shops", "shopId", o.getString("shopId"), "店铺不存在:").get("platformId"));
            main.put("createTime", o.get("createdTime"));
            return ok(main);
        });
        on(server, "/orderProductApi/getOrderPayListByCsms", c -> {
            mainOrder(st, c.param("orderMainNo"));
            Map<String, Object> pays = new LinkedHashMap<>();
            for (Object x : st.getJSONArray("orders")) {
                JSONObject o = (JSONObject) x;
                if (c.param("orderMainNo").equals(o.getString("externalMainOrderNo"))) {
                    for (Object p : o.getJSONArray("pays")) {
                        pays.put(((JSONObject) p).getString("payId"), p);
                    }
                }
            }
            return ok(new ArrayList<>(pays.values()));
        });
        on(server, "/orderProductApi/getOrderPayByTradeNoByCsms", c -> {
            for (Object x : st.getJSONArray("orders")) {
                for (Object p : ((JSONObject) x).getJSONArray("pays")) {
                    if (c.param("tradeNo").equals(((JSONObject) p).getString("tradeNo")) || c.param("tradeNo").equals(((JSONObject) p).getString("payId"))) {
                        return ok(p);
                    }
                }
            }
            throw new Fail("支付信息不存在:" + c.param("tradeNo"));
        });
        on(server, "/orderProductApi/getPlatFormPayType", c -> {
            JSONObject shop = find(st, "shops", "platformId", c.param("platformId"), "平台不存在:");
            return ok(find(shop, "payTypes", "paySubtypeId", c.param("payTypeSubId"), "平台没有这个支付方式:"));
        });
        on(server, "/orderProductApi/getOrderPrepayCardPoint", c -> {
            JSONObject o = order(st, c.param("orderNoOrOrderMainNo"));
            o = o != null ? o : mainOrder(st, c.param("orderNoOrOrderMainNo"));
            return ok(String.valueOf(o.getIntValue("prepayCardPoint")));
        });
        on(server, "/mallOrderApi/editOrderAddress", c -> {
            JSONObject v = c.json();
            JSONObject area = find(st, "addresses", "areaId", v.getString("areaId"), "地区不存在:");
            JSONObject mall = mall(st, v.getString("orderNo"), v.getString("customerId"));
            mall.put("areaId", area.get("areaId"));
            mall.put("address", v.getString("address"));
            return ok("修改成功");
        });
        on(server, "/mallOrderApi/editOrderDeliverDate", c -> {
            JSONObject v = c.json();
            JSONObject mall = mall(st, v.getString("orderNo"), v.getString("customerId"));
            mall.put("deliverDate", time(v.get("deliverDate")));
            mall.put("pickupDate", time(v.get("pickupDate")));
            return ok("修改成功");
        });
        on(server, "/mallOrderApi/editOrderProducts", c -> {
            JSONObject v = c.json();
            JSONObject mall = mall(st, v.getString("orderNo"), null);
            Map<String, Object> products = new LinkedHashMap<>();
            for (String item : v.getString("newProductsStr").split(";")) {
                if (!item.isEmpty()) {
                    String[] kv = item.split(":");
                    products.put(kv[0], TypeUtils.castToBigDecimal(kv[1]).intValue());
                }
            }
            mall.put("products", products);
            return ok("修改成功");
        });
        on(server, "/mallOrderApi/refundOrderStatusByForce", c -> {
            JSONObject mall = mall(st, c.param("orderNo"), null);
            mall.put("refundAll", Integer.valueOf(c.param("refundAll")));
            mall.put("orderStatus", Integer.valueOf(c.param("orderStatus")));
            return ok("修改成功");
        });
        on(server, "/mallOrderApi/refundProducts", c -> {
            JSONArray items = JSON.parseArray(c.body);
            for (Object x : items) {
                JSONObject item = (JSONObject) x;
                JSONObject product = productByOid(st, item.getString("orderProductId"));
                product.put("mallRefundCount", product.getIntValue("mallRefundCount") + item.getIntValue("refundCount"));
                product.put("mallRefundAmount", product.getBigDecimal("mallRefundAmount") == null ? item.getBigDecimal("refundAmount")
                        : product.getBigDecimal("mallRefundAmount").add(item.getBigDecimal("refundAmount")));
            }
            return ok("同步" + items.size() + "个商品");
        });
        on(server, "/mallOrderSyncApi/syncOrderToOMS", c -> {
            String no = c.param("orderNo");
            int n = 0;
            for (Object x : st.getJSONArray("orders")) {
                JSONObject o = (JSONObject) x;
                if (o.getString("shopCode").startsWith("weixin") && (no.equals(o.getString("externalOrderNo")) || no.equals(o.getString("externalMainOrderNo")))) {
                    o.put("syncTimes", o.getIntValue("syncTimes") + 1);
                    n++;
                }
            }
            if (n == 0) {
                throw new Fail("商城订单不存在:" + no);
            }
            return ok("订单" + no + "已同步" + n + "个子单到OMS");
        });
        on(server, "/customerInfoApi/getCustomerInfoByID", c -> ok(find(st, "customers", "customerId", c.param("customerId"), "用户不存在:")));
        on(server, "/addressApi/getProvinceCityAreaByAreaId", c -> ok(find(st, "addresses", "areaId", c.param("areaId"), "地区不存在:")));

        // mirifen-cms: CmsCustomerInvoke
        on(server, "/customerInfoApi/addMamaInvite", c -> {
            JSONObject customer = find(st, "customers", "customerId", c.param("customerId"), "用户不存在:");
            String bindcode = c.param("bindcode");
            if (bindcode == null || bindcode.isEmpty()) {
                throw new Fail("绑定码不能为空");
            }
            JSONArray codes = customer.getJSONArray("mamaBindcodes");
            if (codes.contains(bindcode)) {
                throw new Fail("用户已绑定:" + bindcode);
            }
            codes.add(bindcode);
            return ok(codes);
        });
        on(server, "/customerInfoApi/removeCustomerCache", c -> {
            JSONObject customer = find(st, "customers", "customerId", c.param("customerId"), "用户不存在:");
            customer.put("cacheRemoved", customer.getIntValue("cacheRemoved") + 1);
            return ok(customer.getString("customerId"));
        });

        // mirifen-bd: BDProductInvoke, ECInvoke
        on(server, "/material/getMaterials", c -> {
            List<Object> materials = new ArrayList<>();
            for (Object x : st.getJSONArray("materials")) {
                JSONObject m = (JSONObject) x;
                if (c.param("classId").equals(m.getString("classId")) && c.param("status").equals(m.getString("status"))) {
                    materials.add(m);
                }
            }
            return materials;
        });
        on(server, "/material/getMaterialBycbarcode", c -> material(st, c.param("cbarcode")));

        // mirifen-ec: StockInvoke
        on(server, "/aftersale/checkdata", c -> {
            JSONObject v = c.json();
            JSONObject area = area(st, v.getString("province"), v.getString("city"), v.getString("area"));
            if (v.get("deliverdate") == null) {
                throw new Fail("没有配送日期");
            }
            long deliver = TypeUtils.castToDate(v.get("deliverdate")).getTime();
            v.put("deliverdate", deliver);
            v.put("storeid", area.get("storeId"));
            v.put("storename", area.get("storeName"));
            v.put("logisticid", area.get("deliverId"));
            v.put("logisticname", area.get("deliverName"));
            v.put("picupdate", deliver - area.getLongValue("days") * 86400000L);
            return ok(v);
        });
        on(server, "/processOrder/occupy", c -> occupy(st, c.json()));

        // the ERP's order-deliver URL (erp.orderDeliver.url)
        on(server, "/erp/orderDeliver", c -> erpDeliver(st, c.json()));
    }

    private static void on(StandInServer server, String path, Function<StandInServer.Call, Object> handler) {
        server.route(path, c -> {
            try {
                return handler.apply(c);
            } catch (Fail e) {
                return StandInServer.error(e.getMessage());
            }
        });
    }

    // ---- orders

    static JSONObject order(JSONObject st, String externalOrderNo) {
        for (Object x : st.getJSONArray("orders")) {
            if (((JSONObject) x).getString("externalOrderNo").equals(externalOrderNo)) {
                return (JSONObject) x;
            }
        }
        return null;
    }

    static JSONObject need(JSONObject st, String externalOrderNo) {
        JSONObject o = order(st, externalOrderNo);
        if (o == null) {
            throw new Fail("订单不存在:" + externalOrderNo);
        }
        return o;
    }

    private static JSONObject mainOrder(JSONObject st, String orderMainNo) {
        return find(st, "orders", "externalMainOrderNo", orderMainNo, "订单不存在:");
    }

    private static JSONObject page(JSONObject st, JSONObject q) {
        List<JSONObject> hits = new ArrayList<>();
        for (Object x : st.getJSONArray("orders")) {
            JSONObject o = (JSONObject) x;
            boolean hit = true;
            for (String k : new String[]{"externalOrderNo", "externalMainOrderNo", "sourceOrderMainNo", "consigneeName", "consigneeMobile", "shopName", "buyerId"}) {
                String v = q.getString(k);
                hit &= v == null || v.isEmpty() || v.equals(o.getString(k));
            }
            if (hit) {
                JSONObject row = new JSONObject(new LinkedHashMap<>(o));
                row.remove("details");
                row.remove("products");
                row.remove("pays");
                hits.add(row);
            }
        }
        int rows = q.getIntValue("rows") > 0 ? q.getIntValue("rows") : 15;
        int page = Math.max(1, q.getIntValue("page"));
        JSONObject grid = new JSONObject(true);
        grid.put("page", page);
        grid.put("total", (hits.size() + rows - 1) / rows);
        grid.put("records", hits.size());
        grid.put("rows", hits.subList(Math.min(hits.size(), (page - 1) * rows), Math.min(hits.size(), page * rows)));
        return grid;
    }

    private static JSONArray list(JSONObject st, JSONObject q, String key) {
        JSONObject o = order(st, q.getString("externalOrderNo"));
        return o == null ? new JSONArray() : o.getJSONArray(key);
    }

    private static void status(JSONObject o, int status) {
        o.put("orderStatus", status);
        o.put("orderStatusName", status == 1 ? "待付款" : status == 10 ? "待发货" : status == 11 ? "已发货" : "已完成");
    }

    private static String addOrder(JSONObject st, JSONObject v) {
        String no = v.getString("externalOrderNo");
        if (order(st, no) != null) {
            throw new Fail("订单已存在:" + no);
        }
        JSONObject shop = find(st, "shops", "shopId", v.getString("shopId"), "店铺不存在:");
        JSONObject o = new JSONObject(true);
        o.put("orderNo", "OMS" + no);
        for (String k : new String[]{"externalOrderNo", "externalMainOrderNo", "externalOrderStatus", "shopId", "orderSource", "orderType", "orderSonType", "orderIsCw",
                "payType", "buyerId", "consigneeName", "consigneeMobile", "consigneeProvince", "consigneeCity", "consigneeArea", "consigneeAreaid",
                "consigneeAddress", "remark", "psTims", "orderAmount", "payAmount", "postAmount", "cashAmount", "payCouponPerAmount", "payBalancePerAmount",
                "payBalanceChargePerAmount", "payBalanceFreePerAmount", "payBalanceGiftPerAmount", "logisticsId", "storeId"}) {
            o.put(k, v.get(k));
        }
        for (String k : new String[]{"createdTime", "payTime", "pickupTime", "deliveryTime"}) {
            o.put(k, time(v.get(k)));
        }
        if (o.get("deliveryTime") == null && !v.getJSONArray("wxOrderProductVOList").isEmpty()) {
            o.put("deliveryTime", time(v.getJSONArray("wxOrderProductVOList").getJSONObject(0).get("deliveryTime")));
        }
        o.put("orderClass", 1);
        status(o, "1".equals(v.getString("externalOrderStatus")) ? 1 : 10);
        o.put("orderFlowSign", 0);
        o.put("orderFlowSignName", "未流转");
        o.put("isPending", 0);
        o.put("shopCode", shop.get("shopCode"));
        o.put("shopName", shop.get("shopName"));
        o.put("customerId", v.get("buyerId"));
        for (Object x : st.getJSONArray("customers")) {
            if (((JSONObject) x).getString("customerId").equals(v.getString("buyerId"))) {
                o.put("buyerNickname", ((JSONObject) x).get("nickName"));
                o.put("customerName", ((JSONObject) x).get("nickName"));
            }
        }
        storeName(st, o);
        JSONArray details = new JSONArray();
        for (Object x : v.getJSONArray("wxOrderDetailVOList")) {
            JSONObject d = (JSONObject) x;
            details.add(detail(d));
        }
        JSONArray products = new JSONArray();
        for (Object x : v.getJSONArray("wxOrderProductVOList")) {
            products.add(product(o, details, (JSONObject) x));
        }
        o.put("details", details);
        o.put("products", products);
        o.put("pays", new JSONArray());
        st.getJSONArray("orders").add(o);
        return no;
    }

    private static JSONObject detail(JSONObject d) {
        JSONObject detail = new JSONObject(true);
        detail.put("cguid", d.getString("cguid") != null ? d.getString("cguid") : "D" + (++seq));
        detail.put("oid", d.getString("oid") != null ? d.getString("oid") : "G" + System.currentTimeMillis() + (++seq));
        detail.put("productType", d.get("productType"));
        detail.put("productName", d.get("productName"));
        detail.put("productNum", d.get("productNum"));
        return detail;
    }

    private static JSONObject product(JSONObject o, JSONArray details, JSONObject p) {
        JSONObject product = new JSONObject(true);
        product.put("externalOrderNo", o.get("externalOrderNo"));
        product.put("oid", p.getString("oid") != null ? p.getString("oid") : "P" + System.currentTimeMillis() + (++seq));
        product.put("detailId", p.get("detailId"));
        product.put("parentOid", p.get("parentOid"));
        for (Object x : details) {
            if (((JSONObject) x).getString("cguid").equals(p.getString("detailId"))) {
                product.put("parentOid", ((JSONObject) x).get("oid"));
            }
        }
        product.put("cguid", p.get("productId"));
        for (String k : new String[]{"productId", "productCode", "productCbarcode", "productName", "productNum", "productPrice", "productSellPrice",
                "productSellAmount", "payAmount", "cashAmount", "payBalancePerAmount", "payType", "isPromotion"}) {
            product.put(k, p.get(k));
        }
        for (String k : new String[]{"productPrice", "productSellPrice", "productSellAmount", "payAmount", "cashAmount", "payBalancePerAmount"}) {
            if (product.get(k) == null) {
                product.put(k, 0);
            }
        }
        product.put("pickupTime", p.get("pickupTime") != null ? time(p.get("pickupTime")) : o.get("pickupTime"));
        product.put("storeId", p.get("storeId") != null ? p.get("storeId") : o.get("storeId"));
        product.put("refundNum", 0);
        return product;
    }

    /** sets the given fields that are not null, and the delivery, pick-up, store and carrier fields */
    private static void edit(JSONObject st, JSONObject o, JSONObject v, String... keys) {
        for (String k : keys) {
            if (v.get(k) != null) {
                o.put(k, v.get(k));
            }
        }
        for (String k : new String[]{"deliveryTime", "pickupTime"}) {
            if (v.get(k) != null) {
                o.put(k, time(v.get(k)));
            }
        }
        for (String k : new String[]{"storeId", "logisticsId", "logisticsName", "logisticsNo"}) {
            if (v.get(k) != null) {
                o.put(k, v.get(k));
            }
        }
        storeName(st, o);
    }

    private static void storeName(JSONObject st, JSONObject o) {
        for (Object x : st.getJSONArray("addresses")) {
            if (((JSONObject) x).getString("storeId").equals(o.getString("storeId"))) {
                o.put("storeName", ((JSONObject) x).get("storeName"));
            }
        }
    }

    /** operation 1 removes the group/product of the oid, 2 adds it, 3 sets its number */
    private static JSONObject editProducts(JSONObject st, JSONObject v) {
        JSONObject o = need(st, v.getString("externalOrderNo"));
        edit(st, o, v);
        JSONArray details = o.getJSONArray("details");
        JSONArray products = o.getJSONArray("products");
        for (Object x : v.getJSONArray("wxOrderDetailVOList")) {
            JSONObject d = (JSONObject) x;
            JSONObject old = find(o, "details", "oid", d.getString("oid"), null);
            if (d.getIntValue("operation") == 2) {
                details.add(detail(d));
            } else if (old != null && d.getIntValue("operation") == 1) {
                details.remove(old);
            } else if (old != null) {
                old.put("productNum", d.get("productNum"));
            }
        }
        for (Object x : v.getJSONArray("wxOrderProductVOList")) {
            JSONObject p = (JSONObject) x;
            JSONObject old = find(o, "products", "oid", p.getString("oid"), null);
            if (p.getIntValue("operation") == 2) {
                JSONObject product = product(o, details, p);
                products.add(product);
            } else if (old == null) {
                throw new Fail("订单" + o.getString("externalOrderNo") + "没有商品:" + p.getString("oid"));
            } else if (p.getIntValue("operation") == 1) {
                products.remove(old);
            } else {
                old.put("productNum", p.get("productNum"));
                old.put("productSellAmount", old.getBigDecimal("productSellPrice").multiply(p.getBigDecimal("productNum")));
            }
        }
        for (Object x : products) {
            if (v.get("pickupTime") != null) {
                ((JSONObject) x).put("pickupTime", o.get("pickupTime"));
            }
            if (v.get("storeId") != null) {
                ((JSONObject) x).put("storeId", o.get("storeId"));
            }
        }
        return v;
    }

    private static JSONObject productByOid(JSONObject st, String oid) {
        for (Object x : st.getJSONArray("orders")) {
            JSONObject p = find((JSONObject) x, "products", "oid", oid, null);
            if (p != null) {
                return p;
            }
        }
        throw new Fail("订单商品不存在:" + oid);
    }

    /** OMS after-sale: add intercepts the order while the after-sale is open, agree counts the refunded products and releases it */
    private static List<String> afterSale(JSONObject st, JSONArray orders, boolean agree) {
        List<String> done = new ArrayList<>();
        for (Object x : orders) {
            JSONObject v = (JSONObject) x;
            JSONObject o = need(st, v.getString("externalOrderNo"));
            JSONObject record = new JSONObject(true);
            for (String k : new String[]{"afterSaleStatus", "afterSaleUser", "afterSaleReason", "afterStatus"}) {
                record.put(k, v.get(k));
            }
            record.put("agree", agree);
            record.put("products", v.get("wxOrderProductVOList"));
            if (!o.containsKey("afterSales")) {
                o.put("afterSales", new JSONArray());
            }
            o.getJSONArray("afterSales").add(record);
            o.put("isPending", agree || "3".equals(v.getString("afterSaleStatus")) || "5".equals(v.getString("afterSaleStatus")) ? 0 : 1);
            if (agree && v.getJSONArray("wxOrderProductVOList") != null) {
                for (Object y : v.getJSONArray("wxOrderProductVOList")) {
                    JSONObject p = (JSONObject) y;
                    JSONObject product = p.getString("oid") == null ? null : find(o, "products", "oid", p.getString("oid"), null);
                    if (product != null && p.getBigDecimal("productNum") != null) {
                        product.put("refundNum", product.getBigDecimal("refundNum").add(p.getBigDecimal("productNum")));
                    }
                }
            }
            done.add(o.getString("externalOrderNo"));
        }
        return done;
    }

    /** the mall's own record of an order (its address, delivery date, products and refund status as the mall holds them) */
    private static JSONObject mall(JSONObject st, String orderNo, String customerId) {
        JSONObject o = need(st, orderNo);
        if (customerId != null && !customerId.equals(o.getString("buyerId"))) {
            throw new Fail("订单不属于用户:" + customerId);
        }
        if (!o.containsKey("mall")) {
            o.put("mall", new JSONObject(true));
        }
        return o.getJSONObject("mall");
    }

    // ---- stock, materials, areas

    private static JSONObject material(JSONObject st, String idOrBarcode) {
        for (Object x : st.getJSONArray("materials")) {
            JSONObject m = (JSONObject) x;
            if (m.getString("cguid").equals(idOrBarcode) || m.getString("cbarcode").equals(idOrBarcode)) {
                return m;
            }
        }
        return null;
    }

    private static int stock(JSONObject material, String storeId) {
        if (material == null) {
            throw new Fail("物料不存在");
        }
        return material.getJSONObject("stock").getIntValue(storeId);
    }

    /** the area served, by province (with or without its 省/市), city and district names */
    private static JSONObject area(JSONObject st, String province, String city, String area) {
        for (Object x : st.getJSONArray("addresses")) {
            JSONObject a = (JSONObject) x;
            if (a.getString("provinceName").replaceAll("[省市]$", "").equals(province.replaceAll("[省市]$", "")) && a.getString("cityName").equals(city) && a.getString("areaName").equals(area)) {
                return a;
            }
        }
        throw new Fail("地区不在配送范围:" + province + city + area);
    }

    /** gives back the fallback's numbers (negative) to its store, then takes the occupy's numbers from its store; 407 when short */
    private static Map<String, Object> occupy(JSONObject st, JSONObject form) {
        JSONObject occupy = form.getJSONObject("occupy");
        JSONObject fallback = form.getJSONObject("fallback");
        Map<String, Integer> stockAfter = new LinkedHashMap<>();
        List<Object[]> changes = new ArrayList<>();
        for (JSONObject side : new JSONObject[]{fallback, occupy}) {
            if (side == null) {
                continue;
            }
            for (Object x : side.getJSONArray("products")) {
                JSONObject p = (JSONObject) x;
                JSONObject m = material(st, p.getString("matId") != null ? p.getString("matId") : p.getString("cbarcode"));
                String key = m == null ? null : m.getString("cguid") + "@" + side.getString("storeId");
                int now = stockAfter.containsKey(key) ? stockAfter.get(key) : stock(m, side.getString("storeId"));
                int after = now - p.getIntValue("occupyNum");
                stockAfter.put(key, after);
                changes.add(new Object[]{m, side.getString("storeId"), after});
                if (side == occupy) {
                    p.put("canSellNum", now);
                    p.put("supplementNum", after);
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>(form);
        for (Object x : occupy.getJSONArray("products")) {
            if (((JSONObject) x).getIntValue("supplementNum") < 0) {
                answer.put("status", 407);
                answer.put("message", "库存不足");
                return answer;
            }
        }
        for (Object[] change : changes) {
            ((JSONObject) change[0]).getJSONObject("stock").put((String) change[1], change[2]);
        }
        JSONObject o = order(st, form.getString("orderNo"));
        if (o != null) {
            o.put("occupy", occupy);
        }
        answer.put("status", 200);
        answer.put("message", "占用成功");
        return answer;
    }

    /** the ERP 3.0 deliver-date answer for an address and products */
    private static Map<String, Object> erpDeliver(JSONObject st, JSONObject q) {
        Map<String, Object> answer = new LinkedHashMap<>();
        JSONObject area;
        try {
            area = area(st, q.getString("privinceName"), q.getString("cityName"), q.getString("areaName"));
        } catch (Fail e) {
            answer.put("status", 1000);
            answer.put("success", false);
            answer.put("message", e.getMessage());
            return answer;
        }
        int days = area.getIntValue("days");
        String storeId = area.getString("storeId");
        boolean inStock = true;
        JSONArray forms = q.getJSONArray("wxProductForms") == null ? new JSONArray() : q.getJSONArray("wxProductForms");
        for (Object x : forms) {
            JSONObject p = (JSONObject) x;
            JSONObject m = material(st, p.getString("barCode"));
            int sales = m == null ? 0 : m.getJSONObject("stock").getIntValue(storeId);
            p.put("salesCount", sales);
            p.put("delayDays", 0);
            inStock &= sales >= p.getIntValue("productCount");
        }
        if (!inStock && q.getString("earliestDeliverDate") != null) {
            answer.put("status", 200);
            answer.put("success", false); // the requested day has no stock
            answer.put("message", "库存不足:" + q.getString("earliestDeliverDate"));
            return answer;
        }
        Date deliver = q.getString("earliestDeliverDate") != null ? TypeUtils.castToDate(q.getString("earliestDeliverDate"))
                : inStock ? new Date(System.currentTimeMillis() + (days + 1) * 86400000L) : null;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("dates", null);
        result.put("wxProductForms", forms);
        result.put("earliestDeliverDate", deliver == null ? null : new SimpleDateFormat(DAY).format(deliver));
        result.put("earliestPickupDate", deliver == null ? null : new SimpleDateFormat(DAY).format(new Date(deliver.getTime() - days * 86400000L)));
        result.put("finishTime", "20:00");
        result.put("weekSetPickup", "");
        result.put("deliverId", area.get("deliverId"));
        result.put("deliverName", area.get("deliverName"));
        result.put("kwId", storeId);
        result.put("kwName", area.get("storeName"));
        result.put("edbStoreId", storeId);
        result.put("days", days);
        result.put("buildDays", q.getIntValue("buildDays"));
        result.put("deliverType", q.getIntValue("deliverType"));
        result.put("ifLongTime", q.getIntValue("ifLongTime"));
        answer.put("status", 200);
        answer.put("success", true);
        answer.put("result", result);
        return answer;
    }

    // ---- helpers

    /** the element of holder[list] whose key equals value; null (when message is null) or error(message + value) when there is none */
    static JSONObject find(JSONObject holder, String list, String key, String value, String message) {
        for (Object x : holder.getJSONArray(list)) {
            if (value != null && value.equals(((JSONObject) x).getString(key))) {
                return (JSONObject) x;
            }
        }
        if (message == null) {
            return null;
        }
        throw new Fail(message + value);
    }

    /** a date (text, Date or milliseconds) as "yyyy-MM-dd HH:mm:ss" */
    static String time(Object value) {
        return value == null ? null : new SimpleDateFormat(TIME).format(TypeUtils.castToDate(value));
    }
}
