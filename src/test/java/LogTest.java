/*
 * Checks that Log.info hands its text, spaces and tabs included, unchanged to the set Printer. The
 * @After step clears the static printer so that no other test inherits it.
 */
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class LogTest {
    @After
    public void clearPrinter() {
        Log.setPrinter(null);
    }

    @Test
    public void infoReachesPrinterUnchangedAndIsDroppedWithoutOne() {
        List<String> printed = new ArrayList<>();
        Printer printer = printed::add;
        // This is logged while no printer is set, so it must not appear in the list checked below.
        Log.info("before");
        Log.setPrinter(printer);
        assertSame(printer, Log.getPrinter());
        Log.info(" a\tb ");
        assertEquals(List.of(" a\tb "), printed);
    }
}
