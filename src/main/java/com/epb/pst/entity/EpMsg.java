/*
 * Maps the columns of a message row for JPA as a mapped superclass, so entity subclasses inherit
 * the mapping and it has no table of its own.
 */
package com.epb.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class EpMsg implements Serializable {

    @Id
    @Column(name = "REC_KEY")
    private BigDecimal recKey;
    @Column(name = "CHARSET")
    private String charset;
    @Column(name = "APP_CODE")
    private String appCode;
    @Column(name = "WIN_ID")
    private String winId;
    @Column(name = "MSG_ID")
    private String msgId;
    @Column(name = "MSG")
    private String msg;
    @Column(name = "MSG_TITLE")
    private String msgTitle;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }
}
