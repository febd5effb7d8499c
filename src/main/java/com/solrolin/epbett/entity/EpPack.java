/*
 * Maps one EP_PACK row for JPA, pairing PACK_ID with PACK_NAME. REC_KEY is the identity, so
 * PACK_ID carries no uniqueness here.
 */
package com.solrolin.epbett.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A pack (EP_PACK).
 */
@Entity
@Table(name = "EP_PACK")
public class EpPack implements Serializable {

    @Column(name = "PACK_ID")
    private String packId;
    @Column(name = "PACK_NAME")
    private String packName;
    /**
     * No generation strategy is declared, so a new instance has a null key until the caller or the
     * database sets it.
     */
    @Id
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }
}
