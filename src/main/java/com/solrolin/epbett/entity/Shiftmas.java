/*
 * Maps one SHIFTMAS row for JPA: a shift code with a description, an owning organisation code,
 * eight free reference columns, a remark and an audit trail. Every field is a plain column with no
 * mapped relation and no derived value. The mapping annotations sit on the fields, so the provider
 * reads and writes them directly. REC_KEY is the identity, so SHIFT_ID is not unique to JPA.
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

@Entity
@Table(name = "SHIFTMAS")
public class Shiftmas implements Serializable {

    @Column(name = "SHIFT_ID")
    private String shiftId;
    @Column(name = "DESCRIPTION")
    private String description;
    /**
     * A plain code with no join to EpOrg mapped, so loading a shift loads no organisation.
     */
    @Column(name = "ORG_ID")
    private String orgId;
    /**
     * REF1 to REF8 are eight independent text columns, and this class gives them no meaning. Each
     * has its own getter and setter, so a bean copy by property name moves them one by one.
     */
    @Column(name = "REF1")
    private String ref1;
    @Column(name = "REF2")
    private String ref2;
    @Column(name = "REF3")
    private String ref3;
    @Column(name = "REF4")
    private String ref4;
    @Column(name = "REF5")
    private String ref5;
    @Column(name = "REF6")
    private String ref6;
    @Column(name = "REF7")
    private String ref7;
    @Column(name = "REF8")
    private String ref8;
    @Column(name = "REMARK")
    private String remark;
    /**
     * TIMESTAMP keeps date and time. EpBeansUtility.tryToCopyContentWithAutoTypeConvertion parses
     * copied text in the shared date format, turns blank text into null, and leaves the field
     * unchanged if parsing fails.
     */
    @Column(name = "CREATE_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createDate;
    @Column(name = "CREATE_USER_ID")
    private String createUserId;
    @Column(name = "LASTUPDATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastupdate;
    /**
     * Nothing in this class fills the audit fields.
     */
    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;
    /**
     * BigDecimal key with no generation strategy, so a new instance starts with a null key.
     */
    @Id
    @Column(name = "REC_KEY")
    private BigDecimal recKey;
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    public String getShiftId() {
        return shiftId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getRef1() {
        return ref1;
    }

    public void setRef1(String ref1) {
        this.ref1 = ref1;
    }

    public String getRef2() {
        return ref2;
    }

    public void setRef2(String ref2) {
        this.ref2 = ref2;
    }

    public String getRef3() {
        return ref3;
    }

    public void setRef3(String ref3) {
        this.ref3 = ref3;
    }

    public String getRef4() {
        return ref4;
    }

    public void setRef4(String ref4) {
        this.ref4 = ref4;
    }

    public String getRef5() {
        return ref5;
    }

    public void setRef5(String ref5) {
        this.ref5 = ref5;
    }

    public String getRef6() {
        return ref6;
    }

    public void setRef6(String ref6) {
        this.ref6 = ref6;
    }

    public String getRef7() {
        return ref7;
    }

    public void setRef7(String ref7) {
        this.ref7 = ref7;
    }

    public String getRef8() {
        return ref8;
    }

    public void setRef8(String ref8) {
        this.ref8 = ref8;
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
