/*
 * Maps one EP_CITY row for JPA, with each field bound to its column and REC_KEY as the identity.
 * The state and country are plain codes with no relation mapped, so nothing here checks that they
 * exist.
 */
package com.solrolin.epbett.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A city (EP_CITY) of a state and country.
 */
@Entity
@Table(name = "EP_CITY")
public class EpCity implements Serializable {

    /**
     * The mapping annotations sit on the fields, so the JPA provider reads and writes these fields
     * directly and bypasses the accessors.
     */
    @Column(name = "CITY_ID")
    private String cityId;
    @Column(name = "NAME")
    private String name;
    @Column(name = "STATE_ID")
    private String stateId;
    @Column(name = "COUNTRY_ID")
    private String countryId;
    @Id
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }
}
