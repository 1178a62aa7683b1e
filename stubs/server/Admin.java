// Stand-in of the app's REST backend, for running and testing the app here.
// Admin calls for tests and tries only (the app never calls them): create orders and pushes,
// send messages, credit balances or complete recharge deals, read sent SMS, approve shops.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class Admin implements BackendServer.Area {

    private final Store s;

    Admin(Store s) {
        this.s = s;
    }

    @Override
    public Object route(Http.Req r) {
        if (r.on("POST", "admin/order")) {
            return order(r);
        }
        if (r.on("POST", "admin/push")) {
            return push(r);
        }
        if (r.on("POST", "admin/message")) {
            Store.Account to = user(r, "to_id");
            return s.notify(to.id, r.p("msg_type", "system"), r.need("title"), r.need("content"));
        }
        if (r.on("POST", "admin/credit")) {
            return credit(r);
        }
        if (r.on("GET", "admin/sms")) {
            JsonArray a = new JsonArray();
            String mobile = r.p("mobile", "");
            for (int i = s.sms.size() - 1; i >= 0; i--) {
                if (mobile.isEmpty() || Http.str(s.sms.get(i), "mobile").equals(mobile)) {
                    a.add(s.sms.get(i));
                }
            }
            return a;
        }
        if (r.on("POST", "admin/approve")) {
            Store.Account a = user(r, "uniqueid");
            JsonObject last = null;
            for (JsonObject o : s.shopApplies) {
                if (Http.integer(o, "uniqueid") == a.id && Http.integer(o, "iconfirm") == 0) {
                    last = o;
                }
            }
            if (last == null) {
                throw Http.notFound("没有待审核的店铺申请");
            }
            last.addProperty("iconfirm", "1".equals(r.p("reject")) ? 2 : 1);
            return last;
        }
        return null;
    }

    private Store.Account user(Http.Req r, String key) {
        String id = r.need(key);
        Store.Account a = id.matches("\\d+") ? s.account(Integer.parseInt(id)) : null;
        if (a == null) {
            throw Http.notFound("用户不存在");
        }
        return a;
    }

    private JsonObject order(Http.Req r) {
        boolean pool = "1".equals(r.p("pool"));
        Store.Account seller = pool ? null : user(r, "seller");
        Store.Account member = r.p("member", "").isEmpty() ? null : user(r, "member");
        int status = r.intP("status", 1);
        if (status < 0 || status > 8) {
            throw Http.bad("status只能是0到8");
        }
        if (status == 0 && member == null) {
            throw Http.bad("待支付订单需要指定member（下单方）");
        }
        if (pool && status != 1) {
            throw Http.bad("抢单池订单的状态只能是1");
        }
        long price = Http.cents(r.p("price", "100.00"), "price");
        if (price <= 0) {
            throw Http.bad("price必须大于0");
        }
        int rebated = r.intP("rebated", 0);
        if (rebated != 0 && rebated != 1) {
            throw Http.bad("rebated只能是0或1");
        }
        if (rebated == 1 && (status == 0 || (status >= 4 && status <= 7) || pool)) {
            throw Http.bad("只有已支付且未关闭的订单可以退款");
        }
        Store.Order o = new Store.Order();
        o.id = s.nextId("order");
        o.no = s.nextOrderNo();
        o.status = status;
        o.seller = seller == null ? 0 : seller.id;
        o.member = member == null ? 0 : member.id;
        o.pool = pool;
        o.price = price;
        o.paid = status >= 1;
        o.datetime = Http.isoNow();
        o.deadline = deadline(r.p("deadline", ""));
        JsonObject info = o.info;
        info.addProperty("order_type", r.intP("order_type", 1));
        String[][] recv = {{"recv_name", "张三"}, {"recv_mobile", "13800000000"}, {"recv_country", "1"},
                {"recv_province", "110000"}, {"recv_city", "110100"}, {"recv_town", "110105"},
                {"recv_address", "建国路88号"}, {"card_message", ""}, {"attach_info", ""}};
        for (String[] kv : recv) {
            info.addProperty(kv[0], r.p(kv[0], kv[1]));
        }
        info.addProperty("recv_gender", r.intP("recv_gender", 0));
        JsonObject g = new JsonObject();
        g.addProperty("goods_num", r.intP("goods_num", 1));
        g.addProperty("goods_name", r.p("goods_name", "红玫瑰花束"));
        g.addProperty("goods_price", Http.yuan(price));
        g.addProperty("goods_image", r.p("goods_image", ""));
        g.addProperty("goods_desc", r.p("goods_desc", ""));
        JsonObject doc = new JsonObject();
        JsonArray files = new JsonArray();
        for (String f : r.p("doc_files", "").split("###")) {
            if (!f.isEmpty()) {
                files.add(f);
            }
        }
        doc.add("file", files);
        g.add("doc_files", doc);
        JsonArray details = new JsonArray();
        details.add(g);
        if (!r.p("details", "").isEmpty()) { // several products: a JSON array of them replaces the one above
            details = new com.google.gson.JsonParser().parse(r.p("details", "")).getAsJsonArray();
        }
        info.add("details", details);
        if (rebated == 1) {
            Store.Account by = member != null ? member : seller;
            long amount = Http.cents(r.p("refund_amount", Http.yuan(price)), "refund_amount");
            JsonObject l = new JsonObject();
            l.addProperty("attach_info", r.p("refund_info", ""));
            l.addProperty("attach_pic", r.p("refund_pic", ""));
            l.addProperty("amount", Http.yuan(Math.min(amount, price)));
            l.addProperty("reason", r.p("refund_reason", "1"));
            l.addProperty("uniqueid", (long) by.id);
            l.addProperty("userid", by.userName);
            l.addProperty("sfrom", "member");
            l.addProperty("istatus", 0);
            l.addProperty("datetime", Http.isoNow());
            o.logs.add(l);
            o.rebated = 1;
        }
        s.orders.put(o.no, o);
        if (seller != null) {
            s.notify(seller.id, "order", rebated == 1 ? "退款申请" : "新订单通知",
                    rebated == 1 ? "订单" + o.no + "有新的退款申请，请及时处理。" : "您有一笔新订单" + o.no + "，请及时处理。");
        }
        return s.order(o);
    }

    /** "yyyy-MM-dd HH:mm:ss" or ISO text to ISO; empty = tomorrow 18:00. */
    private static String deadline(String v) {
        if (v.isEmpty()) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.HOUR_OF_DAY, 18);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            return Http.fmt("yyyy-MM-dd'T'HH:mm:ss", c.getTime());
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setLenient(false);
            Date d = f.parse(v.replace('T', ' '));
            return Http.fmt("yyyy-MM-dd'T'HH:mm:ss", d);
        } catch (ParseException e) {
            throw Http.bad("deadline格式应为yyyy-MM-dd HH:mm:ss");
        }
    }

    private JsonObject push(Http.Req r) {
        Store.Account seller = user(r, "seller");
        String no = r.p("order_no", "");
        Store.Order o = null;
        if (!no.isEmpty()) {
            o = no.matches("\\d+") ? s.orders.get(Long.parseLong(no)) : null;
            if (o == null) {
                throw Http.notFound("订单不存在");
            }
        }
        int type = r.intP("push_type", 1);
        if (type != 1 && type != 2) {
            throw Http.bad("push_type只能是1（接单）或2（报价）");
        }
        String now = Http.fmt("yyyy-MM-dd HH:mm:ss", new Date());
        JsonObject p = new JsonObject();
        p.addProperty("id", s.nextId("push"));
        p.addProperty("order_id", o == null ? 0L : o.no);
        p.addProperty("detail_id", 0);
        p.addProperty("hope_price", r.p("hope_price", o == null ? "0.00" : Http.yuan(o.price)));
        p.addProperty("user_id", o == null ? 0 : o.member);
        p.addProperty("seller_id", seller.id);
        p.addProperty("partner_uid", 0);
        p.addProperty("push_type", type);
        p.addProperty("add_time", now);
        p.addProperty("good_info", r.p("good_info", o == null ? "[]" : o.info.get("details").toString()));
        p.addProperty("province", r.intP("province", o == null ? 0 : toInt(Http.str(o.info, "recv_province"))));
        p.addProperty("city", r.intP("city", o == null ? 0 : toInt(Http.str(o.info, "recv_city"))));
        p.addProperty("town", r.intP("town", o == null ? 0 : toInt(Http.str(o.info, "recv_town"))));
        p.addProperty("update_time", now);
        p.addProperty("quote_id", 0);
        p.addProperty("addr_lat", r.p("addr_lat", ""));
        p.addProperty("addr_lng", r.p("addr_lng", ""));
        p.addProperty("huaji_order_no", o == null ? "" : String.valueOf(o.no));
        p.addProperty("deadline", o == null ? r.p("deadline", "") : o.deadline.replace('T', ' '));
        p.addProperty("geo_hash", "");
        p.addProperty("status", 0);
        p.addProperty("deadline_type", 0);
        p.addProperty("is_del", 0);
        p.addProperty("push_from", 0);
        s.pushes.add(p);
        s.notify(seller.id, "order", "推单通知", "您收到一条新的推单，请及时查看。");
        return p;
    }

    private static int toInt(String v) {
        return v.matches("\\d{1,9}") ? Integer.parseInt(v) : 0;
    }

    private JsonObject credit(Http.Req r) {
        String dealid = r.p("dealid", "");
        if (!dealid.isEmpty()) {
            JsonObject d = null;
            for (JsonObject x : s.wirein) {
                if (Http.str(x, "dealid").equals(dealid)) {
                    d = x;
                }
            }
            if (d == null) {
                throw Http.notFound("充值单不存在");
            }
            if (Http.integer(d, "istatus") != 0) {
                throw Http.bad("充值单已处理");
            }
            Store.Account a = s.account(Http.integer(d, "uniqueid"));
            long cents = Http.cents(Http.str(d, "amount"), "amount");
            s.credit(a, cents);
            d.addProperty("istatus", 1);
            d.addProperty("paydate", Http.isoNow());
            String payOrder = Http.str(d, "pay_order");
            Store.Order o = payOrder.matches("\\d{7,}") ? s.orders.get(Long.parseLong(payOrder)) : null;
            if (o != null && o.member == a.id && o.status == 0 && a.money >= o.price) {
                s.debit(a, o.price);
                o.paid = true;
                o.status = 1;
                if (s.account(o.seller) != null) {
                    s.notify(o.seller, "order", "新订单待确认", "订单" + o.no + "已支付，请及时确认接单。");
                }
            }
            return s.personal(a);
        }
        Store.Account a = user(r, "uniqueid");
        long cents = Http.cents(r.need("amount"), "amount");
        if (cents <= 0) {
            throw Http.bad("amount必须大于0");
        }
        s.credit(a, cents);
        Money.deal(s, a, cents, 1, "后台充值", "19", "29");
        return s.personal(a);
    }
}
