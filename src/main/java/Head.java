/*
 * Sends an HTTP HEAD request and returns a Response with empty content plus the server's headers
 * and status code. Unlike Get, it opens no stream: getHeaderFields makes the connection. An
 * IOException from opening the URL or from getResponseCode makes call return null.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class Head extends Request {

    public Head(String url) {
        super(url);
    }

    public Head(String url, Map<String, String> headers) {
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
                httpConnection.setRequestMethod("HEAD");
                setConnection(httpConnection);
                response = new Response();
                // HEAD replies carry no body, so content is always the empty string.
                response.setContent("");
                response.setHeaders(httpConnection.getHeaderFields());
                response.setCode(httpConnection.getResponseCode());
                httpConnection.disconnect();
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
