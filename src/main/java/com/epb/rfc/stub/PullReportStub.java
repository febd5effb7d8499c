/*
 * Posts form-encoded parameters to an operation URL under the endpoint and hands back the response
 * stream; the constructor makes the pullRowSetStream call at once and serves its answer as a
 * read-only DataSource.
 */
package com.epb.rfc.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import javax.activation.DataSource;

/**
 * Client stub of the EPB_AP application server: each call is an HTTP POST of form parameters to
 * <endpoint>/<operation>. As a DataSource it holds the answer of one pullRowSetStream call.
 */
public class PullReportStub implements DataSource {

    private final InputStream inputStream;

    /**
     * The request is sent here, so a network or server failure surfaces as an IOException from
     * construction.
     */
    public PullReportStub(String endpoint, String sql) throws IOException {
        this.inputStream = post(endpoint, "pullRowSetStream", "sql", sql);
    }

    public static InputStream post(String endpoint, String operation, String... namesAndValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // Arguments alternate name, value and must come in pairs; only values are URL-encoded, so
        // "sql", "a b" posts "sql=a+b".
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + operation).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream outputStream = connection.getOutputStream()) {
            outputStream.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status HttpURLConnection throws an IOException here instead of
        // returning a stream.
        return connection.getInputStream();
    }

    /**
     * Always the same stream, so the answer can be read only once.
     */
    @Override
    public InputStream getInputStream() {
        return this.inputStream;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        throw new IOException("read only");
    }

    @Override
    public String getContentType() {
        return "application/octet-stream";
    }

    @Override
    public String getName() {
        return "pullRowSetStream";
    }
}
