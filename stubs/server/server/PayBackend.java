// Stands in for the SDK backend's pay paths: the unified order (an SDK order number for a logged-in
// account; a non-positive amount is refused), the Google purchase notice (checked against the order it
// names) and the pay report (one player_payment event per paid order, handed out once).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayBackend {
    /** An SDK order: its account, the request that made it, whether it is paid and reported. */
    public static class Order {
        public final String account;
        public final Map<String, String> params;
        public boolean paid;
        boolean reported;

        Order(String account, Map<String, String> params) {
            this.account = account;
            this.params = params;
        }
    }

    public final Map<String, Order> orders = new LinkedHashMap<>();
    private final AccountBackend accounts;

    private PayBackend(AccountBackend accounts) {
        this.accounts = accounts;
    }

    public static void install(SdkServer server) {
        PayBackend backend = new PayBackend(AccountBackend.of(server));
        server.handle("order/unified", true, backend::order);
        server.handle("callback/google", true, backend::notice);
        server.handle("data/report", true, backend::report);
    }

    private synchronized Object order(SdkServer.Request r) throws SdkServer.Failure {
        String account = accounts.accountOf(r).id;
        if (Double.parseDouble(r.params.get("amount_usd")) <= 0) {
            throw new SdkServer.Failure(3001, "Invalid amount");
        }
        String orderNo = "SDK" + (orders.size() + 1001);
        orders.put(orderNo, new Order(account, r.params));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ORDER_NO", orderNo);
        data.put("ITEM_ID", r.params.get("product_id"));
        data.put("AMOUNT", r.params.get("amount"));
        data.put("SITE_UID", r.params.get("site_uid"));
        data.put("RET", 0);
        return data;
    }

    private synchronized Object notice(SdkServer.Request r) throws SdkServer.Failure {
        Order order = orders.get(r.params.get("order_no"));
        JSONObject purchase = JSON.parseObject(r.params.get("purchase_data"));
        if (order == null || !order.account.equals(accounts.accountOf(r).id)
                || !r.params.get("order_no").equals(purchase.getString("obfuscatedAccountId"))
                || !order.params.get("product_id").equals(purchase.getString("productId"))) {
            throw new SdkServer.Failure(3002, "Purchase does not match the order");
        }
        order.paid = true;
        return Map.of();
    }

    private synchronized Object report(SdkServer.Request r) throws SdkServer.Failure {
        String account = accounts.accountOf(r).id;
        List<Object> events = new ArrayList<>();
        for (Map.Entry<String, Order> entry : orders.entrySet()) {
            Order order = entry.getValue();
            if (order.paid && !order.reported && order.account.equals(account)) {
                order.reported = true;
                Map<String, Object> value = new LinkedHashMap<>();
                value.put("value", Double.parseDouble(order.params.get("amount_usd")));
                value.put("currency", "USD");
                value.put("transaction_id", entry.getKey());
                value.put("ext", order.params.get("ext"));
                value.put("user_id", account);
                value.put("event_time", System.currentTimeMillis() / 1000);
                events.add(Map.of("event_name", "player_payment", "event_value", value));
            }
        }
        return Map.of("eventdata", events);
    }
}
