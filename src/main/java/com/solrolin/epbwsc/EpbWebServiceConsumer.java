/*
 * Sends an operation name and its string parameters to the application server through
 * PullReportStub.post, then turns the reply into a ReturnValueManager. redirect sets one static
 * address, which getEndpoint uses only when the epb.ap.url system property is absent. Each public
 * method hands its operation name and alternating name/value pairs to the private consume, which
 * reads the reply as UTF-8 Properties text.
 */
package com.solrolin.epbwsc;

import com.epb.ap.ReturnValueManager;
import com.epb.rfc.stub.PullReportStub;
import com.solrolin.epbglb.EpbGlobalSetting;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Client of the EPB_AP application server. The setting epb.ap.url, when given, replaces the address
 * passed to redirect; a trailing "?wsdl" is dropped. Each answer is java.util.Properties text.
 */
public class EpbWebServiceConsumer {

    /**
     * If neither this nor epb.ap.url is set, replaceFirst throws a NullPointerException, and
     * consume turns that into a null result.
     */
    private static String address;

    public static void redirect(String url) {
        address = url;
    }

    public static String getEndpoint() {
        // The $ anchor strips ?wsdl only at the very end of the address.
        return System.getProperty("epb.ap.url", address).replaceFirst("\\?wsdl$", "");
    }

    public ReturnValueManager consumeDeleteOrg(String charset, String siteNum, String orgId, String userId, String timeStamp) {
        return consume("deleteOrg", "charset", charset, "siteNum", siteNum, "orgId", orgId, "userId", userId, "timeStamp", timeStamp);
    }

    public ReturnValueManager consumeGetManyRecKey(String charset, String count) {
        return consume("getManyRecKey", "charset", charset, "count", count);
    }

    /**
     * Names and values alternate, so deleteOrg passes ten strings for five parameters.
     */
    private ReturnValueManager consume(String operation, String... namesAndValues) {
        try (InputStream inputStream = PullReportStub.post(getEndpoint(), operation, namesAndValues)) {
            Properties answer = new Properties();
            answer.load(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            return new ReturnValueManager(answer);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            return null;
        }
    }
}
