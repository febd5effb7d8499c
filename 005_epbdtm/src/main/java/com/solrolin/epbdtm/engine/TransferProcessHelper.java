/*
 * Queues records of a flat table for transfer by writing one master row into SYS_TRANS_QUEUE_MAS
 * and one detail row per record key into SYS_TRANS_QUEUE_DELETE (keys to remove) and/or
 * SYS_TRANS_QUEUE_DATA (keys to insert). Each prepare method turns auto-commit off, draws one key
 * from SEQ_TRN_KEY through getNextSeqTrnKey, and uses it as the master REC_KEY and as MAS_REC_KEY
 * on every detail row, so all rows of one call are linked inside one transaction. The sequence SQL
 * is chosen by EpbSharedObjects.getDbType(). Errors are logged, shown through
 * EpbExceptionMessenger and reported as null or false instead of being thrown.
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
import java.util.Map;
import java.util.logging.Logger;

public class TransferProcessHelper
{
  /**
   * Returns the next SEQ_TRN_KEY value, or null when no row or a null value comes back or anything
   * throws. The value is read as an Object and parsed from its string form, so any numeric column
   * type works. A null return makes each prepare method stop with false.
   */
  public static BigInteger getNextSeqTrnKey(Connection conn)
  {
    Statement st = null;
    ResultSet rs = null;
    CallableStatement cs = null;
    try
    {
      // db type 0 uses the NEXTVAL function, other types use the Oracle-style sequence query
      if (EpbSharedObjects.getDbType() == 0)
      {
        // Type 0 calls NEXTVAL as a function returning BIGINT through an out parameter; the early
        // returns still run the finally block, which closes cs.
        cs = conn.prepareCall("{? = call NEXTVAL('SEQ_TRN_KEY')}");
        cs.registerOutParameter(1, java.sql.Types.BIGINT);
        cs.execute();
        Object object = cs.getObject(1);
        if (object == null)
        {
          return null;
        }
        BigInteger transKey = new BigInteger(object.toString());
        return transKey;
      }
      // Every other db type selects NEXTVAL from DUAL; a forward-only, read-only cursor is enough
      // for the single row read.
      st = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
      rs = st.executeQuery("SELECT SEQ_TRN_KEY.NEXTVAL FROM DUAL");
      if (rs == null)
      {
        return null;
      }
      if (!rs.next())
      {
        return null;
      }
      Object object = rs.getObject(1);
      if (object == null)
      {
        return null;
      }
      BigInteger transKey = new BigInteger(object.toString());
      return transKey;
    } catch (Throwable th)
    {
      Logger.getLogger(TransferProcessHelper.class.getName()).log(EpbGlobalSetting.getLoggingLevel(),
        th.getMessage(), th);
      EpbExceptionMessenger.showExceptionMessage(th);
      return null;
    } finally
    {
      // release ignores null, so closing all three works whichever branch ran, and each close is
      // guarded on its own so one failure does not skip the rest.
      release(rs);
      release(st);
      release(cs);
    }
  }

  /**
   * Queues deletion of recKeysForDelete from recTable under appCode, with org, location and user
   * taken from EpbSharedObjects. A null or empty list returns true without touching the
   * connection.
   */
  public static boolean prepareDeleteForFlatTable(String appCode, String recTable, List<BigDecimal> recKeysForDelete,
    Connection conn)
  {
    PreparedStatement ps = null;
    try
    {
      if ((recKeysForDelete == null) || recKeysForDelete.isEmpty()) // 若沒有要刪除的紀錄, 則不做任何事情
      {
        return true;
      }
      // 其它操作都必須在同一個Transaction中進行, 所以將 auto-ommit 設為 false, 並在最後手動作 commit
      conn.setAutoCommit(false);
      // From here auto-commit is off, so a false return or exception leaves earlier inserts in the
      // open transaction; these methods never commit or roll back themselves.
      BigInteger seqTrnKey = getNextSeqTrnKey(conn);
      if (seqTrnKey == null)
      {
        return false;
      }
      // 寫record
      ps = conn
        .prepareStatement("INSERT INTO SYS_TRANS_QUEUE_MAS "
          + "(REC_KEY, STATUS, APP_CODE, REC_TABLE, ORG_ID, LOC_ID, USER_ID, DEL_AFT_TRANS) "
          + "VALUES (?, 'A', ?, ?, ?, ?, ?, 'N')");
      String orgId = EpbSharedObjects.getOrgId();
      String shopId = EpbSharedObjects.getLocId();
      String posNo = EpbSharedObjects.getUserId();
      int paramIdx = 1;
      ps.setLong(paramIdx++, seqTrnKey.longValue());
      ps.setString(paramIdx++, appCode);
      ps.setString(paramIdx++, recTable);
      ps.setString(paramIdx++, orgId);
      ps.setString(paramIdx++, shopId);
      ps.setString(paramIdx++, posNo);
      ps.executeUpdate();
      // The master statement is closed before ps is reused, because the finally block only closes
      // whatever ps refers to last.
      release(ps);
      // 寫delete data
      if (EpbSharedObjects.getDbType() == 0)
      {
        // Each detail row draws its own REC_KEY from the sequence inside the SQL, while
        // MAS_REC_KEY repeats the master key.
        ps = conn
          .prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DELETE "
            + "(MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) " + "VALUES (?, NEXTVAL('SEQ_TRN_KEY'), ?, 'N', ?)");
      } else
      {
        ps = conn
          .prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DELETE "
            + "(MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) " + "VALUES (?, SEQ_TRN_KEY.NEXTVAL, ?, 'N', ?)");
      }
      // One row per key in list order. Example: master key 500 and keys [10, 11] give two rows
      // with MAS_REC_KEY 500 and REC_KEY_OLD 10 and 11. Duplicate keys are written twice.
      for (BigDecimal old_record_key : recKeysForDelete)
      {
        int paramIdx2 = 1;
        ps.setLong(paramIdx2++, seqTrnKey.longValue());
        ps.setString(paramIdx2++, recTable);
        ps.setBigDecimal(paramIdx2++, old_record_key);
        ps.executeUpdate();
      }
      return true;
    } catch (Throwable th)
    {
      Logger.getLogger(TransferProcessHelper.class.getName()).log(EpbGlobalSetting.getLoggingLevel(),
        th.getMessage(), th);
      EpbExceptionMessenger.showExceptionMessage(th);
      return false;
    } finally
    {
      release(ps);
    }
  }

  /**
   * Builds an ApplicationHomeVariable from the current EpbSharedObjects values, sets DEL_AFT_TRANS
   * to N and passes no extra parameters.
   */
  public static boolean prepareInsertForFlatTable(String appCode, String recTable, List<BigDecimal> recKeysForInsert,
    BigDecimal refKey, Connection conn)
  {
    ApplicationHomeVariable variable = new ApplicationHomeVariable();
    variable.setHomeAppCode(appCode);
    variable.setHomeOrgId(EpbSharedObjects.getOrgId());
    variable.setHomeLocId(EpbSharedObjects.getLocId());
    variable.setHomeUserId(EpbSharedObjects.getUserId());
    variable.setHomeCharset(EpbSharedObjects.getCharset());
    boolean result = prepareInsertForFlatTable(recTable, recKeysForInsert, refKey, conn, false, variable, null);
    return result;
  }

  /**
   * Same as the full form with para null, so SHOP_ID and POS_NO are stored as empty strings.
   */
  public static boolean prepareInsertForFlatTable(String recTable, List<BigDecimal> recKeysForInsert, BigDecimal refKey,
    Connection conn, boolean delAfterTrans, ApplicationHomeVariable variable)
  {

    boolean result =
      prepareInsertForFlatTable(recTable, recKeysForInsert, refKey, conn, delAfterTrans, variable, null);
    return result;
  }

  /**
   * Full insert form: the master row takes app code, org, location, user and charset from
   * variable, stores refKey in REC_KEY_OLD and writes delAfterTrans as Y or N. A null or empty key
   * list returns true at once; a null variable throws inside the try and yields false.
   */
  public static boolean prepareInsertForFlatTable(String recTable, List<BigDecimal> recKeysForInsert, BigDecimal refKey,
    Connection conn, boolean delAfterTrans, ApplicationHomeVariable variable, Map<String, String> para)
  {
    PreparedStatement ps = null;
    try
    {
      if ((recKeysForInsert == null) || recKeysForInsert.isEmpty()) // 若沒有要新增的紀錄, 則不做任何事情
      {
        return true;
      }
      // 其它操作都必須在同一個Transaction中進行, 所以將 auto-ommit 設為 false, 並在最後手動作 commit
      conn.setAutoCommit(false);
      BigInteger seqTrnKey = getNextSeqTrnKey(conn);
      if (seqTrnKey == null)
      {
        return false;
      }
      // 寫record
      ps = conn
        .prepareStatement("INSERT INTO SYS_TRANS_QUEUE_MAS "
          + "(REC_KEY, REC_KEY_OLD, APP_CODE, REC_TABLE, ORG_ID, LOC_ID, USER_ID, STATUS, DEL_AFT_TRANS, SHOP_ID, POS_NO, CHARSET) "
          + "VALUES (?, ?, ?, ?, ?, ?, ?, 'A', ?, ?, ?, ?)");
      String homeAppCode = variable.getHomeAppCode();
      String orgId = variable.getHomeOrgId();
      String locId = variable.getHomeLocId();
      String userId = variable.getHomeUserId();
      String charset = variable.getHomeCharset();
      int paramIdx = 1;
      ps.setLong(paramIdx++, seqTrnKey.longValue());
      ps.setBigDecimal(paramIdx++, refKey);
      ps.setString(paramIdx++, homeAppCode);
      ps.setString(paramIdx++, recTable);
      ps.setString(paramIdx++, orgId);
      ps.setString(paramIdx++, locId);
      ps.setString(paramIdx++, userId);
      ps.setString(paramIdx++, delAfterTrans ? "Y" : "N");
      // SHOP_ID and POS_NO fall back to an empty string when para is null or lacks the key, so
      // these columns are never bound to null.
      ps.setString(paramIdx++, para == null ? "" : (para.get("SHOP_ID") == null ? "" : para.get("SHOP_ID").toString()));
      ps.setString(paramIdx++, para == null ? "" : (para.get("POS_NO") == null ? "" : para.get("POS_NO").toString()));
      ps.setString(paramIdx++, charset);
      ps.executeUpdate();
      release(ps);
      // 寫insert data
      if (EpbSharedObjects.getDbType() == 0)
      {
        ps = conn
          .prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DATA "
            + "(MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) " + "VALUES (?, NEXTVAL('SEQ_TRN_KEY'), ?, 'N', ?)");
      } else
      {
        ps = conn
          .prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DATA "
            + "(MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) " + "VALUES (?, SEQ_TRN_KEY.NEXTVAL, ?, 'N', ?)");
      }
      // Same per-key loop as the delete case, but into SYS_TRANS_QUEUE_DATA.
      for (BigDecimal record_key : recKeysForInsert)
      {
        int paramIdx2 = 1;
        ps.setLong(paramIdx2++, seqTrnKey.longValue());
        ps.setString(paramIdx2++, recTable);
        ps.setBigDecimal(paramIdx2++, record_key);
        ps.executeUpdate();
      }
      return true;
    } catch (Throwable th)
    {
      Logger.getLogger(TransferProcessHelper.class.getName()).log(EpbGlobalSetting.getLoggingLevel(),
        th.getMessage(), th);
      EpbExceptionMessenger.showExceptionMessage(th);
      return false;
    } finally
    {
      release(ps);
    }
  }

  /**
   * Queues deletions and insertions under one master row, so both detail sets share one
   * MAS_REC_KEY and all delete rows are written before any insert row. There is no empty-list
   * shortcut: the master row is written even when both lists are empty, and a null list throws in
   * its loop, which returns false after the master row is already inserted.
   */
  public static boolean prepareDeleteAndInsertForFlatTable(String appCode, String recTable,
    List<BigDecimal> recKeysForDelete, List<BigDecimal> recKeysForInsert, Connection conn)
  {
    PreparedStatement ps = null;
    try
    {
      // 其它操作都必須在同一個Transaction中進行, 所以將 auto-ommit 設為 false, 並在最後手動作 commit
      conn.setAutoCommit(false);
      BigInteger seqTrnKey = getNextSeqTrnKey(conn);
      if (seqTrnKey == null)
      {
        return false;
      }
      // 寫record
      ps = conn
        .prepareStatement("INSERT INTO SYS_TRANS_QUEUE_MAS "
          + "(REC_KEY, STATUS, APP_CODE, REC_TABLE, ORG_ID, LOC_ID, USER_ID, DEL_AFT_TRANS, CHARSET) "
          + "VALUES (?, 'A', ?, ?, ?, ?, ?, 'N', ?)");
      String orgId = EpbSharedObjects.getOrgId();
      String locId = EpbSharedObjects.getLocId();
      String userId = EpbSharedObjects.getUserId();
      String charset = EpbSharedObjects.getCharset();
      int paramIdx = 1;
      ps.setLong(paramIdx++, seqTrnKey.longValue());
      ps.setString(paramIdx++, appCode);
      ps.setString(paramIdx++, recTable);
      ps.setString(paramIdx++, orgId);
      ps.setString(paramIdx++, locId);
      ps.setString(paramIdx++, userId);
      ps.setString(paramIdx++, charset);
      ps.executeUpdate();
      release(ps);
      // 寫delete data
      if (EpbSharedObjects.getDbType() == 0)
      {
        ps = conn
          .prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DELETE "
            + "(MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) " + "VALUES (?, NEXTVAL('SEQ_TRN_KEY'), ?, 'N', ?)");
      } else
      {
        ps = conn
          .prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DELETE "
            + "(MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) " + "VALUES (?, SEQ_TRN_KEY.NEXTVAL, ?, 'N', ?)");
      }
      for (BigDecimal old_record_key : recKeysForDelete)
      {
        int paramIdx2 = 1;
        ps.setLong(paramIdx2++, seqTrnKey.longValue());
        ps.setString(paramIdx2++, recTable);
        ps.setBigDecimal(paramIdx2++, old_record_key);
        ps.executeUpdate();
      }
      // Closes the delete statement before ps is reassigned; finally only sees the last statement.
      release(ps);
      // 寫insert data
      if (EpbSharedObjects.getDbType() == 0)
      {
        ps = conn
          .prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DATA "
            + "(MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) " + "VALUES (?, NEXTVAL('SEQ_TRN_KEY'), ?, 'N', ?)");
      } else
      {
        ps = conn
          .prepareStatement("INSERT INTO SYS_TRANS_QUEUE_DATA "
            + "(MAS_REC_KEY, REC_KEY, REC_TABLE, MAIN_FLG, REC_KEY_OLD) " + "VALUES (?, SEQ_TRN_KEY.NEXTVAL, ?, 'N', ?)");
      }
      for (BigDecimal old_record_key : recKeysForInsert)
      {
        int paramIdx2 = 1;
        ps.setLong(paramIdx2++, seqTrnKey.longValue());
        ps.setString(paramIdx2++, recTable);
        ps.setBigDecimal(paramIdx2++, old_record_key);
        ps.executeUpdate();
      }
      return true;
    } catch (Throwable th)
    {
      Logger.getLogger(TransferProcessHelper.class.getName()).log(EpbGlobalSetting.getLoggingLevel(),
        th.getMessage(), th);
      EpbExceptionMessenger.showExceptionMessage(th);
      return false;
    } finally
    {
      release(ps);
    }
  }

  /**
   * Closes a ResultSet or any Statement, including prepared and callable ones; null and other
   * objects are ignored. A close failure is logged and shown but not rethrown, so it cannot change
   * the caller's result.
   */
  private static void release(Object dbObject)
  {
    try
    {
      if (dbObject instanceof ResultSet)
      {
        ResultSet rs = (ResultSet) dbObject;
        rs.close();
      } else if (dbObject instanceof Statement)
      {
        Statement st = (Statement) dbObject;
        st.close();
      }
    } catch (Throwable th)
    {
      Logger.getLogger(TransferProcessHelper.class.getName()).log(EpbGlobalSetting.getLoggingLevel(),
        th.getMessage(), th);
      EpbExceptionMessenger.showExceptionMessage(th);
    }
  }

  public static void main(String[] args) throws Throwable
  {
    // Db type 1 selects the DUAL query path; prints one sequence value from the shared Engine
    // connection, or null on failure.
    EpbSharedObjects.setDbType(1);
    Connection conn = Engine.getSharedConnection();
    BigInteger seqTrnKey = getNextSeqTrnKey(conn);
    System.out.println(seqTrnKey);
  }
}
