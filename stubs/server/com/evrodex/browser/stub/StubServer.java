// Stand-in for the app's servers (user management, device management, file hosting, connectivity
// probe), used by the tests and the README's run. Data comes from data.json and the folders next to
// it; tokens and devices live in memory.
package com.evrodex.browser.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    /**
     * Path of the device-management api under this server; the login answer gives url() + DM as
     * the company url.
     */
    private static final String DM = "dm/";

    private final Gson gson = new Gson();
    private final File dataDir;
    private final JsonObject data;
    /**
     * Issued token -> email.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Serial number -> {enrollment, settings, install}.
     */
    private final Map<String, JsonObject> devices = new HashMap<>();
    private HttpServer server;
    /**
     * When set, every device-management call is refused with 401, as for a device whose rights
     * were revoked.
     */
    public boolean refuseTokens;

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "data.json").toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public static StubServer start(int port, File dataDir) throws IOException {
        StubServer stub = new StubServer(dataDir);
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("Stand-in server at " + stub.url());
        for (JsonElement user : stub.data.getAsJsonArray("users")) {
            System.out.println("user " + user.getAsJsonObject().get("email").getAsString()
                    + " password " + user.getAsJsonObject().get("password").getAsString());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        boolean deviceManagement = path.startsWith("/" + DM);
        int status = 200;
        try {
            if (path.equals("/")) {
                send(exchange, status, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                status = sendFile(exchange, path.split("/"));
            } else if (method.equals("POST") && path.equals("/api/user/authenticate")) {
                sendJson(exchange, status, authenticate(body(exchange)));
            } else if (!deviceManagement) {
                status = 404;
                sendJson(exchange, status, errors(false, status, "No such address " + path));
            } else if (refuseTokens || !tokens.containsKey(exchange.getRequestHeaders().getFirst("Authorization"))
                    || !data.getAsJsonObject("company").get("id").getAsString()
                    .equals(exchange.getRequestHeaders().getFirst("SHOPSCREEN_COMPANYID"))) {
                status = 401;
                sendJson(exchange, status, errors(true, status, "Invalid or expired token"));
            } else {
                JsonObject answer = deviceManagement(method, path.substring(DM.length() + 1), exchange);
                status = answer == null ? 404 : 200;
                sendJson(exchange, status, answer == null ? errors(true, status, "No such address " + path) : answer);
            }
        } catch (RuntimeException e) {
            status = 400;
            sendJson(exchange, status, errors(deviceManagement, status, e.getMessage()));
        } finally {
            exchange.close();
        }
        System.out.println(method + " " + path + " -> " + status);
    }

    /**
     * Answers one device-management call, or null for an unknown address. A bad request throws.
     */
    private JsonObject deviceManagement(String method, String path, HttpExchange exchange) throws IOException {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (method.equals("GET")) {
            if (path.startsWith("api/shopscreen/devices/devicesettings/serial/")) {
                return api(settingsContent(device(last).getAsJsonObject("settings")));
            } else if (path.startsWith("api/shopscreen/devices/location/verify/")) {
                return api(new JsonPrimitive(devices.containsKey(last) && devices.get(last).has("install")));
            } else if (path.equals("api/shopscreen/cms/store")) {
                return list(data.getAsJsonArray("stores"));
            } else if (path.equals("api/shopscreen/cms/brand")) {
                return list(data.getAsJsonArray("brands"));
            } else if (path.matches("api/shopscreen/cms/brand/[^/]+/products/[^/]+")) {
                return products(find("brands", Integer.parseInt(parts[4])), find("stores", Integer.parseInt(last)));
            } else if (path.equals("api/shopscreen/cms/contenttype/get/multiproduct")) {
                return list(data.getAsJsonArray("catalogs"));
            }
        } else if (method.equals("POST")) {
            JsonObject body = body(exchange);
            if (path.startsWith("api/shopscreen/devices/devicesettings/")) {
                return updateSettings(device(last), body);
            } else if (path.startsWith("api/shopscreen/devices/devicemanagement/enroll/")) {
                return enroll(last, body);
            } else if (path.equals("api/shopscreen/devices/location/device")) {
                return install(body, false);
            } else if (path.equals("api/shopscreen/devices/location/multidevice")) {
                return install(body, true);
            } else if (path.matches("api/shopscreen/devices/location/[^/]+/delete")) {
                JsonObject device = device(parts[4]);
                if (device.remove("install") == null) {
                    throw new IllegalArgumentException("Device " + parts[4] + " is not installed");
                }
                // The answer is the install status, as for verify: false now.
                return api(new JsonPrimitive(device.has("install")));
            }
        }
        return null;
    }

    private JsonObject authenticate(JsonObject body) {
        String email = required(body, "email");
        String password = required(body, "password");
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        JsonObject content = new JsonObject();
        content.add("user", user);
        content.addProperty("authorized", false);
        for (JsonElement known : data.getAsJsonArray("users")) {
            if (email.equals(known.getAsJsonObject().get("email").getAsString())
                    && password.equals(known.getAsJsonObject().get("password").getAsString())) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, email);
                JsonObject company = data.getAsJsonObject("company").deepCopy();
                company.addProperty("url", url() + DM);
                content.add("company", company);
                content.addProperty("jwtToken", token);
                content.addProperty("authorized", true);
            }
        }
        return api(content);
    }

    private JsonObject enroll(String serial, JsonObject body) {
        required(body, "email");
        JsonObject device = devices.get(serial);
        if (device == null) {
            device = new JsonObject();
            device.add("settings", data.getAsJsonObject("settings").deepCopy());
            devices.put(serial, device);
        }
        device.add("enrollment", body);
        device.getAsJsonObject("settings").add("pushId", body.get("pushId"));
        return api(settingsContent(device.getAsJsonObject("settings")));
    }

    /**
     * Applies the posted fields (all sent as text, lists as "[1, 2]") to a copy of the stored
     * settings, checks them by building the answer, then stores the copy with the next version.
     */
    private JsonObject updateSettings(JsonObject device, JsonObject body) {
        JsonObject settings = device.getAsJsonObject("settings").deepCopy();
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            String text = field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : field.getValue().toString();
            if (text.equals("null")) {
                continue;
            }
            switch (field.getKey()) {
                case "bounceBackInterval":
                    settings.addProperty("bounceBackTimeout", Integer.parseInt(text));
                    break;
                case "defaultTemplateId":
                    settings.addProperty("defaultTemplateId", Integer.parseInt(text));
                    break;
                case "landscapeMode":
                case "templateEnabled":
                case "noNotification":
                    settings.addProperty(field.getKey(), Boolean.parseBoolean(text));
                    break;
                case "templateIds":
                case "videoIds":
                case "motionVideoIds":
                    settings.add(field.getKey(), gson.toJsonTree(gson.fromJson(text, int[].class)));
                    break;
                case "pushId":
                case "passCode":
                    settings.addProperty(field.getKey(), text);
                    break;
                default:
                    break;
            }
        }
        settings.addProperty("version", settings.get("version").getAsInt() + 1);
        JsonObject answer = api(settingsContent(settings));
        device.add("settings", settings);
        return answer;
    }

    private JsonObject install(JsonObject body, boolean withCatalogs) {
        JsonObject device = device(required(body, "serialNumber"));
        JsonObject store = find("stores", Integer.parseInt(required(body, "storeId")));
        JsonObject product = find("products", Integer.parseInt(required(body, "productId")));
        if (!product.getAsJsonArray("storeIds").contains(store.get("id"))) {
            throw new IllegalArgumentException("Product " + product.get("id") + " is not at store " + store.get("id"));
        }
        JsonObject install = new JsonObject();
        install.add("storeId", store.get("id"));
        install.add("productId", product.get("id"));
        if (withCatalogs) {
            JsonArray catalogIds = new JsonArray();
            for (int id : gson.fromJson(required(body, "catalogIds"), int[].class)) {
                catalogIds.add(find("catalogs", id).get("id"));
            }
            install.add("catalogIds", catalogIds);
        }
        device.add("install", install);
        return api(settingsContent(device.getAsJsonObject("settings")));
    }

    private JsonObject products(JsonObject brand, JsonObject store) {
        JsonArray products = new JsonArray();
        for (JsonElement product : data.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("brandId").equals(brand.get("id"))
                    && product.getAsJsonObject().getAsJsonArray("storeIds").contains(store.get("id"))) {
                products.add(product);
            }
        }
        return list(products);
    }

    /**
     * SettingsContent of the stored settings: ids replaced by the templates and videos they name,
     * with addresses on this server.
     */
    private JsonObject settingsContent(JsonObject settings) {
        JsonObject content = settings.deepCopy();
        content.add("templates", files("templates", (JsonArray) content.remove("templateIds")));
        content.add("defaultTemplate", file("templates", content.remove("defaultTemplateId").getAsInt()));
        content.add("videos", files("videos", (JsonArray) content.remove("videoIds")));
        content.add("motionVideos", files("videos", (JsonArray) content.remove("motionVideoIds")));
        return content;
    }

    private JsonArray files(String kind, JsonArray ids) {
        JsonArray files = new JsonArray();
        for (JsonElement id : ids) {
            files.add(file(kind, id.getAsInt()));
        }
        return files;
    }

    private JsonObject file(String kind, int id) {
        JsonObject file = find(kind, id).deepCopy();
        String fileUrl = url() + "files/" + kind + "/" + file.remove("file").getAsString();
        if (kind.equals("templates")) {
            file.addProperty("url", fileUrl);
        } else {
            file.addProperty("portraitUrl", fileUrl);
            file.addProperty("landscapeUrl", fileUrl);
        }
        return file;
    }

    private JsonObject find(String kind, int id) {
        for (JsonElement item : data.getAsJsonArray(kind)) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("Unknown " + kind + " id " + id);
    }

    public JsonObject device(String serial) {
        JsonObject device = devices.get(serial);
        if (device == null) {
            throw new IllegalArgumentException("Device " + serial + " is not enrolled");
        }
        return device;
    }

    private static String required(JsonObject body, String key) {
        JsonElement value = body.get(key);
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
            throw new IllegalArgumentException(key + " is required");
        }
        return value.getAsString();
    }

    /**
     * Envelope of UserManagementResponseDTO, DeviceSettingsResponseDTO and GenericResponseDTO.
     */
    private static JsonObject api(JsonElement content) {
        JsonObject answer = new JsonObject();
        answer.add("apiSystemInfoSchema", new JsonObject());
        answer.add("apiResponseInfoSchema", new JsonObject());
        answer.addProperty("httpStatus", 200);
        answer.add("content", content);
        return answer;
    }

    /**
     * Envelope of InstallListResponse.
     */
    private static JsonObject list(JsonArray content) {
        JsonObject answer = new JsonObject();
        answer.add("systemInfo", new JsonObject());
        answer.add("responseInfo", new JsonObject());
        answer.add("content", content);
        return answer;
    }

    /**
     * Error list as InstallEntityResponse (device management) or ErrorResponse (authenticate).
     */
    private static JsonObject errors(boolean deviceManagement, int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", String.valueOf(status));
        error.addProperty("message", message);
        JsonArray errorList = new JsonArray();
        errorList.add(error);
        JsonObject info = new JsonObject();
        info.add("errorAPIResponseResultList", errorList);
        JsonObject answer = new JsonObject();
        if (deviceManagement) {
            JsonObject response = new JsonObject();
            response.add("systemInfo", new JsonObject());
            response.add("responseInfo", info);
            answer.add("response", response);
        } else {
            answer.add("apiSystemInfoSchema", new JsonObject());
            answer.add("apiResponseInfoSchema", info);
            answer.addProperty("httpStatus", status);
        }
        return answer;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /**
     * Serves /files/templates/NAME.zip (zipped from templates/NAME/ under one top folder NAME/),
     * /files/videos/FILE and /files/apps/FILE.
     */
    private int sendFile(HttpExchange exchange, String[] parts) throws IOException {
        if (parts.length == 4) {
            File file = new File(dataDir, parts[2] + "/" + parts[3]);
            if (parts[2].equals("templates") && parts[3].endsWith(".zip")) {
                File folder = new File(dataDir, "templates/" + parts[3].substring(0, parts[3].length() - 4));
                if (folder.isDirectory()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                        addToZip(zip, folder, folder.getName() + "/");
                    }
                    send(exchange, 200, "application/zip", bytes.toByteArray());
                    return 200;
                }
            } else if ((parts[2].equals("videos") || parts[2].equals("apps")) && file.isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                return 200;
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        return 404;
    }

    private static void addToZip(ZipOutputStream zip, File folder, String prefix) throws IOException {
        zip.putNextEntry(new ZipEntry(prefix));
        zip.closeEntry();
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addToZip(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                Files.copy(file.toPath(), zip);
                zip.closeEntry();
            }
        }
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }
}
