/*
 * Builds a multipart/form-data body for Volley and hands the raw NetworkResponse to the listener.
 * Subclasses override getParams for text fields and getByteData for file uploads. getBody writes
 * every text part, then every file part, then the closing boundary, all separated by a per-request
 * boundary string. The response is passed through unparsed, with cache headers taken from it.
 */
package com.jalnotor.memberapp.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends getParams() as text parts and getByteData() as file parts of a multipart/form-data body.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    /**
     * The timestamp makes the boundary differ between requests; the same value must appear in both
     * the content type and the body.
     */
    private final String boundary = "memberapp-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text part is a boundary line, a Content-Disposition naming the field, a
                    // blank line and the value; e.g. city=Ajmer becomes --memberapp-...,
                    // name="city", a blank line, then Ajmer. A null value is sent as an empty
                    // string.
                    write(bos, "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                            + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n");
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    write(bos, "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + entry.getValue().fileName + "\"\r\n"
                            + "Content-Type: " + entry.getValue().type + "\r\n\r\n");
                    // The file bytes go in raw, between the part headers and the trailing CRLF.
                    bos.write(entry.getValue().content);
                    write(bos, "\r\n");
                }
            }
            // Two trailing dashes after the boundary mark the end of the body.
            write(bos, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        bos.write(text.getBytes(StandardCharsets.UTF_8));
    }

    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        /**
         * Every file part is labelled image/jpeg, whatever its bytes hold.
         */
        private final String type = "image/jpeg";

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
