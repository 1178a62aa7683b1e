// Stand-in of the app's REST backend, for running and testing the app here.
// Accounts: login, codes, registration, password reset, profile, pay password, uploads,
// real-name check, bank cards, and the SMS/voice/cookie gateways the app calls by absolute URL.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Matches each request by method and path, in order, to a handler over the shared Store, and gives
 * null for a path none of them serves. The outside services it answers for report success without
 * acting: codes and gateway messages are only recorded, and the real-name check never consults any
 * register.
 */
final class Accounts implements BackendServer.Area {

    static final Pattern PHONE = Pattern.compile("(\\+\\d+)?1[345789]\\d{9}");
    private static final Pattern ID_NO = Pattern.compile("\\d{17}[\\dXx]");
    private final Store s;

    Accounts(Store s) {
        this.s = s;
    }

    @Override
    public Object route(Http.Req r) {
        if (r.on("GET", "auth/query_user")) {
            Store.Account a = s.accountByName(r.need("username"));
            if (a == null) {
                throw Http.notFound("User does not exist.");
            }
            return s.userBean(a);
        }
        if (r.on("GET", "auth/checky_user")) {
            if (s.accountByName(r.need("username")) != null) {
                throw Http.bad("User already exist.");
            }
            return Http.ok("该用户名可以使用");
        }
        if (r.on("POST", "api-token-auth")) {
            return login(r);
        }
        if (r.on("POST", "auth/code")) {
            return sendCode(r);
        }
        if (r.on("POST", "auth/register")) {
            return register(r);
        }
        if (r.on("POST", "auth/password")) {
            return resetPassword(r);
        }
        if (r.on("POST", "sms.php")) {
            return gatewaySms(r);
        }
        // Any well-formed mobile gets "1,ok" and the form is recorded; no voice call is placed,
        // where a live voice gateway would ring the phone.
        if (r.on("POST", "sendSmsYY.do")) {
            boolean ok = PHONE.matcher(r.p("mobile", "")).matches();
            if (ok) {
                record("voice", r.form);
            }
            return Http.Raw.text("text/plain; charset=utf-8", ok ? "1,ok" : "0,参数错误");
        }
        if (r.on("POST", "test")) {
            return cookie(r);
        }
        if (r.on("GET", "members/*/info")) {
            Store.Account me = r.user();
            if (!String.valueOf(me.id).equals(r.arg(0))) {
                throw Http.forbidden("无权查看其他用户的信息");
            }
            return s.personal(me);
        }
        if (r.on("POST", "members/base_edit")) {
            return editMember(r);
        }
        if (r.on("POST", "mextend/base_edit")) {
            return editExtend(r);
        }
        if (r.on("POST", "members/verify_pay_password")) {
            s.checkPayPassword(r.user(), r.need("password"));
            return Http.ok("验证成功");
        }
        if (r.on("POST", "members/apply/upload_file_public")) {
            return upload(r);
        }
        if (r.on("GET", "media/*")) {
            String name = r.arg(0);
            Http.Raw m = null;
            try {
                m = s.media.get(Integer.parseInt(name.replaceAll("\\..*$", "")));
            } catch (NumberFormatException e) {
                m = null;
            }
            if (m == null) {
                throw Http.notFound("文件不存在");
            }
            return m;
        }
        if (r.on("GET", "members/apply")) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : s.authNames) {
                if (Http.str(o, "uniqueid").equals(String.valueOf(r.user().id))) {
                    mine.add(0, o);
                }
            }
            return Http.page(r, Http.filterEq(r, mine, "apply_type"));
        }
        if (r.on("POST", "members/apply")) {
            return applyMember(r);
        }
        if (r.on("GET", "members/card")) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : s.cards) {
                if (Http.integer(o, "uniqueid") == r.user().id) {
                    mine.add(o);
                }
            }
            return Http.page(r, mine);
        }
        if (r.on("POST", "members/card")) {
            return addCard(r);
        }
        if (r.on("GET", "common/bank")) {
            r.user();
            return Http.page(r, s.banks);
        }
        if (r.on("GET", "zmxy")) {
            return zmxyStart(r);
        }
        if (r.on("GET", "zmxy/return.php")) {
            return zmxyResult(r);
        }
        // Serves a fixed page for any biz_no; a live provider's page would take the user through
        // the identity check before offering the link back.
        if (r.on("GET", "zmxy/verify")) {
            // The provider's page ends with the link back into the app (ApplyShopActivity's scheme).
            return Http.Raw.text("text/html; charset=utf-8",
                    "<html><body><p>认证已提交，请返回应用查看结果。</p><a href=\"apacha://zmxy/return?biz_no="
                            + r.p("biz_no", "") + "\">返回应用</a></body></html>");
        }
        return null;
    }

    private JsonObject login(Http.Req r) {
        String name = r.need("username");
        String pw = r.need("password");
        Store.Account a = s.accountByName(name);
        if (a == null || !a.password.equals(pw)) {
            throw new Http.ApiError(400, "non_field_errors", "用户名或密码错误", true);
        }
        return session(a);
    }

    private JsonObject session(Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("token", s.newToken(a));
        o.add("user", s.userBean(a));
        return o;
    }

    /** token = md5(value|time|YOUR_TOKEN_SALT) or md5(value|time|YOUR_SIGN_SALT), lowercase hex. */
    private static void checkSign(String value, String time, String token) {
        String base = value + "|" + time + "|";
        if (!token.equalsIgnoreCase(Http.md5(base + "YOUR_TOKEN_SALT"))
                && !token.equalsIgnoreCase(Http.md5(base + "YOUR_SIGN_SALT"))) {
            throw Http.bad("签名校验失败");
        }
    }

    private JsonObject sendCode(Http.Req r) {
        String mobile = r.need("mobile");
        int type = r.intP("msg_type", 1);
        checkSign(mobile, r.need("time"), r.need("token"));
        if (!PHONE.matcher(mobile).matches()) {
            throw Http.bad("手机号码格式不正确");
        }
        Store.Account a = s.accountByName(mobile);
        // msg_type 0 is a voice code (send_type "yy"), asked from both the register and the
        // forgotten-password screen: it serves whichever of the two it is submitted for.
        if (type == 1) {
            if (a != null) {
                throw Http.bad("User already exist.");
            }
        } else if (type == 2) {
            if (a == null) {
                throw Http.notFound("User does not exist.");
            }
        } else if (type != 0) {
            throw Http.bad("短信类型不正确");
        }
        int kind = type;
        for (Iterator<Store.Code> it = s.codes.iterator(); it.hasNext(); ) {
            Store.Code c = it.next();
            if (c.mobile.equals(mobile) && c.type == kind) {
                it.remove();
            }
        }
        Store.Code c = new Store.Code();
        c.mobile = mobile;
        c.type = kind;
        c.code = s.randomDigits(6);
        c.expires = Http.nowSec() + 600;
        s.codes.add(c);
        JsonObject m = new JsonObject();
        m.addProperty("mobile", mobile);
        m.addProperty("code", c.code);
        m.addProperty("content", "您的验证码是" + c.code + "，10分钟内有效。");
        m.addProperty("source", "auth/code");
        m.addProperty("send_type", r.p("send_type", "msg"));
        m.addProperty("time", Http.nowSec());
        s.sms.add(m);
        // The code reaches the tester only through s.sms and this console line, where a live
        // service would text or call the mobile.
        System.out.println("[sms] " + mobile + " code " + c.code);
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", "发送成功");
        return o;
    }

    private void useCode(String mobile, int kind, String code) {
        for (Iterator<Store.Code> it = s.codes.iterator(); it.hasNext(); ) {
            Store.Code c = it.next();
            if (c.mobile.equals(mobile) && (c.type == kind || c.type == 0) && c.code.equals(code) && c.expires >= Http.nowSec()) {
                it.remove();
                return;
            }
        }
        throw Http.bad("验证码错误或已过期");
    }

    private static void checkPassword(String pw) {
        if (pw.length() < 6) {
            throw new Http.ApiError(400, "password", "密码长度不能少于6位", true);
        }
    }

    private JsonObject register(Http.Req r) {
        String username = r.need("username");
        String pw = r.need("password");
        String mobile = r.need("mobile");
        String code = r.need("code");
        if (!PHONE.matcher(mobile).matches()) {
            throw Http.bad("手机号码格式不正确");
        }
        checkPassword(pw);
        if (s.accountByName(username) != null || s.accountByName(mobile) != null) {
            throw Http.bad("User already exist.");
        }
        useCode(mobile, 1, code);
        Store.Account a = new Store.Account();
        a.id = s.nextId("user");
        a.userName = username;
        a.mobile = mobile;
        a.password = pw;
        s.accounts.put(a.id, a);
        return session(a);
    }

    private JsonObject resetPassword(Http.Req r) {
        String username = r.need("username");
        String pw = r.need("password");
        String code = r.need("code");
        checkSign(username, r.need("time"), r.need("token"));
        Store.Account a = s.accountByName(username);
        if (a == null) {
            throw Http.notFound("User does not exist.");
        }
        String mobile = r.p("mobile");
        if (mobile != null && !mobile.isEmpty() && !mobile.equals(a.mobile)) {
            throw Http.bad("手机号码与账户不一致");
        }
        checkPassword(pw);
        useCode(a.mobile, 2, code);
        a.password = pw;
        return Http.ok("密码修改成功");
    }

    private void record(String source, Map<String, String> form) {
        JsonObject m = new JsonObject();
        String mobile = "";
        for (String k : new String[]{"mobile", "phone", "mobiles", "tel", "to", "dst", "phones"}) {
            if (form.get(k) != null) {
                mobile = form.get(k);
                break;
            }
        }
        m.addProperty("mobile", mobile);
        m.add("params", Http.GSON.toJsonTree(form));
        m.addProperty("source", source);
        m.addProperty("time", Http.nowSec());
        s.sms.add(m);
    }

    private JsonObject gatewaySms(Http.Req r) {
        JsonObject o = new JsonObject();
        if (r.form.isEmpty()) {
            o.addProperty("status", 1);
            o.addProperty("result", "参数错误");
            return o;
        }
        // Any non-empty form is only recorded and answered with status 0; a live SMS gateway would
        // deliver the message to the phone.
        record("sms.php", r.form);
        o.addProperty("status", 0);
        o.addProperty("result", "ok");
        return o;
    }

    private JsonObject cookie(Http.Req r) {
        JsonObject t;
        try {
            JsonElement e = new JsonParser().parse(r.need("iosToken"));
            t = e.getAsJsonObject();
        } catch (RuntimeException ex) {
            throw Http.bad("iosToken格式错误");
        }
        if (!Http.md5("PREG_TOKEN_SECRET").equals(Http.str(t, "preg_token"))) {
            throw Http.bad("preg_token校验失败");
        }
        if (s.tokens.get(Http.str(t, "token")) == null) {
            throw Http.bad("登录信息已失效");
        }
        JsonObject data = new JsonObject();
        data.addProperty("data", s.randomHex(13));
        JsonObject o = Http.ok("ok");
        o.addProperty("data", data.toString());
        return o;
    }

    private JsonObject editMember(Http.Req r) {
        Store.Account me = r.user();
        boolean any = false;
        String phone = r.p("mobile_phone");
        if (phone != null) {
            if (!PHONE.matcher(phone).matches()) {
                throw Http.bad("手机号码格式不正确");
            }
            Store.Account other = s.accountByName(phone);
            if (other != null && other != me) {
                throw Http.bad("该手机号已被使用");
            }
            // The new phone passed its SMS check on the device (PhoneAuthFragment): it stays the
            // verified phone.
            me.mobile = phone;
            any = true;
        }
        String birthday = r.p("birthday");
        if (birthday != null) {
            if (!birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
                throw Http.bad("生日格式不正确");
            }
            me.birthday = birthday;
            any = true;
        }
        String gender = r.p("gender");
        if (gender != null) {
            if (!gender.equals("0") && !gender.equals("1")) {
                throw Http.bad("性别只能是0或1");
            }
            me.gender = Integer.parseInt(gender);
            any = true;
        }
        String portrait = r.p("portrait");
        if (portrait != null) {
            if (portrait.trim().isEmpty()) {
                throw Http.bad("头像地址不能为空");
            }
            me.portrait = portrait.trim();
            any = true;
        }
        if (!any) {
            throw Http.bad("没有需要修改的内容");
        }
        return Http.ok("修改成功");
    }

    private JsonObject editExtend(Http.Req r) {
        Store.Account me = r.user();
        boolean any = false;
        String flag = r.p("imobileflag");
        if (flag != null) {
            if (!flag.equals("0") && !flag.equals("1")) {
                throw Http.bad("imobileflag只能是0或1");
            }
            me.imobileflag = Integer.parseInt(flag);
            any = true;
        }
        String pw = r.p("password");
        if (pw != null) {
            // Every pay-password field of the app takes 6 digits (dialog_pay, activity_authphone).
            if (!pw.matches("\\d{6}")) {
                throw Http.bad("支付密码须为6位数字");
            }
            me.payPassword = pw;
            any = true;
        }
        if (!any) {
            throw Http.bad("没有需要修改的内容");
        }
        return Http.ok("修改成功");
    }

    private JsonObject upload(Http.Req r) {
        r.user();
        if (r.fileBytes == null || r.fileBytes.length == 0) {
            throw Http.bad("请选择要上传的文件");
        }
        String type = r.fileType;
        if (type == null || type.isEmpty() || type.equals("application/octet-stream")) {
            byte[] b = r.fileBytes;
            type = b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "image/jpeg" : "image/png";
        }
        int id = s.nextId("media");
        s.media.put(id, new Http.Raw(200, type, r.fileBytes));
        JsonObject o = new JsonObject();
        o.addProperty("image_url", r.baseUrl() + "/media/" + id + ".png");
        return o;
    }

    private JsonObject applyMember(Http.Req r) {
        Store.Account me = r.user();
        int type = r.intP("apply_type", 0);
        if (type <= 0) {
            throw new Http.ApiError(400, "apply_type", "该字段是必填项。", true);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", s.nextId("auth_name"));
        o.addProperty("uniqueid", String.valueOf(me.id));
        o.addProperty("userid", me.userName);
        o.addProperty("apply_type", type);
        for (String k : new String[]{"floristname", "large_pic", "small_pic", "pic", "a", "m", "docnum",
                "endtime", "begintime"}) {
            o.addProperty(k, r.p(k, ""));
        }
        o.addProperty("datetime", Http.isoNow());
        o.addProperty("status", 0);
        s.authNames.add(o);
        return Http.ok("提交成功，等待审核");
    }

    private JsonObject addCard(Http.Req r) {
        Store.Account me = r.user();
        String name = r.need("bankaccountname");
        String number = r.need("bankaccountnumber").replace(" ", "");
        String bankid = r.need("bankid");
        if (!number.matches("\\d{12,19}")) {
            throw Http.bad("银行卡号格式不正确");
        }
        boolean known = false;
        for (JsonObject b : s.banks) {
            known |= Http.str(b, "id").equals(bankid);
        }
        if (!known) {
            throw Http.bad("不支持该银行");
        }
        for (JsonObject c : s.cards) {
            if (Http.integer(c, "uniqueid") == me.id && Http.str(c, "bankaccountnumber").equals(number)) {
                throw Http.bad("该银行卡已添加");
            }
        }
        if (me.ipic4 == 1) {
            for (JsonObject a : s.authNames) {
                if (Http.str(a, "uniqueid").equals(String.valueOf(me.id)) && Http.integer(a, "apply_type") == 4
                        && Http.integer(a, "status") == 1 && !Http.str(a, "floristname").equals(name)) {
                    throw Http.bad("持卡人姓名与实名认证姓名不一致");
                }
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextId("card"));
        c.addProperty("uniqueid", me.id);
        c.addProperty("userid", me.userName);
        c.addProperty("bankaccountname", name);
        c.addProperty("bankaccountnumber", number);
        for (String k : new String[]{"bankaccounttype", "bankappgroup", "cardname", "city", "province", "kaihuhang"}) {
            c.addProperty(k, r.p(k, ""));
        }
        c.addProperty("bankid", bankid);
        s.cards.add(c);
        return c;
    }

    private static JsonObject zmxy(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("biz_no", "");
        o.addProperty("url", "");
        o.addProperty("success", code == 0);
        o.addProperty("passed", false);
        o.addProperty("error_message", code == 0 ? "" : msg);
        return o;
    }

    private JsonObject zmxyStart(Http.Req r) {
        Store.Account me = r.user();
        String name = r.p("cert_name", "").trim();
        String no = r.p("cert_no", "").trim();
        // A verified user may verify again with changed data (UserCardFragment's 修改身份证信息).
        if (name.isEmpty()) {
            return zmxy(1, "请填写真实姓名");
        }
        if (!ID_NO.matcher(no).matches()) {
            return zmxy(1, "身份证号码格式不正确");
        }
        String biz = "ZM" + Http.fmt("yyyyMMddHHmmss", new java.util.Date()) + s.randomDigits(6);
        JsonObject rec = new JsonObject();
        rec.addProperty("biz_no", biz);
        rec.addProperty("uniqueid", me.id);
        rec.addProperty("cert_name", name);
        rec.addProperty("cert_no", no.toUpperCase());
        s.zmxy.add(rec);
        JsonObject o = zmxy(0, "ok");
        o.addProperty("biz_no", biz);
        o.addProperty("url", r.baseUrl() + "/zmxy/verify/?biz_no=" + biz);
        return o;
    }

    private JsonObject zmxyResult(Http.Req r) {
        Store.Account me = r.user();
        String biz = r.need("biz_no");
        JsonObject rec = null;
        for (JsonObject o : s.zmxy) {
            if (Http.str(o, "biz_no").equals(biz) && Http.integer(o, "uniqueid") == me.id) {
                rec = o;
            }
        }
        if (rec == null) {
            return zmxy(1, "认证记录不存在");
        }
        String no = r.p("cert_no", "").trim();
        String name = r.p("cert_name", "").trim();
        if ((!no.isEmpty() && !no.equalsIgnoreCase(Http.str(rec, "cert_no")))
                || (!name.isEmpty() && !name.equals(Http.str(rec, "cert_name")))) {
            return zmxy(1, "身份信息与认证申请不一致");
        }
        // No register is consulted: the first result call for a record whose name and number match
        // marks it passed, sets ipic4 and files an approved apply_type 4 entry, where a live check
        // could also reject the identity.
        if (!rec.has("passed")) {
            rec.addProperty("passed", true);
            me.ipic4 = 1;
            JsonObject a = new JsonObject();
            a.addProperty("id", s.nextId("auth_name"));
            a.addProperty("uniqueid", String.valueOf(me.id));
            a.addProperty("userid", me.userName);
            a.addProperty("floristname", Http.str(rec, "cert_name"));
            a.addProperty("docnum", Http.str(rec, "cert_no"));
            for (String k : new String[]{"large_pic", "small_pic", "pic", "a", "m", "endtime", "begintime"}) {
                a.addProperty(k, "");
            }
            a.addProperty("apply_type", 4);
            a.addProperty("datetime", Http.isoNow());
            a.addProperty("status", 1);
            s.authNames.add(a);
        }
        JsonObject o = zmxy(0, "认证通过");
        o.addProperty("biz_no", biz);
        o.addProperty("passed", true);
        return o;
    }
}
