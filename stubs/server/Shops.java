// Stand-in of the app's REST backend, for running and testing the app here.
// Shops: application steps, shop create/edit, open status, deposit (1000), plan (100 a month), quit.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class Shops implements BackendServer.Area {

    static final long DEPOSIT = 100000; // 1000.00 in cents
    static final long PLAN_MONTH = 10000; // 100.00 in cents
    private static final String NO_SHOP = "店铺信息不存在";
    private final Store s;

    Shops(Store s) {
        this.s = s;
    }

    @Override
    public Object route(Http.Req r) {
        if (r.on("GET", "sellers/apply_status")) {
            return applyStatus(r.user());
        }
        if (r.on("GET", "sellers/apply")) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : s.shopApplies) {
                if (Http.integer(o, "uniqueid") == r.user().id) {
                    mine.add(0, o);
                }
            }
            return Http.page(r, mine);
        }
        if (r.on("GET", "sellers/info")) {
            return s.shop(withShop(r.user()));
        }
        if (r.on("POST", "sellers")) {
            return submitShop(r);
        }
        if (r.on("POST", "sellers/edit1")) {
            return editShop(r);
        }
        if (r.on("GET", "sellers/sponsion/apply_status")) {
            return quitStatus(r.user());
        }
        if (r.on("POST", "sellers/sponsion")) {
            Store.Account me = withShop(r.user());
            if (me.sponsion) {
                throw Http.bad("您已缴纳保证金");
            }
            me.sponsionApplied = true;
            return Http.ok("保证金申请已提交，请完成支付");
        }
        if (r.on("POST", "sellers/sponsion/payment")) {
            Store.Account me = withShop(r.user());
            if (!me.sponsion && !me.sponsionApplied) {
                throw Http.bad("请先提交保证金申请");
            }
            return payDeposit(me, r.need("password"));
        }
        if (r.on("POST", "sellers/sponsion/sponsion_pay")) {
            return payDeposit(r.user(), r.need("password"));
        }
        if (r.on("POST", "sellers/plan")) {
            return plan(r);
        }
        if (r.on("POST", "sellers/sponsion/quit")) {
            Store.Account me = r.user();
            JsonObject st = quitStatus(me);
            if (Http.integer(st, "status") != 1 && Http.integer(st, "status") != 2) {
                throw Http.bad(Http.str(st, "msg"));
            }
            s.credit(me, me.sponsionMoney);
            me.sponsion = false;
            me.sponsionApplied = false;
            me.sponsionMoney = 0;
            return Http.ok("已退出保证金，保证金已退回余额");
        }
        return null;
    }

    private static Store.Account withShop(Store.Account a) {
        if (a.shop == null) {
            throw Http.notFound(NO_SHOP);
        }
        return a;
    }

    private JsonObject applyStatus(Store.Account a) {
        int st = 0;
        if (a.imobileflag == 1) {
            st = 1;
            if (a.ipic4 == 1) {
                st = 2;
                if (a.sponsion || a.gaoji > Http.nowSec()) {
                    st = 3;
                    if (a.shop != null) {
                        st = 4;
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", st);
        o.addProperty("done", a.ipic4);
        JsonObject d = a.shop == null ? new JsonObject() : a.shop.data;
        for (String k : new String[]{"floristname", "mobile", "province", "city", "town", "florist_touchman",
                "florist_im", "address", "docnum", "begintime", "endtime", "yy_pic", "mt_pic"}) {
            o.addProperty(k, Http.str(d, k));
        }
        o.addProperty("free_radius", Http.integer(d, "free_radius"));
        return o;
    }

    private JsonObject submitShop(Http.Req r) {
        Store.Account me = r.user();
        JsonObject in = r.json;
        if (in == null) {
            throw Http.bad("请以JSON提交店铺信息");
        }
        JsonObject merged = me.shop == null ? new JsonObject() : me.shop.data;
        JsonObject next = new JsonObject();
        for (Map.Entry<String, JsonElement> e : merged.entrySet()) {
            next.add(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                next.add(e.getKey(), e.getValue());
            }
        }
        for (String k : new String[]{"floristname", "florist_touchman", "mobile", "province", "city", "address"}) {
            if (Http.str(next, k).trim().isEmpty()) {
                throw new Http.ApiError(400, k, "该字段是必填项。", true);
            }
        }
        if (!Accounts.PHONE.matcher(Http.str(next, "mobile")).matches()) {
            throw Http.bad("联系手机格式不正确");
        }
        if (Http.integer(next, "free_radius") < 0) {
            throw Http.bad("配送半径不能为负数");
        }
        boolean created = me.shop == null;
        if (created) {
            me.shop = new Store.Shop();
            me.shop.id = s.nextId("shop");
            me.shop.regTime = Http.isoNow();
        }
        me.shop.data = next;
        JsonObject a = new JsonObject();
        a.addProperty("id", s.nextId("shop_apply"));
        a.addProperty("uniqueid", me.id);
        a.addProperty("userid", me.userName);
        a.addProperty("floristname", Http.str(next, "floristname"));
        a.addProperty("modified_flag", created ? 0 : 1);
        a.addProperty("iconfirm", 0);
        a.addProperty("datetime", Http.isoNow());
        s.shopApplies.add(a);
        JsonObject o = Http.ok(created ? "店铺信息已提交，请等待审核" : "店铺信息已修改，请等待审核");
        o.addProperty("data", String.valueOf(me.shop.id));
        return o;
    }

    private JsonObject editShop(Http.Req r) {
        Store.Account me = withShop(r.user());
        String open = r.p("open_status");
        String pic = r.p("florist_pic");
        if (open == null && pic == null) {
            throw Http.bad("没有需要修改的内容");
        }
        if (open != null) {
            if (!open.equals("0") && !open.equals("1")) {
                throw Http.bad("营业状态只能是0或1");
            }
            me.shop.openStatus = Integer.parseInt(open);
        }
        if (pic != null) {
            if (pic.trim().isEmpty()) {
                throw Http.bad("店铺头像不能为空");
            }
            me.shop.pic = pic.trim();
        }
        return Http.ok("修改成功");
    }

    /** RequestResult: status 1 = quitting allowed. */
    private JsonObject quitStatus(Store.Account a) {
        JsonObject o = new JsonObject();
        if (!a.sponsion) {
            o.addProperty("status", 0);
            o.addProperty("msg", "您还未缴纳保证金");
            return o;
        }
        for (Store.Order ord : s.orders.values()) {
            if (ord.seller == a.id && (ord.status == 1 || ord.status == 2 || ord.rebated == 1)) {
                o.addProperty("status", 3);
                o.addProperty("msg", "您还有未完成的订单，暂不能退出保证金");
                return o;
            }
        }
        o.addProperty("status", 1);
        o.addProperty("msg", "可以申请退出保证金");
        return o;
    }

    private JsonObject payDeposit(Store.Account me, String password) {
        if (me.sponsion) {
            throw Http.bad("您已缴纳保证金");
        }
        s.checkPayPassword(me, password);
        s.debit(me, DEPOSIT);
        me.sponsion = true;
        me.sponsionMoney = DEPOSIT;
        return Http.ok("保证金缴纳成功");
    }

    private JsonObject plan(Http.Req r) {
        Store.Account me = r.user();
        String pw = r.need("password");
        int month = r.intP("month", 0);
        if (month != 1 && month != 3 && month != 6 && month != 12) {
            throw Http.bad("购买月数只能是1、3、6或12个月");
        }
        s.checkPayPassword(me, pw);
        s.debit(me, PLAN_MONTH * month);
        long now = Http.nowSec();
        if (me.gaoji <= now) {
            me.gaoji = now;
            me.planBegin = now;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(me.gaoji * 1000L);
        c.add(Calendar.MONTH, month);
        me.gaoji = c.getTimeInMillis() / 1000L;
        JsonObject o = Http.ok("服务开通成功");
        o.addProperty("data", String.valueOf(me.gaoji));
        return o;
    }
}
