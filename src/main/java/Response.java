/*
 * Holds the outcome of one HTTP call: its status code, its body text, and its response headers
 * with each header's values in a list; the setters store the given objects as they are, without
 * copying.
 */
import java.util.List;
import java.util.Map;

public class Response {
    String content;
    Map<String, List<String>> headers;
    int code;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
