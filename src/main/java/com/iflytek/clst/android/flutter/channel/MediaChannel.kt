/*
 * Converts a 16-bit mono PCM file into an MP3 for Dart over the "Media" channel. A
 * "pcmMono16ToMp3" call is handed to a cached thread pool. The pool thread first writes a stereo
 * copy of the PCM next to the source, then encodes that copy with LameControl and deletes it. The
 * reply is posted back through a main-looper Handler. It carries the MP3 path on success and null
 * on missing arguments or any exception, so Dart never receives an error reply from this call.
 */
package com.iflytek.clst.android.flutter.channel

import android.media.AudioFormat
import android.media.AudioRecord
import android.os.Handler
import android.os.Looper
import com.iflytek.clst.android.flutter.IFlutterChannel
import com.iflytek.elst.aitoolbox.utils.ByteUtils
import com.iflytek.lame.LameControl
import com.iflytek.universal.logger.core.Logger
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MediaChannel(
    private val engine: FlutterEngine
) : IFlutterChannel {

    companion object {
        val factory = MethodChannelFactory<MediaChannel> {
            MediaChannel(it)
        }
    }

    private val channel: MethodChannel by lazy {
        MethodChannel(engine.dartExecutor.binaryMessenger, name)
    }
    private val threadPool: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Replies are posted through this handler so they reach Dart on the main thread rather than
     * from a pool thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override val name = "Media"

    override fun initialize(engine: FlutterEngine) {
        channel.setMethodCallHandler { call, result ->
            Logger.i("print#flutter", "flutterRouteChannel:${call.method}")

            when (call.method) {
                "pcmMono16ToMp3" -> pcmMono16ToMp3(call, result)
                else -> result.notImplemented()
            }
        }
    }

    private fun pcmMono16ToMp3(call: MethodCall, result: MethodChannel.Result) {
        val pcmFilePath = call.argument<String>("pcmFilePath")
        val mp3FilePath = call.argument<String>("mp3FilePath")
        // Missing paths are answered with null right away, on the calling thread, without using
        // the pool.
        if (pcmFilePath != null && mp3FilePath != null) {
            threadPool.execute {
                try {
                    convertMonoPCMToStereoMp3(pcmFilePath, mp3FilePath)
                    mainHandler.post { result.success(mp3FilePath) }
                } catch (e: Exception) {
                    Logger.e("flutter", "pcm to mp3 error", e)
                    mainHandler.post { result.success(null) }
                }
            }
        } else {
            result.success(null)
        }
    }

    private fun convertMonoPCMToStereoMp3(pcmFilePath: String, mp3FilePath: String): File {
        val mp3File = File(mp3FilePath)
        // The stereo copy is named after the source with a .2c.pcm suffix, e.g. a.pcm becomes
        // a.pcm.2c.pcm, so it sits in the same directory and any earlier copy is truncated.
        val tmpPcmFile = File("$pcmFilePath.2c.pcm")
        tmpPcmFile.outputStream().buffered(2048)
            .use { out: OutputStream ->
                FileInputStream(pcmFilePath).buffered(2048)
                    .use { input: InputStream ->
                        input.copyToAndConvertToStereo(out)
                    }
            }
        val minBufferSize = getMinBufferSize()
        // The delete in finally runs even if encoding throws, and the exception still reaches
        // pcmMono16ToMp3, which turns it into a null reply.
        try {
            transPCMToMP3(minBufferSize, tmpPcmFile.absolutePath, mp3File.absolutePath)
        } finally {
            tmpPcmFile.delete()
        }

        return mp3File
    }

    /**
     * 拷贝 PCM 文件并且把 单声道的 PCM 文件转成 双声道的 PCM 文件
     */
    private fun InputStream.copyToAndConvertToStereo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE) {
        // Each chunk read is passed to convertMono16ToStereo16, and the whole returned array is
        // written out. With the default size, a full 8192-byte chunk is passed without copying.
        val buffer = ByteArray(bufferSize)
        var len = read(buffer)
        while (len >= 0) {
            // only the bytes actually read in this pass are converted
            val stereoBuffer = LameControl.convertMono16ToStereo16(
                if (len == bufferSize) buffer else buffer.copyOf(len)
            )
            out.write(stereoBuffer, 0, stereoBuffer.size)
            len = read(buffer)
        }
    }

    private fun getMinBufferSize(): Int {
        // Asks AudioRecord for its minimum buffer at 16000 Hz, mono, 16-bit. AudioRecord reports
        // failure as a negative error code, which falls back to 1600 bytes.
        var bufferSize: Int = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT)
        if (bufferSize < 0)
            bufferSize = 1600
        return bufferSize
    }

    private fun transPCMToMP3(minBufferSize: Int, pcmPath: String, mp3Path: String): String? {
        // Init, encode, flush and close are static LameControl calls. Locking on its class makes
        // whole jobs from different pool threads run one after another instead of interleaving.
        synchronized(LameControl::class.java) {
        LameControl.init(16000, 2, 16000, 300, 7)
        try {
        val mp3File = File(mp3Path)
        if (!mp3File.exists()) {
            mp3File.createNewFile()
        }

        // This early return still passes through finally, so LameControl.close runs.
        if (minBufferSize <= 0) return null
        // The output buffer is sized from the input chunk: with the 1600-byte fallback it is 1.25
        // * 3200 + 7200 = 11200 bytes.
        val toTransferbuffer = ByteArray((1.25 * (minBufferSize * 2) + 7200).toInt())
        val readbuffer = ByteArray(minBufferSize)
        FileOutputStream(mp3File).use { fos ->
            FileInputStream(pcmPath).use { fis ->
                var readLength: Int = fis.read(readbuffer)
                while (readLength > 0) {
                    val bs = ByteArray(readLength)
                    System.arraycopy(readbuffer, 0, bs, 0, readLength)
                    // Each stereo 16-bit frame is 4 bytes (2 channels × 2 bytes), so bs.size / 4
                    // is the frame count, e.g. a 1600-byte chunk holds 400 frames.
                    val encodedSize: Int = LameControl.encodeInterleaved(
                        ByteUtils.toShorts(bs),
                        (bs.size / 4), toTransferbuffer
                    )
                    fos.write(toTransferbuffer, 0, encodedSize)
                    fos.flush()
                    readLength = fis.read(readbuffer)
                }
            }
            // After the last chunk, the value returned by LameControl.flush is used as the byte
            // count of the final output written before the stream closes.
            fos.write(toTransferbuffer, 0, LameControl.flush(toTransferbuffer))
            fos.flush()
        }
        } finally {
        LameControl.close()
        }
        }

        // Returned outside the lock; convertMonoPCMToStereoMp3 ignores this value.
        return mp3Path
    }
}
