// Stand-in of the app's REST backend, for running and testing the app here.
// Orders: lists, counts, detail, status steps with money moves, refunds, the order pool,
// and the push/quote lists.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class Orders implements BackendServer.Area {

    private static final String[] STATUS = {"待支付", "待确认", "待配送", "待转账", "已取消", "已撤销", "已拒绝", "已关闭", "已完成"};
    private final Store s;

    Orders(Store s) {
        this.s = s;
    }

    @Override
    public Object route(Http.Req r) {
        if (r.on("GET", "orders")) {
            return list(r);
        }
        if (r.on("GET", "orders/count_status")) {
            JsonObject o = new JsonObject();
            List<Store.Order> mine = mine(r);
            o.addProperty("peisong", count(mine, 2));
            o.addProperty("queren", count(mine, 1));
            return o;
        }
        if (r.on("GET", "orders/order-number-by-day")) {
            return byDay(r);
        }
        if (r.on("GET", "orders/signinfo")) {
            Store.Order o = visible(r, r.need("order_no"));
            JsonArray a = new JsonArray();
            for (JsonObject x : o.signs) {
                a.add(x);
            }
            return a;
        }
        if (r.on("GET", "orders/pool")) {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (Store.Order o : s.orders.values()) {
                if (o.pool) {
                    out.add(0, s.order(o));
                }
            }
            return Http.page(r, out);
        }
        if (r.on("GET", "orders/pool/*")) {
            r.user();
            return s.order(poolOrder(r.arg(0)));
        }
        if (r.on("POST", "orders/pool/*/confirm")) {
            grab(poolOrder(r.arg(0)), r.user());
            return Http.ok("抢单成功");
        }
        if (r.on("GET", "orders/*")) {
            return detail(visible(r, r.arg(0)));
        }
        Object step = steps(r);
        if (step != null) {
            return step;
        }
        return pushes(r);
    }

    // ---- lookups ------------------------------------------------------------------------

    private Store.Order find(String no) {
        Store.Order o = null;
        try {
            o = s.orders.get(Long.parseLong(no));
        } catch (NumberFormatException e) {
            o = null;
        }
        if (o == null) {
            throw Http.notFound("订单不存在");
        }
        return o;
    }

    private Store.Order poolOrder(String no) {
        Store.Order o = find(no);
        if (!o.pool) {
            throw Http.notFound("订单不存在");
        }
        return o;
    }

    /** Seller, buyer, or anyone for a free pool order. */
    private Store.Order visible(Http.Req r, String no) {
        Store.Account me = r.user();
        Store.Order o = find(no);
        if (o.seller != me.id && o.member != me.id && !(o.pool && o.stype == 0)) {
            throw Http.notFound("订单不存在");
        }
        return o;
    }

    private Store.Order asSeller(Http.Req r) {
        Store.Order o = find(r.arg(0));
        if (o.seller == 0 || o.seller != r.user().id) {
            throw Http.notFound("订单不存在");
        }
        return o;
    }

    private Store.Order asMember(Http.Req r) {
        Store.Order o = find(r.arg(0));
        if (o.member == 0 || o.member != r.user().id) {
            throw Http.notFound("订单不存在");
        }
        return o;
    }

    private List<Store.Order> mine(Http.Req r) {
        Store.Account me = r.user();
        String qt = r.p("query_type", "seller");
        if (!qt.equals("seller") && !qt.equals("member")) {
            throw Http.bad("query_type只能是seller或member");
        }
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : s.orders.values()) {
            if (qt.equals("seller") ? o.seller == me.id : o.member == me.id) {
                out.add(o);
            }
        }
        return out;
    }

    private static int count(List<Store.Order> list, int status) {
        int n = 0;
        for (Store.Order o : list) {
            if (o.status == status) {
                n++;
            }
        }
        return n;
    }

    // ---- lists --------------------------------------------------------------------------

    private JsonObject list(Http.Req r) {
        List<Store.Order> in = mine(r);
        String status = r.p("status", "");
        boolean close = "1".equals(r.p("close"));
        String rebated = r.p("rebated", "");
        String source = r.p("source", "");
        String kw = r.p("keywords", "").trim();
        String min = r.p("min_deadline", "");
        String max = r.p("max_deadline", "");
        List<JsonObject> out = new ArrayList<>();
        for (Store.Order o : in) {
            if (close ? (o.status < 4 || o.status > 7)
                    : (!status.isEmpty() && !status.equals(String.valueOf(o.status)))) {
                continue;
            }
            if (!rebated.isEmpty() && !rebated.equals(String.valueOf(o.rebated))) {
                continue;
            }
            if (!source.isEmpty() && !source.equals(o.source)) {
                continue;
            }
            String dl = o.deadline.replace('T', ' ');
            if ((!min.isEmpty() && dl.compareTo(min) < 0) || (!max.isEmpty() && dl.compareTo(max) > 0)) {
                continue;
            }
            JsonObject j = s.order(o);
            if (!kw.isEmpty() && !matches(j, kw)) {
                continue;
            }
            out.add(j);
        }
        String ordering = r.p("ordering", "seller".equals(r.p("query_type", "seller")) ? "-deadline" : "-datetime");
        final boolean desc = ordering.startsWith("-");
        final String key = desc ? ordering.substring(1) : ordering;
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = compareValues(a.get(key), b.get(key));
                if (c == 0) {
                    c = Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt());
                }
                return desc ? -c : c;
            }
        });
        return Http.page(r, out);
    }

    private static boolean matches(JsonObject j, String kw) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"order_no", "recv_name", "recv_mobile", "recv_address", "to_florist_name"}) {
            sb.append(Http.str(j, k)).append('\n');
        }
        for (JsonElement d : j.getAsJsonArray("details")) {
            sb.append(Http.str(d.getAsJsonObject(), "goods_name")).append('\n');
        }
        return sb.toString().contains(kw);
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        if (a == null || b == null || !a.isJsonPrimitive() || !b.isJsonPrimitive()) {
            return 0;
        }
        try {
            return Double.compare(Double.parseDouble(a.getAsString()), Double.parseDouble(b.getAsString()));
        } catch (NumberFormatException e) {
            return a.getAsString().compareTo(b.getAsString());
        }
    }

    private JsonObject byDay(Http.Req r) {
        Store.Account me = r.user();
        String day = r.need("day");
        Calendar c = Calendar.getInstance();
        if (day.equals("yt")) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        } else if (day.equals("tm")) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        } else if (!day.equals("td")) {
            throw Http.bad("day只能是td、yt或tm");
        }
        String date = Http.fmt("yyyy-MM-dd", c.getTime());
        int wait = 0;
        int signed = 0;
        int backing = 0;
        for (Store.Order o : s.orders.values()) {
            if (o.seller != me.id || !o.deadline.startsWith(date)) {
                continue;
            }
            wait += o.status == 2 ? 1 : 0;
            signed += o.status == 3 || o.status == 8 ? 1 : 0;
            backing += o.rebated == 1 ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("wait_send", wait);
        o.addProperty("had_sign", signed);
        o.addProperty("backing", backing);
        return o;
    }

    private JsonObject detail(Store.Order o) {
        JsonObject d = s.order(o);
        d.add("rebated_logs", d.remove("rebate_logs"));
        Store.Account buyer = s.account(o.member);
        Store.Account seller = s.account(o.seller);
        d.addProperty("from_florist_id", buyer == null ? "" : buyer.userName);
        d.addProperty("from_florist_uid", o.member);
        d.addProperty("from_florist_name", s.sellerName(o.member));
        d.addProperty("from_florist_phone", buyer == null || buyer.shop == null ? "" : Http.str(buyer.shop.data, "phone"));
        d.addProperty("from_florist_mobile", buyer == null ? "" : buyer.mobile);
        d.addProperty("from_florist_qq", buyer == null ? "" : buyer.qq);
        d.addProperty("to_florist_id", seller == null ? "" : seller.userName);
        d.addProperty("to_florist_mobile", seller == null ? "" : seller.mobile);
        String[] regions = {"province", "city", "town"};
        for (String k : regions) {
            d.addProperty("from_florist_" + k, region(buyer, k));
            d.addProperty("to_florist_" + k, region(seller, k));
            d.addProperty("recv_" + k, toInt(Http.str(o.info, "recv_" + k)));
        }
        d.addProperty("recv_country", toInt(Http.str(o.info, "recv_country")));
        d.addProperty("pay_status", o.paid ? 1 : 0);
        d.addProperty("confirm_status", o.status >= 2 && o.status != 4 ? 1 : 0);
        d.addProperty("issue_status", o.status == 3 || o.status == 8 ? 1 : 0);
        d.addProperty("income_datetime", o.datetime);
        for (String k : new String[]{"confirm_datetime", "issue_datetime", "card_message", "attach_info",
                "cust_message", "back_time"}) {
            d.addProperty(k, Http.str(o.info, k));
        }
        for (String k : new String[]{"merch_price", "sale_price", "source_price", "issue_price"}) {
            d.addProperty(k, Http.yuan(o.price));
        }
        for (String k : new String[]{"discount_price", "prefer_money", "kuisun_amount", "nfee"}) {
            d.addProperty(k, "0.00");
        }
        for (String k : new String[]{"shenqingchedan", "newversion", "from_cart", "is_credit_card"}) {
            d.addProperty(k, false);
        }
        d.addProperty("manual_status", 0);
        d.addProperty("pay_method", 1);
        d.addProperty("prefer_no", 0L);
        d.addProperty("last_distribute", "");
        JsonArray details = o.info.getAsJsonArray("details");
        if (details.size() > 0) {
            JsonObject first = details.get(0).getAsJsonObject();
            for (String k : new String[]{"goods_num", "goods_name", "goods_price", "goods_image", "goods_desc", "doc_files"}) {
                d.add(k, first.get(k));
            }
        }
        return d;
    }

    private static int region(Store.Account a, String k) {
        return a == null || a.shop == null ? 0 : toInt(Http.str(a.shop.data, k));
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- status steps -------------------------------------------------------------------

    private static Http.ApiError notNow(Store.Order o, String action) {
        if (o.rebated == 1) {
            return Http.bad("订单退款处理中，不能" + action);
        }
        return Http.bad("订单当前状态为" + STATUS[o.status] + "，不能" + action);
    }

    /** Closes an order in the given status: the buyer gets the whole price back, and one side is told. */
    private void close(Store.Order o, int status, int to, String title, String text) {
        o.status = status;
        refundBuyer(o, o.price);
        o.paid = false;
        tell(to, title, text);
    }

    private void refundBuyer(Store.Order o, long cents) {
        Store.Account buyer = s.account(o.member);
        o.refunded += o.paid ? cents : 0;
        if (o.paid && buyer != null && cents > 0) {
            s.credit(buyer, cents);
        }
    }

    private JsonObject log(Store.Account by, String from, int istatus, String amount, String reason,
                           String info, String pic) {
        JsonObject l = new JsonObject();
        l.addProperty("attach_info", info);
        l.addProperty("attach_pic", pic);
        l.addProperty("amount", amount);
        l.addProperty("reason", reason);
        l.addProperty("uniqueid", (long) by.id);
        l.addProperty("userid", by.userName);
        l.addProperty("sfrom", from);
        l.addProperty("istatus", istatus);
        l.addProperty("datetime", Http.isoNow());
        return l;
    }

    private int refundState(Store.Order o) {
        return o.rebated == 1 && !o.logs.isEmpty() ? Http.integer(o.logs.get(0), "istatus") : -1;
    }

    private Object steps(Http.Req r) {
        if (r.on("POST", "orders/*/confirm")) {
            Store.Order o = asSeller(r);
            if (o.status != 1 || o.rebated == 1) {
                throw notNow(o, "接单");
            }
            o.status = 2;
            o.info.addProperty("confirm_datetime", Http.isoNow());
            tell(o.member, "订单已被接单", "您的订单" + o.no + "已被接单，等待配送。");
            return Http.ok("接单成功");
        }
        if (r.on("POST", "orders/*/refuse")) {
            Store.Order o = asSeller(r);
            if (o.status != 1 || o.rebated == 1) {
                throw notNow(o, "拒单");
            }
            int reason = r.intP("refuse_reason", -1);
            if (reason != 0 && reason != 2 && reason != 3 && reason != 5 && reason != 6) {
                throw Http.bad("拒单原因不正确");
            }
            String other = reason == 0 ? r.need("refuse_other") : r.p("refuse_other", "");
            o.info.addProperty("refuse_reason", reason);
            o.info.addProperty("refuse_other", other);
            close(o, 6, o.member, "订单被拒绝", "您的订单" + o.no + "已被拒单，款项已退回余额。");
            return Http.ok("拒单成功");
        }
        if (r.on("POST", "orders/*/inrevoke")) {
            Store.Order o = asSeller(r);
            if (o.status != 1 || o.rebated == 1) {
                throw notNow(o, "放弃接单");
            }
            if (o.pool) {
                o.seller = 0;
                o.stype = 0;
                o.source = "";
            } else {
                close(o, 7, o.member, "订单已关闭", "接单方放弃了订单" + o.no + "，款项已退回余额。");
            }
            return Http.ok("已放弃接单");
        }
        if (r.on("POST", "orders/*/sign")) {
            Store.Order o = asSeller(r);
            if (o.status != 2 || o.rebated == 1) {
                throw notNow(o, "签收");
            }
            int type = r.intP("signtype", 0);
            if (type != 0 && type != 1) {
                throw Http.bad("签收类型只能是0或1");
            }
            String name = type == 1 ? r.need("signname") : r.p("signname", Http.str(o.info, "recv_name"));
            addSigns(o, r.p("goods_image", ""), 1, name, type);
            addSigns(o, r.p("sign_image", ""), 2, name, type);
            o.status = 3;
            o.info.addProperty("issue_datetime", Http.isoNow());
            tell(o.member, "订单已签收", "您的订单" + o.no + "已由" + name + "签收。");
            return Http.ok("签收成功");
        }
        if (r.on("POST", "orders/*/pay")) {
            Store.Order o = asMember(r);
            if (o.status != 0) {
                throw notNow(o, "支付");
            }
            Store.Account me = r.user();
            s.checkPayPassword(me, r.need("password"));
            s.debit(me, o.price);
            o.paid = true;
            o.status = 1;
            tell(o.seller, "新订单待确认", "订单" + o.no + "已支付，请及时确认接单。");
            return Http.ok("支付成功");
        }
        if (r.on("POST", "orders/*/cancel")) {
            Store.Order o = asMember(r);
            if (o.status != 0) {
                throw notNow(o, "取消");
            }
            o.status = 4;
            o.info.addProperty("cancel_reason", r.p("reason", ""));
            return Http.ok("订单已取消");
        }
        if (r.on("POST", "orders/*/revoke")) {
            Store.Order o = asMember(r);
            if (o.status != 1 || o.rebated == 1) {
                throw notNow(o, "撤销");
            }
            close(o, 5, o.seller, "订单已撤销", "订单" + o.no + "已被下单方撤销。");
            return Http.ok("撤销成功");
        }
        if (r.on("POST", "orders/*/confirm-refundment")) {
            Store.Order o = asSeller(r);
            int st = refundState(o);
            if (st != 0 && st != 2 && st != 3 && st != 4) {
                throw Http.bad("当前没有待处理的退款申请");
            }
            Store.Account me = r.user();
            s.checkPayPassword(me, r.need("pay_password"));
            long amount = o.price;
            for (JsonObject l : o.logs) {
                if (Http.integer(l, "istatus") == 0 || Http.integer(l, "istatus") == 4) {
                    amount = Math.min(o.price, Http.cents(Http.str(l, "amount"), "amount"));
                    break;
                }
            }
            if (o.status == 8) {
                s.debit(me, amount); // already settled to the seller: the refund comes from the balance
            }
            refundBuyer(o, amount);
            o.logs.add(0, log(me, "seller", 1, Http.yuan(amount), "", "同意退款", ""));
            o.rebated = 2;
            if (amount >= o.price) {
                o.status = 7;
                o.paid = false;
            }
            tell(o.member, "退款成功", "订单" + o.no + "的退款" + Http.yuan(amount) + "元已退回余额。");
            return Http.ok("同意退款成功");
        }
        if (r.on("POST", "orders/*/refuse-refundment")) {
            Store.Order o = asSeller(r);
            int st = refundState(o);
            if (st != 0 && st != 4) {
                throw Http.bad("当前退款状态不能拒绝退款");
            }
            o.logs.add(0, log(r.user(), "seller", 2, Http.str(o.logs.get(0), "amount"), "",
                    r.need("refuse_refund_reason"), r.p("refuse_refund_image", "")));
            tell(o.member, "退款被拒绝", "订单" + o.no + "的退款申请被拒绝。");
            return Http.ok("已拒绝退款");
        }
        if (r.on("POST", "orders/*/judge")) {
            Store.Order o = asSeller(r);
            int st = refundState(o);
            if (st != 0 && st != 2 && st != 4) {
                throw Http.bad("当前退款状态不能申请平台介入");
            }
            String mobile = r.need("apply_mobile");
            if (!Accounts.PHONE.matcher(mobile).matches()) {
                throw Http.bad("联系电话格式不正确");
            }
            o.info.addProperty("judge_username", r.need("apply_username"));
            o.info.addProperty("judge_mobile", mobile);
            o.logs.add(0, log(r.user(), "seller", 3, Http.str(o.logs.get(0), "amount"), "",
                    r.need("apply_reason"), r.p("apply_image", "")));
            return Http.ok("已申请平台介入");
        }
        return null;
    }

    private void addSigns(Store.Order o, String images, int type, String name, int signtype) {
        for (String url : images.split("###")) {
            if (url.trim().isEmpty()) {
                continue;
            }
            JsonObject x = new JsonObject();
            x.addProperty("id", s.nextId("sign"));
            x.addProperty("order_no", o.no);
            x.addProperty("uniqueid", o.seller);
            x.addProperty("picname", url.trim());
            x.addProperty("oldname", url.substring(url.lastIndexOf('/') + 1));
            x.addProperty("type", type);
            x.addProperty("signname", name);
            x.addProperty("signtype", signtype);
            o.signs.add(x);
        }
    }

    private void tell(int uid, String title, String content) {
        if (s.account(uid) != null) {
            s.notify(uid, "order", title, content);
        }
    }

    /** Takes a free pool order for the caller's shop (needs a deposit or a running plan). */
    void grab(Store.Order o, Store.Account me) {
        if (o.stype != 0 || o.seller != 0) {
            throw Http.bad("该订单已被抢");
        }
        if (o.member == me.id) {
            throw Http.bad("不能抢自己发布的订单");
        }
        if (me.shop == null) {
            throw Http.notFound("店铺信息不存在");
        }
        if (!me.sponsion && me.gaoji <= Http.nowSec()) {
            throw Http.bad("请先缴纳保证金或开通服务后再抢单");
        }
        o.seller = me.id;
        o.stype = 1;
        o.source = "znpd";
        tell(o.member, "订单已被抢", "订单" + o.no + "已被" + s.sellerName(me.id) + "抢单。");
    }

    // ---- pushes and quotes --------------------------------------------------------------

    private Object pushes(Http.Req r) {
        if (r.on("GET", "apach/order_pushed") || r.on("GET", "apach/order_pushed/search")) {
            return Http.page(r, pushList(r, 0));
        }
        if (r.on("GET", "apach/order_pushed/wait_quote")) {
            return Http.page(r, pushList(r, 1));
        }
        if (r.on("GET", "apach/order_pushed/had_quote")) {
            return Http.page(r, pushList(r, 2));
        }
        if (r.on("GET", "apach/order_pushed/update_push2")) {
            JsonObject p = myPush(r, r.need("push_id"));
            if (Http.integer(p, "status") != 0 || Http.integer(p, "is_del") != 0) {
                throw Http.bad("该推单已处理");
            }
            Store.Order o = s.orders.get(p.get("order_id").getAsLong());
            if (o != null && o.pool) {
                grab(o, r.user());
            }
            p.addProperty("status", 1);
            p.addProperty("update_time", Http.fmt("yyyy-MM-dd HH:mm:ss", new Date()));
            return Http.ok("接单成功");
        }
        if (r.on("GET", "apach/order_pushed/*")) {
            return myPush(r, r.arg(0));
        }
        if (r.on("POST", "apach/order_quoted")) {
            JsonObject p = myPush(r, r.need("push_id"));
            String price = r.p("price", r.p("quote_price", r.p("hope_price", "")));
            if (price.isEmpty()) {
                throw new Http.ApiError(400, "price", "该字段是必填项。", true);
            }
            long cents = Http.cents(price, "报价");
            if (cents <= 0) {
                throw Http.bad("报价必须大于0");
            }
            if (Http.integer(p, "push_type") != 2) {
                throw Http.bad("该推单不需要报价");
            }
            if (Http.integer(p, "quote_id") != 0) {
                throw Http.bad("该推单已报价");
            }
            JsonObject q = new JsonObject();
            q.addProperty("id", s.nextId("quote"));
            q.addProperty("push_id", Http.integer(p, "id"));
            q.addProperty("order_id", p.get("order_id").getAsLong());
            q.addProperty("seller_id", r.user().id);
            q.addProperty("price", Http.yuan(cents));
            q.addProperty("remark", r.p("remark", ""));
            q.addProperty("add_time", Http.fmt("yyyy-MM-dd HH:mm:ss", new Date()));
            s.quotes.add(q);
            p.addProperty("quote_id", Http.integer(q, "id"));
            return Http.ok("报价成功");
        }
        if (r.on("GET", "apach/order_quoted/search")) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject q : s.quotes) {
                if (Http.integer(q, "seller_id") == r.user().id) {
                    mine.add(q);
                }
            }
            JsonArray a = new JsonArray();
            for (JsonObject q : Http.filterEq(r, mine, "push_id", "order_id")) {
                a.add(q);
            }
            return a;
        }
        return null;
    }

    private JsonObject myPush(Http.Req r, String id) {
        for (JsonObject p : s.pushes) {
            if (Http.str(p, "id").equals(id) && Http.integer(p, "seller_id") == r.user().id) {
                return p;
            }
        }
        throw Http.notFound("推单不存在");
    }

    /** kind 0 = all of mine with filters, 1 = waiting for a quote, 2 = quoted. */
    private List<JsonObject> pushList(Http.Req r, int kind) {
        Store.Account me = r.user();
        String start = r.p("start_date", "");
        if (start.matches("\\d{10,13}")) {
            long t = Long.parseLong(start);
            start = Http.fmt("yyyy-MM-dd", new Date(start.length() == 13 ? t : t * 1000L));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.pushes) {
            if (Http.integer(p, "seller_id") != me.id) {
                continue;
            }
            if (kind == 1 && (Http.integer(p, "push_type") != 2 || Http.integer(p, "quote_id") != 0
                    || Http.integer(p, "status") != 0 || Http.integer(p, "is_del") != 0)) {
                continue;
            }
            if (kind == 2 && Http.integer(p, "quote_id") == 0) {
                continue;
            }
            if (!start.isEmpty() && Http.str(p, "add_time").compareTo(start) < 0) {
                continue;
            }
            out.add(0, p);
        }
        return Http.filterEq(r, out, kind == 0 ? new String[]{"push_type", "status", "is_del", "province", "city", "town"}
                : new String[]{"province", "city", "town"});
    }
}
