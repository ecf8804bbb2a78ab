// Stand-in for the app's server, which can't be had here: a small working replacement on the JDK's own HTTP
// server, at the links in strings.xml. It answers the ad ids from its settings, adds coins to a user's wallet,
// records the tasks a user has done, and prints each request it handled with its result.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class AppServer {
    static final String[] TASK_PATHS = {"task_one", "task_two", "task_three", "task_four", "task_five", "task_six"};

    private final Map<String, Integer> coins = new ConcurrentHashMap<>();
    private final Map<String, Set<Integer>> tasksDone = new ConcurrentHashMap<>();
    private final HttpServer http;

    public AppServer(Properties settings) throws IOException {
        int port = Integer.parseInt(settings.getProperty("port"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String ad : new String[]{"admob_app_id", "banner_ad_unit", "interstitial_ad_unit"}) {
            handle(ad, fields -> settings.getProperty(ad));
        }
        handle("add_wallet", fields -> String.valueOf(
                coins.merge(fields.get("namee__"), Integer.parseInt(fields.get("pointss")), Integer::sum)));
        for (int n = 1; n <= TASK_PATHS.length; n++) {
            int task = n;
            handle(TASK_PATHS[n - 1], fields -> {
                tasksDone.computeIfAbsent(fields.get("name___"), user -> ConcurrentHashMap.newKeySet()).add(task);
                return "Task " + task + " done";
            });
        }
        http.start();
    }

    private void handle(String path, Function<Map<String, String>, String> answer) {
        http.createContext("/" + path, exchange -> {
            Map<String, String> fields = new LinkedHashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2) {
                    fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
                }
            }
            String result = answer.apply(fields);
            byte[] bytes = result.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            fields.keySet().removeIf(name -> name.startsWith("pass"));
            System.out.println("server: /" + path + " " + fields + " -> " + result);
        });
    }

    public void stop() {
        http.stop(0);
    }

    public int coins(String user) {
        return coins.getOrDefault(user, 0);
    }

    public Set<Integer> tasksDone(String user) {
        return tasksDone.getOrDefault(user, Collections.emptySet());
    }

    public static Properties settings(String file) throws IOException {
        Properties settings = new Properties();
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        return settings;
    }

    public static void main(String[] args) throws IOException {
        Properties settings = settings(args.length > 0 ? args[0] : "stubs/server.properties");
        new AppServer(settings);
        System.out.println("server: listening on localhost:" + settings.getProperty("port"));
    }
}
