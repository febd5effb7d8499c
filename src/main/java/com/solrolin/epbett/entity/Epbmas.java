/*
 * Maps one EPBMAS row for JPA: an EPB_ID code with a name. REC_KEY is the identity, and EpOrg
 * refers to this code only through its own plain EPB_ID string.
 */
package com.solrolin.epbett.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An EPB master record (EPBMAS).
 */
@Entity
@Table(name = "EPBMAS")
public class Epbmas implements Serializable {

    @Column(name = "EPB_ID")
    private String epbId;
    @Column(name = "NAME")
    private String name;
    /**
     * No generation strategy is declared, so a new instance keeps a null key until set.
     */
    @Id
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public String getEpbId() {
        return epbId;
    }

    public void setEpbId(String epbId) {
        this.epbId = epbId;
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
