/*
 * Turns a raw PCM file into a WAV file by writing a 44-byte RIFF header followed by the input
 * bytes unchanged. Both public methods follow the same steps. They take the input size from the
 * file channel, derive the header sizes from it, write the header, then stream the data through a
 * buffer sized by AudioRecord.getMinBufferSize. They differ only in the sample rate and channel
 * count written to the header. I/O errors are caught and printed, which can leave a partly written
 * output file.
 */
package com.iflytek.clst.android.flutter

import android.media.AudioFormat
import android.media.AudioRecord
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class PcmToWav(
    private val sampleRate: Int = 16000,
    channel: Int = AudioFormat.CHANNEL_IN_STEREO,// 接受的是双声道数据
    encoding: Int = AudioFormat.ENCODING_PCM_FLOAT,// 按照32位浮点进行录制
) {
    /**
     * channel and encoding are used only here to size the copy buffer. A negative error code from
     * getMinBufferSize makes the ByteArray allocation throw outside the IOException catch.
     */
    private val bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, encoding)
    fun pcmToWav(inFilename: String, outFilename: String) {
        val totalAudioLen: Long
        val totalDataLen: Long
        val longSampleRate = sampleRate.toLong()
        val channels = 2
        // Worked example: at the default 16000 Hz this is 16000 * 32 / 8 = 64000; the channel
        // count is not part of the product.
        val byteRate = (sampleRate * 32 / 8).toLong()
        val data = ByteArray(bufferSize)
        try {
            FileInputStream(inFilename).use { inStream ->
            FileOutputStream(outFilename).use { outStream ->
            totalAudioLen = inStream.channel.size()
            totalDataLen = totalAudioLen + 36
            writeWaveFileHeader(outStream, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate)
            var read: Int
            // Copies buffer-sized chunks until read returns -1; a short final read writes only the
            // bytes actually read.
            while (inStream.read(data).also { read = it } != -1) {
                outStream.write(data, 0, read)
            }
            }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun pcmToWavFlutter(inFilename: String, outFilename: String) {
        val flutterBalance = 2
        val totalAudioLen: Long
        val totalDataLen: Long
        // Worked example: the default 16000 Hz becomes 8000 in the header while byteRate stays
        // 64000, and channels is set to 2.
        val longSampleRate = sampleRate.toLong() / flutterBalance
        val channels = flutterBalance
        val byteRate = (sampleRate * 32 / 8).toLong()
        val data = ByteArray(bufferSize)
        try {
            FileInputStream(inFilename).use { inStream ->
            FileOutputStream(outFilename).use { outStream ->
            totalAudioLen = inStream.channel.size()
            totalDataLen = totalAudioLen + 36
            writeWaveFileHeader(outStream, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate)
            var read: Int
            while (inStream.read(data).also { read = it } != -1) {
                outStream.write(data, 0, read)
            }
            }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    private fun writeWaveFileHeader(
        out: FileOutputStream,
        totalAudioLen: Long,
        totalDataLen: Long,
        longSampleRate: Long,
        channels: Int,
        byteRate: Long
    ) {
        // Multi-byte fields are written little-endian by masking successive 8-bit shifts, keeping
        // only the low 32 bits, so lengths of 4 GiB or more wrap. Block align and bits per sample
        // are fixed bytes that do not depend on the arguments.
        val header = byteArrayOf(
            'R'.code.toByte(), 'I'.code.toByte(), 'F'.code.toByte(), 'F'.code.toByte(), // RIFF
            (totalDataLen and 0xff).toByte(), ((totalDataLen shr 8) and 0xff).toByte(), ((totalDataLen shr 16) and 0xff).toByte(), ((totalDataLen shr 24) and 0xff).toByte(), // Total file size - 8 bytes
            'W'.code.toByte(), 'A'.code.toByte(), 'V'.code.toByte(), 'E'.code.toByte(), // WAVE
            'f'.code.toByte(), 'm'.code.toByte(), 't'.code.toByte(), ' '.code.toByte(),  // 'fmt '
            16, 0, 0, 0,   // Length of the 'fmt ' header field
            1, 0,  // PCM format
            channels.toByte(), 0,  // Number of channels
            (longSampleRate and 0xff).toByte(),
            ((longSampleRate shr 8) and 0xff).toByte(),
            ((longSampleRate shr 16) and 0xff).toByte(),
            ((longSampleRate shr 24) and 0xff).toByte(),
            (byteRate and 0xff).toByte(),
            ((byteRate shr 8) and 0xff).toByte(),
            ((byteRate shr 16) and 0xff).toByte(),
            ((byteRate shr 24) and 0xff).toByte(), // Data Rate
            4, 0,  // Block align
            16, 0,  // Bits per sample
            'd'.code.toByte(), 'a'.code.toByte(), 't'.code.toByte(), 'a'.code.toByte(), // 'data'
            (totalAudioLen and 0xff).toByte(),
            ((totalAudioLen shr 8) and 0xff).toByte(),
            ((totalAudioLen shr 16) and 0xff).toByte(),
            ((totalAudioLen shr 24) and 0xff).toByte(), // Total file size - 44 bytes
        )
        // Exactly 44 bytes are written, the header length that the +36 offset in both callers
        // assumes.
        out.write(header, 0, 44)
    }
}
