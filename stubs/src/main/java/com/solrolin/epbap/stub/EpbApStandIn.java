package com.solrolin.epbap.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.zip.DeflaterOutputStream;
import oracle.jdbc.rowset.OracleCachedRowSet;

/**
 * Stands in for the EPB_AP application server, which can't be had: a small HTTP server on 127.0.0.1
 * (port from -Depb.ap.port, default 8080) that answers the client's calls, POSTed as form parameters
 * to <any path>/<operation>, with real work on the database named by -Depb.db.url/user/password.
 * deleteOrg and getManyRecKey answer java.util.Properties text (msgID, msg, manyRecKey);
 * pullRowSetStream answers deflated serialized OracleCachedRowSet chunks ended by "", after a
 * message String when the query fails.
 */
public class EpbApStandIn {

    private static final int PAGE_SIZE = 100;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.getInteger("epb.ap.port", 8080));
        System.out.println("EPB_AP stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/EPB_AP_EPB/EPB_AP");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", EpbApStandIn::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(nameValue[0], nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        String path = exchange.getRequestURI().getPath();
        String operation = path.substring(path.lastIndexOf('/') + 1);
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream outputStream = exchange.getResponseBody()) {
            if (operation.equals("pullRowSetStream")) {
                pullRowSetStream(form.get("sql"), outputStream);
                return;
            }
            Properties answer = new Properties();
            try (Connection connection = connect()) {
                if (operation.equals("deleteOrg")) {
                    deleteOrg(connection, form.get("orgId"), form.get("timeStamp"), answer);
                } else {
                    getManyRecKey(connection, Integer.parseInt(form.get("count")), answer);
                }
            } catch (Exception e) {
                answer.setProperty("msgID", "ERROR");
                answer.setProperty("msg", String.valueOf(e.getMessage()));
            }
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
            answer.store(writer, operation);
            writer.flush();
        }
    }

    private static Connection connect() throws SQLException {
        return DriverManager.getConnection(
                System.getProperty("epb.db.url", "jdbc:postgresql://127.0.0.1:5432/epb"),
                System.getProperty("epb.db.user", "postgres"),
                System.getProperty("epb.db.password", ""));
    }

    // deletes the organisation only while its TIME_STAMP still matches the one the client read
    private static void deleteOrg(Connection connection, String orgId, String timeStamp, Properties answer) throws SQLException {
        try (PreparedStatement delete = connection.prepareStatement("DELETE FROM EP_ORG WHERE ORG_ID = ? AND TIME_STAMP = ?");
                PreparedStatement exists = connection.prepareStatement("SELECT 1 FROM EP_ORG WHERE ORG_ID = ?")) {
            delete.setString(1, orgId);
            delete.setString(2, timeStamp);
            if (delete.executeUpdate() > 0) {
                answer.setProperty("msgID", "OK");
                return;
            }
            exists.setString(1, orgId);
            answer.setProperty("msgID", "NOT_DELETED");
            answer.setProperty("msg", exists.executeQuery().next()
                    ? "Organisation " + orgId + " was changed by another user since it was read (TIME_STAMP differs); it is kept"
                    : "Organisation " + orgId + " does not exist");
        }
    }

    private static void getManyRecKey(Connection connection, int count, Properties answer) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("SELECT NEXTVAL('SEQ_REC_KEY') FROM GENERATE_SERIES(1, ?)")) {
            statement.setInt(1, count);
            List<String> recKeys = new ArrayList<>();
            ResultSet resultSet = statement.executeQuery();
            while (resultSet.next()) {
                recKeys.add(resultSet.getString(1));
            }
            answer.setProperty("msgID", "OK");
            answer.setProperty("manyRecKey", String.join(",", recKeys));
        }
    }

    private static void pullRowSetStream(String sql, OutputStream outputStream) throws IOException {
        try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(new DeflaterOutputStream(outputStream))) {
            try (Connection connection = connect(); Statement statement = connection.createStatement()) {
                ResultSet resultSet = statement.executeQuery(sql);
                OracleCachedRowSet chunk;
                do {
                    chunk = new OracleCachedRowSet();
                    chunk.setPageSize(PAGE_SIZE);
                    chunk.populate(resultSet);
                    objectOutputStream.writeObject(chunk);
                    objectOutputStream.reset();
                } while (chunk.size() == PAGE_SIZE);
            } catch (SQLException e) {
                objectOutputStream.writeObject(e.getMessage());
            }
            objectOutputStream.writeObject("");
        }
    }
}
