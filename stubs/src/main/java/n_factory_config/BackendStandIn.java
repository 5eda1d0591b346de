// Stand-in for the n-factory-config backend, which cannot be had here: a small HTTP server on a free
// localhost port that answers each path the REST clients post to, from an in-memory store and tables.
package n_factory_config;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers every request on a loopback port the OS picks, dispatching on the URI path alone.
 * Washing statuses live in a concurrent map keyed by version id: a path under the add-status
 * prefix carries comma-separated ids, each set to the body's washingStatus, and both check paths
 * read the map back. Process neighbours are looked up in the fixed routes, and group keys in the
 * fixed table. Unknown paths get a plain-text 404, every other reply is JSON, and an add with no
 * ids gets a 400.
 */
public class BackendStandIn {
    private static final String ADD_WASHING_STATUS = "/api/v1/addWashingStatus/";
    /** Each component's process route, in department names. */
    private static final Map<String, List<String>> ROUTES = Map.of(
            "body", List.of("cutting", "sewing", "washing", "finishing", "packer"),
            "collar", List.of("cutting", "sewing", "finishing"));
    private static final Map<String, List<String>> BCTX_GROUP_KEYS = Map.of(
            "style-group", List.of("buyer", "style", "color"),
            "order-group", List.of("buyer", "order"));

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, String> washingStatuses = new ConcurrentHashMap<>();
    private final HttpServer server;

    public BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, with no trailing slash. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonNode request = mapper.readTree(exchange.getRequestBody());
        ObjectNode reply = mapper.createObjectNode();
        int status = 200;

        switch (path) {
            case "/api/v1/checkWashingStatus":
                String versionId = request.path("versionId").textValue();
                reply.put("versionId", versionId);
                reply.put("washingStatus", versionId == null ? null : washingStatuses.get(versionId));
                break;
            case "/api/v1/bulkCheckWashingStatus":
                ObjectNode statuses = reply.putObject("washingStatuses");
                request.path("versionIds").forEach(id -> statuses.put(id.asText(), washingStatuses.get(id.asText())));
                break;
            case "/api/v1/cpm/getPrevAndNextProcessInfo":
            case "/ext/api/v1/CPM/getPrevAndNextProcessInfo":
                reply.put("prevProcess", neighbour(request, -1));
                reply.put("nextProcess", neighbour(request, 1));
                break;
            case "/api/v1/cpm/getNextProcessInfo":
                reply.put("nextProcess", neighbour(request, 1));
                break;
            case "/api/v1/cpm/getPrevProcessInfo":
                reply.put("prevProcess", neighbour(request, -1));
                break;
            case "/api/v1/getBctxGroupKeysInfo":
                reply.put("bctxGroupId", request.path("bctxGroupId").textValue());
                reply.putPOJO("keys", BCTX_GROUP_KEYS.getOrDefault(request.path("bctxGroupId").asText(), List.of()));
                break;
            default:
                if (!path.startsWith(ADD_WASHING_STATUS)) {
                    send(exchange, 404, "text/plain", ("No such path: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String[] ids = Arrays.stream(path.substring(ADD_WASHING_STATUS.length()).split(","))
                        .filter(id -> !id.isEmpty()).toArray(String[]::new);
                if (ids.length == 0) {
                    status = 400;
                    reply.put("status", "FAILED");
                    reply.put("message", "No version ids given");
                    break;
                }
                for (String id : ids) {
                    washingStatuses.put(id, request.path("washingStatus").asText());
                }
                reply.put("status", "SUCCESS");
                reply.put("message", "Washing status added for " + ids.length + " version ids");
        }
        send(exchange, status, "application/json", mapper.writeValueAsBytes(reply));
    }

    /** The process step places from currentProcess on the component's route, or null past either end. */
    private static String neighbour(JsonNode request, int step) {
        List<String> route = ROUTES.getOrDefault(request.path("componentId").asText(), List.of());
        int at = route.indexOf(request.path("currentProcess").asText());
        return at < 0 || at + step < 0 || at + step >= route.size() ? null : route.get(at + step);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
