/*
 * Maps the STKMAS table to an entity keyed by the STK_ID column, read and written through its
 * single stkId property.
 */
package com.epb.pst.entity;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "STKMAS")
public class Stkmas implements Serializable {

    @Id
    @Column(name = "STK_ID")
    private String stkId;

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }
}
