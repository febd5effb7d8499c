/*
 * Maps a row of SYS_TRANS_QUEUE_MAS as a JPA entity holding a status, an old and a new record key,
 * a table name, the application, organisation, location and user ids, and a creation timestamp. It
 * owns a collection of SysTransQueueData lines that point back to it through their masRecKey
 * field. Saving, merging or removing the header through JPA cascades to the lines in that
 * collection. Header and line keys are both drawn from SEQ_TRN_KEY.
 */
package com.solrolin.epbett.entity;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Date;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Header of a replication queue entry (SYS_TRANS_QUEUE_MAS); its REC_KEY comes from SEQ_TRN_KEY when saved.
 */
@Entity
@Table(name = "SYS_TRANS_QUEUE_MAS")
public class SysTransQueueMas implements Serializable {

    /**
     * This uses the same sequence and allocationSize 1 as the line entity. The key stays null on a
     * new instance until persist assigns it, unless it is set by hand.
     */
    @Id
    @SequenceGenerator(name = "SysTransQueueMasKey", sequenceName = "SEQ_TRN_KEY", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SysTransQueueMasKey")
    @Column(name = "REC_KEY")
    private BigInteger recKey;
    @Column(name = "REC_KEY_OLD")
    private BigInteger recKeyOld;
    @Column(name = "REC_KEY_NEW")
    private BigInteger recKeyNew;
    /**
     * The status is stored as a single character, and the class puts no limit on which characters
     * are used.
     */
    @Column(name = "STATUS")
    private Character status;
    /**
     * The application, organisation, location and user ids are plain strings with no check in this
     * class.
     */
    @Column(name = "APP_CODE")
    private String appCode;
    @Column(name = "REC_TABLE")
    private String recTable;
    @Column(name = "ORG_ID")
    private String orgId;
    @Column(name = "LOC_ID")
    private String locId;
    @Column(name = "USER_ID")
    private String userId;
    /**
     * TIMESTAMP keeps the time of day as well as the date, and no callback here fills it.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_TIME")
    private Date createTime;
    /**
     * mappedBy makes this the inverse side, so the foreign key comes from each line's masRecKey
     * and not from membership here. Cascade ALL carries persist, merge, remove, refresh and detach
     * from the header to these lines. The collection is null on a new instance until it is set.
     */
    @OneToMany(mappedBy = "masRecKey", cascade = CascadeType.ALL)
    private Collection<SysTransQueueData> sysTransQueueDataCollection;

    public BigInteger getRecKey() {
        return recKey;
    }

    public void setRecKey(BigInteger recKey) {
        this.recKey = recKey;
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

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getRecTable() {
        return recTable;
    }

    public void setRecTable(String recTable) {
        this.recTable = recTable;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Collection<SysTransQueueData> getSysTransQueueDataCollection() {
        return sysTransQueueDataCollection;
    }

    public void setSysTransQueueDataCollection(Collection<SysTransQueueData> sysTransQueueDataCollection) {
        this.sysTransQueueDataCollection = sysTransQueueDataCollection;
    }
}
