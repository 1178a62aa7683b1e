// Stand-in of the app's REST backend, for running and testing the app here.
// A small JDK HttpServer on 127.0.0.1 holding all state in memory; areas: Accounts, Shops,
// Orders, Money, Messages, plus a few Admin calls for tests and tries.
package server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** One area of the API: answers a JsonElement or Http.Raw, or null when the path is not its. */
    interface Area {
        Object route(Http.Req r);
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final Area[] areas;

    private BackendServer(int port) throws IOException {
        areas = new Area[]{new Accounts(store), new Shops(store), new Orders(store), new Money(store),
                new Messages(store), new Admin(store)};
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        BackendServer s = start(port);
        System.out.println(s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Object result;
            synchronized (store) {
                Http.Req r = new Http.Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                        ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body, store);
                result = dispatch(r);
            }
            if (result instanceof Http.Raw) {
                Http.Raw raw = (Http.Raw) result;
                status = raw.status;
                type = raw.type;
                out = raw.bytes;
            } else {
                out = Http.GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Http.ApiError e) {
            status = e.status;
            out = Http.GSON.toJson(e.body).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = "{\"detail\":\"服务器内部错误\"}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        }
        ex.close();
    }

    private Object dispatch(Http.Req r) {
        for (Area a : areas) {
            Object o = a.route(r);
            if (o != null) {
                return o;
            }
        }
        if (r.pathSeen) {
            throw new Http.ApiError(405, "detail", "方法 “" + r.method + "” 不被允许。", false);
        }
        throw Http.notFound("未找到。");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }
}
