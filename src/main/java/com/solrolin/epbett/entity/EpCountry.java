/*
 * Maps one EP_COUNTRY row for JPA, with REC_KEY as the identity, so two rows with the same
 * COUNTRY_ID are still different entities.
 */
package com.solrolin.epbett.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A country (EP_COUNTRY).
 */
@Entity
@Table(name = "EP_COUNTRY")
public class EpCountry implements Serializable {

    @Column(name = "COUNTRY_ID")
    private String countryId;
    @Column(name = "NAME")
    private String name;
    /**
     * No generation strategy is declared, so a new instance keeps a null key until the caller or
     * the database sets it.
     */
    @Id
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }
}
