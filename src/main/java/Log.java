/**
 * Static holder that forwards info messages to one settable Printer, dropping them while none is
 * set.
 */
public class Log {
    public static Printer printer;

    // 设置打印机的元件
    public static void setPrinter(Printer printer) {
        Log.printer = printer;
    }

    public static Printer getPrinter() {
        return printer;
    }

    public static void info(String val) {
        if (printer != null) {
            printer.info(val);
        }
    }
}
