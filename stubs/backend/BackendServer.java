/*
 * Stand-in for the app's REST backend (the service behind ApiInterface and APIConstants.BASE_URL)
 * and for the Paytm gateway's order-status endpoint. A small HTTP server on the loopback address,
 * ephemeral port, data in memory. Point the app at it with the system property
 * speakenglish.api.host set to what start() returns. Paytm never reports a payment as made.
 * Paytm purchase records live where the backend keeps them, in Firestore PaytmRecords/<uid>/latest
 * (one per product) and /history, read and written through the Firestore stand-in.
 * Call-status records are kept in the app process's Firestore (CallStatusRecords), as the app
 * updates and deletes them there itself. Products come from the app's listing, Firestore
 * SpeakEnglish/PaymentInApps; users and FemaleUsers from the Realtime Database (followUsers).
 */
package backend;

import com.google.firebase.Timestamp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class BackendServer {

    /** Free daily quota (outgoing calls, seconds), then CallRecordPaymentConstant types 1 to 4. */
    private static final long[][] CALL_QUOTA = {{5, 600}, {5, 1800}, {20, 3600}, {50, 7200}, {100, 18000}};
    private static final int WINNER_COUNT = 10;
    /** Question, right answer, the other options. */
    private static final String[][] QUESTIONS = {
            {"Choose the correct sentence.", "She has lived here since 2010.", "She is living here since 2010.", "She lives here since 2010.", "She has been live here since 2010."},
            {"What is the opposite of \"generous\"?", "Mean", "Kind", "Brave", "Honest"},
            {"Fill in the blank: I look forward ___ you.", "to meeting", "to meet", "meeting", "for meeting"},
            {"Which word is spelled correctly?", "Necessary", "Neccessary", "Necesary", "Neccesary"},
            {"What does \"break the ice\" mean?", "Start a conversation", "Break something cold", "Stop a fight", "Leave early"},
            {"Choose the right article: ___ honest man.", "An", "A", "The", "No article"},
            {"What is the past tense of \"bring\"?", "Brought", "Bringed", "Brang", "Brung"}
    };

    private interface Endpoint {
        JsonElement handle(Request request) throws Exception;
    }

    private static class Request {
        Map<String, String> form = new HashMap<>();
        JsonObject body = new JsonObject();
        int status = 200;

        String field(String name) {
            String value = form.containsKey(name) ? form.get(name) : body.has(name) ? body.get(name).getAsString() : null;
            if (value == null) {
                throw new IllegalArgumentException(name + " is missing");
            }
            return value;
        }
    }

    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final String secret = UUID.randomUUID().toString();
    /** E-mail to uid, and the uids listed in FemaleUsers, as the Users records give them (see followUsers). */
    private final Map<String, String> accounts = new HashMap<>();
    private final Set<String> femaleUsers = new HashSet<>();
    private final Map<String, JsonObject> paytmOrders = new HashMap<>();
    private final Map<LocalDate, JsonObject> questions = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> answers = new HashMap<>();
    private final Map<LocalDate, Boolean> closedQuiz = new HashMap<>();
    private HttpServer server;

    public BackendServer() {
        endpoints.put("app/generateAgoraToken", this::generateAgoraToken);
        endpoints.put("app/notifyFavouriteCallerStauts", this::notifyFavouriteCallerStatus);
        endpoints.put("app/fetchUserID", this::fetchUserID);
        endpoints.put("app/readPaytmRecords", this::readPaytmRecords);
        endpoints.put("status", this::paytmOrderStatus);
        endpoints.put("paytmAPI/verify_checksum", this::verifyChecksum);
        endpoints.put("payment/generate_checksum_prod", this::generateChecksum);
        endpoints.put("payment/generate_checksum_stag", this::generateChecksum);
        endpoints.put("app/fetchQuizDetail", this::fetchQuizDetail);
        endpoints.put("app/recordQuizAnswer", this::recordQuizAnswer);
        endpoints.put("app/setNotificationToSpecifiedUser", this::setNotificationToSpecifiedUser);
        endpoints.put("app/updatePaymentManually", this::updatePaymentManually);
        endpoints.put("app/readCallStatusRecord", this::readCallStatusRecord);
        endpoints.put("app/updateCallRecordForPayment", this::updateCallRecordForPayment);
    }

    /** Starts listening and returns the base URL (scheme, host, port) to set as speakenglish.api.host. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::dispatch);
        server.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The server's database trigger on the current Firebase project's Users: keeps the e-mail index that
     * app/fetchUserID reads, and FemaleUsers/<uid> = name while the user's gender is "F".
     */
    public synchronized void followUsers() {
        accounts.clear();
        femaleUsers.clear();
        final DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        db.child("Users").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot user, String previousChildName) {
                userChanged(db, user);
            }

            @Override
            public void onChildChanged(DataSnapshot user, String previousChildName) {
                userChanged(db, user);
            }

            @Override
            public void onChildRemoved(DataSnapshot user) {
                db.child("FemaleUsers").child(user.getKey()).setValue(null);
            }

            @Override
            public void onChildMoved(DataSnapshot user, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    private synchronized void userChanged(DatabaseReference db, DataSnapshot user) {
        Object email = user.child("email").getValue();
        if (email != null) {
            accounts.put(email.toString().toLowerCase(), user.getKey());
        }
        if ("F".equals(user.child("gender").getValue())) {
            femaleUsers.add(user.getKey());
            db.child("FemaleUsers").child(user.getKey()).setValue(user.child("name").getValue());
        } else if (femaleUsers.remove(user.getKey())) {
            db.child("FemaleUsers").child(user.getKey()).setValue(null);
        }
    }

    /** Admin side: ends today's quiz; with publishResult its winners are shown to everyone. */
    public synchronized void closeQuiz(boolean publishResult) {
        closedQuiz.put(LocalDate.now(), publishResult);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = null;
        for (String endpoint : endpoints.keySet()) {
            if (path.endsWith("/" + endpoint)) {
                name = endpoint;
            }
        }
        Request request = new Request();
        JsonElement reply;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                request.form = parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("application/json")) {
                request.body = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (name == null) {
                request.status = 404;
                reply = message("No such endpoint: " + path);
            } else if (!name.equals("status") && (auth == null || !auth.startsWith("Bearer ") || auth.length() == 7)) {
                // The backend serves signed-in users only; the gateway's status needs no token.
                request.status = 401;
                reply = message("Missing ID token");
            } else {
                synchronized (this) {
                    reply = endpoints.get(name).handle(request);
                }
            }
        } catch (Exception e) {
            request.status = 500;
            reply = message(String.valueOf(e.getMessage()));
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(request.status, out.length);
        OutputStream stream = exchange.getResponseBody();
        stream.write(out);
        stream.close();
    }

    private JsonElement generateAgoraToken(Request request) {
        JsonObject reply = new JsonObject();
        // Agora's own token builder makes tokens from the app ID and certificate, and Agora's
        // servers accept those. This value is a SHA-256 hex digest of this instance's secret with
        // the channel and user, so it proves only that it came from this server.
        reply.addProperty("token", sign(request.field("channelName") + "|" + request.field("userID")));
        return reply;
    }

    private JsonElement notifyFavouriteCallerStatus(Request request) {
        // No push service here: the followers' devices receive nothing.
        return new JsonPrimitive("Followers of " + request.field("userid") + " notified");
    }

    private JsonElement fetchUserID(Request request) {
        String userID = accounts.get(request.field("email").toLowerCase());
        if (userID == null) {
            request.status = 404;
            return message("No user with this e-mail");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("userID", userID);
        return reply;
    }

    private JsonElement readPaytmRecords(Request request) {
        JsonArray reply = new JsonArray();
        for (DocumentSnapshot document : paytmRecords(request.field("userid"), "latest").get().getResult().getDocuments()) {
            JsonObject record = new JsonObject();
            // The app's own records name their product only by the document id.
            record.addProperty("inappID", document.getId());
            for (Map.Entry<String, Object> field : document.getData().entrySet()) {
                if (field.getValue() instanceof Timestamp) {
                    record.add(field.getKey(), timestamp(((Timestamp) field.getValue()).toDate().getTime() / 1000));
                } else if (field.getValue() != null) {
                    record.add(field.getKey(), new Gson().toJsonTree(field.getValue()));
                }
            }
            record.add("currentTime", timestamp(Instant.now().getEpochSecond()));
            reply.add(record);
        }
        return reply;
    }

    private JsonElement paytmOrderStatus(Request request) {
        String orderID = request.field("ORDERID");
        JsonObject order = paytmOrders.get(orderID);
        boolean known = order != null && order.get("CHECKSUMHASH").getAsString().equals(request.field("CHECKSUMHASH"));
        JsonObject reply = new JsonObject();
        reply.addProperty("MID", request.field("MID"));
        reply.addProperty("ORDERID", orderID);
        reply.addProperty("TXNID", "");
        reply.addProperty("TXNAMOUNT", known ? order.get("TXN_AMOUNT").getAsString() : "");
        reply.addProperty("STATUS", "TXN_FAILURE");
        reply.addProperty("RESPCODE", known ? "227" : "334");
        reply.addProperty("RESPMSG", known ? "Transaction failed" : "Invalid order ID");
        reply.addProperty("TXNDATE", "");
        return reply;
    }

    private JsonElement verifyChecksum(Request request) {
        Map<String, String> params = new TreeMap<>(request.form);
        String checksum = params.remove("CHECKSUMHASH");
        JsonObject reply = new JsonObject();
        reply.addProperty("verified", checksum != null && checksum.equals(checksum(params)));
        return reply;
    }

    private JsonElement generateChecksum(Request request) {
        // Paytm's checksum library salts the parameters and encrypts them with the merchant key.
        // Here the sorted form's toString is hashed with this instance's random secret, so a
        // checksum verifies only against verify_checksum on the same running server.
        String checksum = checksum(new TreeMap<>(request.form));
        JsonObject order = new JsonObject();
        order.addProperty("TXN_AMOUNT", request.field("TXN_AMOUNT"));
        order.addProperty("CHECKSUMHASH", checksum);
        paytmOrders.put(request.field("ORDER_ID"), order);
        JsonObject reply = new JsonObject();
        reply.addProperty("checksum", checksum);
        return reply;
    }

    private JsonElement fetchQuizDetail(Request request) {
        LocalDate today = LocalDate.now();
        JsonObject question = questionOf(today);
        Map<String, JsonObject> given = answersTo(question);
        JsonObject mine = given.get(request.field("userID"));
        Boolean published = closedQuiz.get(today);
        JsonObject reply = new JsonObject();
        if (Boolean.TRUE.equals(published)) {
            reply.addProperty("questionStat", 4);
            reply.addProperty("message", "The fastest right answers of today's quiz.");
            reply.add("playerList", winners(given));
        } else if (mine != null) {
            boolean right = mine.get("correct").getAsBoolean();
            reply.addProperty("questionStat", right ? 5 : 6);
            reply.addProperty("message", right ? "Winners are announced when the quiz closes."
                    : "The right answer was: " + question.get("answer").getAsString());
        } else if (published != null) {
            reply.addProperty("questionStat", 3);
            reply.addProperty("message", "Today's quiz is closed. Winners are announced soon.");
        } else {
            reply.addProperty("questionStat", 2);
            reply.addProperty("message", "One question, 15 seconds. The fastest right answers win.");
            reply.add("questionDetail", question);
        }
        return reply;
    }

    private JsonElement recordQuizAnswer(Request request) {
        LocalDate today = LocalDate.now();
        JsonObject question = questionOf(today);
        if (!question.get("questionID").getAsString().equals(request.field("questionID"))) {
            request.status = 404;
            return message("Not today's question");
        }
        if (closedQuiz.containsKey(today)) {
            request.status = 403;
            return message("Today's quiz is closed");
        }
        Map<String, JsonObject> given = answersTo(question);
        String userID = request.field("userID");
        if (given.containsKey(userID)) {
            return message("Answer already recorded");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("name", request.field("name"));
        answer.addProperty("imageUrl", request.field("imageUrl"));
        answer.addProperty("correct", request.field("answer").equalsIgnoreCase(question.get("answer").getAsString()));
        answer.addProperty("timeTaken", Long.parseLong(request.field("timeTaken")));
        given.put(userID, answer);
        return message("Answer recorded");
    }

    private JsonElement setNotificationToSpecifiedUser(Request request) {
        // No push service here: the message is accepted and goes nowhere.
        return new JsonObject();
    }

    private JsonElement updatePaymentManually(Request request) {
        String inappID = request.field("inappID");
        Long validity = null;
        // The product and its validity in days (-1 lifetime) as the app's own listing gives them.
        DocumentSnapshot listing = FirebaseFirestore.getInstance().collection("SpeakEnglish").document("PaymentInApps").get().getResult();
        if (listing.exists()) {
            for (Map.Entry<String, Object> product : listing.getData().entrySet()) {
                Map<?, ?> plan = (Map<?, ?>) product.getValue();
                if ((inappID.equalsIgnoreCase(product.getKey()) || inappID.equalsIgnoreCase(String.valueOf(plan.get("paytmID")))) && plan.get("duration") != null) {
                    long days = ((Number) plan.get("duration")).longValue();
                    validity = days == -1 || days == 0 ? days : days * 24 * 60 * 60;
                }
            }
        }
        if (validity == null) {
            request.status = 404;
            return message("Unknown product " + inappID);
        }
        String userID = request.field("userID");
        Map<String, Object> record = new HashMap<>();
        record.put("tranID", "MANUAL" + System.currentTimeMillis());
        record.put("amount", request.field("amount"));
        record.put("paymentMode", "Manual");
        record.put("paymentGateway", "Manual");
        record.put("orderID", inappID + "_" + System.currentTimeMillis());
        record.put("inappID", inappID);
        record.put("validityDuration", validity);
        record.put("purchasedDate", Timestamp.now());
        paytmRecords(userID, "latest").document(inappID).set(record);
        paytmRecords(userID, "history").document(String.valueOf(System.currentTimeMillis())).set(record);
        return message(inappID + " activated for " + userID);
    }

    private static CollectionReference paytmRecords(String userID, String part) {
        return FirebaseFirestore.getInstance().collection("PaytmRecords").document(userID).collection(part);
    }

    private JsonElement readCallStatusRecord(Request request) {
        return callRecordOf(request.field("userID"), purchasedType(request));
    }

    private JsonElement updateCallRecordForPayment(Request request) {
        int type = purchasedType(request);
        JsonObject record = callRecordOf(request.field("userID"), type);
        long calls = record.get("outgoingCallCount").getAsLong();
        long seconds = record.get("remainingFreeDuration").getAsLong();
        if (type == 1) {
            // An add-on adds to what is left of today's quota; a plan raises it to the plan's.
            calls += CALL_QUOTA[1][0];
            seconds += CALL_QUOTA[1][1];
        } else {
            calls = Math.max(calls, CALL_QUOTA[type][0]);
            seconds = Math.max(seconds, CALL_QUOTA[type][1]);
        }
        Map<String, Object> quota = new HashMap<>();
        quota.put("outgoingCallCount", calls);
        quota.put("remainingFreeDuration", seconds);
        callRecordDocument(request.field("userID")).update(quota);
        record.addProperty("outgoingCallCount", calls);
        record.addProperty("remainingFreeDuration", seconds);
        return record;
    }

    /**
     * The user's record as it stands, kept where the app updates its usage and deletes it when it
     * sees a new day (Firestore CallStatusRecords/<uid>); a missing one starts from the quota of the
     * purchased type.
     */
    private JsonObject callRecordOf(String userID, int purchasedType) {
        long now = Instant.now().getEpochSecond();
        DocumentReference document = callRecordDocument(userID);
        Map<String, Object> stored = document.get().getResult().getData();
        if (stored == null) {
            stored = new HashMap<>();
            stored.put("lastDate", new Timestamp(now, 0));
            stored.put("outgoingCallCount", CALL_QUOTA[purchasedType == 1 ? 0 : purchasedType][0]);
            stored.put("remainingFreeDuration", CALL_QUOTA[purchasedType == 1 ? 0 : purchasedType][1]);
            document.set(stored);
        }
        JsonObject record = new JsonObject();
        record.add("lastDate", timestamp(((Timestamp) stored.get("lastDate")).toDate().getTime() / 1000));
        record.addProperty("outgoingCallCount", ((Number) stored.get("outgoingCallCount")).longValue());
        record.addProperty("remainingFreeDuration", ((Number) stored.get("remainingFreeDuration")).longValue());
        record.add("currentDate", timestamp(now));
        return record;
    }

    private static DocumentReference callRecordDocument(String userID) {
        return FirebaseFirestore.getInstance().collection("CallStatusRecords").document(userID);
    }

    /** The PAYMENT_TYPE_* value sent as text; anything else, e.g. "null", is no payment. */
    private static int purchasedType(Request request) {
        try {
            int type = Integer.parseInt(request.field("purchasedType"));
            return type >= 0 && type < CALL_QUOTA.length ? type : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The question of a day, taken in turn from the question set. */
    private JsonObject questionOf(LocalDate day) {
        JsonObject question = questions.get(day);
        if (question == null) {
            String[] seed = QUESTIONS[(int) (day.toEpochDay() % QUESTIONS.length)];
            question = new JsonObject();
            question.addProperty("questionID", "Q" + day);
            question.addProperty("question", seed[0]);
            JsonArray options = new JsonArray();
            for (int i = 1; i < seed.length; i++) {
                // The right answer takes a place that changes from day to day.
                options.add(seed[1 + (i - 1 + (int) (day.toEpochDay() % (seed.length - 1))) % (seed.length - 1)]);
            }
            question.add("options", options);
            question.addProperty("answer", seed[1]);
            questions.put(day, question);
        }
        return question;
    }

    private Map<String, JsonObject> answersTo(JsonObject question) {
        String questionID = question.get("questionID").getAsString();
        if (!answers.containsKey(questionID)) {
            answers.put(questionID, new LinkedHashMap<String, JsonObject>());
        }
        return answers.get(questionID);
    }

    /** Right answers, fastest first. */
    private static JsonArray winners(Map<String, JsonObject> given) {
        List<JsonObject> right = new ArrayList<>();
        for (JsonObject answer : given.values()) {
            if (answer.get("correct").getAsBoolean()) {
                right.add(answer);
            }
        }
        right.sort((a, b) -> Long.compare(a.get("timeTaken").getAsLong(), b.get("timeTaken").getAsLong()));
        JsonArray players = new JsonArray();
        for (JsonObject answer : right.subList(0, Math.min(WINNER_COUNT, right.size()))) {
            JsonObject player = new JsonObject();
            player.add("name", answer.get("name"));
            player.add("imageUrl", answer.get("imageUrl"));
            players.add(player);
        }
        return players;
    }

    /** A timestamp as the backend's JSON gives it. */
    private static JsonObject timestamp(long seconds) {
        JsonObject timestamp = new JsonObject();
        timestamp.addProperty("_seconds", seconds);
        timestamp.addProperty("_nanoseconds", 0);
        return timestamp;
    }

    private static JsonObject message(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", text);
        return reply;
    }

    private String checksum(Map<String, String> sortedParams) {
        return sign(sortedParams.toString());
    }

    private String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((secret + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
