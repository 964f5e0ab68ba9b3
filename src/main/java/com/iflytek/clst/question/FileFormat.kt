package com.iflytek.clst.question

/**
 * The kind of a file by the extension of its [url] (query and fragment left out): videos and audio are
 * played here, pictures and documents are shown in a WebView (office documents through the online
 * office preview), other files cannot be previewed.
 */
sealed class FileFormat(val url: String, val icon: Int) {
    val uri: String get() = url
    val extension: String get() = url.substringBefore('?').substringBefore('#').substringAfterLast('/').substringAfterLast('.', "").lowercase()
    val fileName: String get() = url.substringBefore('?').substringBefore('#').substringAfterLast('/')

    class Video(url: String) : FileFormat(url, R.drawable.qu_ic_file_video)
    class Audio(url: String) : FileFormat(url, R.drawable.qu_ic_file_audio)
    class Image(url: String) : FileFormat(url, R.drawable.qu_ic_file_image)
    class Document(url: String) : FileFormat(url, R.drawable.qu_ic_file_doc)
    class Other(url: String) : FileFormat(url, R.drawable.qu_ic_file_other)

    fun supportLocalPreview(): Boolean = this is Video || this is Audio
    fun supportWebViewPreview(): Boolean = this is Image || this is Document
    fun supportWebOfficePreview(): Boolean = this is Document && extension in OFFICE

    companion object {
        private val VIDEO = setOf("mp4", "mov", "m4v", "3gp", "avi", "mkv", "webm")
        private val AUDIO = setOf("mp3", "aac", "m4a", "wav", "amr", "ogg", "flac")
        private val IMAGE = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp")
        private val OFFICE = setOf("doc", "docx", "xls", "xlsx", "ppt", "pptx")
        private val DOCUMENT = OFFICE + setOf("pdf", "txt")

        fun of(url: String): FileFormat {
            val ext = Other(url).extension
            return when (ext) {
                in VIDEO -> Video(url)
                in AUDIO -> Audio(url)
                in IMAGE -> Image(url)
                in DOCUMENT -> Document(url)
                else -> Other(url)
            }
        }
    }
}

@get:JvmName("asFileFormatOf")
val String.asFileFormat: FileFormat get() = FileFormat.of(this)

fun String.getAsFileFormat(): FileFormat = FileFormat.of(this)
