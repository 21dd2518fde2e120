/*
 * Declares how callers obtain a java.util.logging Logger by name, sent to the console, a file, or
 * both.
 */
package com.my.logger;

import java.util.logging.Logger;

public interface LoggerService {
    Logger getLogger(String name);

    /* 仅仅输出到控制台 */
    Logger getLoggerConsole( String name);

    /* 仅仅输出到文件 */
    Logger getLoggerFile( String name);

    /* 输出控制台与到文件 */
    Logger getLoggerConsoleAndFile( String name);

}
