// Stand-in for the app's okdownload add-on com.liulishuo.okdownload.core.file.NoEtagConnection
// (not in the served okdownload 1.0.7): a DownloadConnection over okdownload's own
// DownloadUrlConnection that leaves the ETag out. okdownload sends the stored ETag as "If-Match"
// when resuming and compares the response ETag with the stored one; servers/CDNs whose ETag
// differs between nodes make such resumes fail, so the If-Match header is not sent and the ETag
// response header is hidden (the breakpoint is then checked by length only).
package com.liulishuo.okdownload.core.file;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.liulishuo.okdownload.core.connection.DownloadUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NoEtagConnection implements DownloadConnection, DownloadConnection.Connected {
    static final String IF_MATCH = "If-Match";
    static final String ETAG = "ETag";

    private final DownloadConnection delegate;
    private DownloadConnection.Connected connected;

    public NoEtagConnection(DownloadConnection delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addHeader(String name, String value) {
        if (IF_MATCH.equalsIgnoreCase(name)) {
            return;
        }
        delegate.addHeader(name, value);
    }

    @Override
    public boolean setRequestMethod(@NonNull String method) throws ProtocolException {
        return delegate.setRequestMethod(method);
    }

    @Override
    public Connected execute() throws IOException {
        connected = delegate.execute();
        return this;
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String key) {
        return delegate.getRequestProperty(key);
    }

    @Override
    public int getResponseCode() throws IOException {
        return requireConnected().getResponseCode();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return requireConnected().getInputStream();
    }

    @Nullable
    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        Map<String, List<String>> fields = connected == null ? null : connected.getResponseHeaderFields();
        if (fields == null) {
            return null;
        }
        Map<String, List<String>> result = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            if (e.getKey() == null || !ETAG.equalsIgnoreCase(e.getKey())) {
                result.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }

    @Nullable
    @Override
    public String getResponseHeaderField(String name) {
        if (ETAG.equalsIgnoreCase(name) || connected == null) {
            return null;
        }
        return connected.getResponseHeaderField(name);
    }

    @Override
    public String getRedirectLocation() {
        return connected == null ? null : connected.getRedirectLocation();
    }

    private Connected requireConnected() throws IOException {
        if (connected == null) {
            throw new IOException("not executed");
        }
        return connected;
    }

    public static class Factory implements DownloadConnection.Factory {
        private final DownloadUrlConnection.Factory base = new DownloadUrlConnection.Factory();

        @Override
        public DownloadConnection create(String url) throws IOException {
            return new NoEtagConnection(base.create(url));
        }
    }
}
