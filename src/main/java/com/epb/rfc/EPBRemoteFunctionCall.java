package com.epb.rfc;

import com.epb.rfc.stub.PullReportStub;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import java.io.IOException;
import javax.activation.DataHandler;

/**
 * Remote function calls to the EPB_AP application server, at the endpoint EpbWebServiceConsumer uses.
 */
public class EPBRemoteFunctionCall {

    // the answer: deflated serialized OracleCachedRowSet chunks, ended by "" or a message String
    public static DataHandler pullRowSetStream(String sql) throws IOException {
        return new DataHandler(new PullReportStub(EpbWebServiceConsumer.getEndpoint(), sql));
    }
}
