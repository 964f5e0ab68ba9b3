package com.iflytek.library_business.constants

/**
 * The folder name under which resources of a question/resource type are kept: "t<type>" per type,
 * and "default" for resources of no type (0 or less), which share the common resource folder.
 */
fun mappingDir(resourceType: Int): String = if (resourceType <= 0) "default" else "t$resourceType"
