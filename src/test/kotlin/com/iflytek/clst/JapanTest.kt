package com.iflytek.clst

import org.junit.AfterClass
import org.junit.BeforeClass

/**
 * Tests in the Japan region (driver.region "jphb" for the whole class). Japan is an oversea region: the app sets
 * up its process-wide SDKs (OkDownload) once at start, so each such test class holds one launch.
 */
abstract class JapanTest : AppTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun japan() { System.setProperty("driver.region", "jphb") }

        @AfterClass @JvmStatic
        fun clearRegion() { System.clearProperty("driver.region") }
    }
}
