/*
 * Drives the order endpoints of the running service through the inherited `rest` client and checks
 * both the JSON answers and the changes those calls make in the shared STAND_IN state. `get` and
 * `post` turn each answer into an untyped map. `copyOf` clones a seed order under fresh numbers
 * and registers that exact object in the STAND_IN order list, so a test can read the service's
 * edits straight off the object it got back. `stock` reads a material's per-store quantity so
 * tests can compare before and after a call. Tests that change orders work on such copies or on
 * newly created orders, while stock counts are shared by all tests.
 */
package cc.mirifen.csmsapi.order;

import static org.assertj.core.api.Assertions.assertThat;

import cc.mirifen.csmsapi.ServiceTestBase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.StreamUtils;

/**
 * The order jobs (/orderApi, /order, /bdProduct, /customer, /eurekaChangeStatus, /refundListtener-delete) through the
 * started service and the stand-in services. Orders that a test changes are copies of seed orders under new numbers.
 */
public class OrderJobsTest extends ServiceTestBase {

    /**
     * Seed order number used for read-only look-ups and as the seed for copies; tests that edit an
     * order copy it first instead of changing this one.
     */
    static final String WX = "WX2405010001";

    /**
     * Answers come back as raw maps, hence the unchecked cast from Map.class. The vars fill the
     * {placeholders} of the URL in order, which is how the JSON payloads below reach the query
     * string.
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> get(String url, Object... vars) {
        return rest.getForObject(url, Map.class, vars);
    }

    /**
     * Sends a string body as JSON.
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> post(String url, String body, Object... vars) {
        HttpHeaders headers = new HttpHeaders();
        // Without an explicit content type, RestTemplate writes a String body as text/plain.
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(url, new HttpEntity<>(body, headers), Map.class, vars);
    }

    /** a copy of the seed order under new order numbers, put into the stand-in */
    static JSONObject copyOf(String seedNo) {
        // The seed resource is parsed afresh on every call, so each copy is a new object and
        // earlier copies or the file itself are never altered.
        try (InputStream in = ServiceTestBase.class.getResourceAsStream("/standin-seed.json")) {
            for (Object x : JSON.parseObject(StreamUtils.copyToString(in, StandardCharsets.UTF_8)).getJSONArray("orders")) {
                JSONObject o = (JSONObject) x;
                if (o.getString("externalOrderNo").equals(seedNo)) {
                    // nanoTime keeps copies from colliding; for a value of 123 the copy gets
                    // "T123", main number "MT123" and OMS number "OMST123".
                    String no = "T" + System.nanoTime();
                    o.put("externalOrderNo", no);
                    o.put("externalMainOrderNo", "M" + no);
                    o.put("orderNo", "OMS" + no);
                    // Products carry their own order number, and rewriting it keeps them attached
                    // to the copy for look-ups by number.
                    o.getJSONArray("products").forEach(p -> ((JSONObject) p).put("externalOrderNo", no));
                    // Locks on the state object itself, the same monitor every STAND_IN access in
                    // this class uses, since the service reads and writes that state from its own
                    // threads.
                    synchronized (STAND_IN.state()) {
                        STAND_IN.state().getJSONArray("orders").add(o);
                    }
                    return o;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Reached only when no seed order has that number.
        throw new AssertionError("no seed order " + seedNo);
    }

    /**
     * Returns the quantity stored under the store key of the material's stock object; fastjson's
     * getIntValue yields 0 when that store key is absent.
     */
    static int stock(String material, String store) {
        synchronized (STAND_IN.state()) {
            for (Object m : STAND_IN.state().getJSONArray("materials")) {
                if (((JSONObject) m).getString("cguid").equals(material)) {
                    return ((JSONObject) m).getJSONObject("stock").getIntValue(store);
                }
            }
        }
        throw new AssertionError("no material " + material);
    }

    /**
     * Builds the editOrderParam payload, keeping the copy's customer and consignee and replacing
     * only the address parts.
     */
    static String addressEdit(JSONObject o, String province, String area, int areaId, String address) {
        JSONObject p = new JSONObject();
        p.put("externalOrderNo", o.getString("externalOrderNo"));
        p.put("customerId", o.getString("buyerId"));
        p.put("consigneeName", o.getString("consigneeName"));
        p.put("consigneeMobile", o.getString("consigneeMobile"));
        p.put("consigneeProvinceName", province);
        // The city is filled with the province name, so this helper only fits addresses where both
        // names are the same, as in the calls below.
        p.put("consigneeCityName", province);
        p.put("consigneeAreaName", area);
        p.put("consigneeAreaid", areaId);
        p.put("consigneeAddress", address);
        return p.toJSONString();
    }

    /**
     * Builds a createOrder payload with one product line of 2 yogurts. fastjson's toJSONString
     * drops null fields by default, so a null areaId or orderStatus leaves that key out of the
     * payload entirely.
     */
    static String newOrder(String areaId, Integer orderStatus) {
        JSONObject product = new JSONObject();
        product.put("productId", "MAT-YOG");
        product.put("productName", "鲜酸奶 180g");
        product.put("cbarcode", "6970000000011");
        product.put("productNum", 2);
        product.put("iservice", 1);
        JSONObject p = new JSONObject();
        p.put("buyerId", "C1001");
        p.put("consigneeName", "王小二");
        p.put("consigneeMobile", "13900000000");
        p.put("consigneeAreaid", areaId);
        p.put("consigneeAddress", "酒仙桥路8号");
        p.put("orderStatus", orderStatus);
        p.put("shopId", "1325743461067264001");
        p.put("deliveryTime", "2030-01-05");
        p.put("orderProductParamDtoList", new JSONArray(java.util.Collections.singletonList(product)));
        return p.toJSONString();
    }

    // ---- look-ups

    @Test
    @SuppressWarnings("unchecked")
    public void originOrderAndItsProductsAreLookedUpByOrderNumber() {
        Map<String, Object> order = get("/orderApi/getOriginOrder?orderNo={no}", WX);
        assertThat(order.get("status")).isEqualTo(200);
        assertThat((Map<String, Object>) order.get("value")).containsEntry("externalMainOrderNo", "WXM2405010001").containsEntry("shopCode", "weixin");

        List<?> products = (List<?>) get("/orderApi/getOriginOrderProducts?orderNo={no}", WX).get("value");
        assertThat(products).extracting("productCbarcode").containsExactly("6970000000011", "6970000000028");

        Map<String, Object> missing = get("/orderApi/getOriginOrder?orderNo=NOPE-1");
        assertThat(missing.get("status")).isEqualTo(500);
        assertThat(missing.get("message")).isEqualTo("订单不存在");
    }

    @Test
    public void orderPagesDetailsAndProductsAreQueriedFromOms() {
        Map<?, ?> page = (Map<?, ?>) get("/orderApi/getOrderInfoByPage?shopName={s}&currentPage=1&pageSize=10", "天猫旗舰店").get("value");
        assertThat((List<?>) page.get("rows")).extracting("externalOrderNo").contains("3871234567890123").doesNotContain(WX);

        List<?> details = (List<?>) get("/orderApi/getOrderDetailInfo?externalOrderNo={no}", WX).get("value");
        assertThat(details).extracting("productName").containsExactly("鲜酸奶 180g", "鲜牛奶 950ml");
        List<?> products = (List<?>) get("/orderApi/getOrderProductInfo?externalOrderNo={no}", "P712345678901234567").get("value");
        assertThat(products).extracting("productId").containsExactly("MAT-MILK");

        List<?> cold = (List<?>) get("/orderApi/getProductsAll?productType=2").get("value");
        assertThat(cold).extracting("proId").containsExactly("MAT-CAKE");
    }

    @Test
    public void orderDetailIsAssembledWithBuyerAvatarProductsAndRefunds() {
        Map<?, ?> detail = (Map<?, ?>) get("/order/getOrderDetail?orderNo={no}", WX).get("value");
        assertThat(detail.get("buyerAvatar")).isEqualTo("https://img.mirifen.cc/head/C1001.jpg");
        assertThat(detail.get("consigneeAddrEntire")).isEqualTo("北京市北京市朝阳区望京街10号1单元101");
        assertThat((List<?>) detail.get("orderProducts")).extracting("cbarcode").containsExactly("6970000000011", "6970000000028");
        assertThat((List<?>) detail.get("orderGroups")).hasSize(2);
        assertThat(detail.get("orderRefundDetails")).isInstanceOf(List.class);

        Map<?, ?> tmall = (Map<?, ?>) get("/order/getOrderDetail?orderNo=3871234567890123").get("value");
        assertThat(tmall.get("buyerAvatar")).isNull();
        assertThat(tmall.get("wayNo")).isEqualTo("SF1000000000001");

        assertThat(get("/order/getOrderDetail").get("message")).isEqualTo("错误：订单号不存在");
        assertThat(get("/order/getOrderDetail?orderNo=NOPE-2").get("message")).isEqualTo("订单不存在");
    }

    // ---- new orders

    @Test
    public void createdOrderIsAddedToOmsWithTheErpStoreAndConfirmedWhenPaid() {
        // Order status 3 in the request is stored as 10. Area 110105 resolves to its district name
        // and to the Beijing store, and the pickup time is set one day before delivery, with a
        // midnight time appended to both dates.
        Map<String, Object> created = get("/orderApi/createOrder?orderParam={p}", newOrder("110105", 3));
        assertThat(created.get("status")).isEqualTo(200);
        String no = (String) ((Map<?, ?>) created.get("value")).get("externalOrderNo");
        JSONObject o = standInOrder(no);
        assertThat(o.getString("consigneeArea")).isEqualTo("朝阳区");
        assertThat(o.getString("storeId")).isEqualTo("ST-BJ");
        assertThat(o.getString("shopCode")).isEqualTo("weixin_mini");
        assertThat(o.getString("deliveryTime")).isEqualTo("2030-01-05 00:00:00");
        assertThat(o.getString("pickupTime")).isEqualTo("2030-01-04 00:00:00");
        assertThat(o.getIntValue("orderStatus")).isEqualTo(10);
        assertThat(o.getJSONArray("products")).extracting("productCbarcode").containsExactly("6970000000011");

        // With no orderStatus sent, the order is stored at 1 and only moves to 10, with external
        // status "3", once checkOrder is called.
        String unpaid = (String) ((Map<?, ?>) get("/orderApi/createOrder?orderParam={p}", newOrder("110108", null)).get("value")).get("externalOrderNo");
        assertThat(standInOrder(unpaid).getIntValue("orderStatus")).isEqualTo(1);
        assertThat(get("/orderApi/checkOrder?externalOrderNo={no}", unpaid).get("status")).isEqualTo(200);
        assertThat(standInOrder(unpaid).getIntValue("orderStatus")).isEqualTo(10);
        assertThat(standInOrder(unpaid).getString("externalOrderStatus")).isEqualTo("3");
    }

    @Test
    public void createOrderAnswersTheAddressAndStockErrors() {
        // An unknown area id fails address resolution.
        assertThat(get("/orderApi/createOrder?orderParam={p}", newOrder("999999", 3)).get("message")).isEqualTo("无法获取地址信息，请稍后");
        // No area id but explicit province, city and area names that lie outside the delivered
        // regions.
        JSONObject farAway = JSON.parseObject(newOrder(null, 3));
        farAway.put("consigneeProvince", "西藏自治区");
        farAway.put("consigneeCity", "拉萨市");
        farAway.put("consigneeArea", "城关区");
        assertThat((String) get("/orderApi/createOrder?orderParam={p}", farAway.toJSONString()).get("message")).startsWith("地区不在配送范围");
        JSONObject tooMany = JSON.parseObject(newOrder("110105", 3));
        // 100000 units exceed any store's stock; the second call shows that the stock error also
        // comes without a delivery date.
        tooMany.getJSONArray("orderProductParamDtoList").getJSONObject(0).put("productNum", 100000);
        assertThat(get("/orderApi/createOrder?orderParam={p}", tooMany.toJSONString()).get("message")).isEqualTo("商品无库存");
        tooMany.remove("deliveryTime");
        assertThat(get("/orderApi/createOrder?orderParam={p}", tooMany.toJSONString()).get("message")).isEqualTo("商品无库存");
    }

    // ---- edits

    @Test
    public void addressEditMovesTheStockAndChangesOmsAndMallOrders() {
        JSONObject o = copyOf(WX);
        int beijing = stock("MAT-YOG", "ST-BJ");
        int shanghai = stock("MAT-YOG", "ST-SH");
        Map<String, Object> answer = get("/orderApi/editOrderAddr?editOrderParam={p}", addressEdit(o, "上海市", "浦东新区", 310115, "世纪大道8号"));
        assertThat(answer.get("value")).isEqualTo("更新成功");
        // These reads work because the service edits the very object copyOf put into the STAND_IN
        // list.
        assertThat(o.getString("consigneeProvince") + o.getString("consigneeArea") + o.getString("consigneeAddress")).isEqualTo("上海市浦东新区世纪大道8号");
        assertThat(o.getString("storeId") + o.getString("storeName")).isEqualTo("ST-SH上海冷库");
        assertThat(o.getJSONObject("mall")).containsEntry("areaId", 310115).containsEntry("address", "世纪大道8号");
        // the Beijing store gets its 2 yogurts back, the Shanghai store gives 2
        assertThat(stock("MAT-YOG", "ST-BJ")).isEqualTo(beijing + 2);
        assertThat(stock("MAT-YOG", "ST-SH")).isEqualTo(shanghai - 2);

        // Repeating the same address is answered as a no-change; this must run before the flow
        // sign is set below, which would otherwise reject it first.
        assertThat(get("/orderApi/editOrderAddr?editOrderParam={p}", addressEdit(o, "上海市", "浦东新区", 310115, "世纪大道8号")).get("value"))
                .isEqualTo("没有改任何内容，不更新");
        // Marking the copy as already flowed makes any further address edit fail.
        o.put("orderFlowSign", 1);
        assertThat((String) get("/orderApi/editOrderAddr?editOrderParam={p}", addressEdit(o, "北京市", "朝阳区", 110105, "x")).get("message"))
                .startsWith("订单已流转");
        // A bare object with only an unknown number; the other getters return null, so those
        // fields are left out of the payload.
        assertThat(get("/orderApi/editOrderAddr?editOrderParam={p}", addressEdit(JSON.parseObject("{\"externalOrderNo\":\"NOPE-3\"}"), "a", "b", 1, "c"))
                .get("message")).isEqualTo("订单不存在");
    }

    @Test
    public void deliveryDateEditRetakesOrTakesTheStock() {
        JSONObject o = copyOf("WX2405020001");
        JSONObject p = new JSONObject();
        p.put("externalOrderNo", o.getString("externalOrderNo"));
        p.put("customerId", "C1002");
        p.put("deliverDate", "2024-05-09");
        assertThat(get("/orderApi/editOrderDeliveryTime?editOrderParam={p}", p.toJSONString()).get("value")).isEqualTo("更新成功");
        assertThat(o.getString("deliveryTime")).isEqualTo("2024-05-09 00:00:00");
        // The pickup time is one day before the new delivery date.
        assertThat(o.getString("pickupTime")).isEqualTo("2024-05-08 00:00:00");
        assertThat(o.getJSONObject("mall").getString("deliverDate")).isEqualTo("2024-05-09 00:00:00");

        // A copy without a delivery time: setting one makes the Beijing store give up the order's
        // 2 milks, so a count of M becomes M - 2.
        JSONObject undated = copyOf("P712345678901234567");
        undated.remove("deliveryTime");
        int milk = stock("MAT-MILK", "ST-BJ");
        p.put("externalOrderNo", undated.getString("externalOrderNo"));
        assertThat(get("/orderApi/editOrderDeliveryTime?editOrderParam={p}", p.toJSONString()).get("value")).isEqualTo("更新成功");
        assertThat(stock("MAT-MILK", "ST-BJ")).isEqualTo(milk - 2);
        assertThat(undated.getString("deliveryTime")).isEqualTo("2024-05-09 00:00:00");

        // Sending the same edit without a date is refused instead of clearing the date.
        p.remove("deliverDate");
        assertThat(get("/orderApi/editOrderDeliveryTime?editOrderParam={p}", p.toJSONString()).get("message")).isEqualTo("不允许删除配送日期");
    }

    @Test
    public void productEditsChangeTheOmsAndMallProducts() {
        JSONObject o = copyOf(WX);
        String no = o.getString("externalOrderNo");
        List<?> forEdit = (List<?>) get("/orderApi/getOrderProductsForEdit?orderNo={no}", no).get("value");
        assertThat(forEdit).extracting("oid").containsExactly("P1-1", "P1-2");
        // Existing lines come back flagged isOld 1; the added cake line below is marked new with
        // isOld 0 and oldProductNum 0.
        assertThat(forEdit).extracting("isOld").containsOnly(1);

        // Round-trips the rows into a mutable JSONArray copy.
        JSONArray edited = JSON.parseArray(JSON.toJSONString(forEdit));
        // Index 1 is the milk line (P1-2), raised to 3.
        edited.getJSONObject(1).put("productNum", 3);
        JSONObject cake = new JSONObject();
        cake.put("cguid", "MAT-CAKE");
        cake.put("cbarcode", "6970000000035");
        cake.put("productName", "芝士蛋糕 6寸");
        cake.put("oldProductNum", 0);
        cake.put("productNum", 1);
        cake.put("sellPrice", 0);
        cake.put("isOld", 0);
        edited.add(cake);
        int milk = stock("MAT-MILK", "ST-BJ");
        int yogurt = stock("MAT-YOG", "ST-BJ");
        // The body is the array text wrapped once more as a JSON string literal, so it is encoded
        // twice.
        Map<String, Object> answer = post("/orderApi/editOrderProductsNew?orderNo={no}", JSON.toJSONString(edited.toJSONString()), no);
        assertThat(answer.get("value")).isEqualTo("修改成功");
        // the store holds 3 milks instead of 1 and the unchanged yogurts as before
        assertThat(stock("MAT-MILK", "ST-BJ")).isEqualTo(milk - 2);
        assertThat(stock("MAT-YOG", "ST-BJ")).isEqualTo(yogurt);
        JSONArray products = o.getJSONArray("products");
        assertThat(products).extracting("productNum").containsExactly(2, 3, 1);
        assertThat(products.getJSONObject(2).getString("productId")).isEqualTo("MAT-CAKE");

        // The cake object is the one held inside edited, so this put changes the next payload.
        cake.put("productNum", 1000);
        String shortage = (String) post("/orderApi/editOrderProductsNew?orderNo={no}", JSON.toJSONString(edited.toJSONString()), no).get("message");
        // The shortage message names the store and the missing barcode, and the order keeps its 3
        // lines.
        assertThat(shortage).startsWith("库存不足:【北京冷库】").contains("缺【6970000000035 X ");
        assertThat(products).hasSize(3);

        // The mall edit takes "barcode,material,quantity" entries separated by "|" for the old and
        // the new values; afterwards the mall product map holds the milk at 3 and the cake at 1.
        Map<String, Object> mall = get("/orderApi/editOrderProducts?orderNo={no}&oldValue={o}&newValue={n}", no,
                "6970000000011,MAT-YOG,2.0|6970000000028,MAT-MILK,3.0", "6970000000035,MAT-CAKE,1.0");
        assertThat(mall.get("status")).isEqualTo(200);
        assertThat(o.getJSONObject("mall").getJSONObject("products")).containsEntry("6970000000028", 3).containsEntry("6970000000035", 1);
    }

    @Test
    public void addedProductsAreLookedUpByBarcodeAndAddedToTheOrder() {
        // Products are added by the main order number; 2 cakes come from the Guangzhou store, so
        // its count drops by 2.
        JSONObject o = copyOf("3871234567890123");
        int cakes = stock("MAT-CAKE", "ST-GZ");
        Map<String, Object> answer = get("/orderApi/addOrderProducts?orderNo={no}&orderProductStr={p}", o.getString("externalMainOrderNo"),
                "[{\"barCode\":\"6970000000035\",\"quantity\":2}]");
        assertThat(answer.get("value")).isEqualTo("修改成功");
        assertThat(o.getJSONArray("products")).extracting("productName").containsExactly("鲜酸奶 180g", "芝士蛋糕 6寸");
        assertThat(stock("MAT-CAKE", "ST-GZ")).isEqualTo(cakes - 2);

        // An unknown barcode fails and leaves the order at 2 products.
        assertThat(get("/orderApi/addOrderProducts?orderNo={no}&orderProductStr={p}", o.getString("externalMainOrderNo"),
                "[{\"barCode\":\"0000000000000\",\"quantity\":1}]").get("status")).isNotEqualTo(200);
        assertThat(o.getJSONArray("products")).hasSize(2);
    }

    @Test
    public void remarkFlowAndResyncChangeTheStandInOrders() {
        JSONObject o = copyOf(WX);
        String no = o.getString("externalOrderNo");
        assertThat(get("/orderApi/saveRemark?externalOrderNo={no}&remark={r}", no, "周末送").get("status")).isEqualTo(200);
        assertThat(o.getString("remark")).isEqualTo("周末送");

        // The first flow call sets orderFlowSign to 1, and the second is refused because the order
        // has already flowed.
        assertThat(get("/orderApi/orderFlow?orderNo={no}", no).get("status")).isEqualTo(200);
        assertThat(o.getIntValue("orderFlowSign")).isEqualTo(1);
        assertThat((String) get("/orderApi/orderFlow?orderNo={no}", no).get("message")).startsWith("订单已流转");

        // Both the mall order re-fetch and the trade re-pull count as syncs for this shop, so
        // syncTimes reaches 2.
        assertThat(get("/orderApi/getMallOrderByOrderMainNo?orderMainNo={no}", o.getString("externalMainOrderNo")).get("status")).isEqualTo(200);
        assertThat(get("/orderApi/getTradesByTids?shopId=1325743461067264000&orderNo={no}", no).get("status")).isEqualTo(200);
        assertThat(o.getIntValue("syncTimes")).isEqualTo(2);
        assertThat((String) get("/orderApi/getMallOrderByOrderMainNo?orderMainNo=NOPE-4").get("message")).startsWith("商城订单不存在");

        JSONObject tmall = copyOf("3871234567890123");
        // For this other shop id the re-pull is counted in pullTimes instead.
        assertThat(get("/orderApi/getTradesByTids?shopId=1325743461067264010&orderNo={no}", tmall.getString("externalOrderNo")).get("status"))
                .isEqualTo(200);
        assertThat(tmall.getIntValue("pullTimes")).isEqualTo(1);
        // This shop has no order under the WX copy's number.
        assertThat((String) get("/orderApi/getTradesByTids?shopId=1325743461067264010&orderNo={no}", no).get("message")).contains("没有订单");
    }

    // ---- the other controllers

    @Test
    public void materialsMamaInviteEurekaAndRefundMessage() {
        // Materials come back in seed order.
        List<?> materials = (List<?>) get("/bdProduct/getProducts").get("value");
        assertThat(materials).extracting("cguid").containsExactly("MAT-YOG", "MAT-MILK", "MAT-CAKE");

        // A fresh bind code per run. Binding it succeeds once, and the same code again is answered
        // with status 500.
        String code = "B" + System.nanoTime();
        assertThat(get("/customer/addMama?customerId=C1002&bindcode={c}", code).get("status")).isEqualTo(200);
        synchronized (STAND_IN.state()) {
            assertThat(STAND_IN.state().getJSONArray("customers").toJSONString()).contains("\"C1002\"", code);
        }
        assertThat(get("/customer/addMama?customerId=C1002&bindcode={c}", code).get("status")).isEqualTo(500);
        // Without customerId the call is rejected.
        assertThat(get("/customer/addMama").get("message")).isEqualTo("请选择用户");

        // This endpoint answers plain text, not the JSON wrapper.
        assertThat(rest.getForObject("/eurekaChangeStatus?status=down", String.class)).isEqualTo("Mall Service:down!");

        String message = "{\"refunds\":[{\"refundId\":\"R1\",\"tid\":\"3871234567890123\",\"oid\":\"3871234567890124\",\"status\":\"WAIT_SELLER_AGREE\",\"refundFee\":\"30.00\"}]}";
        assertThat(get("/refundListtener-delete/assembleMessage?messages={m}", message).get("status")).isEqualTo(200);
        // A message that is not JSON is answered with an error message.
        assertThat(get("/refundListtener-delete/assembleMessage?messages=not-json").get("message")).isEqualTo("调用聚石塔系统失败");
    }
}
