/*
 * Queues records for transfer by writing one master row into SYS_TRANS_QUEUE_MAS and one child row
 * per record key into SYS_TRANS_QUEUE_DELETE or SYS_TRANS_QUEUE_DATA, all linked by a master key
 * drawn from SEQ_TRN_KEY. Each queueing method turns off auto-commit on the caller's connection
 * and takes that key through getNextSeqTrnKey. It then inserts the master row and loops over the
 * keys with one reused prepared statement. The sequence SQL depends on
 * EpbSharedObjects.getDbType(): type 0 uses the NEXTVAL('...') function form, and any other value
 * uses SEQ_TRN_KEY.NEXTVAL. None of these methods commits or rolls back, so the caller owns the
 * transaction; failures are logged, shown to the user and reported as false or null.
 */
package com.solrolin.epbdtm.engine;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.logging.Logger;

public class TransferProcessHelper {

    /**
     * Returns the next SEQ_TRN_KEY value, or null when there is no row, the value is null, or an
     * error is thrown. The value is parsed from its string form, so any numeric type the driver
     * returns becomes a BigInteger.
     */
    public static BigInteger getNextSeqTrnKey(Connection argumentConnection) {
        CallableStatement cs = null;
        Statement stm = null;
        ResultSet rst = null;
        try {
            // Type 0 calls the sequence function through a callable statement with a BIGINT out
            // parameter; every other type selects NEXTVAL from DUAL.
            switch (EpbSharedObjects.getDbType()) {
                case 0:
                    cs = argumentConnection.prepareCall("{? = call NEXTVAL('SEQ_TRN_KEY')}");
                    cs.registerOutParameter(1, java.sql.Types.BIGINT);
                    cs.execute();
                    Object trnKey = cs.getObject(1);
                    if (trnKey == null) {
                        return null;
                    }
                    return new BigInteger(trnKey.toString());
                default:
                    stm = argumentConnection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                    rst = stm.executeQuery("SELECT SEQ_TRN_KEY.NEXTVAL FROM DUAL");
                    if (rst == null || !rst.next()) {
                        return null;
                    }
                    Object trnKey1 = rst.getObject(1);
                    if (trnKey1 == null) {
                        return null;
                    }
                    return new BigInteger(trnKey1.toString());
            }
        } catch (Throwable ex) {
            Logger.getLogger(TransferProcessHelper.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } finally {
            // The result set is closed before its statement. Resources that were never opened stay
            // null, and release skips null because instanceof is false for it.
            release(rst);
            release(stm);
            release(cs);
        }
        return null;
    }

    /**
     * Queues deletion of recKeys from recTable. A null or empty list returns true without touching
     * the connection or drawing a key. Org, location and user come from EpbSharedObjects, not from
     * an ApplicationHomeVariable.
     */
    public static boolean prepareDeleteForFlatTable(String appCode, String recTable, List<BigDecimal> recKeys, java.sql.Connection argumentConnection) {
        PreparedStatement pstm = null;
        try {
            if (recKeys == null || recKeys.size() == 0) {
                return true;
            }
            // Auto-commit is switched off before any insert, so the master row and its children
            // stay uncommitted until the caller commits. It is not restored afterwards.
            argumentConnection.setAutoCommit(false);
            BigInteger masRecKey = getNextSeqTrnKey(argumentConnection);
            if (masRecKey == null) {
                return false;
            }
            // This master row sets STATUS 'A' and DEL_AFT_TRANS 'N' and leaves REC_KEY_OLD unset.
            pstm = argumentConnection.prepareStatement("INSERT INTO SYS_TRANS_QUEUE_MAS (REC_KEY, STATUS, APP_CODE, REC_TABLE, ORG_ID, LOC_ID, USER_ID, DEL_AFT_TRANS) VALUES (?, 'A', ?, ?, ?, ?, ?, 'N')");
            final String orgId = EpbSharedObjects.getOrgId();
            final String locId = EpbSharedObjects.getLocId();
            final String userId = EpbSharedObjects.getUserId();
            pstm.setLong(1, masRecKey.longValue());
            pstm.setString(2, appCode);
            pstm.setString(3, recTable);
            pstm.setString(4, orgId);
            pstm.setString(5, locId);
            pstm.setString(6, userId);
            pstm.executeUpdate();
            // The close here is needed because finally only releases whatever statement pstm holds
            // last, so the master statement would otherwise stay open once pstm is reassigned.
            pstm.close();
            switch (EpbSharedObjects.getDbType()) {
                case 0:
                    // Each child row draws its own REC_KEY from the sequence inside the INSERT,
                    // while MAS_REC_KEY repeats the master key and REC_KEY_OLD carries the
                    // caller's record key. For example, three keys yield one master row plus three
                    // child rows that share its key.
                    pstm = argumentConnection.prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DELETE (MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) VALUES (?, NEXTVAL('SEQ_TRN_KEY'), ?, 'N', ?)");
                    break;
                default:
                    pstm = argumentConnection.prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DELETE (MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) VALUES (?, SEQ_TRN_KEY.NEXTVAL, ?, 'N', ?)");
                    break;
            }
            // Each key runs its own executeUpdate. If one throws, the rows already inserted stay
            // uncommitted on the connection and the method returns false.
            for (BigDecimal recKey : recKeys) {
                pstm.setLong(1, masRecKey.longValue());
                pstm.setString(2, recTable);
                pstm.setBigDecimal(3, recKey);
                pstm.executeUpdate();
            }
            return true;
        } catch (Throwable ex) {
            Logger.getLogger(TransferProcessHelper.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } finally {
            release(pstm);
        }
        return false;
    }

    /**
     * Builds an ApplicationHomeVariable from the shared session values plus appCode, then queues
     * with deleteAfterward false, so DEL_AFT_TRANS is 'N'.
     */
    public static boolean prepareInsertForFlatTable(String appCode, String recTable, List<BigDecimal> recKeys, BigDecimal recKeyRef, java.sql.Connection argumentConnection) {
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
        applicationHomeVariable.setHomeAppCode(appCode);
        applicationHomeVariable.setHomeOrgId(EpbSharedObjects.getOrgId());
        applicationHomeVariable.setHomeLocId(EpbSharedObjects.getLocId());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        return prepareInsertForFlatTable(recTable, recKeys, recKeyRef, argumentConnection, false, applicationHomeVariable);
    }

    /**
     * Queues keys into SYS_TRANS_QUEUE_DATA. Unlike the delete path, the master row also stores
     * recKeyRef in REC_KEY_OLD. App, org, location and user come from applicationHomeVariable
     * rather than from EpbSharedObjects.
     */
    public static boolean prepareInsertForFlatTable(String recTable, List<BigDecimal> recKeys, BigDecimal recKeyRef, java.sql.Connection argumentConnection, boolean deleteAfterward, ApplicationHomeVariable applicationHomeVariable) {
        PreparedStatement pstm = null;
        try {
            if (recKeys == null || recKeys.size() == 0) {
                return true;
            }
            argumentConnection.setAutoCommit(false);
            BigInteger masRecKey = getNextSeqTrnKey(argumentConnection);
            if (masRecKey == null) {
                return false;
            }
            pstm = argumentConnection.prepareStatement("INSERT INTO SYS_TRANS_QUEUE_MAS (REC_KEY, REC_KEY_OLD, APP_CODE, REC_TABLE, ORG_ID, LOC_ID, USER_ID, STATUS, DEL_AFT_TRANS) VALUES (?, ?, ?, ?, ?, ?, ?, 'A', ?)");
            final String appCode = applicationHomeVariable.getHomeAppCode();
            final String orgId = applicationHomeVariable.getHomeOrgId();
            final String locId = applicationHomeVariable.getHomeLocId();
            final String userId = applicationHomeVariable.getHomeUserId();
            pstm.setLong(1, masRecKey.longValue());
            pstm.setBigDecimal(2, recKeyRef);
            pstm.setString(3, appCode);
            pstm.setString(4, recTable);
            pstm.setString(5, orgId);
            pstm.setString(6, locId);
            pstm.setString(7, userId);
            // DEL_AFT_TRANS takes the value 'Y' when deleteAfterward is true and 'N' otherwise.
            pstm.setString(8, (deleteAfterward ? "Y" : "N"));
            pstm.executeUpdate();
            pstm.close();
            switch (EpbSharedObjects.getDbType()) {
                case 0:
                    // Child rows follow the same pattern as the delete queue: a fresh sequence key
                    // each, the master key repeated, and the record key in REC_KEY_OLD.
                    pstm = argumentConnection.prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DATA (MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) VALUES (?, NEXTVAL('SEQ_TRN_KEY'), ?, 'N', ?)");
                    break;
                default:
                    pstm = argumentConnection.prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DATA (MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) VALUES (?, SEQ_TRN_KEY.NEXTVAL, ?, 'N', ?)");
                    break;
            }
            for (BigDecimal recKey : recKeys) {
                pstm.setLong(1, masRecKey.longValue());
                pstm.setString(2, recTable);
                pstm.setBigDecimal(3, recKey);
                pstm.executeUpdate();
            }
            return true;
        } catch (Throwable ex) {
            Logger.getLogger(TransferProcessHelper.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } finally {
            release(pstm);
        }
        return false;
    }
    
    /**
     * Writes one master row shared by both lists, queueing the deletions first and the data rows
     * second. There is no empty check, so two empty lists still create a master row with no
     * children. A null list throws inside its loop after the master row was inserted; the error is
     * caught and the method returns false.
     */
    public static boolean prepareDeleteAndInsertForFlatTable(String appCode, String recTable, List<BigDecimal> recKeysForDelete, List<BigDecimal> recKeysForInsert, java.sql.Connection argumentConnection) {
        PreparedStatement pstm = null;
        try {
            argumentConnection.setAutoCommit(false);
            BigInteger masRecKey = getNextSeqTrnKey(argumentConnection);
            if (masRecKey == null) {
                return false;
            }
            pstm = argumentConnection.prepareStatement("INSERT INTO SYS_TRANS_QUEUE_MAS (REC_KEY, STATUS, APP_CODE, REC_TABLE, ORG_ID, LOC_ID, USER_ID, DEL_AFT_TRANS) VALUES (?, 'A', ?, ?, ?, ?, ?, 'N')");
            final String orgId = EpbSharedObjects.getOrgId();
            final String locId = EpbSharedObjects.getLocId();
            final String userId = EpbSharedObjects.getUserId();
            pstm.setLong(1, masRecKey.longValue());
            pstm.setString(2, appCode);
            pstm.setString(3, recTable);
            pstm.setString(4, orgId);
            pstm.setString(5, locId);
            pstm.setString(6, userId);
            pstm.executeUpdate();
            pstm.close();
            switch (EpbSharedObjects.getDbType()) {
                case 0:
                    pstm = argumentConnection.prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DELETE (MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) VALUES (?, NEXTVAL('SEQ_TRN_KEY'), ?, 'N', ?)");
                    break;
                default:
                    pstm = argumentConnection.prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DELETE (MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) VALUES (?, SEQ_TRN_KEY.NEXTVAL, ?, 'N', ?)");
                    break;
            }
            for (BigDecimal recKey : recKeysForDelete) {
                pstm.setLong(1, masRecKey.longValue());
                pstm.setString(2, recTable);
                pstm.setBigDecimal(3, recKey);
                pstm.executeUpdate();
            }
            // The delete statement is closed before pstm is reused for the data statement, because
            // only the last statement is released in finally.
            pstm.close();
            switch (EpbSharedObjects.getDbType()) {
                case 0:
                    pstm = argumentConnection.prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DATA (MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) VALUES (?, NEXTVAL('SEQ_TRN_KEY'), ?, 'N', ?)");
                    break;
                default:
                    pstm = argumentConnection.prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DATA (MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) VALUES (?, SEQ_TRN_KEY.NEXTVAL, ?, 'N', ?)");
                    break;
            }
            for (BigDecimal recKey : recKeysForInsert) {
                pstm.setLong(1, masRecKey.longValue());
                pstm.setString(2, recTable);
                pstm.setBigDecimal(3, recKey);
                pstm.executeUpdate();
            }
            return true;
        } catch (Throwable ex) {
            Logger.getLogger(TransferProcessHelper.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } finally {
            release(pstm);
        }
        return false;
    }
    
    /**
     * Closes a ResultSet or any Statement, which includes callable and prepared statements; any
     * other object, including null, is ignored. Close errors are logged and shown, not rethrown,
     * so cleanup in finally never replaces the method's return value.
     */
    private static void release(Object resource) {
        try {
            if (resource instanceof ResultSet) {
                ((ResultSet) resource).close();
                return;
            }
            if (resource instanceof Statement) {
                ((Statement) resource).close();
                return;
            }
        } catch (Throwable ex) {
            Logger.getLogger(TransferProcessHelper.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
    /**
     * Forces database type 1 so the DUAL query form is used, takes the engine's shared connection
     * and prints one sequence value.
     */
    public static void main(String[] args) throws Throwable {
        EpbSharedObjects.setDbType(1);
        Connection con = Engine.getSharedConnection();
        BigInteger t = getNextSeqTrnKey(con);
        System.out.println(t);
    }
}
