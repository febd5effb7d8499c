/*
 * Maps one EP_TAX row for JPA: a named tax code under an organisation code. REC_KEY is the
 * identity, so rows with the same TAX_ID under different ORG_ID values are distinct entities.
 */
package com.solrolin.epbett.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A tax code of an organisation (EP_TAX); TAX_TYPE I = input, O = output.
 */
@Entity
@Table(name = "EP_TAX")
public class EpTax implements Serializable {

    @Column(name = "TAX_ID")
    private String taxId;
    /**
     * A plain code; no relation to EpOrg is mapped.
     */
    @Column(name = "ORG_ID")
    private String orgId;
    @Column(name = "NAME")
    private String name;
    @Column(name = "TAX_TYPE")
    private String taxType;
    @Id
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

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

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }
}
