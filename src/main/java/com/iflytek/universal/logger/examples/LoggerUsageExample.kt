/*
 * Demonstrates the logging API from an Activity: onCreate runs five demo methods in a fixed order,
 * each logging through UniversalLogManager, the log extension or the Logger facade. The companion
 * object holds setup helpers that each build a list of UniversalLogger instances and pass it to
 * UniversalLogManager.initialize. The demos log through whatever loggers were registered before
 * they run. The last demo calls initialize itself, so any logging after it goes to the loggers it
 * passes in.
 */
package com.iflytek.universal.logger.examples

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.iflytek.universal.logger.core.LogLevel
import com.iflytek.universal.logger.core.Logger
import com.iflytek.universal.logger.core.UniversalLogManager
import com.iflytek.universal.logger.core.UniversalLogger
import com.iflytek.universal.logger.core.log
import com.iflytek.universal.logger.factory.LoggerFactory
import com.iflytek.universal.logger.factory.configureLoggers
import com.iflytek.universal.logger.impl.ConsoleLogger

/**
 * 日志框架使用示例
 * 展示各种使用方式和最佳实践
 */
class LoggerUsageExample : Activity() {
    
    /**
     * The five demos run in this order, so the logger changes made by the advanced and custom
     * demos only affect logging that comes after them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 基本使用示例
        demonstrateBasicUsage()
        
        // 扩展函数使用示例
        demonstrateExtensionUsage()
        
        // 兼容性示例
        demonstrateCompatibilityUsage()
        
        // 高级功能示例
        demonstrateAdvancedUsage()
        
        // 自定义Logger示例
        demonstrateCustomLoggerUsage()
    }
    
    /**
     * These helpers need only a Context, not an Activity instance, so they can be called as
     * LoggerUsageExample.initializeForProduction(context) and so on from application startup code.
     */
    companion object {
        /**
         * 在应用启动时初始化日志框架
         */
        fun initializeLoggerWithInstances(context: Context) {
            // 1. 使用预配置的Logger工厂
            val loggers: List<UniversalLogger> = listOf(
                LoggerFactory.createConsoleLogger(),
                LoggerFactory.createFileLogger(context),
                MemoryLogger(500)
            )
            // The same kind of list is built three ways (factory calls, builder, DSL), and
            // initialize is called after each one.
            UniversalLogManager.initialize(loggers)
            
            // 2. 使用链式构造器
            val loggers2: List<UniversalLogger> = LoggerFactory.builder()
                .addConsoleLogger()
                .addFileLogger(context)
                .addCustomLogger(MemoryLogger())
                .build()
            UniversalLogManager.initialize(loggers2)

            // 3. 使用DSL方式
            val loggers3: List<UniversalLogger> = configureLoggers {
                console()
                file(context)
                custom(MemoryLogger())
            }
            UniversalLogManager.initialize(loggers3)
        }
        
        /**
         * 为生产环境配置文件日志
         */
        fun initializeForProduction(context: Context) {
            // The file logger is given an explicit set of levels rather than a threshold, so only
            // INFO, WARNING and ERROR are listed; the size limit is 10 × 1024 × 1024 = 10,485,760
            // bytes, with up to 5 files.
            val loggers: List<UniversalLogger> = configureLoggers {
                // 生产环境只记录重要日志，限制在一定大小内
                file(
                    context = context,
                    minLogLevel = setOf(LogLevel.INFO, LogLevel.WARNING, LogLevel.ERROR),
                    maxFileSize = 10L * 1024 * 1024, // 10MB
                    maxFiles = 5
                )
                // 可以添加网络日志用于远程监控
                custom(NetworkLogger("https://api.example.com/logs"))
            }
            
            UniversalLogManager.initialize(loggers)
        }
        
        /**
         * 为测试环境配置日志
         */
        fun initializeForTesting(context: Context) {
            // The capacity of 1000 is passed to the MemoryLogger constructor; the instance is held
            // in a local so the same object is what gets registered.
            val memoryLogger = MemoryLogger(maxSize = 1000)
            
            val loggers: List<UniversalLogger> = configureLoggers {
                console()
                custom(memoryLogger) // 保存日志用于测试验证
            }
            
            UniversalLogManager.initialize(loggers)
        }
        
        /**
         * 清理日志框架资源
         */
        fun shutdownLogger() {
            // Delegates all cleanup to the manager; the helpers here never call it themselves.
            UniversalLogManager.shutdown()
        }
    }
    
    /**
     * 基本使用示例
     */
    private fun demonstrateBasicUsage() {
        // 直接使用UniversalLogManager
        UniversalLogManager.v("ExampleTag", "这是一个Verbose日志")
        UniversalLogManager.d("ExampleTag", "这是一个Debug日志")
        UniversalLogManager.i("ExampleTag", "这是一个Info日志")
        UniversalLogManager.w("ExampleTag", "这是一个Warning日志")
        UniversalLogManager.e("ExampleTag", "这是一个Error日志")
        
        // 带异常的日志
        try {
            // The exception is thrown and caught on purpose, so the third argument to e() is a
            // real exception with a stack trace.
            throw RuntimeException("测试异常")
        } catch (e: Exception) {
            UniversalLogManager.e("ExampleTag", "捕获到异常", e)
        }
    }
    
    /**
     * 扩展函数使用示例
     */
    private fun demonstrateExtensionUsage() {
        // 使用扩展函数
        log.d("使用扩展函数记录Debug日志")
        // Here log is resolved on the Activity receiver, since no other receiver is given.
        log.i("使用扩展函数记录Info日志")
        log.w("使用扩展函数记录Warning日志")
        log.e("使用扩展函数记录Error日志")
        
        // 在对象上使用
        val someList = listOf(1, 2, 3)
        // The same extension called on a List receiver, showing that log works on any object.
        someList.log.i("列表内容: $someList")
    }
    
    /**
     * 兼容性示例
     */
    private fun demonstrateCompatibilityUsage() {
        Logger.i("CompatTag", "兼容性Info日志")
        Logger.d("CompatTag", "兼容性Debug日志")
        Logger.e("CompatTag", "兼容性Error日志")
        Logger.w("CompatTag", "兼容性Warning日志")
    }
    
    /**
     * 高级功能示例
     */
    private fun demonstrateAdvancedUsage() {
        // 1. 长消息
        val longMessage = buildString {
            // 100 repetitions of a 23-character sentence give a 2,300-character message.
            repeat(100) {
                append("这是一个很长的日志消息，用于测试自动折行功能。")
            }
        }
        UniversalLogManager.i("LongMessage", longMessage)
        
        // 2. 刷新日志
        UniversalLogManager.flush()
        
        // 3. 获取所有Logger实例
        val loggers = UniversalLogManager.getLoggers()
        // The count reflects whatever initialize and addLogger calls ran before this point.
        log.i("当前有 ${loggers.size} 个Logger实例")
        
        // 4. 动态添加Logger
        val memoryLogger = MemoryLogger(maxSize = 500)
        // The same instance is passed to removeLogger below, so both calls refer to one object.
        UniversalLogManager.addLogger(memoryLogger)
        log.i("已添加内存Logger")
        
        // 5. 动态移除Logger
        UniversalLogManager.removeLogger(memoryLogger)
        log.i("已移除内存Logger")
    }
    
    /**
     * 自定义Logger使用示例
     */
    private fun demonstrateCustomLoggerUsage() {
        // 1. 使用内置的内存Logger
        val memoryLogger = MemoryLogger(maxSize = 100)
        
        // 2. 包装现有Logger实现特定功能
        val consoleLogger = ConsoleLogger(3000)
        // Both wrappers share one ConsoleLogger instance, so their output goes to the same
        // underlying logger.
        val errorOnlyLogger = CustomLoggerFactory.createErrorOnlyLogger(consoleLogger)
        val timestampLogger = CustomLoggerFactory.createTimestampLogger(consoleLogger)
        
        // 3. 配置多个Logger
        UniversalLogManager.initialize(
            listOf(memoryLogger, errorOnlyLogger, timestampLogger)
        )
        
        // 4. 测试不同级别的日志
        log.i("测试自定义Logger")
        // An info and an error call are made here, so the two wrappers receive messages of
        // different levels.
        log.e("这是一个错误")
        
        // 5. 获取内存Logger中的日志内容
        val allLogs = memoryLogger.getAllLogs()
        // The count depends on what memoryLogger kept from the two calls above; println writes to
        // standard output, not through the logging framework.
        println("内存Logger中有 ${allLogs.size} 条日志")
    }
}
