/*
 * Holds a query result as a vector of row vectors plus its ResultSetMetaData, and fills it in the
 * background. query starts a BufferingThread that runs the SQL either on the engine's shared JDBC
 * connection (offline) or through a compressed object stream from a remote call. The thread
 * collects rows in batches and hands each batch to flush, which, under the model's lock, appends
 * to or replaces the cached table and notifies listeners. Callers read cells and edit rows
 * directly, though row inserts, replacements and removals are refused while buffering runs. Most
 * methods catch every Throwable, log and display it, and return a neutral value.
 */
package com.solrolin.epbdtm.model;

import com.epb.rfc.EPBRemoteFunctionCall;
import com.epb.rfc.stub.PullReportStub;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.zip.InflaterInputStream;

import javax.activation.DataHandler;
import javax.swing.JOptionPane;

import oracle.jdbc.rowset.OracleCachedRowSet;

public class DataModel {

    /**
     * Batch size for flush: with 250 rows, flushes happen at 100 and 200 rows, then a final flush
     * delivers the last 50.
     */
    private static final int LIMIT = 100;

    /**
     * Fixed at construction; run uses it to choose between the local JDBC path and the remote
     * streaming path.
     */
    private final boolean offline;

    /**
     * Runs cleanUp when the object is finalized, so an abandoned model still cancels its buffering
     * thread.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        cleanUp();
    }

    /**
     * Cancels buffering (firing WORK_CANCELLED), then drops the metadata and the rows; each step
     * has its own try so a failure in one does not skip the rest.
     */
    public void cleanUp() {
        try {
            if (this.bufferingThread != null) {
                fireWorkCancelled();
                // Re-checked after the listeners run, because a listener could have cleared the
                // thread through this model in the meantime.
                if (this.bufferingThread != null) {
                    // cancel sets the flag the thread checks between rows and in flush, so no
                    // later batch reaches the cache; interrupt signals the thread as well.
                    this.bufferingThread.cancel();
                    this.bufferingThread.interrupt();
                    this.bufferingThread = null;
                }
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
        try {
            if (this.cachedResultSetMetaData != null) {
                this.cachedResultSetMetaData = null;
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
        try {
            if (this.cachedDataVector != null) {
                this.cachedDataVector.clear();
                this.cachedDataVector = null;
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Zero until the first flush or a restore supplies metadata.
     */
    public int getColumnCount() {
        try {
            if (this.cachedResultSetMetaData == null) {
                return 0;
            }
            return this.cachedResultSetMetaData.getColumnCount();
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return 0;
        }
    }

    public int getRowCount() {
        try {
            if (this.cachedDataVector == null) {
                return 0;
            }
            return this.cachedDataVector.size();
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return 0;
        }
    }

    /**
     * Null means no data or a row outside 0..size-1; "$" marks a null row or a column outside that
     * row. With 3 rows of 2 columns, (1,5) gives "$" and (3,0) gives null.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        try {
            Vector lineVector = null;
            if ((this.cachedDataVector == null) || (this.cachedDataVector.isEmpty())) {
                return null;
            }
            if (rowIndex < 0 || rowIndex >= this.cachedDataVector.size()) {
                return null;
            }
            lineVector = this.cachedDataVector.get(rowIndex);
            if (lineVector == null) {
                return "$";
            }
            if (columnIndex < 0 || columnIndex >= lineVector.size()) {
                return "$";
            }
            return lineVector.get(columnIndex);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return null;
        }
    }

    /**
     * Start buffering the result of an SQL query in the background
     *
     * @param sql SQL to execute
     * @return true if buffering was started; otherwise, false
     */
    public boolean query(String sql) {
        try {
            // A running query is stopped before a new one starts, so its batches cannot mix with
            // the new result.
            if (this.bufferingThread != null) {
                fireWorkCancelled();
                this.bufferingThread.cancel();
                this.bufferingThread.interrupt();
                this.bufferingThread = null;
            }
            // Only the rows are dropped; the old metadata stays, so if the new query has the same
            // column labels its first flush reports CONTENT_CHANGED instead of STRUCTURE_CHANGED.
            if (this.cachedDataVector != null) {
                this.cachedDataVector.clear();
                this.cachedDataVector = null;
            }
            this.bufferingThread = new BufferingThread(sql);
            // Fired before start so listeners always see WORK_STARTED ahead of any content or
            // structure event from the new thread.
            fireWorkStarted();
            this.bufferingThread.start();
            return true;
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return false;
        }
    }

    /**
     * The row index is 0-based but the column index is used 1-based: update(v, 0, 1) sets the
     * first cell of the first row. A column of 0 makes set throw, which is caught and gives false.
     * The column bound is checked against the size of row 0 only.
     */
    public boolean update(Object value, int rowModelIndex, int columnModelIndex) {
        try {
            int resultSetRow = rowModelIndex + 1;
            int resultSetColumn = columnModelIndex;
            Vector lineVector = null;
            if (this.cachedDataVector == null || this.cachedDataVector.isEmpty() || resultSetRow > this.cachedDataVector.size()
                    || resultSetColumn > this.cachedDataVector.get(0).size()) {
                return false;
            }
            if (this.cachedResultSetMetaData == null) {
                return false;
            }
            lineVector = this.cachedDataVector.get(resultSetRow - 1);
            lineVector.set(resultSetColumn - 1, value);
            return true;
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return false;
        }
    }

    public boolean addRow(Map<String, Object> columnToValueMapping) {
        // An index of -1 always falls to the append branch below.
        return addRow(columnToValueMapping, -1);
    }

    /**
     * Builds a row in metadata column order, matching map keys to column labels ignoring case and
     * surrounding spaces. With labels ID and NAME and the map {" name ": "x"}, the row is [null,
     * "x"]. Unmatched columns get null, and a null map gives an all-null row.
     */
    public boolean addRow(Map<String, Object> columnToValueMapping, int index) {
        try {
            Vector lineVector = null;
            if (this.cachedResultSetMetaData == null) {
                return false;
            }
            // Rejected while the buffering thread is still filling the cache.
            if (isWorking()) {
                return false;
            }
            if (this.cachedDataVector == null) {
                this.cachedDataVector = new Vector<Vector>();
            }
            lineVector = new Vector();
            for (int i = 1; i <= this.cachedResultSetMetaData.getColumnCount(); i++) {
                Object value = null;
                String label = this.cachedResultSetMetaData.getColumnLabel(i);
                label = (label == null) ? "" : label.trim().toUpperCase();
                // The labeled block stops at the first matching key, so if two keys match one
                // label (for example "name" and "NAME"), map iteration order decides which value
                // wins.
                init:
                {
                    if (columnToValueMapping == null) {
                        break init;
                    }
                    for (String key : columnToValueMapping.keySet()) {
                        String smoothedKey = (key == null) ? "" : key.trim().toUpperCase();
                        if (label.equals(smoothedKey)) {
                            value = columnToValueMapping.get(key);
                            break init;
                        }
                    }
                }
                lineVector.add(value);
            }
            // An index equal to the size or negative appends at the end.
            if (index >= 0 && index < this.cachedDataVector.size()) {
                this.cachedDataVector.insertElementAt(lineVector, index);
            } else {
                this.cachedDataVector.add(lineVector);
            }
            return true;
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return false;
        }
    }

    /**
     * Overwrites every column of an existing row; unlike update, columns missing from the map
     * become null. The row vector must be at least as long as the column count.
     */
    public boolean setRow(int rowIndex, Map<String, Object> columnToValueMapping) {
        try {
            Vector lineVector = null;
            if (isWorking()) {
                return false;
            }
            if ((this.cachedResultSetMetaData == null) || (this.cachedDataVector == null) || (this.cachedDataVector.isEmpty())
                    || (rowIndex < 0) || (rowIndex >= this.cachedDataVector.size()) || (columnToValueMapping == null)) {
                return false;
            }
            lineVector = this.cachedDataVector.get(rowIndex);
            for (int i = 1; i <= this.cachedResultSetMetaData.getColumnCount(); i++) {
                Object value = null;
                String label = this.cachedResultSetMetaData.getColumnLabel(i);
                label = (label == null) ? "" : label.trim().toUpperCase();
                for (String key : columnToValueMapping.keySet()) {
                    String smoothedKey = (key == null) ? "" : key.trim().toUpperCase();
                    if (label.equals(smoothedKey)) {
                        value = columnToValueMapping.get(key);
                        break;
                    }
                }
                lineVector.set(i - 1, value);
            }
            this.cachedDataVector.set(rowIndex, lineVector);
            return true;
        } catch (Throwable t) {
            // A null pointer failure, such as a null row vector, is printed to standard error and
            // gives false without a dialog.
            if (t instanceof NullPointerException) {
                System.err.println(t);
                return false;
            }
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return false;
        }
    }

    /**
     * A negative index passes the size check, and Vector.remove then throws; that exception is
     * caught and gives false.
     */
    public boolean removeRow(int rowIndex) {
        try {
            if (isWorking()) {
                return false;
            }
            if (this.cachedDataVector == null || this.cachedDataVector.size() <= rowIndex) {
                return false;
            }
            this.cachedDataVector.remove(rowIndex);
            return true;
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return false;
        }
    }

    /**
     * Store a copy of ResultSetMetaData and data vector internally.
     *
     * @param resultSetMetaData ResultSetMetaData to store
     * @param dataVector a 2D vector containing data to restore
     * @return true if successful; otherwise, false
     */
    public boolean restore(ResultSetMetaData resultSetMetaData, Vector<Vector> dataVector) {
        try {
            // Like query, any running buffering is cancelled first so no late flush overwrites the
            // restored data.
            if (this.bufferingThread != null) {
                fireWorkCancelled();
                this.bufferingThread.cancel();
                this.bufferingThread.interrupt();
                this.bufferingThread = null;
            }
            if (this.cachedDataVector != null) {
                this.cachedDataVector.clear();
                this.cachedDataVector = null;
            }
            // The metadata is kept by reference, and addAll copies only the row references, so the
            // inner row vectors are shared with the caller. A null dataVector leaves an empty
            // table; no listener event is fired.
            this.cachedResultSetMetaData = resultSetMetaData;
            this.cachedDataVector = new Vector<Vector>();
            if (dataVector != null) {
                this.cachedDataVector.addAll(dataVector);
            }
            return true;
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return false;
        }
    }

    /**
     * Check if the model is performing any work
     *
     * @return true if working; otherwise, false
     */
    public boolean isWorking() {
        // True from the moment a thread is created until run's finally sets done; a cancelled
        // thread is discarded, so this then reads false.
        try {
            if (this.bufferingThread == null) {
                return false;
            }
            if (this.bufferingThread.isDone()) {
                return false;
            }
            return true;
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return false;
        }
    }

    public void addDataModelListener(DataModelListener dataModelListener) {
        this.dataModelListeners.add(dataModelListener);
    }

    public void removeDataModelListener(DataModelListener dataModelListener) {
        this.dataModelListeners.remove(dataModelListener);
    }

    public void fireWorkStarted() {
        fire("WORK_STARTED");
    }

    public void fireContentChanged() {
        fire("CONTENT_CHANGED");
    }

    public void fireStructureChanged() {
        fire("STRUCTURE_CHANGED");
    }

    public void fireWorkDone() {
        fire("WORK_DONE");
    }

    public void fireWorkCancelled() {
        fire("WORK_CANCELLED");
    }

    /**
     * Listeners are copied to an array first so a listener may add or remove listeners during
     * dispatch. Each call gets a new DataModelEvent. The try wraps the whole loop, so a listener
     * that throws stops delivery to the listeners after it; an unknown type notifies no one.
     */
    private void fire(String type) {
        try {
            DataModelListener dataModelListener = null;
            Object[] dataModelListenersArray = this.dataModelListeners.toArray();
            for (Object o : dataModelListenersArray) {
                dataModelListener = (DataModelListener) o;
                if ("WORK_STARTED".equals(type)) {
                    dataModelListener.dataModelWorkStarted(new DataModelEvent(this));
                } else if ("CONTENT_CHANGED".equals(type)) {
                    dataModelListener.dataModelContentChanged(new DataModelEvent(this));
                } else if ("STRUCTURE_CHANGED".equals(type)) {
                    dataModelListener.dataModelStructureChanged(new DataModelEvent(this));
                } else if ("WORK_DONE".equals(type)) {
                    dataModelListener.dataModelWorkDone(new DataModelEvent(this));
                } else if ("WORK_CANCELLED".equals(type)) {
                    dataModelListener.dataModelWorkCancelled(new DataModelEvent(this));
                }
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Events raised by flush and by the thread's completion arrive on the buffering thread, not on
     * the thread that called query.
     */
    private final List<DataModelListener> dataModelListeners = new ArrayList<DataModelListener>();
    private ResultSetMetaData cachedResultSetMetaData = null;
    /**
     * Each element is one row whose values follow the metadata's column order.
     */
    private Vector<Vector> cachedDataVector = null;
    private BufferingThread bufferingThread;

    /**
     * Whether the model uses the local or remote path is decided here and cannot change later.
     */
    public DataModel(boolean offline, boolean streaming) {
        this.offline = offline;
    }

    /**
     * Returns the live cache; edits made through it are seen by the model, and a structure change
     * or new query replaces the vector.
     */
    public Vector<Vector> getDataVector() {
        return this.cachedDataVector;
    }

    public ResultSetMetaData getMetaData() {
        return this.cachedResultSetMetaData;
    }

    /**
     * Null when idle after a cancel; after normal completion the finished thread stays here with
     * isDone true.
     */
    public Thread getBufferingThread() {
        return bufferingThread;
    }

    public boolean isOffline() {
        return offline;
    }

    /**
     * One thread per query. It collects rows into its own buffer and moves them into the model
     * only through flush, which holds the model's lock.
     */
    private final class BufferingThread extends Thread {

        private final String sql;

        @Override
        public void run() {
            try {
                // Both buffers start empty, so the first flush compares the model's cached
                // metadata with what this query reports.
                this.resultSetMetaData = null;
                this.dataVector = new Vector<Vector>();
                if (offline) {
                    bufferLocal();
                } else {
                    bufferRemoteStreaming();
                }
            } catch (Throwable t) {
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                if (!this.cancelled) {
                    EpbExceptionMessenger.showExceptionMessage(t);
                }
            } finally {
                // done is set before WORK_DONE is fired so listeners that call isWorking see
                // false. A cancelled thread fires nothing here, since cancelling already fired
                // WORK_CANCELLED.
                this.done = true;
                if (!this.cancelled) {
                    fireWorkDone();
                }
            }
        }

        private void bufferLocal() throws Throwable {
            {
                // The shared connection is used but never closed here. Without one the method
                // returns without a flush, so listeners get only WORK_DONE.
                Connection sharedConnection = Engine.getSharedConnection();
                if (sharedConnection == null) {
                    return;
                }
                Statement statement = sharedConnection.createStatement(
                        ResultSet.TYPE_FORWARD_ONLY,
                        ResultSet.CONCUR_READ_ONLY
                );
                if (statement == null) {
                    return;
                }
                ResultSet resultSet = statement.executeQuery(this.sql);
                if (resultSet == null) {
                    return;
                }
                // The whole result is copied into the cached row set first so the statement and
                // result set can be closed before rows are converted into vectors.
                OracleCachedRowSet oracleCachedRowSet = new OracleCachedRowSet();
                oracleCachedRowSet.populate(resultSet);
                release(resultSet);
                release(statement);
                Object object = null;
                Vector lineVector = null;
                this.resultSetMetaData = oracleCachedRowSet.getMetaData();
                while (oracleCachedRowSet.next()) {
                    // Cancellation is checked per row; returning here also skips the final flush.
                    if (this.cancelled) {
                        return;
                    }
                    lineVector = new Vector();
                    for (int i = 1; i <= this.resultSetMetaData.getColumnCount(); i++) {
                        object = oracleCachedRowSet.getObject(i);
                        lineVector.add(object);
                    }
                    this.dataVector.add(lineVector);
                    if (this.dataVector.size() >= DataModel.LIMIT) {
                        flush();
                    }
                }
                // Delivers the remainder, even if it is empty. For a query with no rows this is
                // what installs the column metadata and fires STRUCTURE_CHANGED.
                flush();
            }
        }

        /**
         * Reads serialized objects from an inflated stream: each cached row set is one chunk of
         * rows and strings are control messages. Metadata is taken from the first chunk and reused
         * for every later one. Cancellation is checked only between objects, though flush itself
         * discards batches once cancelled.
         */
        private void bufferRemoteStreaming() throws Throwable {
            String query = this.sql;
            ObjectInputStream serverObjectInputStream = null;
            try {
                Object serverObject = null;
                OracleCachedRowSet oracleCachedRowSet = null;
                Object object = null;
                Vector lineVector = null;
                DataHandler serverDataHandler = EPBRemoteFunctionCall.pullRowSetStream(query);
                if (serverDataHandler == null) {
                    return;
                } else if (serverDataHandler.getInputStream() == null) {
                    return;
                }
                // If the stream ends without the empty-string marker, readObject throws
                // EOFException, which reaches run and is logged and shown unless cancelled.
                serverObjectInputStream = new ObjectInputStream(new InflaterInputStream(serverDataHandler.getInputStream()));
                while (!this.cancelled) {
                    serverObject = serverObjectInputStream.readObject();
                    // an empty string ends the stream, any other string is a message from the server
                    if (serverObject instanceof String) {
                        if (((String) serverObject).equals("")) {
                            break;
                        } else {
                            // The message dialog is modal and opened from this background thread;
                            // reading continues after it is closed.
                            JOptionPane.showMessageDialog(
                                    null,
                                    serverObject,
                                    PullReportStub.class.getSimpleName(),
                                    JOptionPane.ERROR_MESSAGE
                            );
                        }
                    } else {
                        oracleCachedRowSet = (OracleCachedRowSet) serverObject;
                        this.resultSetMetaData = (this.resultSetMetaData == null)
                                ? oracleCachedRowSet.getMetaData()
                                : this.resultSetMetaData;
                        while (oracleCachedRowSet.next()) {
                            lineVector = new Vector();
                            for (int i = 1; i <= this.resultSetMetaData.getColumnCount(); i++) {
                                object = oracleCachedRowSet.getObject(i);
                                lineVector.add(object);
                            }
                            this.dataVector.add(lineVector);
                            if (this.dataVector.size() >= DataModel.LIMIT) {
                                flush();
                            }
                        }
                        // Each chunk's remainder is flushed before the next object is read, so
                        // every chunk reaches the model promptly.
                        flush();
                    }
                }
            } finally {
                // The stream is closed on every exit, including the end marker, cancellation and
                // exceptions.
                System.out.println("About To Close Stream");
                if (serverObjectInputStream != null) {
                    System.out.println("Actually Closing Stream");
                    serverObjectInputStream.close();
                }
            }
        }

        private ResultSetMetaData resultSetMetaData = null;
        private Vector<Vector> dataVector = null;
        /**
         * Both flags are written by one thread and read by another, hence volatile.
         */
        private volatile boolean cancelled = false;
        private volatile boolean done = false;

        public BufferingThread(String sql) {
            this.sql = sql;
        }

        /**
         * Taking the model's lock means cancel cannot land in the middle of a flush; any later
         * flush sees the flag and drops its batch.
         */
        private void cancel() {
            synchronized (DataModel.this) {
                this.cancelled = true;
            }
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        public boolean isDone() {
            return this.done;
        }

        public Vector<Vector> getDataVector() {
            return this.dataVector;
        }

        public ResultSetMetaData getResultSetMetaData() {
            return this.resultSetMetaData;
        }

        /**
         * Runs under the model's lock, which also serializes it with cancel. The buffer is
         * snapshotted and emptied, then compared by column count and case-insensitive labels with
         * the cached metadata. For example, cached ID,NAME and new id,name match, so rows are
         * appended with CONTENT_CHANGED; otherwise metadata and rows are replaced with
         * STRUCTURE_CHANGED. Listeners are called while the lock is held.
         */
        private void flush() {
            synchronized (DataModel.this) {
                try {
                    if (this.cancelled) {
                        return;
                    }
                    // Every element of the clone is in the buffer, so removeAll leaves the buffer
                    // empty for the next batch.
                    Vector<Vector> clone = (Vector<Vector>) this.dataVector.clone();
                    this.dataVector.removeAll(clone);
                    boolean metaDataMatch = true;
                    if (cachedResultSetMetaData == null) {
                        metaDataMatch = false;
                    } else if (cachedResultSetMetaData.getColumnCount() == this.resultSetMetaData.getColumnCount()) {
                        String leftColumnLabel = null;
                        String rightColumnLabel = null;
                        for (int i = 1; i <= cachedResultSetMetaData.getColumnCount(); i++) {
                            leftColumnLabel = cachedResultSetMetaData.getColumnLabel(i);
                            rightColumnLabel = this.resultSetMetaData.getColumnLabel(i);
                            // The first label that differs ends the comparison and counts as a
                            // mismatch.
                            metaDataMatch = leftColumnLabel.equalsIgnoreCase(rightColumnLabel);
                            if (!metaDataMatch) {
                                break;
                            }
                        }
                    } else {
                        metaDataMatch = false;
                    }
                    if (metaDataMatch) {
                        cachedDataVector = (cachedDataVector == null) ? new Vector<Vector>() : cachedDataVector;
                        cachedDataVector.addAll(clone);
                        fireContentChanged();
                    } else {
                        cachedResultSetMetaData = this.resultSetMetaData;
                        cachedDataVector = new Vector<Vector>();
                        cachedDataVector.addAll(clone);
                        fireStructureChanged();
                    }
                } catch (Throwable t) {
                    Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                    EpbExceptionMessenger.showExceptionMessage(t);
                }
            }
        }

        /**
         * Closes a ResultSet or a Statement and ignores any other type; a close failure is logged
         * and shown but does not stop buffering.
         */
        private void release(Object resource) {
            try {
                if (resource instanceof ResultSet) {
                    ((ResultSet) resource).close();
                } else if (resource instanceof Statement) {
                    ((Statement) resource).close();
                }
            } catch (Throwable t) {
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
            }
        }
    }

}
