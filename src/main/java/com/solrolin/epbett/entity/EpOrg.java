/*
 * Maps one EP_ORG row for JPA, with REC_KEY as its identity. Its links to other tables (city,
 * state, country, EPB, pack, taxes and others) are all plain string codes rather than mapped
 * relations. Loading an organisation therefore loads nothing else, and nothing here checks that
 * the codes exist. The mapping annotations sit on the fields, so the provider uses field access
 * and the accessors add no behaviour it would see. Bean copies such as EpBeansUtility.copyContent
 * match these getter and setter pairs by property name and type.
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
 * An organisation (EP_ORG), edited by ORG.
 */
@Entity
@Table(name = "EP_ORG")
public class EpOrg implements Serializable {

    /**
     * The table's key is REC_KEY, so this code alone does not identify the entity to JPA.
     */
    @Column(name = "ORG_ID")
    private String orgId;
    /**
     * NAME and ORG_NAME are separate columns, and the code does not derive one from the other.
     */
    @Column(name = "NAME")
    private String name;
    @Column(name = "ORG_NAME")
    private String orgName;
    @Column(name = "TAX_REG_NO")
    private String taxRegNo;
    @Column(name = "CO_REG_NO")
    private String coRegNo;
    @Column(name = "CURR_ID")
    private String currId;
    @Column(name = "PREFIX")
    private String prefix;
    /**
     * Four free-text address lines, each in its own column; nothing here combines or reorders
     * them.
     */
    @Column(name = "ADDRESS1")
    private String address1;
    @Column(name = "ADDRESS2")
    private String address2;
    @Column(name = "ADDRESS3")
    private String address3;
    @Column(name = "ADDRESS4")
    private String address4;
    /**
     * City, state and country are three independent codes. A city may be stored with another
     * state's code without any check here.
     */
    @Column(name = "CITY_ID")
    private String cityId;
    @Column(name = "STATE_ID")
    private String stateId;
    @Column(name = "COUNTRY_ID")
    private String countryId;
    @Column(name = "POSTALCODE")
    private String postalcode;
    @Column(name = "PHONE")
    private String phone;
    @Column(name = "FAX")
    private String fax;
    @Column(name = "EMAIL_ADDR")
    private String emailAddr;
    @Column(name = "URL_ADDR")
    private String urlAddr;
    @Column(name = "REMARK")
    private String remark;
    /**
     * EPB_ID and PACK_ID share column names with Epbmas and EpPack, but no join is mapped, so each
     * value is just a string.
     */
    @Column(name = "EPB_ID")
    private String epbId;
    @Column(name = "PACK_ID")
    private String packId;
    /**
     * Both tax ids are plain codes. Nothing here restricts them to an EpTax row of matching
     * TAX_TYPE or of this organisation.
     */
    @Column(name = "IN_TAX_ID")
    private String inTaxId;
    @Column(name = "OUT_TAX_ID")
    private String outTaxId;
    /**
     * TIMESTAMP keeps both date and time. EpBeansUtility.tryToCopyContentWithAutoTypeConvertion
     * parses copied text with the shared date format, turns blank text into null, and leaves the
     * field unchanged if parsing fails.
     */
    @Column(name = "CREATE_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createDate;
    @Column(name = "CREATE_USER_ID")
    private String createUserId;
    /**
     * Like createDate, nothing in this class fills it; the audit fields hold whatever the caller
     * or the database sets.
     */
    @Column(name = "LASTUPDATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastupdate;
    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;
    /**
     * In the auto-converting copy, text "1024" becomes this key through the BigDecimal(String)
     * constructor, while "abc" fails and leaves the key as it was.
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getTaxRegNo() {
        return taxRegNo;
    }

    public void setTaxRegNo(String taxRegNo) {
        this.taxRegNo = taxRegNo;
    }

    public String getCoRegNo() {
        return coRegNo;
    }

    public void setCoRegNo(String coRegNo) {
        this.coRegNo = coRegNo;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public String getUrlAddr() {
        return urlAddr;
    }

    public void setUrlAddr(String urlAddr) {
        this.urlAddr = urlAddr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEpbId() {
        return epbId;
    }

    public void setEpbId(String epbId) {
        this.epbId = epbId;
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getInTaxId() {
        return inTaxId;
    }

    public void setInTaxId(String inTaxId) {
        this.inTaxId = inTaxId;
    }

    public String getOutTaxId() {
        return outTaxId;
    }

    public void setOutTaxId(String outTaxId) {
        this.outTaxId = outTaxId;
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
