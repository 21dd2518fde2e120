/*
 * Implements the service by passing each request to LoggerUtil with Level.ALL, so every call
 * reconfigures the logger shared under that name instead of creating a private one.
 */
package com.my.logger;

import com.my.util.LoggerUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerServiceImpl implements LoggerService {
    @Override
    public Logger getLogger(String name) {
        // The plain accessor uses the combined console and file setup.
        Logger logger = getLoggerConsoleAndFile(name);
        return logger;

    }

    @Override
    public Logger getLoggerConsole(String name) {
        Logger logger = LoggerUtil.setLogingPropertiesConsole(name,Level.ALL);
        return  logger;
    }


    @Override
    public Logger getLoggerFile(String name) {
        Logger logger = LoggerUtil.setLogingPropertiesFile(name,Level.ALL);
        return  logger;
    }

    @Override
    public Logger getLoggerConsoleAndFile(String name) {
        Logger logger = LoggerUtil.setLogingPropertiesConsoleAndFile(name,Level.ALL);
        return  logger;
    }
}
