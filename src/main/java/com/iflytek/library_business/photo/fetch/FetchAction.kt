package com.iflytek.library_business.photo.fetch

/** Where a picture or video comes from. */
enum class FetchAction {
    ActionCamera,
    ActionAlbums,
    ActionVideo,
}

/** Why a fetch gave no file. */
enum class PhotoError {
    /** The picker answered without a file path. */
    ErrorPathEmpty,
    ErrorCrop,
    ErrorCompress,
}
