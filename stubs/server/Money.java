// Stand-in of the app's REST backend, for running and testing the app here.
// Money: recharge deals (left unpaid: the outside payment provider is not reachable here),
// withdrawals with fee or voucher, withdrawal vouchers, and the bill summary.
package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Money implements BackendServer.Area {

    static final int DAILY_WITHDRAWALS = 3;
    private final Store s;

    Money(Store s) {
        this.s = s;
    }

    @Override
    public Object route(Http.Req r) {
        if (r.on("GET", "finance/wirein")) {
            return Http.page(r, Http.filterEq(r, mine(s.wirein, r.user()), "istatus"));
        }
        if (r.on("POST", "finance/wirein")) {
            return recharge(r);
        }
        if (r.on("GET", "finance/wireout")) {
            return Http.page(r, Http.filterEq(r, mine(s.wireout, r.user()), "istatus"));
        }
        if (r.on("POST", "finance/wireout")) {
            return withdraw(r);
        }
        if (r.on("GET", "finance/wireout_free")) {
            List<JsonObject> out = new ArrayList<>();
            String start = r.p("start_time", "0");
            if (!start.matches("\\d{1,12}")) {
                throw Http.bad("start_time格式不正确");
            }
            for (JsonObject v : mine(s.vouchers, r.user())) {
                if (Http.integer(v, "expiry_time") > Long.parseLong(start)) {
                    out.add(v);
                }
            }
            return Http.page(r, Http.filterEq(r, out, "dead_status"));
        }
        if (r.on("POST", "finance/wireout_free")) {
            return newVoucher(r);
        }
        if (r.on("PUT", "finance/wireout_free/*")) {
            JsonObject v = null;
            for (JsonObject x : mine(s.vouchers, r.user())) {
                if (Http.str(x, "id").equals(r.arg(0))) {
                    v = x;
                }
            }
            if (v == null) {
                throw Http.notFound("提现免费券不存在");
            }
            int dead = r.intP("dead_status", 1);
            if (dead != 1) {
                throw Http.bad("提现免费券只能标记为已使用");
            }
            v.addProperty("dead_status", 1);
            if (Http.integer(v, "dead_time") == 0) {
                v.addProperty("dead_time", r.intP("dead_time", (int) Http.nowSec()));
            }
            return Http.ok("修改成功");
        }
        if (r.on("GET", "finance/bill/summary")) {
            return summary(r.user());
        }
        return null;
    }

    /** The user's records, newest first (ordering -id). */
    static List<JsonObject> mine(List<JsonObject> all, Store.Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (Http.integer(o, "uniqueid") == a.id) {
                out.add(0, o);
            }
        }
        return out;
    }

    /** A wirein record (MoenyHistory shape). */
    static JsonObject deal(Store s, Store.Account a, long cents, int istatus, String channel, String flag, String payOrder) {
        JsonObject d = new JsonObject();
        d.addProperty("id", s.nextId("wirein"));
        d.addProperty("dealid", "D" + Http.fmt("yyyyMMddHHmmss", new Date()) + s.randomDigits(4));
        d.addProperty("uniqueid", a.id);
        d.addProperty("userid", a.userName);
        d.addProperty("amount", Http.yuan(cents));
        d.addProperty("date", Http.isoNow());
        d.addProperty("paydate", istatus == 1 ? Http.isoNow() : "");
        d.addProperty("accounttype", "directPay");
        d.addProperty("istatus", istatus);
        d.addProperty("channel_id", channel);
        d.addProperty("member_flag", flag);
        d.addProperty("pay_order", payOrder);
        d.addProperty("pass_money", Http.yuan(a.money));
        d.addProperty("bankaccountname", "");
        d.addProperty("bankaccountnumber", "");
        s.wirein.add(d);
        return d;
    }

    private JsonObject recharge(Http.Req r) {
        Store.Account me = r.user();
        long cents = Http.cents(r.need("amount"), "充值金额");
        if (cents <= 0 || cents > 5000000) {
            throw Http.bad("充值金额必须大于0且不超过50000元");
        }
        String payOrder = r.p("pay_order", "29");
        if (!payOrder.equals("29")) {
            Store.Order o = null;
            try {
                o = s.orders.get(Long.parseLong(payOrder));
            } catch (NumberFormatException e) {
                o = null;
            }
            if (o == null || o.member != me.id || o.status != 0) {
                throw Http.bad("订单不存在或不是待支付状态");
            }
        }
        JsonObject d = deal(s, me, cents, 0, r.p("channel_id", "支付宝"), r.p("member_flag", "24"), payOrder);
        JsonObject o = Http.ok("ok");
        o.addProperty("dealid", Http.str(d, "dealid"));
        o.addProperty("amount", Http.str(d, "amount"));
        return o;
    }

    private JsonObject withdraw(Http.Req r) {
        Store.Account me = r.user();
        long cents = Http.cents(r.need("amount"), "提现金额");
        if (cents <= 500 || cents > 2000000) {
            throw Http.bad("提现金额必须大于5元且不超过20000元");
        }
        String number = r.need("bankaccountnumber");
        JsonObject card = null;
        for (JsonObject c : s.cards) {
            if (Http.integer(c, "uniqueid") == me.id && Http.str(c, "bankaccountnumber").equals(number)) {
                card = c;
            }
        }
        if (card == null) {
            throw Http.bad("银行卡不存在，请先添加银行卡");
        }
        String today = Http.fmt("yyyy-MM-dd", new Date());
        int n = 0;
        for (JsonObject w : mine(s.wireout, me)) {
            n += Http.str(w, "date").startsWith(today) ? 1 : 0;
        }
        if (n >= DAILY_WITHDRAWALS) {
            throw Http.bad("今日提现次数已达上限");
        }
        int fee = r.intP("nfee", 5);
        JsonObject voucher = null;
        if (fee == 0) {
            String code = r.need("code");
            for (JsonObject v : mine(s.vouchers, me)) {
                if (Http.str(v, "code").equals(code) && Http.integer(v, "dead_status") == 0
                        && Http.integer(v, "expiry_time") > Http.nowSec()) {
                    voucher = v;
                }
            }
            if (voucher == null) {
                throw Http.bad("提现免费券无效或已使用");
            }
        } else if (fee != 5) {
            throw Http.bad("提现手续费不正确");
        }
        if (cents > me.money) {
            throw Http.bad("余额不足");
        }
        long before = me.money;
        s.debit(me, cents);
        if (voucher != null) {
            voucher.addProperty("dead_status", 1);
            voucher.addProperty("dead_time", Http.nowSec());
        }
        JsonObject w = new JsonObject();
        w.addProperty("id", s.nextId("wireout"));
        w.addProperty("uniqueid", me.id);
        w.addProperty("userid", me.userName);
        w.addProperty("amount", Http.yuan(cents));
        w.addProperty("nfee", Http.yuan(fee * 100L));
        w.addProperty("real_amount", Http.yuan(cents - fee * 100L));
        w.addProperty("date", Http.isoNow());
        w.addProperty("paydate", "");
        for (String k : new String[]{"bankaccountname", "bankaccountnumber", "province", "city", "kaihuhang", "bankid"}) {
            w.addProperty(k, Http.str(card, k));
        }
        w.addProperty("code", fee == 0 ? r.p("code", "") : "");
        w.addProperty("channel_id", "银行卡");
        w.addProperty("istatus", 0);
        w.addProperty("pass_money", Http.yuan(before));
        s.wireout.add(w);
        JsonObject o = new JsonObject();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : w.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.addProperty("pass_money", BigDecimal.valueOf(before, 2));
        o.addProperty("amount", BigDecimal.valueOf(cents, 2));
        return o;
    }

    private JsonObject newVoucher(Http.Req r) {
        Store.Account me = r.user();
        if (me.shop == null) {
            throw Http.notFound("店铺信息不存在");
        }
        String code = r.need("code");
        if (!code.matches("TX[0-9A-Z]{10}")) {
            throw Http.bad("券码格式不正确");
        }
        int expiry = r.intP("expiry_time", 0);
        if (expiry <= Http.nowSec()) {
            throw Http.bad("过期时间不正确");
        }
        for (JsonObject v : s.vouchers) {
            if (Http.str(v, "code").equals(code)) {
                throw Http.bad("券码已存在");
            }
            if (Http.integer(v, "uniqueid") == me.id && Http.integer(v, "expiry_time") == expiry) {
                throw Http.bad("本月的提现免费券已领取");
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", s.nextId("voucher"));
        v.addProperty("add_time", r.intP("add_time", (int) Http.nowSec()));
        v.addProperty("add_type", 1);
        v.addProperty("code", code);
        v.addProperty("dead_status", 0);
        v.addProperty("dead_time", 0);
        v.addProperty("expiry_time", expiry);
        v.addProperty("floristname", Http.str(me.shop.data, "floristname"));
        v.addProperty("remarks", "每月提现免费券");
        v.addProperty("uniqueid", me.id);
        v.addProperty("userid", me.userName);
        s.vouchers.add(v);
        return v;
    }

    private JsonObject summary(Store.Account me) {
        long week = 0;
        long transferred = 0;
        long pending = 0;
        String since = Http.fmt("yyyy-MM-dd'T'HH:mm:ss", new Date(System.currentTimeMillis() - 7L * 86400000L));
        for (Store.Order o : s.orders.values()) {
            if (o.seller != me.id) {
                continue;
            }
            if ((o.status == 3 || o.status == 8) && o.datetime.compareTo(since) >= 0) {
                week += o.price;
            }
            transferred += o.status == 8 ? o.price : 0;
            pending += o.status == 3 ? o.price : 0;
        }
        JsonObject u = new JsonObject();
        u.addProperty("deposit", BigDecimal.valueOf(me.sponsionMoney, 2));
        u.addProperty("nmoney", BigDecimal.valueOf(me.money, 2));
        u.addProperty("last_7_days", BigDecimal.valueOf(week, 2));
        u.addProperty("transferred_money", BigDecimal.valueOf(transferred, 2));
        u.addProperty("pending_settlement", BigDecimal.valueOf(pending, 2));
        return u;
    }
}
