/*
 * Performs one blocking HTTPS request, either a GET or a POST with a JSON body, and returns the
 * response text as a String. A constructor failure sets connectionError, and connect() then skips
 * the request entirely. connect() opens the connection, sends any body, classifies the status
 * code, reports reachability through recordNetworkConnection, and passes the chosen stream to
 * convertStreamToString. Most failures also return an empty string, so callers check
 * getResponseCode() and hasConnectionError() after connect() to tell an empty success from a
 * failure.
 */
package edu.evsanix.selfcare.network.external;

import android.os.Build;
import android.util.Log;

import edu.evsanix.selfcare.BaseApplication;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpConnection {

    public static final String HTTP_CONNECTION = "HttpConnection";

    /**
     * Used for both the connect and the read timeout, in milliseconds, so 90000 allows 90 seconds
     * for each phase.
     */
    public static final int DEFAULT_TIMEOUT = 90000;
    public static final String GET = "GET";
    public static final String POST = "POST";

    public static final String CONTENT_TYPE = "Content-Type";
    public static final String APPLICATION_JSON = "application/json";
    public static final String UTF8 = "UTF-8";

    private HttpsURLConnection urlConnection;
    /**
     * connectionError is set by constructor failures, 5xx responses and I/O errors, and nothing
     * here clears it again; post chooses a POST with a body over a GET.
     */
    private boolean connectionError, post;
    /**
     * Stays -1 unless connect() reads a status line, so -1 after connect() means no response code
     * was received.
     */
    private int responseCode;
    private String body;
    private int timeout = DEFAULT_TIMEOUT;
    private URL url;
    private BaseApplication application;

    public HttpConnection(BaseApplication application, String url, int timeout) {
        this(application, url);
        this.timeout = timeout;
    }

    public HttpConnection(BaseApplication application, String url) {
        this.application = application;

        connectionError = false;
        responseCode = -1;
        post = false;
        body = null;
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            connectionError = true;
            Log.e(HTTP_CONNECTION, e.getLocalizedMessage());
            e.printStackTrace();
        }

        // setDefaultSSLSocketFactory is static, so the factory installed here applies to every
        // HttpsURLConnection opened later in the process, not only this instance, and it is
        // installed again on each construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
                SSLSocketFactory noSSLv3Factory = new NoSSLv3SocketFactory(sslContext.getSocketFactory());
                HttpsURLConnection.setDefaultSSLSocketFactory(noSSLv3Factory);
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
                connectionError = true;
                Log.e(HTTP_CONNECTION, e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Supplying a body is what switches the request to POST; the body is sent as application/json.
     */
    public HttpConnection(BaseApplication application, String url, String body) {
        this(application, url);
        this.body = body;
        post = true;
    }

    /**
     * Android rejects network calls on the main thread, so this must run on a background thread.
     * Returns the body of a 200 response or of a 5xx error stream; every other status, setup
     * failure or I/O error yields an empty string.
     */
    public String connect(){

        BufferedWriter writer;
        OutputStream out;
        InputStream in = null;

        try {
            if (connectionError){
                Log.e(HTTP_CONNECTION, "No connection attempted because of previous error.");
            }
            else {
                urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setReadTimeout(timeout);
                urlConnection.setConnectTimeout(timeout);
                urlConnection.setDoInput(true);
                if (post) {
                    urlConnection.setRequestMethod(POST);
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestProperty(CONTENT_TYPE, APPLICATION_JSON);
                    out = urlConnection.getOutputStream();
                    // Buffer at least 8 KB, rounded up to whole KB for larger bodies
                    int bodyLength = body.length();
                    int bufferSize = 8192;
                    // For example, a 10000-character body gives (10000 / 1024 + 1) * 1024 = 10 *
                    // 1024 = 10240, while exactly 8192 keeps the default. BufferedWriter sizes its
                    // buffer in chars, so this counts characters, not UTF-8 bytes.
                    if(bodyLength > 8192){
                        bufferSize = ((bodyLength / 1024) + 1)*1024;
                    }
                    writer = new BufferedWriter(new OutputStreamWriter(out, UTF8), bufferSize);
                    writer.write(body);
                    writer.flush();
                    writer.close();
                    out.close();
                } else {
                    urlConnection.setRequestMethod(GET);
                }


                // getResponseCode() waits for the status line; an IOException here is caught
                // below, leaving responseCode at -1.
                responseCode = urlConnection.getResponseCode();
                Log.d(HTTP_CONNECTION, "ResponseCode: "+responseCode);
                // Any status below 500 counts as the server being reachable. For instance, a 404
                // records a successful connection but returns an empty string, while a 503 records
                // a failure and returns the error stream's body.
                if (responseCode < 500){
                    application.recordNetworkConnection(true, "ResponseCodeCheck");
                    if (responseCode != HttpsURLConnection.HTTP_OK) {
                        if (responseCode < 300) {
                            Log.d(HTTP_CONNECTION, "Successful non-200");
                            return "";
                        }
                        if (responseCode < 400) {
                            Log.d(HTTP_CONNECTION, "Redirect responseCode");
                            return "";
                        }
                        Log.d(HTTP_CONNECTION, "Client Error responseCode");
                        return "";
                    }
                    in = urlConnection.getInputStream();
                } else {
                    Log.d(HTTP_CONNECTION, "Server Error responseCode");
                    connectionError = true;
                    application.recordNetworkConnection(false, "ResponseCodeCheck");
                }
                // The flag can only be true here when the 5xx branch has just set it, because this
                // branch is entered only while it is false.
                if (connectionError){
                    in = urlConnection.getErrorStream();
                }
                return convertStreamToString(in);
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(HTTP_CONNECTION, e.getLocalizedMessage());
            e.printStackTrace();
        } catch (IOException e){
            connectionError = true;
            application.recordNetworkConnection(false, "IOException");
            Log.e(HTTP_CONNECTION, e.getLocalizedMessage());
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Reads the stream to its end in 1 KB chunks and decodes the collected bytes with the platform
     * default charset; a non-null stream is always closed afterwards.
     */
    private String convertStreamToString(InputStream in) {
        StringBuilder sb = new StringBuilder();
        // The error stream is null when the server sent no body
        if (in == null) {
            return sb.toString();
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int len;
        byte[] buffer = new byte[1024];
        try {
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return os.toString();
        } catch (IOException e) {
            connectionError = true;
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(HTTP_CONNECTION, e.getMessage());
            }
        }
        // Reached only when reading fails, which is flagged as a connection error, and any partly
        // read data is dropped.
        return sb.toString();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public boolean hasConnectionError() {
        return connectionError;
    }
}
