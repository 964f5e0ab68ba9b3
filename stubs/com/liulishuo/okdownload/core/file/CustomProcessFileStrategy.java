// Stand-in for the app's okdownload add-on com.liulishuo.okdownload.core.file.CustomProcessFileStrategy
// (not in the served okdownload 1.0.7): the stock ProcessFileStrategy without pre-allocating the
// whole file length before the first byte arrives, so a download needs no up-front space for its
// full size and a file on storage that cannot seek/pre-size is written as it streams.
package com.liulishuo.okdownload.core.file;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;

public class CustomProcessFileStrategy extends ProcessFileStrategy {
    @Override
    public boolean isPreAllocateLength(@NonNull DownloadTask task) {
        return false;
    }
}
