// Stand-in of the app's REST backend, for running and testing the app here.
// Messages: the caller's messages with the app's filters, and marking them read.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Messages implements BackendServer.Area {

    private final Store s;

    Messages(Store s) {
        this.s = s;
    }

    @Override
    public Object route(Http.Req r) {
        if (r.on("GET", "message")) {
            Store.Account me = r.user();
            String type = r.p("query_type", "all");
            if (!type.equals("all") && !type.equals("order")) {
                throw Http.bad("query_type只能是all或order");
            }
            boolean oldestFirst = "add_time".equals(r.p("ordering")) || "msg_id".equals(r.p("ordering"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : s.messages) {
                if (Http.integer(m, "to_id") != me.id || (type.equals("order") && !Http.str(m, "msg_type").equals("order"))) {
                    continue;
                }
                if (oldestFirst) {
                    out.add(m);
                } else {
                    out.add(0, m);
                }
            }
            return Http.page(r, Http.filterEq(r, out, "new"));
        }
        if (r.on("POST", "message/set_read")) {
            Store.Account me = r.user();
            int n = 0;
            for (String id : r.need("ids").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                if (!id.trim().matches("\\d+")) {
                    throw Http.bad("消息编号不正确");
                }
                for (JsonObject m : s.messages) {
                    if (Http.str(m, "msg_id").equals(id.trim()) && Http.integer(m, "to_id") == me.id) {
                        m.addProperty("new", 1);
                        n++;
                    }
                }
            }
            JsonObject o = Http.ok("ok");
            o.addProperty("data", String.valueOf(n));
            return o;
        }
        return null;
    }
}
