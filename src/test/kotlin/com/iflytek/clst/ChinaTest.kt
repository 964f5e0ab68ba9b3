package com.iflytek.clst

import org.junit.AfterClass
import org.junit.BeforeClass

/** Tests in China (driver.region "china" for the whole class). */
abstract class ChinaTest : AppTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun china() { System.setProperty("driver.region", "china") }

        @AfterClass @JvmStatic
        fun clearRegion() { System.clearProperty("driver.region") }
    }
}
