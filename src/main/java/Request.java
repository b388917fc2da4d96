/*
 * Shared base for the HTTP request types: it holds the URL, request headers, redirect flag and
 * timeout, and setConnection copies them onto a connection. Subclasses implement call and must
 * invoke setConnection before opening any stream.
 */
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public abstract class Request {
    String url;
    Map<String, String> headers;
    boolean canRedirect;
    int timeout;

    public Request(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        // A null map is replaced, so addHeader and setConnection can put and iterate without null
        // checks.
        if (this.headers == null) {
            this.headers = new HashMap<String, String>();
        }
        // Redirects are followed by default; timeout stays 0, meaning no limit.
        canRedirect = true;
    }

    public Request(String url) {
        this.url = url;
        this.headers = new HashMap<String, String>();
        canRedirect = true;
    }

    public void setCanRedirect(boolean val) {
        canRedirect = val;
    }

    public boolean isCanRedirect() {
        return canRedirect;
    }

    public void addHeader(String key, String value) {
        this.headers.put(key, value);
    }

    /*
    timeout    超时时间 (ms, for connecting and for reading; 0 means no limit)
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public abstract Response call();


    public void setConnection(HttpURLConnection httpConnection) {
        httpConnection.setInstanceFollowRedirects(canRedirect);
        httpConnection.setUseCaches(false);
        httpConnection.setConnectTimeout(timeout);
        httpConnection.setReadTimeout(timeout);

        // addRequestProperty appends rather than replaces, so a key already present on the
        // connection gets a second value.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            httpConnection.addRequestProperty(header.getKey(), header.getValue());
        }
    }
}
