/*
 * Maps one SHOP_QUOTA_DAYRATIO row for JPA: an organisation code, a weekday, its quota ratio, a
 * remark and an audit trail. The organisation is a plain code with no mapped relation back to
 * EpOrg, so loading an organisation does not load these rows. REC_KEY is the identity.
 */
package com.solrolin.epbett.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The quota ratio of one weekday of an organisation (SHOP_QUOTA_DAYRATIO), the child rows of EP_ORG.
 */
@Entity
@Table(name = "SHOP_QUOTA_DAYRATIO")
public class ShopQuotaDayratio implements Serializable {

    @Column(name = "ORG_ID")
    private String orgId;
    /**
     * Held as free text. Nothing here limits it to seven values or stops two rows of one
     * organisation from having the same weekday.
     */
    @Column(name = "WEEKDAY")
    private String weekday;
    /**
     * BigDecimal keeps the ratio exact. In the auto-converting bean copy, text "1.25" becomes the
     * BigDecimal 1.25 through its String constructor, blank text becomes null, and "x" leaves the
     * ratio unchanged.
     */
    @Column(name = "QUOTA_RATIO")
    private BigDecimal quotaRatio;
    @Column(name = "REMARK")
    private String remark;
    @Column(name = "CREATE_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createDate;
    @Column(name = "CREATE_USER_ID")
    private String createUserId;
    @Column(name = "LASTUPDATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastupdate;
    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;
    /**
     * No generation strategy is declared, so the key stays null until set.
     */
    @Id
    @Column(name = "REC_KEY")
    private BigDecimal recKey;
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public BigDecimal getQuotaRatio() {
        return quotaRatio;
    }

    public void setQuotaRatio(BigDecimal quotaRatio) {
        this.quotaRatio = quotaRatio;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
