/**
 * Output sink that Log forwards each info message to.
 */
interface Printer {
    public void info(String content);
}
