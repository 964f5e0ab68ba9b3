// Stand-in for the LAME MP3 encoder binding com.iflytek.lame.LameControl (a native library in the
// real app). The mono->stereo PCM helper is done for real; there is no MP3 encoder here: the
// encoder settings are accepted and not used, samples are taken and no MP3 frames come out
// (0 bytes), i.e. the resulting .mp3 file stays empty.
package com.iflytek.lame;

public final class LameControl {
    private static boolean initialized;

    private LameControl() {
    }

    public static synchronized void init(int inSamplerate, int outChannel, int outSamplerate, int outBitrate, int quality) {
        initialized = true;
    }

    /**
     * Encodes samples frames of interleaved 16-bit stereo PCM into mp3buf; returns the number of
     * bytes written (always 0 in this stand-in), or -1 when init was not called.
     */
    public static synchronized int encodeInterleaved(short[] pcm, int samples, byte[] mp3buf) {
        if (!initialized) {
            return -1;
        }
        return 0;
    }

    /** Writes the frames still held by the encoder; returns their size (0 here). */
    public static synchronized int flush(byte[] mp3buf) {
        return initialized ? 0 : -1;
    }

    public static synchronized void close() {
        initialized = false;
    }

    /**
     * Little-endian 16-bit mono PCM to stereo: every 2-byte sample is written twice (left, right).
     * An odd trailing byte is dropped.
     */
    public static byte[] convertMono16ToStereo16(byte[] mono) {
        int samples = mono.length / 2;
        byte[] stereo = new byte[samples * 4];
        for (int i = 0; i < samples; i++) {
            byte lo = mono[2 * i];
            byte hi = mono[2 * i + 1];
            stereo[4 * i] = lo;
            stereo[4 * i + 1] = hi;
            stereo[4 * i + 2] = lo;
            stereo[4 * i + 3] = hi;
        }
        return stereo;
    }
}
