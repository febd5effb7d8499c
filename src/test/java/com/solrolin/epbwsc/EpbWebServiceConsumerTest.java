package com.solrolin.epbwsc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.epb.ap.ReturnValueManager;
import com.epb.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbap.stub.EpbApStandIn;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.sun.net.httpserver.HttpServer;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.zip.InflaterInputStream;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The client calls to EPB_AP against the stand-in from stubs/, started in-process on 127.0.0.1.
 */
public class EpbWebServiceConsumerTest {

    private static HttpServer server;

    @BeforeAll
    static void startStandIn() throws Exception {
        // Port 0 lets the system choose a free port, read back on the next line.
        server = EpbApStandIn.start(0);
        System.setProperty("epb.ap.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/EPB_AP_EPB/EPB_AP");
    }

    @AfterAll
    static void stopStandIn() {
        server.stop(0);
        System.clearProperty("epb.ap.url");
    }

    /**
     * Runs after every test, including those that never insert T3DEL, in which case the delete
     * affects no rows.
     */
    @AfterEach
    void removeTestOrg() throws Exception {
        try (Connection connection = Engine.getAdHocConnection()) {
            connection.createStatement().executeUpdate("DELETE FROM EP_ORG WHERE ORG_ID = 'T3DEL'");
        }
    }

    /**
     * Returns the first column of the first row as a long, and assumes the query yields at least
     * one row.
     */
    private static long scalar(String sql) throws Exception {
        try (Connection connection = Engine.getAdHocConnection()) {
            ResultSet resultSet = connection.createStatement().executeQuery(sql);
            resultSet.next();
            return resultSet.getLong(1);
        }
    }

    /**
     * The TIME_STAMP is fixed so the delete tests can pass either this exact value or a different
     * one.
     */
    private static void insertTestOrg() throws Exception {
        try (Connection connection = Engine.getAdHocConnection()) {
            connection.createStatement().executeUpdate("INSERT INTO EP_ORG (ORG_ID, NAME, REC_KEY, TIME_STAMP) "
                    + "VALUES ('T3DEL', 'Delete test', NEXTVAL('SEQ_REC_KEY'), '20240101120000')");
        }
    }

    @Test
    void getManyRecKeyHandsOutNewDistinctKeys() throws Exception {
        // Takes one value from the sequence directly, so every key handed out afterwards is
        // compared against it.
        long before = scalar("SELECT NEXTVAL('SEQ_REC_KEY')");
        ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeGetManyRecKey("eng", "3");
        assertEquals("OK", returnValueManager.getMsgID());
        List<String> recKeys = returnValueManager.getManyRecKey();
        // A set of size 3 means exactly three keys came back with no duplicates among them.
        assertEquals(3, new HashSet<>(recKeys).size());
        for (String recKey : recKeys) {
            // Keys arrive as strings and are parsed through BigDecimal before being compared with
            // the sequence value read earlier.
            assertTrue(new BigDecimal(recKey).longValue() > before);
        }
    }

    @Test
    void deleteOrgRemovesTheOrganisationWhenTimeStampMatches() throws Exception {
        insertTestOrg();
        ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeDeleteOrg("eng", "1", "T3DEL", "Admin", "20240101120000");
        assertEquals("OK", returnValueManager.getMsgID());
        assertEquals(0, scalar("SELECT COUNT(*) FROM EP_ORG WHERE ORG_ID = 'T3DEL'"));
    }

    @Test
    void deleteOrgKeepsTheOrganisationWhenTimeStampDiffers() throws Exception {
        insertTestOrg();
        // A time stamp other than the stored 20240101120000 must leave the row in place and
        // produce a message naming TIME_STAMP.
        ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeDeleteOrg("eng", "1", "T3DEL", "Admin", "19990101000000");
        assertNotEquals("OK", returnValueManager.getMsgID());
        assertTrue(returnValueManager.getMsg().contains("TIME_STAMP"));
        assertEquals(1, scalar("SELECT COUNT(*) FROM EP_ORG WHERE ORG_ID = 'T3DEL'"));
    }

    @Test
    void consumerAnswersNullWhenTheServerIsDown() throws Exception {
        // Starting and then stopping a server gives a loopback port with no listener, so the call
        // below cannot connect.
        HttpServer stopped = EpbApStandIn.start(0);
        String url = "http://127.0.0.1:" + stopped.getAddress().getPort() + "/EPB_AP_EPB/EPB_AP";
        stopped.stop(0);
        String running = System.getProperty("epb.ap.url");
        System.setProperty("epb.ap.url", url);
        try {
            // When the server cannot be reached, the consumer is expected to return null rather
            // than throw.
            assertNull(new EpbWebServiceConsumer().consumeGetManyRecKey("eng", "1"));
        } finally {
            System.setProperty("epb.ap.url", running);
        }
    }

    @Test
    void onlineGridListsTheRowsThroughTheStandIn() throws Exception {
        List<Object> expected = new ArrayList<>();
        try (Connection connection = Engine.getAdHocConnection()) {
            ResultSet resultSet = connection.createStatement().executeQuery("SELECT STATE_ID FROM EP_STATE ORDER BY STATE_ID");
            while (resultSet.next()) {
                expected.add(resultSet.getString(1));
            }
        }
        assertTrue(expected.size() > 0);
        JTable table = new JTable();
        EpbTableModel.intrudeTableWithOnlineDataModel(table);
        EpbTableModel epbTableModel = (EpbTableModel) table.getModel();
        // The query loads asynchronously, so the loop below polls until the model is idle and
        // holds at least as many rows as the direct query, or 20 seconds pass.
        epbTableModel.query("SELECT STATE_ID FROM EP_STATE ORDER BY STATE_ID");
        long deadline = System.currentTimeMillis() + 20000;
        while ((epbTableModel.getDataModel().isWorking() || epbTableModel.getRowCount() < expected.size())
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        List<Object> listed = new ArrayList<>();
        for (int i = 0; i < epbTableModel.getRowCount(); i++) {
            // Column 1, not 0, holds the first selected column in this model.
            listed.add(epbTableModel.getValueAt(i, 1));
        }
        assertEquals(expected, listed);
    }

    @Test
    void badQueryStreamsTheServerMessage() throws Exception {
        try (ObjectInputStream objectInputStream = new ObjectInputStream(new InflaterInputStream(
                EPBRemoteFunctionCall.pullRowSetStream("SELECT * FROM NO_SUCH_TABLE").getInputStream()))) {
            Object message = objectInputStream.readObject();
            // PostgreSQL folds unquoted identifiers to lower case, so the error names
            // no_such_table.
            assertTrue(((String) message).contains("no_such_table"));
            // An empty string follows the error message and ends the stream.
            assertEquals("", objectInputStream.readObject());
        }
    }
}
