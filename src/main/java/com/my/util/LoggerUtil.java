/*
 * Configures named java.util.logging loggers to write to standard error, to a dated file under a
 * logs directory, or both. Each setup method fetches the logger shared under its name, removes and
 * closes console and file handlers left by earlier calls, adds fresh ones and turns off parent
 * handlers, so repeated calls replace output instead of duplicating it. Failures are logged
 * through the same logger, which is returned either way.
 */
package com.my.util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class LoggerUtil {
    public static Logger setLogingPropertiesConsole(String name,Level level){
        //1. 创建 Logger 对象
        Logger logger = Logger.getLogger(name);
        try {
            closeHandlers(logger);
            //2. 设置Logger 对象日志级别
            logger.setLevel(level);

            // 创建控制台输出处理器
            // 3. 配置输出管理器 标准错误流
            logger.addHandler(new ConsoleHandler());
            // This is switched off only after the console handler is attached, so records are not
            // printed a second time by the root logger's console handler.
            logger.setUseParentHandlers(false);

        } catch ( SecurityException e ) {
            logger.log( Level.SEVERE, "安全性错误", e );
        }
        return logger;
    }

    public static Logger setLogingPropertiesFile(String name,Level level){
        //1. 创建 Logger 对象
        // 根据传入的日志名新建Logger对象
        Logger logger = Logger.getLogger(name);
        try {
            closeHandlers(logger);
            // 3. 配置文件输出处理器（追加模式）
            FileHandler fh = new FileHandler(getLogName(name), true);
            logger.addHandler(fh );
            logger.setUseParentHandlers(false);
            //2. 设置Logger 对象日志级别
            logger.setLevel(level);

            //日志以文本形式输出
            fh.setFormatter(new SimpleFormatter());
        } catch ( SecurityException e ) {
            logger.log( Level.SEVERE, "安全性错误", e );
        } catch ( IOException e ) {
            logger.log( Level.SEVERE, "读取文件日志错误", e );
        }
        return logger;
    }

    public static Logger setLogingPropertiesConsoleAndFile(String name,Level level){
        //1. 创建 Logger 对象
        Logger logger = Logger.getLogger(name);
        try {
            closeHandlers(logger);
            // 3. 配置文件输出处理器（追加模式）
            FileHandler fh = new FileHandler(getLogName(name), true);
            logger.addHandler(fh );
            //2. 设置Logger 对象日志级别
            logger.setLevel(level);

            //日志以文本形式输出
            fh.setFormatter(new SimpleFormatter());
            // 创建控制台输出处理器
            logger.addHandler(new ConsoleHandler());
            logger.setUseParentHandlers(false);
        } catch ( SecurityException e ) {
            logger.log( Level.SEVERE, "安全性错误", e );
        } catch ( IOException e ) {
            logger.log( Level.SEVERE, "读取文件日志错误", e );
        }
        return logger;
    }


    //关闭并移除此前为同名 Logger 添加的处理器，避免重复输出及文件锁堆积
    private static void closeHandlers(Logger logger){
        for (Handler handler : logger.getHandlers()) {
            if (handler instanceof FileHandler || handler instanceof ConsoleHandler) {
                logger.removeHandler(handler);
                handler.close();
            }
        }
        //恢复默认，文件处理器创建失败时错误日志仍输出到控制台
        logger.setUseParentHandlers(true);
    }

    //日志文件路径：当前工作目录\logs\ + 文件名 + 日期(yyyy-MM-dd) + .log
    private static String getLogName(String file_name){
        StringBuffer logPath = new StringBuffer();
        logPath.append(System.getProperty("user.dir"));
        logPath.append(File.separator + "logs" + File.separator);
        File file = new File(logPath.toString());
        //如果文件夹不存在则创建
        if(!file.exists()){
            file.mkdir();
        }
        // The day is read on every call, so a logger reconfigured on a later day writes to a new
        // file and earlier files stay in place.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        logPath.append(File.separator + file_name + sdf.format(new Date()) + ".log");
        return logPath.toString();
    }

    public static void main(String[] args) {
        // Running this class only builds the path for its own name, which creates the logs
        // directory if it is absent. Nothing is logged.
        String fname =LoggerUtil.class.getName();
        getLogName(fname);
    }
}
