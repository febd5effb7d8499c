/*
 * Maps EP_MSG while adding no members, so all state comes from its superclass.
 */
package com.solrolin.epbett.entity;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "EP_MSG")
public class EpMsg extends com.epb.pst.entity.EpMsg {
}
