// Stand-in of the app's REST backend, for running and testing the app here.
// All in-memory state: accounts, shops, orders and the simple records kept as JSON objects.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final class Account {
        int id;
        String userName;
        String mobile;
        String password;
        String payPassword = "";
        String portrait = "";
        String birthday = "";
        String qq = "";
        int gender;
        long money; // balance in cents
        int imobileflag;
        int ipic4;
        boolean sponsionApplied;
        boolean sponsion;
        long sponsionMoney;
        long gaoji; // plan expiry, epoch s
        long planBegin;
        Shop shop;
    }

    static final class Shop {
        int id;
        JsonObject data = new JsonObject(); // fields of the last SumbitStroe
        String regTime;
        int openStatus;
        String pic = "";
    }

    static final class Order {
        int id;
        long no;
        int status;
        int rebated;
        int seller; // to_florist_uid, 0 while free in the pool
        int member; // buyer (from_florist_uid), 0 when none
        boolean pool;
        int stype;
        String source = "";
        long price; // cents
        long refunded; // cents paid back on this order
        boolean paid;
        String datetime;
        String deadline;
        JsonObject info = new JsonObject(); // recv_*, order_type, details, ...
        final List<JsonObject> logs = new ArrayList<>(); // rebate logs, newest first
        final List<JsonObject> signs = new ArrayList<>();
    }

    static final class Code {
        String mobile;
        int type;
        String code;
        long expires;
    }

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final List<Code> codes = new ArrayList<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Http.Raw> media = new HashMap<>();
    final List<JsonObject> sms = new ArrayList<>();
    final List<JsonObject> authNames = new ArrayList<>();
    final List<JsonObject> shopApplies = new ArrayList<>();
    final List<JsonObject> cards = new ArrayList<>();
    final List<JsonObject> wirein = new ArrayList<>();
    final List<JsonObject> wireout = new ArrayList<>();
    final List<JsonObject> vouchers = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> pushes = new ArrayList<>();
    final List<JsonObject> quotes = new ArrayList<>();
    final List<JsonObject> zmxy = new ArrayList<>();
    final List<JsonObject> banks = new ArrayList<>();

    private final Map<String, Integer> seqs = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store() {
        String[][] list = {
                {"中国工商银行", "icbc"}, {"中国农业银行", "abc"}, {"中国银行", "boc"}, {"中国建设银行", "ccb"},
                {"交通银行", "bocom"}, {"招商银行", "cmb"}, {"中国邮政储蓄银行", "psbc"}, {"兴业银行", "cib"}};
        for (String[] b : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", nextId("bank"));
            o.addProperty("sname", b[0]);
            o.addProperty("bank_logo", "/static/bank/" + b[1] + ".png");
            banks.add(o);
        }
    }

    int nextId(String kind) {
        Integer n = seqs.get(kind);
        n = n == null ? 1 : n + 1;
        seqs.put(kind, n);
        return n;
    }

    /** 12-digit order number: yyMMdd + 6-digit sequence (beyond the int range). */
    long nextOrderNo() {
        return Long.parseLong(Http.fmt("yyMMdd", new Date()) + String.format("%06d", nextId("order_no") + 100));
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    Account account(int id) {
        return accounts.get(id);
    }

    /** By user name or phone. */
    Account accountByName(String name) {
        if (name == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (name.equals(a.userName) || name.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    String newToken(Account a) {
        String t = randomHex(20);
        tokens.put(t, a);
        return t;
    }

    void checkPayPassword(Account a, String given) {
        if (a.payPassword.isEmpty()) {
            throw Http.bad("请先设置支付密码");
        }
        if (given == null || !given.equals(a.payPassword)) {
            throw Http.bad("支付密码错误");
        }
    }

    void debit(Account a, long cents) {
        if (a.money < cents) {
            throw Http.bad("余额不足");
        }
        a.money -= cents;
    }

    void credit(Account a, long cents) {
        a.money += cents;
    }

    /** Adds a message for a user (MsgResult shape; "new" 0 = unread). */
    JsonObject notify(int toId, String type, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", nextId("message"));
        m.addProperty("to_id", toId);
        m.addProperty("msg_type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("add_time", Http.nowSec());
        m.addProperty("new", 0);
        messages.add(m);
        return m;
    }

    // ---- JSON views ----------------------------------------------------------------------

    JsonObject userBean(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("username", a.userName);
        o.addProperty("user_name", a.userName);
        o.addProperty("mobile_phone", a.mobile);
        o.addProperty("store_id", a.shop == null ? 0 : a.shop.id);
        return o;
    }

    JsonObject personal(Account a) {
        JsonObject o = userBean(a);
        o.addProperty("portrait", a.portrait);
        o.addProperty("gender", a.gender);
        o.addProperty("birthday", a.birthday);
        o.addProperty("qq", a.qq);
        JsonObject e = new JsonObject();
        e.addProperty("uniqueid", a.id);
        e.addProperty("userid", a.userName);
        e.addProperty("itype", 1);
        e.addProperty("nmoney", Http.yuan(a.money));
        e.addProperty("spaypassword", a.payPassword.isEmpty() ? "" : Http.md5(a.id + "|" + a.payPassword));
        e.addProperty("nfrozenmoney", Http.yuan(frozen(a)));
        e.addProperty("imobileflag", a.imobileflag);
        e.addProperty("shortcut", "");
        e.addProperty("ipic4", a.ipic4);
        e.addProperty("floristname", a.shop == null ? "" : Http.str(a.shop.data, "floristname"));
        e.addProperty("sponsion_flag", a.sponsion ? 1 : 0);
        e.addProperty("sponsion_money", Http.yuan(a.sponsionMoney));
        o.add("extend", e);
        return o;
    }

    /** Withdrawals still under review. */
    long frozen(Account a) {
        long sum = 0;
        for (JsonObject w : wireout) {
            if (Http.integer(w, "uniqueid") == a.id && Http.integer(w, "istatus") == 0) {
                sum += Http.cents(Http.str(w, "amount"), "amount");
            }
        }
        return sum;
    }

    JsonObject shop(Account a) {
        Shop s = a.shop;
        JsonObject d = s.data;
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("uniqueid", a.id);
        o.addProperty("userid", a.userName);
        for (String k : new String[]{"floristname", "florist_touchman", "florist_info", "florist_im", "finfo_in2",
                "province", "city", "town", "phone", "mobile", "email", "address"}) {
            o.addProperty(k, Http.str(d, k));
        }
        o.addProperty("florist_pic", s.pic);
        o.addProperty("gcatagory", "");
        o.addProperty("province_ch", "");
        o.addProperty("city_ch", "");
        o.addProperty("town_ch", "");
        o.addProperty("lon", "");
        o.addProperty("lat", "");
        o.addProperty("radius", String.valueOf(Http.integer(d, "free_radius")));
        o.addProperty("floristreg_time", s.regTime);
        o.addProperty("sponsion", a.sponsion ? 1 : 0);
        o.addProperty("gaoji", a.gaoji);
        o.addProperty("plan_begin_time", a.planBegin);
        o.addProperty("excellent_flag", 0);
        o.addProperty("itype", 1);
        o.addProperty("shop_type", 1);
        o.addProperty("open_status", s.openStatus);
        o.addProperty("msg", "");
        JsonObject ext = new JsonObject();
        ext.addProperty("purchase_channels", Http.str(d, "purchase_channels"));
        ext.addProperty("store_area", Http.integer(d, "store_area"));
        ext.addProperty("delivery_method", Http.str(d, "delivery_method"));
        ext.addProperty("emp_num", Http.integer(d, "emp_num"));
        ext.addProperty("store_name", Http.str(d, "store_name"));
        o.add("ext", ext);
        JsonArray apply = new JsonArray();
        apply.add(shopApply(1, d, Http.str(d, "yy_pic"), s.regTime));
        apply.add(shopApply(3, d, Http.str(d, "mt_pic"), s.regTime));
        o.add("apply", apply);
        return o;
    }

    private static JsonObject shopApply(int type, JsonObject d, String pic, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("apply_type", type);
        o.addProperty("bengintime", type == 1 ? Http.str(d, "begintime") : "");
        o.addProperty("endtime", type == 1 ? Http.str(d, "endtime") : "");
        o.addProperty("docnum", type == 1 ? Http.str(d, "docnum") : "");
        o.addProperty("large_pic", pic);
        o.addProperty("small_pic", pic);
        o.addProperty("datetime", time);
        return o;
    }

    String sellerName(int uid) {
        Account a = accounts.get(uid);
        if (a == null) {
            return "";
        }
        return a.shop != null ? Http.str(a.shop.data, "floristname") : a.userName;
    }

    /** Order list shape. */
    JsonObject order(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("order_no", o.no);
        j.addProperty("hj_order_no", String.valueOf(o.no));
        j.addProperty("source", o.source);
        j.addProperty("order_type", Http.integer(o.info, "order_type"));
        j.addProperty("test", 0);
        j.addProperty("deadline", o.deadline);
        j.addProperty("formated_deadline", o.deadline.replace('T', ' ').substring(0, 16));
        j.addProperty("datetime", o.datetime);
        j.addProperty("status", o.status);
        j.addProperty("rebated", o.rebated);
        JsonArray logs = new JsonArray();
        for (JsonObject l : o.logs) {
            logs.add(l);
        }
        j.add("rebate_logs", logs);
        j.addProperty("addon_price", "0.00");
        j.addProperty("payment_price", Http.yuan(o.price));
        j.addProperty("order_price", Http.yuan(o.price));
        j.addProperty("back_money", Http.yuan(o.refunded));
        j.addProperty("to_florist_uid", o.seller);
        j.addProperty("to_florist_name", sellerName(o.seller));
        for (String k : new String[]{"recv_name", "recv_country", "recv_province", "recv_city", "recv_town",
                "recv_address", "recv_mobile"}) {
            j.addProperty(k, Http.str(o.info, k));
        }
        j.addProperty("recv_gender", Http.integer(o.info, "recv_gender"));
        j.addProperty("itype", 1);
        j.addProperty("stype", o.stype);
        j.add("details", o.info.get("details"));
        return j;
    }
}
