// Device stand-in (test double of the hotspot device, not app code): module "message" (SMS).
package devicestub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Box 0 is the inbox, 1 the outbox. 2 {box, pageNumber (from 1), amountPerPage} a page, newest
 * first, with totalNumber; 3 {sendMessage:{to, textContent, sendTime "yyyy,M,d,H,m,s"}} sends, and
 * the message lands in the outbox; 5 {box, deleteMessages:[index]} at most 8 per request;
 * 6 {markReadMessage:index}; 7 {result, cause} of the last send. Refusals are result 1.
 */
public class MessageModule implements Module {
    private static final int MAX_DELETE = 8;

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 2:
                return page(request, s);
            case 3:
                return send(request, s);
            case 5:
                return delete(request, s);
            case 6:
                for (Sms m : s.inbox) {
                    if (m.index == request.integer("markReadMessage", -1)) {
                        m.unread = false;
                        return Request.result(0);
                    }
                }
                return Request.result(1);
            case 7:
                JsonObject r = Request.result(s.smsSendResult);
                r.addProperty("cause", 0);
                return r;
            default:
                return Request.result(-10);
        }
    }

    private static List<Sms> box(DeviceState s, int box) {
        return box == 0 ? s.inbox : box == 1 ? s.outbox : null;
    }

    private static JsonObject page(Request request, DeviceState s) {
        List<Sms> box = box(s, request.integer("box", -1));
        int page = request.integer("pageNumber", 1);
        int perPage = request.integer("amountPerPage", 8);
        if (box == null || page < 1 || perPage < 1) {
            return Request.result(1);
        }
        List<Sms> newestFirst = new ArrayList<>(box);
        newestFirst.sort((a, b) -> Integer.compare(b.index, a.index));
        int from = Math.min((page - 1) * perPage, newestFirst.size());
        JsonObject r = Request.result(0);
        r.addProperty("totalNumber", box.size());
        r.add("messageList", new Gson().toJsonTree(
                newestFirst.subList(from, Math.min(from + perPage, newestFirst.size()))));
        return r;
    }

    private static JsonObject send(Request request, DeviceState s) {
        JsonObject message = request.object("sendMessage");
        if (message == null || !message.has("to") || !message.has("textContent")
                || message.get("to").getAsString().isEmpty()) {
            return Request.result(1);
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (message.has("sendTime")) {
            try {
                Date sent = new SimpleDateFormat("yyyy,M,d,H,m,s").parse(message.get("sendTime").getAsString());
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sent);
            } catch (ParseException e) {
                return Request.result(1);
            }
        }
        s.outbox.add(Sms.sent(s.nextSmsIndex++, message.get("to").getAsString(),
                message.get("textContent").getAsString(), time));
        s.smsSendResult = 0;
        return Request.result(0);
    }

    private static JsonObject delete(Request request, DeviceState s) {
        List<Sms> box = box(s, request.integer("box", -1));
        if (box == null || request.array("deleteMessages") == null
                || request.array("deleteMessages").size() > MAX_DELETE) {
            return Request.result(1);
        }
        for (JsonElement index : request.array("deleteMessages")) {
            box.removeIf(m -> m.index == index.getAsInt());
        }
        return Request.result(0);
    }
}
