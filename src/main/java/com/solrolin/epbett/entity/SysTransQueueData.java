/*
 * Maps a row of SYS_TRANS_QUEUE_DATA as a JPA entity that belongs to one SysTransQueueMas header
 * through masRecKey. Each row carries a table name, a one-character flag, an old and a new record
 * key and a creation timestamp. Its key sequence is the same one the header uses, so header and
 * line keys come from one number series. The class holds state only: its getters and setters copy
 * fields in and out.
 */
package com.solrolin.epbett.entity;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Line of a replication queue entry (SYS_TRANS_QUEUE_DATA): one record to replicate; REC_KEY from SEQ_TRN_KEY.
 */
@Entity
@Table(name = "SYS_TRANS_QUEUE_DATA")
public class SysTransQueueData implements Serializable {

    /**
     * allocationSize = 1 makes each insert take exactly one value from the sequence instead of
     * reserving a block in memory, so stored keys are the sequence's own values.
     */
    @Id
    @SequenceGenerator(name = "SysTransQueueDataKey", sequenceName = "SEQ_TRN_KEY", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SysTransQueueDataKey")
    @Column(name = "REC_KEY")
    private BigInteger recKey;
    /**
     * This side owns the relation, so MAS_REC_KEY is written from this field only. Adding the line
     * to the header's collection without setting this field does not fill that column.
     */
    @ManyToOne
    @JoinColumn(name = "MAS_REC_KEY")
    private SysTransQueueMas masRecKey;
    @Column(name = "REC_TABLE")
    private String recTable;
    @Column(name = "MAIN_FLG")
    private Character mainFlg;
    @Column(name = "REC_KEY_OLD")
    private BigInteger recKeyOld;
    @Column(name = "REC_KEY_NEW")
    private BigInteger recKeyNew;
    /**
     * TIMESTAMP keeps the time of day as well as the date. Nothing in this class fills the value,
     * so the caller sets it before saving.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_TIME")
    private Date createTime;

    public BigInteger getRecKey() {
        return recKey;
    }

    public void setRecKey(BigInteger recKey) {
        this.recKey = recKey;
    }

    public SysTransQueueMas getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(SysTransQueueMas masRecKey) {
        this.masRecKey = masRecKey;
    }

    public String getRecTable() {
        return recTable;
    }

    public void setRecTable(String recTable) {
        this.recTable = recTable;
    }

    public Character getMainFlg() {
        return mainFlg;
    }

    public void setMainFlg(Character mainFlg) {
        this.mainFlg = mainFlg;
    }

    public BigInteger getRecKeyOld() {
        return recKeyOld;
    }

    public void setRecKeyOld(BigInteger recKeyOld) {
        this.recKeyOld = recKeyOld;
    }

    public BigInteger getRecKeyNew() {
        return recKeyNew;
    }

    public void setRecKeyNew(BigInteger recKeyNew) {
        this.recKeyNew = recKeyNew;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
