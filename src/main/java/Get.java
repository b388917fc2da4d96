/*
 * Performs an HTTP GET and gathers the whole response body as text into a Response together with
 * the headers and status code. Request.setConnection applies redirects, timeouts and headers
 * before the body is read. A non-HTTP URL, a malformed URL or any IOException, including the one
 * getInputStream throws for an error status, makes call return null.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class Get extends Request {

    public Get(String url) {
        super(url);
    }

    public Get(String url, Map<String, String> headers) {
        super(url, headers);
    }

    @Override
    public Response call() {
        URLConnection connection = null;
        BufferedReader reader = null;
        Response response = null;

        try {
            connection = (new URL(this.url)).openConnection();
            if (!(connection instanceof HttpURLConnection)) {
                response = null;
            } else {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                setConnection(httpConnection);
                // The reader decodes with the platform default charset, not one taken from the
                // Content-Type header.
                reader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
                StringBuffer stringBuffer = new StringBuffer();
                char[] buffer = new char[1024];
                while (true) {
                    // read keeps line terminators, so the stored content is the body as sent.
                    int count = reader.read(buffer);
                    // The Response is built only at end of stream, so a read failure partway
                    // through the body leaves response null.
                    if (count == -1) {
                        response = new Response();
                        response.setContent(stringBuffer.toString());
                        // Headers and code are read after the body; they are already known once
                        // the input stream has been opened.
                        response.setHeaders(httpConnection.getHeaderFields());
                        response.setCode(httpConnection.getResponseCode());
                        // 释放连接
                        httpConnection.disconnect();
                        break;
                    }
                    stringBuffer.append(buffer, 0, count);
                }
            }
        } catch (IOException ioException) {
        } finally {
            if (reader != null) {
                try {

                    reader.close();
                } catch (IOException ioException) {
                }
            }
        }
        return response;
    }

}
