package com.iflytek.clst

import org.junit.AfterClass
import org.junit.BeforeClass

/**
 * Tests in the oversea region (driver.region "foreign" for the whole class). The app sets up its process-wide SDKs
 * (OkDownload) once at start, so each such test class holds one launch.
 */
abstract class OverseaTest : AppTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun oversea() { System.setProperty("driver.region", "foreign") }

        @AfterClass @JvmStatic
        fun clearRegion() { System.clearProperty("driver.region") }
    }
}
