/*
 * Stand-in for the leaderboard server (leaderboard.example) and the ad server (www.ads.example),
 * which are not rebuilt here. It keeps the scores it is sent in memory and answers from them.
 * Run: java stubs/LeaderBoardServer.java PORT [noads]   ("noads": the ad server answers "false")
 * and point the MIDlet at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

public class LeaderBoardServer {

    static final List<Map<String, String>> rows = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        String ads = String.valueOf(args.length < 2 || !args[1].equals("noads"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/smleaderboard/SaveScore", ex -> {
            Map<String, String> row = query(ex);
            row.put("datetime", new Date().toString());
            synchronized (rows) {
                rows.add(row);
            }
            reply(ex, "Score saved");
        });
        server.createContext("/smleaderboard/GetScore", ex -> {
            Map<String, String> q = query(ex);
            List<Map<String, String>> board = new ArrayList<>();
            synchronized (rows) {
                for (Map<String, String> row : rows) {
                    if (row.get("smAppId").equals(q.get("smAppId")) && row.get("level").equals(q.get("level"))) {
                        board.add(row);
                    }
                }
            }
            board.sort(Comparator.comparingLong(row -> Long.parseLong(row.get("score"))));
            if (!"ASC".equalsIgnoreCase(q.get("order"))) {
                Collections.reverse(board);
            }
            int position = 0;
            StringBuilder json = new StringBuilder("{\"score\":[");
            for (int i = 0; i < board.size(); i++) {
                Map<String, String> row = board.get(i);
                if (position == 0 && row.get("deviceId").equals(q.get("deviceId"))) {
                    position = i + 1;
                }
                if (i < Integer.parseInt(q.get("limit"))) {
                    json.append(i == 0 ? "{" : ",{").append("\"level\":").append(row.get("level"))
                        .append(",\"name\":").append(quote(row.get("name")))
                        .append(",\"score\":").append(row.get("score"))
                        .append(",\"comment\":").append(quote(row.get("comment")))
                        .append(",\"datetime\":").append(quote(row.get("datetime")))
                        .append(",\"country\":\"\"}");
                }
            }
            reply(ex, json.append("],\"user-position\":").append(position).append('}').toString());
        });
        server.createContext("/vAppAdsController", ex -> {
            ex.getResponseHeaders().set("VservAppAdsEnabled", ads);
            reply(ex, ads);
        });
        server.start();
        System.out.println("Stand-in leaderboard and ad server on 127.0.0.1:" + args[0] + ", ads " + ads);
    }

    static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    //a JSON string in ASCII alone, as the MIDlet reads the answer byte by byte
    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            out.append(c < ' ' || c > '~' || c == '"' || c == '\\' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
