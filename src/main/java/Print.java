/**
 * Callback that receives a single string of content.
 */
interface Print {
    public void info(String content);
}
