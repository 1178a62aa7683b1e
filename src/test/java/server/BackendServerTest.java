// Tests of the stand-in of the app's REST backend (stubs/server), over real HTTP.
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One server runs for the whole class and is never restarted between tests, so each test registers
 * fresh users through newUser instead of relying on a clean state.
 */
public class BackendServerTest {

    private static BackendServer server;
    /**
     * Next phone suffix. It is static because JUnit makes a new instance for each test, so every
     * newUser call in the class gets a distinct number: 1000 gives 13900001000, then 13900001001.
     */
    private static int phones = 1000;

    @BeforeClass
    public static void startServer() {
        // Started once for all tests. Every request takes its base address from server.url(),
        // never from a fixed host or port.
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Sends a request (form body when form != null) and answers {"code":status,"body":json}. */
    private static JsonObject call(String method, String path, String token, String form) throws Exception {
        // One slash is added here, so path has no leading slash: "auth/code/" becomes url() +
        // "/auth/code/".
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
        c.setRequestMethod(method);
        // A null token sends no Authorization header, as the auth/ and admin/ calls do.
        if (token != null) {
            c.setRequestProperty("Authorization", "JWT " + token);
        }
        if (form != null) {
            // This must come before getOutputStream, which otherwise throws ProtocolException. The
            // body is fully written before getResponseCode sends the request.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = c.getOutputStream();
            os.write(form.getBytes(StandardCharsets.UTF_8));
            os.close();
        }
        int code = c.getResponseCode();
        // getInputStream throws IOException for 4xx and 5xx statuses, so error bodies, whose
        // detail the tests check, are read from getErrorStream instead.
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the loop; the whole body is collected
        // before it is parsed.
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        // Stored as a JsonElement because admin/sms answers with a JSON array while the other
        // routes answer with objects.
        r.add("body", new JsonParser().parse(new String(bo.toByteArray(), StandardCharsets.UTF_8)));
        return r;
    }

    /**
     * Gson's getAsJsonObject casts, so this throws ClassCastException when the body is not an
     * object; use it only for object responses.
     */
    private static JsonObject body(JsonObject r) {
        return r.getAsJsonObject("body");
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        // b & 0xff widens each byte to 0..255, so it prints as two lowercase hex digits (for
        // example -1 becomes ff); the 16 digest bytes give 32 characters.
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Registers a new user through auth/code + auth/register; answers {"token","id"}. */
    private static JsonObject newUser() throws Exception {
        // An 11-digit number: counter 1000 gives 13900001000. It stays 11 digits while the counter
        // is below 10000.
        String phone = "1390000" + (phones++);
        long time = System.currentTimeMillis();
        // Asks for a code for the phone, signed with the MD5 of phone|time|salt text. The answer
        // is not checked, so a refused request only shows up when the SMS lookup below finds no
        // entry and get(0) throws.
        call("POST", "auth/code/", null, "mobile=" + phone + "&msg_type=1&send_type=msg&time=" + time
                + "&token=" + md5(phone + "|" + time + "|YOUR_TOKEN_SALT"));
        // Reads the sent code back through the admin/sms route. Each number is new, so the first
        // entry is the one requested above.
        JsonElement sms = call("GET", "admin/sms/?mobile=" + phone, null, null).get("body");
        String code = sms.getAsJsonArray().get(0).getAsJsonObject().get("code").getAsString();
        // The answer must carry token and user.id; if either is missing, the get calls below throw
        // a NullPointerException.
        JsonObject reg = body(call("POST", "auth/register/", null,
                "username=hj_" + phone + "&password=secret1&mobile=" + phone + "&code=" + code));
        JsonObject u = new JsonObject();
        u.addProperty("token", reg.get("token").getAsString());
        u.addProperty("id", reg.getAsJsonObject("user").get("id").getAsInt());
        return u;
    }

    private static String balance(JsonObject u) throws Exception {
        // The balance comes back as text formatted by the server, such as 100.00, so the tests
        // compare strings, not numbers.
        JsonObject p = body(call("GET", "members/" + u.get("id").getAsInt() + "/info/", u.get("token").getAsString(), null));
        return p.getAsJsonObject("extend").get("nmoney").getAsString();
    }

    @Test
    public void wrongTokenAnswers401WithMessage() throws Exception {
        JsonObject u = newUser();
        JsonObject r = call("GET", "members/" + u.get("id").getAsInt() + "/info/", "not-a-token", null);
        assertEquals(401, r.get("code").getAsInt());
        assertFalse(body(r).get("detail").getAsString().isEmpty());
        // The same request with the real token must pass. This shows that the 401 came from the
        // token, not from the path or the id.
        assertEquals(200, call("GET", "members/" + u.get("id").getAsInt() + "/info/", u.get("token").getAsString(), null)
                .get("code").getAsInt());
    }

    @Test
    public void orderMovesOnlyAlongAllowedSteps() throws Exception {
        JsonObject seller = newUser();
        String t = seller.get("token").getAsString();
        // Created through the admin route without a token and without a status field; only the
        // seller and the price are set.
        String no = body(call("POST", "admin/order/", null, "seller=" + seller.get("id").getAsInt() + "&price=80"))
                .get("order_no").getAsString();
        // Signing before confirming must be refused with 400 and a reason.
        JsonObject early = call("POST", "orders/" + no + "/sign/", t, "client_ip=1&signname=me&signtype=0");
        assertEquals(400, early.get("code").getAsInt());
        assertFalse(body(early).get("detail").getAsString().isEmpty());
        assertEquals(200, call("POST", "orders/" + no + "/confirm/", t, "client_ip=1").get("code").getAsInt());
        // A second confirm is refused, so the step cannot be repeated.
        assertEquals(400, call("POST", "orders/" + no + "/confirm/", t, "client_ip=1").get("code").getAsInt());
        assertEquals(200, call("POST", "orders/" + no + "/sign/", t, "client_ip=1&signname=me&signtype=0").get("code").getAsInt());
        // After confirm and then sign, the order reads status 3.
        assertEquals(3, body(call("GET", "orders/" + no + "/", t, null)).get("status").getAsInt());
    }

    @Test
    public void withdrawalOverBalanceIsRefused() throws Exception {
        JsonObject u = newUser();
        String t = u.get("token").getAsString();
        // Binds the card that the withdrawal names; the answer is not checked.
        call("POST", "members/card/", t, "bankaccountname=A&bankaccountnumber=6222020200112233445&bankid=1");
        // Credits 100 through the admin route, so the balance is known before the withdrawal.
        call("POST", "admin/credit/", null, "uniqueid=" + u.get("id").getAsInt() + "&amount=100");
        // 500 alone is already above the balance of 100, so the request must be refused; the code
        // field is sent empty.
        JsonObject r = call("POST", "finance/wireout/", t, "amount=500&bankaccountnumber=6222020200112233445&nfee=5&code=");
        assertEquals(400, r.get("code").getAsInt());
        assertEquals("余额不足", body(r).get("detail").getAsString());
        // The refusal must leave the balance untouched at 100.00.
        assertEquals("100.00", balance(u));
    }

    @Test
    public void payWithWrongPayPasswordIsRefused() throws Exception {
        JsonObject seller = newUser();
        JsonObject buyer = newUser();
        String t = buyer.get("token").getAsString();
        // Sets the buyer's pay password to 123456, which makes 999999 below the wrong one.
        call("POST", "mextend/base_edit/", t, "password=123456");
        call("POST", "admin/credit/", null, "uniqueid=" + buyer.get("id").getAsInt() + "&amount=100");
        // An order at status 0 for 50, which the balance of 100 covers, so only the password can
        // cause the refusal.
        String no = body(call("POST", "admin/order/", null, "seller=" + seller.get("id").getAsInt() + "&member="
                + buyer.get("id").getAsInt() + "&status=0&price=50")).get("order_no").getAsString();
        JsonObject r = call("POST", "orders/" + no + "/pay/", t, "password=999999&client_ip=1&pay_type=1");
        assertEquals(400, r.get("code").getAsInt());
        assertEquals("支付密码错误", body(r).get("detail").getAsString());
        // A refused payment must change neither the balance nor the order status.
        assertEquals("100.00", balance(buyer));
        assertEquals(0, body(call("GET", "orders/" + no + "/", t, null)).get("status").getAsInt());
    }
}
