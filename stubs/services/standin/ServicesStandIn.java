// Stand-in for the remote services that the app calls (an app list, a click counter, ad parameters and
// the app icons); it is not a rebuild of them. It listens on 127.0.0.1 and answers the SOAP methods
// that the app calls from a plain data file (see apps.txt), and serves icons from the folder "icons"
// beside that file. The app's URLs stay as they are: run the app with the JVM settings
// http.proxyHost=127.0.0.1 and http.proxyPort=PORT, so that its requests come here.
// Run: java stubs/services/standin/ServicesStandIn.java PORT stubs/services/apps.txt
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServicesStandIn {

    private static final AtomicInteger clicks = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Services stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on the port (0: any free one); the data file is read at each request. */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File data) throws IOException {
        String action = exchange.getRequestHeaders().getFirst("SOAPAction");
        if (action == null) {
            // An icon: the last part of the path names its file.
            String path = exchange.getRequestURI().getPath();
            File icon = new File(new File(data.getAbsoluteFile().getParentFile(), "icons"), path.substring(path.lastIndexOf('/') + 1));
            if (!icon.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, icon.length());
            Files.copy(icon.toPath(), exchange.getResponseBody());
            return;
        }
        action = action.replace("\"", "");
        String namespace = action.substring(0, Math.max(0, action.lastIndexOf('/')));
        String method = action.substring(action.lastIndexOf('/') + 1);
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<String> packages = new ArrayList<>(), names = new ArrayList<>(), advdetail = new ArrayList<>();
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("app") && words.length > 2) {
                packages.add(words[1]);
                names.add(line.trim().split("\\s+", 3)[2]);
            } else if (words[0].equals("advdetail")) {
                advdetail = Arrays.asList(words).subList(1, words.length);
            }
        }
        List<String> answer;
        switch (method) {
            case "get_app_package_list":
                answer = packages;
                break;
            case "get_app_desc_list":
                answer = names;
                break;
            case "get_advdetail":
                answer = advdetail;
                break;
            case "clickcount_bypackagename":
                System.out.println("click: packagefrom=" + parameter(request, "packagefrom") + " packageto="
                        + parameter(request, "packageto") + " type=" + parameter(request, "type"));
                answer = Arrays.asList(String.valueOf(clicks.incrementAndGet()));
                break;
            default:
                send(exchange, 500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Unknown method "
                        + escape(method) + "</faultstring></soap:Fault>");
                return;
        }
        StringBuilder items = new StringBuilder();
        for (String item : answer) {
            items.append("<string>").append(escape(item)).append("</string>");
        }
        send(exchange, 200, "<" + method + "Response xmlns=\"" + escape(namespace) + "\"><" + method + "Result>"
                + items + "</" + method + "Result></" + method + "Response>");
    }

    /** The text of the request's first element of that name, whatever its prefix. */
    private static String parameter(String request, String name) {
        Matcher matcher = Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>([^<]*)<").matcher(request);
        if (!matcher.find()) {
            return null;
        }
        return matcher.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
