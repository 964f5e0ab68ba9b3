// Stand-in for the LAME MP3 encoder binding com.iflytek.lame.LameControl (a native library in the
// real app): hands on to the served pure-Java LAME port de.sciss:jump3r (16-bit little-endian
// interleaved PCM in, MP3 frames out). The mono->stereo PCM helper is done here.
package com.iflytek.lame;

import de.sciss.jump3r.lowlevel.LameEncoder;
import javax.sound.sampled.AudioFormat;

public final class LameControl {
    private static LameEncoder encoder;

    private LameControl() {
    }

    public static synchronized void init(int inSamplerate, int outChannel, int outSamplerate, int outBitrate, int quality) {
        // The output keeps the input's rate; LAME takes the nearest bitrate that the rate allows.
        encoder = new LameEncoder(new AudioFormat(inSamplerate, 16, outChannel, true, false), outBitrate,
                outChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO, quality, false);
    }

    /**
     * Encodes samples frames of interleaved 16-bit stereo PCM into mp3buf; returns the number of
     * bytes written, or -1 when init was not called.
     */
    public static synchronized int encodeInterleaved(short[] pcm, int samples, byte[] mp3buf) {
        if (encoder == null) {
            return -1;
        }
        byte[] bytes = new byte[samples * 4];
        for (int i = 0; i < samples * 2; i++) {
            bytes[2 * i] = (byte) pcm[i];
            bytes[2 * i + 1] = (byte) (pcm[i] >> 8);
        }
        return encoder.encodeBuffer(bytes, 0, bytes.length, mp3buf);
    }

    /** Writes the frames still held by the encoder; returns their size. */
    public static synchronized int flush(byte[] mp3buf) {
        return encoder == null ? -1 : encoder.encodeFinish(mp3buf);
    }

    public static synchronized void close() {
        if (encoder != null) encoder.close();
        encoder = null;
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
