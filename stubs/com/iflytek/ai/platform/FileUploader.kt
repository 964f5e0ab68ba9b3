// Stand-in for the speech SDK's file upload hook (com.iflytek.ai.platform).
package com.iflytek.ai.platform

import com.iflytek.ai.AISdk

/** Uploads a recording (path, kind) and gives its file id; registered with the SDK on creation. */
class FileUploader(setup: AISdk.Setup, val upload: (String, String) -> String) {
    init { setup.register(this) }
}
