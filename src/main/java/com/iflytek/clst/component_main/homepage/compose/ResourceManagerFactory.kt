/*
 * Creates a new ResourceDownloader on each call, so no instance is cached or shared.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.question.ResourceDownloader

internal object ResourceManagerFactory : () -> ResourceDownloader {
    override fun invoke(): ResourceDownloader = ResourceDownloader()
}
