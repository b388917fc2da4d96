/*
 * Sends an HTTP POST whose body is the given string and returns the reply's body, headers and
 * status code as a Response. Order matters: setConnection and the output flag come before
 * getOutputStream, and the body is written and flushed before getInputStream sends the request and
 * waits for the reply. Only after that are headers and code read. A non-HTTP URL or any
 * IOException, including an error status, makes call return null, and both streams are closed in
 * finally.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class Post extends Request {
    /**
     * Request body, sent as is; no Content-Type is set here, so one can be supplied through the
     * headers map.
     */
    String data;

    public Post(String url, String data) {
        super(url);

        this.data = data;
    }

    public Post(String url, String data, Map<String, String> headers) {
        super(url, headers);

        this.data = data;
    }

    @Override
    public Response call() {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        BufferedWriter writer = null;

        Response response = null;

        try {
            URLConnection urlConnection = (new URL(this.url)).openConnection();
            if (!(urlConnection instanceof HttpURLConnection)) {
                response = null;
            } else {
                connection = (HttpURLConnection) urlConnection;
                // 设置请求方法
                connection.setRequestMethod("POST");
                // 设置是否从HttpUrlConnection读入，默认情况下是true;
                connection.setDoInput(true);
                // 设置是否向httpUrlConnection输出，因为这个是post请求，参数要放在
                // http正文内，因此需要设为true, 默认情况下是false;
                connection.setDoOutput(true);
                setConnection(connection);
                // The writer encodes data with the platform default charset.
                writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));

                // Writer.append writes the four characters "null" when data is null.
                writer.append(data);
                writer.flush();

                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer stringBuffer = new StringBuffer();

                char[] buffer = new char[1024];
                while (true) {
                    // read keeps line terminators, so the content is the body as sent.
                    int count = reader.read(buffer);
                    if (count == -1) {
                        response = new Response();
                        response.setContent(stringBuffer.toString());
                        response.setHeaders(connection.getHeaderFields());
                        response.setCode(connection.getResponseCode());

                        // 释放连接
                        connection.disconnect();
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
            // The writer is closed in finally after the reader, so it is released even when the
            // request fails.
            if (writer != null) {
                try {

                    writer.close();
                } catch (IOException ioException) {
                }
            }
        }


        return response;
    }

}
