package com.solrolin.epbdtm.model;

import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.sun.rowset.CachedRowSetImpl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import oracle.jdbc.rowset.OracleCachedRowSet;

/**
 * This is the data model for the grid tab module.
 * <p>
 * This data model is to facilitate the communication among modules in such a
 * way that some modules can remain very neutral to varying implementations.
 */
public class DataModel
{

    /**
     * Releases the buffering thread and cached data on garbage collection.
     */
    protected void finalize()
        throws Throwable
    {
        // Runs the superclass finalizer first, then stops any buffering thread still attached to
        // this instance.
        super.finalize();
        cleanUp();
    }

    /**
     * Cancels the buffering thread and clears the cached meta data and data.
     */
    public synchronized void cleanUp()
    {
        // Each resource is released in its own try block, so a failure on one still lets the
        // others be cleared.
        try
        {
            if (bufferingThread!=null)
            {
                // Setting the cancel flag makes the run loop and flush stop writing. The interrupt
                // wakes the thread if it is blocked, and its finally block still fires
                // WORK_CANCELLED.
                bufferingThread.cancel();
                bufferingThread.interrupt();
                bufferingThread = null;
            }
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
        
        try
        {
            if (cachedResultSetMetaData!=null)
                cachedResultSetMetaData = null;
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
        
        try
        {
            if (cachedDataVector!=null)
            {
                cachedDataVector.clear();
                cachedDataVector = null;
            }
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * The offline flag of this DataModel instance.
     */
    private final boolean offline;

    /**
     * Constructs an empty {@link DataModel} instance.
     * <p>
     * <b>Note:</b> public access
     */
    public DataModel(boolean offline)
    {
        // True buffers through the shared JDBC connection. False pages the query through the web
        // service.
        this.offline = offline;
    }

    /**
     * Gets the count of columns.
     * <p>
     * This is basically equal to {@link ResultSetMetaData#getColumnCount()}.
     */
    public int getColumnCount()
    {
        try
        {
            // The metadata stays null until the first flush, so the column count is 0 until then.
            if (cachedResultSetMetaData==null)
                return 0;
            return cachedResultSetMetaData.getColumnCount();
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return 0;
        }
    }

    /**
     * Gets the count of rows.
     */
    public int getRowCount()
    {
        try
        {
            if (cachedDataVector==null)
                return 0;
            return cachedDataVector.size();
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return 0;
        }
    }

    /**
     * Gets value at cell of the given row model index and column model index.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        try
        {
            // An empty model or a row outside the range returns null.
            if (cachedDataVector==null|| cachedDataVector.size()==0)
                return null;
            if (rowIndex<0||rowIndex>=cachedDataVector.size())
                return null;
            
            Vector lineVector = cachedDataVector.get(rowIndex);
            // A missing row vector or a column outside the row returns "$" instead of null, so
            // callers can tell a bad column from a bad row.
            if (lineVector==null)
                return "$";
            if (columnIndex<0||columnIndex>=lineVector.size())
                return "$";
            Object object = lineVector.get(columnIndex);
            return object;
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }
    
    /**
     * Queries using the given SQL statement.
     * <p>
     * This triggers the {@link #bufferingThread}.
     */
    public synchronized boolean query(String sql)
    {
        try
        {
            // The previous query's thread is cancelled before a new one starts. Because flush
            // checks the cancel flag under this same monitor, the old thread can no longer append
            // to the new data.
            if (bufferingThread!=null)
            {
                bufferingThread.cancel();
                bufferingThread.interrupt();
                bufferingThread = null;
            }
            // Only the rows are dropped; the metadata is kept. If the next query's column labels
            // match, its first flush fires CONTENT_CHANGED rather than STRUCTURE_CHANGED.
            if (cachedDataVector!=null)
            {
                cachedDataVector.clear();
                cachedDataVector = null;
            }
            bufferingThread = new BufferingThread(sql);
            bufferingThread.start();
            return true;
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }
 
    /**
     * Updates the value of the cell at the given row model index and column model index.
     */
    public boolean update(Object object, int rowModelIndex, int columnModelIndex)
    {
        try
        {
            // The row index is 0-based, but the column index is taken as 1-based. For example, row
            // 0 with column 1 writes element 0 of the first row, while column 0 reaches set(-1)
            // and ends in the catch, returning false.
            int resultSetRow = rowModelIndex+1;
            int resultSetColumn = columnModelIndex;
            // The column bound is checked against the first row's width only.
            if (cachedDataVector==null||cachedDataVector.size()==0||resultSetRow>cachedDataVector.size()||resultSetColumn>cachedDataVector.get(0).size())
                return false;
            if (cachedResultSetMetaData==null)
                return false;
            Vector lineVector = (Vector) cachedDataVector.get(resultSetRow-1);
            lineVector.set(resultSetColumn-1, object);
            return true;
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }

    /**
     * Adds row based on the given column name-to-be-value mapping.
     */
    public boolean addRow(Map<String, Object> columnToValueMapping)
    {
        try
        {
            if (cachedResultSetMetaData==null)
                return false;
            // Rows cannot be added while a query is still buffering, since its next flush could
            // replace the data vector.
            if (isWorking()==true)
                return false;
            
            cachedDataVector = cachedDataVector==null?new Vector():cachedDataVector;

            Vector lineVector = new Vector();
            // The new row follows the metadata column order. Labels and keys are compared after
            // trimming and upper-casing, so "name " matches "NAME". Columns with no matching key
            // get null. If two keys normalise to the same label, the first one found in the map's
            // iteration order wins.
            for (int i = 1; i<=cachedResultSetMetaData.getColumnCount(); i++)
            {
                String label = cachedResultSetMetaData.getColumnLabel(i);
                // A null label becomes "", which matches a null or blank key.
                label = label==null?"":label.trim().toUpperCase();
                Object value = null;
                // A null mapping adds a row of all nulls.
                if (columnToValueMapping!=null)
                    for (Iterator iterator = columnToValueMapping.keySet().iterator(); iterator.hasNext();)
                    {
                        String key = (String) iterator.next();
                        String smoothedKey = key==null?"":key.trim().toUpperCase();
                        if (label.equals(smoothedKey))
                        {
                            value = columnToValueMapping.get(key);
                            break;
                        }
                    }
                lineVector.add(value);
            }
            cachedDataVector.add(lineVector);

            return true;
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }

    /**
     * Sets row in the view row model of the given column name-to-be-value mapping.
     */
    public boolean setRow(int rowIndex, Map<String, Object> columnToValueMapping)
    {
        try
        {
            if (isWorking()==true)
                return false;
            if (cachedResultSetMetaData==null||cachedDataVector==null || cachedDataVector.size()==0||rowIndex<0||rowIndex>=cachedDataVector.size()||columnToValueMapping==null)
                return false;

            Vector lineVector = (Vector) cachedDataVector.get(rowIndex);
            // Every column of the row is overwritten, so any column missing from the mapping
            // becomes null rather than keeping its old value. The row must be at least as wide as
            // the column count.
            for (int i = 1; i<=cachedResultSetMetaData.getColumnCount(); i++)
            {
                String label = cachedResultSetMetaData.getColumnLabel(i);
                label = label==null?"":label.trim().toUpperCase();
                Object value = null;
                for (Iterator iterator = columnToValueMapping.keySet().iterator(); iterator.hasNext();)
                {
                    String key = (String) iterator.next();
                    String smoothedKey = key==null?"":key.trim().toUpperCase();
                    if (label.equals(smoothedKey))
                    {
                        value = columnToValueMapping.get(key);
                        break;
                    }
                }
                lineVector.set(i-1, value);
            }
            // The same row vector is put back in place, because it was changed in place above.
            cachedDataVector.set(rowIndex, lineVector);
            
            return true;
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }

    /**
     * Removes the row at the given row model index.
     */
    public boolean removeRow(int rowIndex)
    {
        try
        {
            if (isWorking()==true)
                return false;
            // A row index at or past the size returns false.
            if (cachedDataVector==null || cachedDataVector.size()>rowIndex==false)
                return false;
            
            cachedDataVector.remove(rowIndex);
            return true;
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }
        
    /**
     * Restores the data model with the given result set meta data and data vector.
     * <p>
     * If the data vector is null, then data is to be cleared. Otherwise, data is restored with given data.
     */
    public synchronized boolean restore(ResultSetMetaData resultSetMetaData, Vector<Vector> dataVector)
    {
        try
        {
            // Any running query is cancelled first, so it cannot flush over the restored state.
            if (bufferingThread!=null)
            {
                bufferingThread.cancel();
                bufferingThread.interrupt();
                bufferingThread = null;
            }
            if (cachedDataVector!=null)
            {
                cachedDataVector.clear();
                cachedDataVector = null;
            }
            // Metadata may be null here, and then getColumnCount returns 0.
            cachedResultSetMetaData = resultSetMetaData;
            // A new vector is always created, so a null dataVector leaves an empty model rather
            // than a null one, and addRow can append to it. Only the list of rows is copied; the
            // row vectors themselves are shared with the caller.
            cachedDataVector = new Vector();
            if (dataVector!=null)
                cachedDataVector.addAll(dataVector);
            return true;
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }
    
    /** 
     * Checks whether the data model is currently working on something.
     */
    public boolean isWorking()
    {
        try
        {
            // The done flag is set in run's finally block before the final event fires, so
            // listeners handling WORK_DONE or WORK_CANCELLED already see false here.
            if (bufferingThread==null || bufferingThread.isDone()==true)
                return false;
            return true;
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }

    /**
     * Adds a data model listener.
     */
    public void addDataModelListener(DataModelListener dataModelListener)
    {
        dataModelListeners.add(dataModelListener);
    }

    /**
     * Removes a data model listener.
     */
    public void removeDataModelListener(DataModelListener dataModelListener)
    {
        dataModelListeners.remove(dataModelListener);
    }

    /**
     * Fires the data model {@link DataModelListener#dataModelWorkStarted(DataModelEvent)} method.
     */
    public void fireWorkStarted()
    {
        fire("WORK_STARTED");
    }

    /**
     * Fires the data model {@link DataModelListener#dataModelContentChanged(DataModelEvent)} method.
     */
    public void fireContentChanged()
    {
        fire("CONTENT_CHANGED");
    }

    /**
     * Fires the data model {@link DataModelListener#dataModelStructureChanged(DataModelEvent)} method.
     */
    public void fireStructureChanged()
    {
        fire("STRUCTURE_CHANGED");
    }

    /**
     * Fires the data model {@link DataModelListener#dataModelWorkDone(DataModelEvent)} method.
     */
    public void fireWorkDone()
    {
        fire("WORK_DONE");
    }

    /**
     * Fires the data model {@link DataModelListener#dataModelWorkCancelled(DataModelEvent)} method.
     */
    public void fireWorkCancelled()
    {
        fire("WORK_CANCELLED");
    }

    /**
     * Internal method for firing {@link DataModelListener} messages.
     */
    private void fire(String type)
    {
        try
        {
            // Listeners are notified from a snapshot, so one can add or remove listeners during
            // dispatch. An exception from one listener ends delivery to the rest, because the
            // catch sits outside the loop. Events fired from the buffering thread reach listeners
            // on that thread.
            Object[] dataModelListenersArray = dataModelListeners.toArray();
            for (Object dataModelListener : dataModelListenersArray)
            {
                if ("WORK_STARTED".equals(type))
                    ((DataModelListener)dataModelListener).dataModelWorkStarted(new DataModelEvent(this));
                else if ("CONTENT_CHANGED".equals(type))
                    ((DataModelListener)dataModelListener).dataModelContentChanged(new DataModelEvent(this));
                else if ("STRUCTURE_CHANGED".equals(type))
                    ((DataModelListener)dataModelListener).dataModelStructureChanged(new DataModelEvent(this));
                else if ("WORK_DONE".equals(type))
                    ((DataModelListener)dataModelListener).dataModelWorkDone(new DataModelEvent(this));
                else if ("WORK_CANCELLED".equals(type))
                    ((DataModelListener)dataModelListener).dataModelWorkCancelled(new DataModelEvent(this));
            }
        }
        catch (Throwable throwable)
        {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /** 
     * List of data model listeners
     */
    private final List<DataModelListener> dataModelListeners = new ArrayList();
    
    /**
     * The cached {@link ResultSetMetaData} instance.
     * <p>
     * Can be <b>null</b> (which happens if the {@link BufferingThread} has yet to handle
     * the first buffer of data.
     */
    private ResultSetMetaData cachedResultSetMetaData = null;

    /**
     * The cached {@link Vector} containing your data.
     * <p>
     * Can be <b>null</b>, e.g. if the {@link BufferingThread} has yet to handle
     * the first buffer of data.
     */
    private Vector<Vector> cachedDataVector = null;

    /**
     * Gets the cached {@link Vector} containing your data.
     * <p>
     * Can be <b>null</b>, e.g. if the {@link BufferingThread} has yet to handle
     * the first buffer of data.
     */
    public Vector<Vector> getDataVector()
    {
        return cachedDataVector;
    }
    
    /**
     * Gets the cached {@link ResultSetMetaData} instance.
     * <p>
     * Can be <b>null</b>, e.g. if the {@link BufferingThread} has yet to handle
     * the first buffer of data.
     */
    public ResultSetMetaData getMetaData()
    {
        return cachedResultSetMetaData;
    }

    /**
     * Gets the reference to the {@link BufferingThread} instance.
     * <p>
     * This method is provided for the caller to interact with the {@link BufferingThread} instance,
     * such as cancelling it. 
     */
    public Thread getBufferingThread()
    {
        return bufferingThread;
    }
    
    /**
     * The {@link Thread} responsible to buffer the data.
     */
    private BufferingThread bufferingThread;

    /**
     * The inner class {@link Thread} implementation for buffering the data in batch.
     * <p>
     * This batch is by default 100 rows.
     */
    private final class BufferingThread extends Thread
    {
        /**
         * The SQL string.
         */
        private final String sql;
        
        /**
         * Creates the {@link BufferingThread} instance for buffering the data of the given SQL.
         */
        public BufferingThread(String sql)
        {
            // The SQL is fixed for this thread's whole life; a new query starts a new thread.
            super();
            this.sql = sql;
        }
        
        /**
         * The {@link ResultSetMetaData} instance used to buffer one batch of data.
         */
        private ResultSetMetaData resultSetMetaData = null;
        
        /**
         * The {@link Vector} instance used to buffer one batch of data.
         */
        private Vector<Vector> dataVector = null;

        /**
         * The cancelled flag.
         */
        private volatile boolean cancelled = false;
        
        /**
         * The done flag.
         */
        private volatile boolean done = false;
        
        /**
         * Gets the cancelled flag.
         */
        public boolean isCancelled()
        {
            return cancelled;
        }
        
        /**
         * Gets the done flag.
         */
        public boolean isDone()
        {
            return done;
        }

        /**
         * Gets the buffered batch of data.
         */
        public Vector<Vector> getDataVector()
        {
            return dataVector;
        }

        /**
         * Gets the {@link ResultSetMetaData} of the buffered data.
         */
        public ResultSetMetaData getResultSetMetaData()
        {
            return resultSetMetaData;
        }
        
        /**
         * Runs a long-running query about the data.
         */
        public void run()
        {
            try
            {
                // WORK_STARTED is fired from the buffering thread itself, after the batch vector
                // is reset.
                resultSetMetaData = null;
                dataVector = new Vector();
                fireWorkStarted();

                //OFFLINE LOOP/////////////////////////////////////////////////////
                if (offline==true)
                {
                    //CREATING RESULT SET
                    Connection connection = Engine.getSharedConnection();
                    // An early return here still passes through the finally block, so WORK_DONE
                    // fires with no data and no metadata.
                    if (connection==null)
                        return;
                    // The result set is copied whole into a CachedRowSet. After that, the result
                    // set and statement are closed; the shared connection stays open.
                    Statement statement = connection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                    if (statement==null)
                        return;
                    ResultSet resultSet = statement.executeQuery(sql);
                    if (resultSet==null)
                        return;

                    //CACHING RESULT SET TO ROW SET
                    CachedRowSetImpl cachedRowSet = new CachedRowSetImpl();
                    cachedRowSet.populate(resultSet);
                    release(resultSet);
                    release(statement);
                    resultSetMetaData = (ResultSetMetaData)cachedRowSet.getMetaData();

                    //BUFFERING RESULT SET
                    while (cachedRowSet.next())
                    {
                        // A cancelled query stops between rows without flushing the partial batch.
                        if (cancelled==true)
                            return;
                        Vector lineVector = new Vector();
                        for (int i = 1; i<=resultSetMetaData.getColumnCount(); i++)
                        {
                            Object object = cachedRowSet.getObject(i);
                            lineVector.add(object);
                        }
                        dataVector.add(lineVector);
                        // Rows are handed to the model in batches of 100, so the grid fills while
                        // buffering continues.
                        if (dataVector.size()>=100)
                            flush();
                    }
                    // This final flush runs even when no rows were read, so the metadata is still
                    // published and STRUCTURE_CHANGED fires for an empty result.
                    flush();
                    return;
                }
                
                //ONLINE LOOP/////////////////////////////////////////////////////
                else
                {
                    int currentPage = 0;
                    OracleCachedRowSet oracleCachedRowSet = null;
                    do
                    {
                        //STOP LOOP IF CANCELLED
                        if (cancelled==true)
                            return;
                        
                        //FETCH DATA FROM WEB SERVICES
                        EpbWebServiceConsumer epbWebServiceConsumer = new EpbWebServiceConsumer();
                        // Each request asks for 100 rows, and the third argument grows by 100 per
                        // request: 0, then 100, then 200.
                        oracleCachedRowSet = epbWebServiceConsumer.consumeGetOracleCachedRowSet(sql, 100, 100*currentPage++);

                        //RESULT SET FETCHED BY WEB SERVICES
                        if (oracleCachedRowSet!=null)
                        {
                            // Metadata is taken from the first page that is not null and reused
                            // for every later page.
                            resultSetMetaData = resultSetMetaData==null?oracleCachedRowSet.getMetaData():resultSetMetaData;
                            while (oracleCachedRowSet.next())
                            {
                                Vector lineVector = new Vector();
                                for (int i = 1; i<=resultSetMetaData.getColumnCount(); i++)
                                {
                                    Object object = oracleCachedRowSet.getObject(i);
                                    lineVector.add(object);
                                }
                                dataVector.add(lineVector);
                            }
                            // One flush per page; an empty page also flushes, with zero rows.
                            flush();
                        }
                        
                        //CONTINUE LOOP IF CACHED ROW SET IS NOT YET EMPTY
                        if (oracleCachedRowSet==null || oracleCachedRowSet.size()==0)
                            break;
                    } while (true);
                }
            }
            catch (Throwable throwable)
            {
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                // An InterruptedException is only logged, because interrupting is how cancel wakes
                // this thread.
                if (throwable instanceof InterruptedException==false)
                    EpbExceptionMessenger.showExceptionMessage(throwable);
            }
            finally
            {
                // The done flag is set before the final event, so isWorking already reports false
                // to its listeners. Exactly one of WORK_CANCELLED or WORK_DONE fires on every exit
                // path.
                done = true;
                if (cancelled==true)
                    fireWorkCancelled();
                else
                    fireWorkDone();
            }
        }
        
        /**
         * Cancels this thread.
         */
        private void cancel()
        {
            cancelled = true;
        }
        
        /**
         * Flushes any data buffered to the data model.
         * <p>
         * This is called if either the cached data vector has reached 100 rows or the data vector has finally
         * reached its end. In this case, <b>flush</b> would bring through any remaining data in the cached data vector
         * sitting in this inner class {@link BufferingThread}. 
         */
        private void flush()
        {
            try
            {
                boolean metaDataMatch = true;
                // This locks the same monitor as query, restore and cleanUp, so the batch is
                // merged atomically with respect to them.
                synchronized (DataModel.this)
                {
                    // Checked under the lock, so a thread cancelled by a newer query never writes
                    // into the model's new data.
                    if (cancelled==true)
                        return;
                
                    // The batch is copied and then emptied, so the thread keeps filling the same
                    // vector with the next rows.
                    Vector<Vector> clone = (Vector)dataVector.clone();
                    dataVector.removeAll(clone);
                
                    // Column count and labels are compared case-insensitively. If they match, the
                    // batch is appended. Otherwise, the metadata and all rows are replaced by this
                    // batch, as on the first flush.
                    if (cachedResultSetMetaData==null)
                        metaDataMatch = false;
                    else if (cachedResultSetMetaData.getColumnCount()==resultSetMetaData.getColumnCount())
                        for (int i = 1; i<=cachedResultSetMetaData.getColumnCount(); i++)
                        {
                            if (cachedResultSetMetaData.getColumnLabel(i).equalsIgnoreCase(resultSetMetaData.getColumnLabel(i))==false)
                            {
                                metaDataMatch = false;
                                break;
                            }
                        }
                    else
                        metaDataMatch = false;
                
                    if (metaDataMatch==true)
                    {
                        cachedDataVector = cachedDataVector==null?new Vector():cachedDataVector;
                        cachedDataVector.addAll(clone);
                    }
                    else
                    {
                        cachedResultSetMetaData = resultSetMetaData;
                        cachedDataVector = new Vector();
                        cachedDataVector.addAll(clone);
                    }
                }
                // Events are fired after the monitor is released, so listeners can call back into
                // the synchronized methods.
                if (metaDataMatch==true)
                    fireContentChanged();
                else
                    fireStructureChanged();
            }
            catch (Throwable throwable)
            {
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
            }
        }
        
        /**
         * Releases a database handle.
         */
        private void release(Object resource)
        {
            try
            {
                // A close failure is only logged and shown, so the buffering still goes on.
                if (resource instanceof ResultSet)
                    ((ResultSet)resource).close();
                else if (resource instanceof Statement)
                    ((Statement)resource).close();
            } 
            catch (Throwable throwable)
            {
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
            }
        }
    } /* EOF BufferingThread */
} /* EOF DataModel */
