/*
 * Answers POST requests on a loopback port from an accounts file that the constructor reads once,
 * so `start` must follow construction and `stop` frees the port. `handle` sends 405 with "{}" to
 * any other method, and 400 with "{}" to any body whose parsing or shape throws a
 * RuntimeException. `answer` looks the token up across all accounts without stopping, so when two
 * accounts share a token the later one wins. It then resolves the number once and uses it for
 * every requested section. A section name outside the switch gets error 1 with empty values.
 * "baldate" is always the current local time.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in for the operator's API server, which cannot be had here. It answers the widget's POST
 * ({"requests": {section: {}, ...}, "params": {"token", "childNumber", ...}}) with one
 * {"error", "values"} entry per requested section, computed from the accounts in a data file
 * (stubs/api-accounts.json): the token picks the account (unknown or empty: error 2004), an empty
 * childNumber means the parent number, a number the account does not hold answers error 4008.
 *
 * Run by hand: java apistub.ApiStubServer PORT DATA_FILE (see the README).
 */
public class ApiStubServer {

    public static final int ERROR_UNAUTHORIZED = 2004;
    public static final int ERROR_UNKNOWN_NUMBER = 4008;
    public static final int ERROR_UNKNOWN_SECTION = 1;

    private final JsonArray accounts;
    private final HttpServer server;

    public ApiStubServer(int port, String dataFile) throws IOException {
        String data = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        accounts = JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("accounts");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        ApiStubServer stub = new ApiStubServer(Integer.parseInt(args[0]), args[1]);
        stub.start();
        System.out.println("API stand-in listening on " + stub.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                body = "{}";
            } else {
                String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = answer(JsonParser.parseString(request).getAsJsonObject()).toString();
            }
        } catch (RuntimeException e) {
            status = 400;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonObject answer(JsonObject request) {
        JsonObject params = request.getAsJsonObject("params");
        String token = optString(params, "token");
        String childNumber = optString(params, "childNumber");

        JsonObject account = null;
        for (JsonElement candidate : accounts) {
            if (!token.isEmpty() && token.equals(optString(candidate.getAsJsonObject(), "token"))) {
                account = candidate.getAsJsonObject();
            }
        }

        JsonObject numberData = null;
        if (account != null) {
            String number = childNumber.isEmpty() ? optString(account, "parentNumber") : childNumber;
            JsonObject numbers = account.getAsJsonObject("numbers");
            numberData = numbers.has(number) ? numbers.getAsJsonObject(number) : null;
        }

        JsonObject reply = new JsonObject();
        for (Map.Entry<String, JsonElement> requested : request.getAsJsonObject("requests").entrySet()) {
            String section = requested.getKey();
            if (account == null) {
                reply.add(section, section(ERROR_UNAUTHORIZED, new JsonObject()));
            } else if (numberData == null) {
                reply.add(section, section(ERROR_UNKNOWN_NUMBER, new JsonObject()));
            } else {
                reply.add(section, answerSection(section, numberData));
            }
        }
        return reply;
    }

    private JsonObject answerSection(String section, JsonObject number) {
        JsonObject values = new JsonObject();
        switch (section) {
            case "balance":
                values.addProperty("balance", amount(number.get("balance").getAsBigDecimal()));
                values.addProperty("baldate", new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date()));
                break;
            case "getBonus":
                JsonObject bonuses = number.getAsJsonObject("bonuses");
                values.addProperty("balance", bonuses.get("balance").getAsString());
                values.addProperty("debitBonusesDate", bonuses.get("debitDate").getAsString());
                values.addProperty("debitBonusesCount", bonuses.get("debitCount").getAsString());
                break;
            case "getCRMOfferCnt":
                values.addProperty("cnt", number.get("offers").getAsInt());
                break;
            case "getAMACreditBalance":
                JsonObject credit = number.getAsJsonObject("credit");
                values.addProperty("balance", credit.get("balance").getAsDouble());
                values.addProperty("source", credit.get("source").getAsString());
                break;
            case "countersMainDPIv2":
                values.add("counters", counters(number, true));
                break;
            case "countersMainV2":
                values.add("counters", counters(number, false));
                break;
            default:
                return section(ERROR_UNKNOWN_SECTION, values);
        }
        return section(0, values);
    }

    /**
     * Internet counters for countersMainDPIv2 (with "percent"); minutes and SMS for countersMainV2
     * (with "unusedPercent"). Percents are the remaining share of the full amount.
     */
    private JsonArray counters(JsonObject number, boolean internet) {
        JsonArray result = new JsonArray();
        for (JsonElement element : number.getAsJsonArray("counters")) {
            JsonObject counter = element.getAsJsonObject();
            String type = counter.get("type").getAsString();
            if (internet != type.equals("Internet")) {
                continue;
            }
            BigDecimal full = counter.get("full").getAsBigDecimal();
            BigDecimal remain = counter.get("remain").getAsBigDecimal();
            long percent = full.signum() == 0 ? 0
                    : Math.round(remain.doubleValue() * 100 / full.doubleValue());

            JsonObject out = new JsonObject();
            for (String field : new String[]{"code", "name", "mainFlg", "unit", "endDate", "priority", "roamingFlg"}) {
                if (counter.has(field)) {
                    out.add(field, counter.get(field));
                }
            }
            out.addProperty("type", type);
            out.addProperty("fullValue", plain(full));
            out.addProperty("remainValue", plain(remain));
            out.addProperty(internet ? "percent" : "unusedPercent", String.valueOf(percent));
            result.add(out);
        }
        return result;
    }

    private static JsonObject section(int error, JsonObject values) {
        JsonObject section = new JsonObject();
        section.addProperty("error", error);
        section.add("values", values);
        return section;
    }

    private static String amount(BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static String optString(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
