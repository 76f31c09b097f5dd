// Device stand-in (test double of the hotspot device, not app code): the HTTP server on 127.0.0.1.
package devicestub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.ftplet.FtpException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers POSTs on /cgi-bin/auth_cgi, web_cgi, qcmap_auth and qcmap_web_cgi (all four share one
 * dispatcher) from the state in {@link #getState()}. Settings for {@link #DeviceStub()} and
 * {@link #main}: device.port (0 = any free port), device.password (default "admin"),
 * device.encrypted (true = the encrypted mode that status result -4 asks for), device.sdFolder
 * (the folder the SD card FTP share serves; default a new temp folder).
 */
public class DeviceStub {
    public static final String DEFAULT_PASSWORD = "admin";
    private static final String[] CGI_PATHS = {"auth_cgi", "web_cgi", "qcmap_auth", "qcmap_web_cgi"};
    /** Paths under /cgi-bin/ of the config backup download and restore upload. */
    public static final String CONFIG_BACKUP = "config_backup";
    public static final String CONFIG_RESTORE = "config_restore";

    private final DeviceState state;
    private final Map<String, Module> modules = new HashMap<>();
    private HttpServer server;
    /** Serves requests side by side, as the device does, so one slow answer holds up no other. */
    private ExecutorService pool;
    private FtpShare ftp;

    public DeviceStub() {
        this(System.getProperty("device.password", DEFAULT_PASSWORD), Boolean.getBoolean("device.encrypted"));
        state.sdFolder = System.getProperty("device.sdFolder");
    }

    public DeviceStub(String adminPassword, boolean encrypted) {
        state = new DeviceState(adminPassword, encrypted);
        register("status", new StatusModule());
        register("webServer", new WebServerModule());
        register("authenticator", new AuthenticatorModule());
        register("wlan", new WlanModule());
        register("power_save", new PowerSaveModule());
        register("connectedDevices", new ConnectedDevicesModule());
        register("macFilters", new MacFiltersModule());
        register("wlanTC", new WlanTcModule());
        register("wan", new WanModule());
        register("simLock", new SimLockModule());
        register("voice", new VoiceModule());
        register("message", new MessageModule());
        register("flowstat", new FlowstatModule());
        register("storageShare", new StorageShareModule());
        register("reboot", new RebootModule());
        register("restoreDefaults", new RestoreDefaultsModule());
        register("update", new UpdateModule());
        register("config", new ConfigModule());
        register("time", new TimeModule());
        register("apBridge", new ApBridgeModule());
    }

    /** Adds or replaces the handler of one module. */
    public void register(String module, Module handler) {
        modules.put(module, handler);
    }

    /**
     * Starts listening on 127.0.0.1; port 0 picks a free port. Returns the port. Also starts the
     * FTP server of the SD card share ({@link FtpShare}, port in DeviceState.ftpPort).
     */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String path : CGI_PATHS) {
            server.createContext("/cgi-bin/" + path, this::handle);
        }
        server.createContext("/cgi-bin/" + CONFIG_BACKUP, this::transferConfig);
        server.createContext("/cgi-bin/" + CONFIG_RESTORE, this::transferConfig);
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.start();
        ftp = new FtpShare(state);
        try {
            ftp.start();
        } catch (FtpException e) {
            throw new IOException(e);
        }
        return getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            pool.shutdown();
        }
        if (ftp != null) {
            ftp.stop();
            ftp = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/cgi-bin/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/cgi-bin/";
    }

    public DeviceState getState() {
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                reply = "";
            } else {
                String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String endpoint = exchange.getHttpContext().getPath().substring("/cgi-bin/".length());
                String clientIp = exchange.getRemoteAddress().getAddress().getHostAddress();
                synchronized (state) {
                    reply = answer(endpoint, raw, clientIp);
                }
            }
        } catch (Exception e) {
            status = 400;
            reply = "";
            synchronized (state) {
                state.lastError = String.valueOf(e);
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                reply.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The config file transfer: GET config_backup sends the file config/0 made, POST
     * config_restore keeps the body for config/1. A token in the query must be the current one.
     */
    private void transferConfig(HttpExchange exchange) throws IOException {
        byte[] reply = new byte[0];
        int status = 200;
        String query = exchange.getRequestURI().getQuery();
        synchronized (state) {
            String path = exchange.getHttpContext().getPath();
            if (query != null && query.startsWith("token=") && !query.substring(6).equals(state.token)) {
                status = 403;
            } else if (path.endsWith(CONFIG_BACKUP) && "GET".equals(exchange.getRequestMethod())) {
                if (state.backupFile == null) {
                    status = 404;
                } else {
                    reply = state.backupFile;
                }
            } else if (path.endsWith(CONFIG_RESTORE) && "POST".equals(exchange.getRequestMethod())) {
                state.uploadedConfig = exchange.getRequestBody().readAllBytes();
                reply = Request.result(0).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                status = 405;
            }
            state.log.add(path.substring("/cgi-bin/".length()) + " " + exchange.getRequestMethod() + " " + status);
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String answer(String endpoint, String raw, String clientIp) throws Exception {
        Request request;
        try {
            request = Codec.decode(state, endpoint, raw, clientIp);
        } catch (Codec.Refused refused) {
            state.lastError = refused.getMessage();
            state.log.add(endpoint + " refused ENCRYPTED");
            return Request.result(-4).toString();
        }
        state.log.add(endpoint + " " + request.call() + " " + request.encoding);
        return Codec.encode(request, dispatch(request));
    }

    /**
     * Encrypted mode: unsigned calls other than the pre-login ones get -4. Every call except status
     * (which answers -1/-2 itself) and the pre-login ones needs the current token, else -3. Unknown
     * modules and actions get -10.
     */
    private JsonObject dispatch(Request request) {
        Module module = modules.get(request.module());
        if (!"status".equals(request.module())) {
            if (request.encryptionRequired()) {
                return Request.result(-4);
            }
            if (!Request.OPEN_NO_TOKEN.contains(request.call()) && !request.hasSession()) {
                return Request.result(-3);
            }
        }
        return module == null ? Request.result(-10) : module.handle(request);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("device.port", 0);
        DeviceStub stub = new DeviceStub();
        stub.start(port);
        System.out.println("device stand-in listening on 127.0.0.1:" + stub.getPort()
                + " (" + (stub.state.encrypted ? "encrypted" : "plain") + " mode); SD card FTP on 127.0.0.1:"
                + stub.state.ftpPort + " user " + stub.state.ftpUsername + " over " + stub.state.sdFolder);
    }
}
