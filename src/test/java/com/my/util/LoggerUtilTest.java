/*
 * Checks that LoggerUtil.main creates a logs directory under the working directory, pointing
 * user.dir at a temporary folder and restoring it in finally even if main throws.
 */
package com.my.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static org.junit.Assert.assertTrue;

public class LoggerUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainMakesLogsFolder() {
        String oldDir = System.getProperty("user.dir");
        System.setProperty("user.dir", tmp.getRoot().getPath());
        try {
            LoggerUtil.main(new String[0]);
        } finally {
            System.setProperty("user.dir", oldDir);
        }
        assertTrue(new File(tmp.getRoot(), "logs").isDirectory());
    }
}
