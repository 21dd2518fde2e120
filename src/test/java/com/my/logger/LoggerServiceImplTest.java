/*
 * Tests the logger service in a fresh temporary working directory, with standard error captured
 * into a buffer so a test can count how often a message reaches the console. The tests cover
 * console-only, file-only and combined loggers, repeated requests for one name, and a log folder
 * path blocked by a plain file. Every test relies on setUp having redirected user.dir and standard
 * error, and tearDown undoes both.
 */
package com.my.logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.*;

public class LoggerServiceImplTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final LoggerService service = new LoggerServiceImpl();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    private final PrintStream oldErr = System.err;
    private final String oldDir = System.getProperty("user.dir");
    private Handler rootConsole;

    @Before
    public void setUp() {
        // Set first, so any logs folder the service creates lands under the temporary root, where
        // the assertions look for it.
        System.setProperty("user.dir", tmp.getRoot().getPath());
        // ConsoleHandler 创建时取 System.err，先替换；根 Logger 的控制台也写到这里
        System.setErr(new PrintStream(err, true));
        rootConsole = new ConsoleHandler();
        // Messages reach this root handler through parent propagation, so a console count of
        // exactly one means the named logger wrote no second console copy.
        Logger.getLogger("").addHandler(rootConsole);
    }

    @After
    public void tearDown() {
        // Removed before standard error is restored, so the root logger does not keep a handler
        // across tests and write into a finished test's buffer.
        Logger.getLogger("").removeHandler(rootConsole);
        System.setErr(oldErr);
        System.setProperty("user.dir", oldDir);
    }

    private static int count(String text, String part) {
        // The part is a regex, and the limit of -1 keeps trailing empty pieces, so a match at the
        // very end still counts: "a x b x" split on "x" gives three pieces, which is two matches.
        return text.split(part, -1).length - 1;
    }

    private String logFile(String name) throws IOException {
        // The expected path is logs/ followed by the logger name, the current day as yyyy-MM-dd,
        // and .log.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        File file = new File(tmp.getRoot(), "logs/" + name + day + ".log");
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void consoleOnlyWritesOnceToStandardError() {
        Logger logger = service.getLoggerConsole("test.console");
        logger.info("console one");
        assertEquals(1, count(err.toString(), "console one"));
        assertFalse(new File(tmp.getRoot(), "logs").exists());
    }

    @Test
    public void fileOnlyWritesToTheDaysLogFile() throws IOException {
        Logger logger = service.getLoggerFile("test.file");
        logger.info("file one");
        // FINE is below INFO, yet the test expects it in the file.
        logger.fine("file fine");
        String text = logFile("test.file");
        assertTrue(text.contains("file one"));
        assertTrue(text.contains("file fine"));
        assertFalse(err.toString().contains("file one"));
    }

    @Test
    public void getLoggerWritesToFileAndOnceToConsole() throws IOException {
        Logger logger = service.getLogger("test.both");
        logger.info("both one");
        assertTrue(logFile("test.both").contains("both one"));
        assertEquals(1, count(err.toString(), "both one"));
    }

    @Test
    public void repeatedCallsForOneNameDoNotPileUpHandlers() throws IOException {
        service.getLoggerConsole("test.again");
        service.getLogger("test.again");
        Logger logger = service.getLogger("test.again");
        logger.info("again one");
        assertEquals(1, count(err.toString(), "again one"));
        assertTrue(logFile("test.again").contains("again one"));
        // 只有当天的日志文件及其锁文件，没有带序号的新文件
        assertEquals(2, new File(tmp.getRoot(), "logs").list().length);
    }

    @Test
    public void fileThatCannotBeOpenedLogsSevere() throws IOException {
        // A plain file named logs occupies the folder path, so the service cannot open its log
        // file there.
        assertTrue(new File(tmp.getRoot(), "logs").createNewFile());
        final List<LogRecord> records = new ArrayList<LogRecord>();
        Logger logger = Logger.getLogger("test.broken");
        // Added before the service call, so the SEVERE record the service logs on this same logger
        // is captured.
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) { records.add(record); }
            public void flush() { }
            public void close() { }
        });
        assertSame(logger, service.getLoggerFile("test.broken"));
        assertEquals(1, records.size());
        assertEquals(Level.SEVERE, records.get(0).getLevel());
        assertTrue(records.get(0).getThrown() instanceof IOException);
        // 文件处理器创建失败时，SEVERE 记录仍到达控制台
        assertTrue(err.toString().contains("SEVERE"));
    }
}
