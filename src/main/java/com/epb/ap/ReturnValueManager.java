package com.epb.ap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Result of an EPB_AP web-service call: message id ("OK" on success), message text and the new REC_KEYs.
 */
public class ReturnValueManager {

    private final String msgID;
    private final String msg;
    private final List<String> manyRecKey;

    public ReturnValueManager(Properties answer) {
        this.msgID = answer.getProperty("msgID");
        this.msg = answer.getProperty("msg", "");
        String keys = answer.getProperty("manyRecKey", "");
        this.manyRecKey = keys.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(keys.split(",")));
    }

    public String getMsgID() {
        return this.msgID;
    }

    public String getMsg() {
        return this.msg;
    }

    public List<String> getManyRecKey() {
        return this.manyRecKey;
    }
}
