/*
 * Drives the /apply endpoints end to end through the running service. It checks their effects both
 * in the HTTP answers and directly in the apply_form, operation and operation_products tables
 * through JdbcTemplate, and for approvals in the orders list of STAND_IN.state(). Calls go through
 * as(), which adds the userId, userName and userNick headers the endpoints read the caller from;
 * get() sends no user headers. Each test makes a fresh order number with orderNo() and works only
 * on that order, while create() posts applyParam and reads back the new id.
 */
package cc.mirifen.csmsapi.apply;

import static org.assertj.core.api.Assertions.assertThat;

import cc.mirifen.csmsapi.ServiceTestBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The reissue/exchange applications /apply/* through the started service, against MariaDB.
 */
public class ApplyJobsTest extends ServiceTestBase {

    /**
     * USER and OTHER differ only in the userName header, because as() always sends the same userId
     * and userNick. The refusals for OTHER therefore show that the service tells applicants apart
     * by userName.
     */
    static final String USER = "客服小王@mirifen.cc";
    static final String OTHER = "客服小李@mirifen.cc";

    @Autowired
    JdbcTemplate jdbc;

    /** a call of the signed-in user (the gateway's URL-encoded headers); body is JSON or null */
    Map<String, Object> asUser(String url, Object body, Object... vars) {
        return as(USER, url, body, vars);
    }

    /**
     * Every call is a POST with a JSON content type, even when all parameters are in the query
     * string and body is null. vars fill the placeholders of url in order, and the answer body
     * comes back as a Map whose status, value and message entries the tests inspect.
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> as(String user, String url, Object body, Object... vars) {
        HttpHeaders headers = new HttpHeaders();
        try {
            headers.set("userId", "1001");
            // The names contain non-ASCII characters and travel in headers, so they are
            // URL-encoded. create_user_name is later read back as the plain USER text, so the
            // service decodes them.
            headers.set("userName", URLEncoder.encode(user, "UTF-8"));
            headers.set("userNick", URLEncoder.encode("小王", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.exchange(url, HttpMethod.POST, new HttpEntity<>(body, headers), Map.class, vars).getBody();
    }

    /**
     * A GET without any user headers, used both for reads and to provoke the sign-in refusal from
     * endpoints that need a caller.
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> get(String url, Object... vars) {
        return rest.getForObject(url, Map.class, vars);
    }

    static String orderNo() {
        // System.nanoTime differs from call to call in practice, so each test works on an order
        // number no other test uses and sees only its own rows.
        return "AP" + System.nanoTime();
    }

    /** a product of the stand-in's materials */
    static Map<String, Object> product(String id, String name, String cbarcode, int num) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("productId", id);
        p.put("productName", name);
        p.put("cbarcode", cbarcode);
        p.put("productNum", num);
        p.put("iservice", 1);
        return p;
    }

    /**
     * optType picks the kind: 1 is a reissue, whose reason is consigneeRemark, and 2 is an
     * exchange, as the refusal messages below show; createApply refuses 3.
     */
    static Map<String, Object> applyParam(String orderNo, int optType) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("orderNo", orderNo);
        p.put("optType", optType);
        p.put("consigneeName", "张三");
        p.put("consigneeMobile", "13800000000");
        p.put("consigneeProvinceName", "广东省");
        p.put("consigneeCityName", "深圳市");
        p.put("consigneeAreaName", "南山区");
        p.put("consigneeAreaid", 440305);
        p.put("consigneeAddress", "幸福路1号");
        p.put("deliverDateExpect", "2030-01-05");
        p.put("consigneeRemark", "瓶子破损");
        p.put("oldProducts", Arrays.asList(product("MAT-MILK", "鲜牛奶 950ml", "6970000000028", 2),
                product("MAT-CAKE", "芝士蛋糕 6寸", "6970000000035", 0)));
        p.put("newProducts", Arrays.asList(product("MAT-YOG", "鲜酸奶 180g", "6970000000011", 3)));
        return p;
    }

    /** creates an application through /apply/createApply and answers its id */
    int create(String orderNo, int optType) {
        // The id is read as MAX(id) for the order. This picks the latest application because each
        // test uses a fresh order number and later ids are larger, as
        // withdrawApplyLetsTheOrderApplyAgain asserts.
        assertThat(asUser("/apply/createApply", applyParam(orderNo, optType)))
                .containsEntry("status", 200).containsEntry("value", "保存成功");
        return jdbc.queryForObject("SELECT MAX(id) FROM apply_form WHERE origin_order_no = ?", Integer.class, orderNo);
    }

    /**
     * Values these tests observe: 1 waiting after create, 0 after withdraw, 2 after approval, 3
     * after refusal.
     */
    int formStatus(int applyId) {
        return jdbc.queryForObject("SELECT form_status FROM apply_form WHERE id = ?", Integer.class, applyId);
    }

    @Test
    public void createApplyKeepsFormOperationAndProducts() {
        String orderNo = orderNo();
        int id = create(orderNo, 2);
        assertThat(jdbc.queryForMap("SELECT opt_type, form_status, create_user_name FROM apply_form WHERE id = ?", id))
                .containsEntry("opt_type", 2).containsEntry("form_status", 1).containsEntry("create_user_name", USER);
        Map<String, Object> op = jdbc.queryForMap("SELECT * FROM operation WHERE extra_id = ?", id);
        // The integer consigneeAreaid is read back from consignee_area_id as a String, so the
        // column keeps it as text.
        assertThat(op).containsEntry("order_no", orderNo).containsEntry("consignee_name", "张三")
                .containsEntry("consignee_area_id", "440305").containsEntry("consignee_remark", "瓶子破损");
        // Rows are rendered as opt_pro_type:product_id*product_num in id order. MAT-MILK with 2
        // comes out as old type 0, MAT-YOG with 3 as new type 1, and MAT-CAKE with count 0 is not
        // stored.
        assertThat(jdbc.queryForList("SELECT CONCAT(opt_pro_type, ':', product_id, '*', product_num) FROM operation_products"
                + " WHERE operation_id = ? ORDER BY id", String.class, op.get("id"))).containsExactly("0:MAT-MILK*2", "1:MAT-YOG*3");
        // a second waiting application of the same kind for the same order is refused
        assertThat(asUser("/apply/createApply", applyParam(orderNo, 2)).get("message")).isEqualTo("该订单已有换货申请，须先撤回才能重新申请");
    }

    @Test
    public void createOrderOperationRecordsTheChange() {
        String orderNo = orderNo();
        // All parameters ride in the query string with a null body. The change is kept as an
        // apply_form row with opt_type 3, plus an operation row holding the old and new values,
        // the caller as opt_user, and the date.
        Map<String, Object> answer = asUser("/apply/createOrderOperation?orderNo={o}&optType=3&oldValue=P1&newValue=P2&deliverDateExpect=2030-03-04", null, orderNo);
        assertThat(answer).containsEntry("value", "保存成功");
        int id = jdbc.queryForObject("SELECT MAX(id) FROM apply_form WHERE origin_order_no = ? AND opt_type = 3", Integer.class, orderNo);
        assertThat(jdbc.queryForMap("SELECT opt_type, old_value, new_value, opt_user, DATE_FORMAT(deliver_date, '%Y-%m-%d') d FROM operation WHERE extra_id = ?", id))
                .containsEntry("opt_type", 3).containsEntry("old_value", "P1").containsEntry("new_value", "P2")
                .containsEntry("opt_user", USER).containsEntry("d", "2030-03-04");
    }

    @Test
    public void withdrawApplyLetsTheOrderApplyAgain() {
        String orderNo = orderNo();
        int id = create(orderNo, 1);
        assertThat(asUser("/apply/withdrawApply?applyId={id}", null, id)).containsEntry("value", "撤回成功");
        // Status 0 frees the order, so the next create for it succeeds and gets a larger id; an
        // unknown id answers the failure message.
        assertThat(formStatus(id)).isEqualTo(0);
        assertThat(create(orderNo, 1)).isGreaterThan(id);
        assertThat(asUser("/apply/withdrawApply?applyId=999999999", null).get("message")).isEqualTo("撤回失败");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void applyListShowsWaitingApplicationsWithTheirProducts() {
        String orderNo = orderNo();
        int id = create(orderNo, 2);
        Map<String, Object> page = (Map<String, Object>) get("/apply/applyList?orderNo={o}&optType=2&pageSize=10&currentPage=1", orderNo).get("value");
        assertThat(page).containsEntry("total", 1);
        Map<String, Object> row = ((List<Map<String, Object>>) page.get("list")).get(0);
        assertThat(row).containsEntry("id", id).containsEntry("originOrderNo", orderNo).containsEntry("formStatus", 1)
                .containsEntry("createUserName", USER).containsEntry("consigneeCityName", "深圳市");
        // products lists the new products and returnProducts the old ones, each as name * count;
        // MAT-CAKE, with count 0, appears in neither.
        assertThat(row.get("products")).isEqualTo(Arrays.asList("鲜酸奶 180g * 3"));
        assertThat(row.get("returnProducts")).isEqualTo(Arrays.asList("鲜牛奶 950ml * 2"));
        // withdrawn: no longer waiting, so no longer listed
        asUser("/apply/withdrawApply?applyId={id}", null, id);
        // applyList shows waiting applications only, so after the withdraw the total drops from 1
        // to 0.
        assertThat(((Map<String, Object>) get("/apply/applyList?orderNo={o}&optType=2&pageSize=10&currentPage=1", orderNo).get("value")).get("total")).isEqualTo(0);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void myApplyListPagesApplicationsOfEveryStatus() {
        String orderNo = orderNo();
        // an application of another user for the same order is not in my list
        as(OTHER, "/apply/createApply", applyParam(orderNo, 1));
        // OTHER withdraws at once, so no waiting application of OTHER's stays on the order when
        // USER creates.
        as(OTHER, "/apply/withdrawApply?applyId={id}", null, jdbc.queryForObject("SELECT MAX(id) FROM apply_form WHERE origin_order_no = ?", Integer.class, orderNo));
        int first = create(orderNo, 1);
        asUser("/apply/withdrawApply?applyId={id}", null, first);
        int second = create(orderNo, 1);
        // USER has two applications here, the withdrawn first and the waiting second. With
        // pageSize 1, page 2 holds first, so the later application is listed first, withdrawn rows
        // are included, and OTHER's row is not counted in the total of 2.
        Map<String, Object> page = (Map<String, Object>) asUser("/apply/myApplyList?orderNo={o}&optType=1&pageSize=1&currentPage=2", null, orderNo).get("value");
        assertThat(page).containsEntry("total", 2).containsEntry("pageNum", 2);
        Map<String, Object> row = ((List<Map<String, Object>>) page.get("list")).get(0);
        assertThat(row).containsEntry("id", first).containsEntry("formStatus", 0).containsEntry("consigneeName", "张三");
        assertThat(row.get("products")).isEqualTo(Arrays.asList("鲜酸奶 180g * 3"));
        assertThat(second).isGreaterThan(first);
    }

    @Test
    public void modifyDeliverDateMovesTheOperationsDate() {
        int id = create(orderNo(), 1);
        assertThat(asUser("/apply/modifyDeliverDate?applyId={id}&deliverDate=2030-02-03", null, id)).containsEntry("status", 200);
        assertThat(jdbc.queryForObject("SELECT DATE_FORMAT(deliver_date, '%Y-%m-%d %T') FROM operation WHERE extra_id = ?", String.class, id))
                .isEqualTo("2030-02-03 00:00:00");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void viewApplyAnswersTheApplication() {
        String orderNo = orderNo();
        int id = create(orderNo, 2);
        Map<String, Object> apply = (Map<String, Object>) get("/apply/viewApply?applyId={id}", id).get("value");
        assertThat(apply).containsEntry("id", id).containsEntry("optType", 2).containsEntry("originOrderNo", orderNo)
                .containsEntry("formStatus", 1).containsEntry("createUserName", USER);
    }

    /** an order of the stand-in (a copy of its first seeded order) under a new number */
    static String standInOrder() {
        // The JSON round trip makes a deep copy, so changing the new order leaves the seed
        // untouched. The block locks the same state object that the inherited standInOrder(String)
        // locks while scanning.
        String no = orderNo();
        synchronized (STAND_IN.state()) {
            JSONArray orders = STAND_IN.state().getJSONArray("orders");
            JSONObject order = JSON.parseObject(orders.getJSONObject(0).toJSONString());
            order.put("externalOrderNo", no);
            order.put("externalMainOrderNo", "M" + no);
            orders.add(order);
        }
        return no;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void auditApprovesAReissueByCreatingItsOrderOrRefuses() {
        String origin = standInOrder();
        // The origin's shopId is fixed before the application is made; the new order is then
        // expected to carry the shopCode asserted below.
        standInOrder(origin).put("shopId", "1325743461067264001");
        int id = create(origin, 1);
        Map<String, Object> answer = asUser("/apply/audit?applyId={id}&auditRst=1&auditText=同意", null, id);
        assertThat(answer).containsEntry("status", 200);
        // Approving a reissue creates its order at once and answers it, so value holds the new
        // externalOrderNo.
        String newOrderNo = (String) ((Map<String, Object>) answer.get("value")).get("externalOrderNo");
        Map<String, Object> apply = (Map<String, Object>) get("/apply/viewApply?applyId={id}", id).get("value");
        assertThat(apply).containsEntry("formStatus", 2).containsEntry("newOrderNo", newOrderNo).containsEntry("auditUser", USER);
        JSONObject order = standInOrder(newOrderNo);
        // The new order points back to the origin's number through externalMainOrderNo, has
        // orderSonType 3 (an exchange gets 4 further down) and orderStatus 10, and keeps the
        // origin's buyer. It also takes the application's address and carries only the one new
        // product, with count 3.
        assertThat(order.getString("externalMainOrderNo")).isEqualTo(origin);
        assertThat(order.getIntValue("orderSonType")).isEqualTo(3);
        assertThat(order.getString("shopCode")).isEqualTo("weixin_mini");
        assertThat(order.getIntValue("orderStatus")).isEqualTo(10);
        assertThat(order.getString("buyerId")).isEqualTo(standInOrder(origin).getString("buyerId"));
        assertThat(order.getString("consigneeAddress")).isEqualTo("幸福路1号");
        assertThat(order.getJSONArray("products")).hasSize(1);
        assertThat(order.getJSONArray("products").getJSONObject(0).getIntValue("productNum")).isEqualTo(3);

        int refused = create(standInOrder(), 1);
        // Refusal answers a message, sets status 3 with the auditor, text and time, and makes no
        // order, so newOrderNo stays null.
        assertThat(asUser("/apply/audit?applyId={id}&auditRst=0&auditText=不符合", null, refused)).containsEntry("value", "驳回成功");
        apply = (Map<String, Object>) get("/apply/viewApply?applyId={id}", refused).get("value");
        assertThat(apply).containsEntry("formStatus", 3).containsEntry("auditUser", USER).containsEntry("auditText", "不符合")
                .containsEntry("newOrderNo", null);
        assertThat(apply.get("auditTime")).isNotNull();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void finishChangeCreatesTheExchangeOrder() {
        String origin = standInOrder();
        int id = create(origin, 2);
        // Approving an exchange only moves it to status 2 and answers a message; its order is made
        // later by finishChange, which stores the number in new_order_no.
        assertThat(asUser("/apply/audit?applyId={id}&auditRst=1", null, id)).containsEntry("value", "审批成功");
        assertThat(formStatus(id)).isEqualTo(2);
        assertThat(asUser("/apply/finishChange?applyId={id}", null, id)).containsEntry("value", "操作成功");
        String newOrderNo = jdbc.queryForObject("SELECT new_order_no FROM apply_form WHERE id = ?", String.class, id);
        JSONObject order = standInOrder(newOrderNo);
        assertThat(order.getIntValue("orderSonType")).isEqualTo(4);
        assertThat(order.getString("externalMainOrderNo")).isEqualTo(origin);
        assertThat(order.getJSONArray("products").getJSONObject(0).getString("productCbarcode")).isEqualTo("6970000000011");
        // delivered on the day asked for; picked up the area's 2 days before
        assertThat(order.getString("deliveryTime")).isEqualTo("2030-01-05 00:00:00");
        assertThat(order.getString("pickupTime")).isEqualTo("2030-01-03 00:00:00");
        // finished once only, and only once approved
        assertThat(asUser("/apply/finishChange?applyId={id}", null, id).get("message")).isEqualTo("申请单当前状态错误");
        // new_order_no keeps the value the first finish stored, so the refused second call
        // replaced nothing.
        assertThat(jdbc.queryForObject("SELECT new_order_no FROM apply_form WHERE id = ?", String.class, id)).isEqualTo(newOrderNo);
        int waiting = create(standInOrder(), 2);
        assertThat(asUser("/apply/finishChange?applyId={id}", null, waiting).get("message")).isEqualTo("申请单当前状态错误");
        assertThat(jdbc.queryForObject("SELECT new_order_no FROM apply_form WHERE id = ?", String.class, waiting)).isNull();
    }

    @Test
    public void onlyTheApplicantWithdrawsFinishesOrRedatesAnApplication() {
        int id = create(orderNo(), 2);
        asUser("/apply/audit?applyId={id}&auditRst=1", null, id);
        // OTHER gets the not-yours message even for withdrawApply, which on an approved
        // application would otherwise answer the status error, so ownership is checked before
        // status. Without user headers, the sign-in message comes instead.
        for (String path : Arrays.asList("withdrawApply?applyId={id}", "finishChange?applyId={id}", "modifyDeliverDate?applyId={id}&deliverDate=2031-01-01")) {
            assertThat(as(OTHER, "/apply/" + path, null, id).get("message")).isEqualTo("不能操作他人提交的申请单");
            assertThat(get("/apply/" + path, id).get("message")).isEqualTo("无法获取您的信息，请重新登录");
        }
        assertThat(jdbc.queryForMap("SELECT form_status, new_order_no, DATE_FORMAT(o.deliver_date, '%Y-%m-%d') d FROM apply_form a JOIN operation o ON o.extra_id = a.id WHERE a.id = ?", id))
                .containsEntry("form_status", 2).containsEntry("new_order_no", null).containsEntry("d", "2030-01-05");
    }

    @Test
    public void controllerChecksOrderTypeReasonAndApplicationId() {
        Map<String, Object> p = applyParam("", 1);
        assertThat(asUser("/apply/createApply", p).get("message")).isEqualTo("请选择订单");
        p.put("orderNo", orderNo());
        p.put("optType", 3);
        assertThat(asUser("/apply/createApply", p).get("message")).isEqualTo("请选择操作类型");
        p.put("optType", 1);
        p.put("consigneeRemark", "");
        assertThat(asUser("/apply/createApply", p).get("message")).isEqualTo("请选择补发原因");
        p.put("consigneeRemark", "破损");
        // postForObject sends no user headers, so with every field valid the answer is the sign-in
        // message.
        assertThat(rest.postForObject("/apply/createApply", p, Map.class).get("message")).isEqualTo("无法获取您的信息，请重新登录");

        // createOrderOperation refuses a missing orderNo, an optType of 4, and an optType of 1
        // without newValue.
        assertThat(asUser("/apply/createOrderOperation?optType=1&newValue=x", null).get("message")).isEqualTo("请选择订单");
        assertThat(asUser("/apply/createOrderOperation?orderNo=A1&optType=4&newValue=x", null).get("message")).isEqualTo("请选择操作类型");
        assertThat(asUser("/apply/createOrderOperation?orderNo=A1&optType=1", null).get("message")).isEqualTo("请选择新商品");

        // A missing applyId and applyId 0 both give the ID error on these four paths, even on a
        // GET without user headers.
        for (String path : Arrays.asList("withdrawApply", "viewApply", "audit", "finishChange")) {
            assertThat(get("/apply/" + path).get("message")).isEqualTo("申请ID错误");
            assertThat(get("/apply/" + path + "?applyId=0").get("message")).isEqualTo("申请ID错误");
        }
        // auditRst 2 is refused; the other tests use 0 to refuse and 1 to approve.
        assertThat(asUser("/apply/audit?applyId=1&auditRst=2", null).get("message")).isEqualTo("审核结果错误");
        assertThat(get("/apply/applyList?pageSize=10&currentPage=1").get("message")).isEqualTo("类型错误");
        assertThat(asUser("/apply/myApplyList?pageSize=10&currentPage=1", null).get("message")).isEqualTo("类型错误");
    }

    @Test
    public void auditOfAnApplicationNotWaitingIsRefused() {
        int refused = create(orderNo(), 2);
        asUser("/apply/audit?applyId={id}&auditRst=0", null, refused);
        int withdrawn = create(orderNo(), 1);
        asUser("/apply/withdrawApply?applyId={id}", null, withdrawn);
        // A refused application (status 3) and a withdrawn one (status 0) are both out of the
        // waiting state, so audit answers the status error and formStatus stays as it was.
        for (int id : new int[]{refused, withdrawn}) {
            int before = formStatus(id);
            assertThat(asUser("/apply/audit?applyId={id}&auditRst=1", null, id).get("message")).isEqualTo("申请单当前状态错误");
            assertThat(formStatus(id)).isEqualTo(before);
        }
    }

    @Test
    public void withdrawOfAnAuditedApplicationIsRefused() {
        int id = create(orderNo(), 2);
        asUser("/apply/audit?applyId={id}&auditRst=1", null, id);
        assertThat(formStatus(id)).isEqualTo(2);
        assertThat(asUser("/apply/withdrawApply?applyId={id}", null, id).get("message")).isEqualTo("申请单当前状态错误");
        assertThat(formStatus(id)).isEqualTo(2);
    }
}
