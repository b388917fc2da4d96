/**
 * Callback that the WorkThread loop hands each queued string to.
 */
interface Worker {
    public void work(String content);
}
