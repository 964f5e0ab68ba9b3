/*
 * Locates per-module resource directories under the app's external files area and parses JSON from
 * files or strings into typed objects or JSONObject, with reading and parsing done on
 * Dispatchers.IO. Before a file read, readJson and readJsonObj call checkFile. In debuggable
 * builds it shows a snackbar whose action opens a four-item menu (checkJsonFile) to copy the file,
 * view it as JSON, or browse the directory's json files through checkDirectory, whose per-file
 * menu repeats the same choices.
 */
package com.iflytek.clst.question

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.view.View
import com.blankj.utilcode.util.ClipboardUtils
import com.google.android.material.snackbar.Snackbar
import com.iflytek.debugkit.DebugOption
import com.iflytek.debugkit.json.JsonViewActivity
import com.iflytek.ksf.component.UnderScoreJsonKt
import com.iflytek.ksf.component.toast
import com.iflytek.ksf.view.AppContext
import com.iflytek.universal.logger.core.Logger
import java.io.File
import java.lang.reflect.Field
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

object ResourceReader {

    /**
     * Returns <external files dir>/clst/res/<moduleName>/<resCode> and creates any missing
     * directories on the way; e.g. moduleName "word" and resCode "A1" give .../clst/res/word/A1.
     */
    fun getResDir(moduleName: String, resCode: String): File {
        val resPath = AppContext.application.getExternalFilesDir(null)?.absolutePath + "/clst/res/$moduleName/$resCode"
        val res = File(resPath)
        if (!res.exists()) {
            res.mkdirs()
        }
        return res
    }

    fun getResFile(dir: File, fileName: String): File {
        return File(dir, fileName)
    }

    /**
     * 读取本地json数据文件
     */
    suspend inline fun <reified T> readJson(resDir: File, fileName: String): T? {
        // T is reified because T::class.java is handed to the parser. Returns null when the file
        // is missing, but throws IllegalStateException when the file exists and the parser yields
        // null.
        val file = getResFile(resDir, fileName)
        // checkFile runs on the caller's dispatcher, before the switch to IO, because it uses the
        // activity window to show a snackbar.
        checkFile(file, resDir)
        return withContext(Dispatchers.IO) {
            val file = getResFile(resDir, fileName)
            if (file.exists()) {
                var text = file.readText(Charset.forName("UTF-8"))
                Logger.d("JaneDoe", "readJson.text=" + text)
                // Every occurrence of analysisNew in the text, whether key or value, becomes
                // analysis_new before parsing.
                text = text.replace("analysisNew", "analysis_new")
                UnderScoreJsonKt.toObj(text, T::class.java) ?: throw IllegalStateException("parse json fail")
            } else {
                null
            }
        }
    }

    /**
     * Same parse path as readJson but for an in-memory string, so it never returns null: a null
     * parse result becomes IllegalStateException.
     */
    suspend inline fun <reified T> parseJsonWithType(json: String): T {
        return withContext(Dispatchers.IO) {
            var text = json
            Logger.d("JaneDoe", "readJson.text=" + text)
            text = text.replace("analysisNew", "analysis_new")
            UnderScoreJsonKt.toObj(text, T::class.java) ?: throw IllegalStateException("parse json fail")
        }
    }

    /**
     * 读取本地json数据文件
     */
    suspend inline fun readJsonObj(resDir: File, fileName: String): JSONObject? {
        val file = getResFile(resDir, fileName)
        checkFile(file, resDir)
        return withContext(Dispatchers.IO) {
            val file = getResFile(resDir, fileName)
            if (file.exists()) {
                var text = file.readText(Charset.forName("UTF-8"))
                text = text.replace("analysisNew", "analysis_new")
                // Unlike readJson, malformed JSON yields null instead of an exception, so null
                // here means either a missing file or bad content.
                try {
                    JSONObject(text)
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * String counterpart of readJsonObj; malformed JSON gives null.
     */
    suspend inline fun parseJsonObj(json: String): JSONObject? {
        return withContext(Dispatchers.IO) {
            val text = json.replace("analysisNew", "analysis_new")
            try {
                JSONObject(text)
            } catch (e: JSONException) {
                null
            }
        }
    }

    /**
     * Does nothing unless DebugOption.debuggable is set, the file exists and AppContext.activity
     * is non-null; the read that follows never depends on its outcome.
     */
    fun checkFile(file: File, resDir: File) {
        if (!DebugOption.debuggable) {
            return
        }
        if (file.exists()) {
            val activity = AppContext.activity
            activity ?: return
            // Debug mode: offer to inspect the file that was just read
            val snack = Snackbar.make(
                activity.window.decorView,
                "刚才读取了" + file.name + "，现在检查？",
                Snackbar.LENGTH_SHORT
            )
            // Both file and resDir are passed so the menu can also browse the directory the file
            // came from.
            snack.setAction(
                "好的",
                View.OnClickListener { checkJsonFile(file, resDir) }
            )
            snack.show()
        }
    }

    @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
    private fun checkJsonFile(file: File, resDir: File) {
        val activity = AppContext.activity ?: return
        // Item order fixes the which indexes handled below: 0 copy, 1 JSON view, 2 browse
        // directory, 3 cancel; any other index does nothing.
        val dialog = AlertDialog.Builder(activity)
            .setItems(
                arrayOf<CharSequence>("复制", "JSON查看", "检查目录", "取消")
            ) { dialog, which ->
                when (which) {
                    0 -> {
                        // The file is read again at tap time, so the copied text reflects its
                        // current contents.
                        val text = file.readText(Charset.forName("UTF-8"))
                        ClipboardUtils.copyText(text)
                    }
                    1 -> {
                        val text = file.readText(Charset.forName("UTF-8"))
                        JsonViewActivity.startView(activity, text)
                    }
                    2 -> {
                        if (resDir.isDirectory) {
                            checkDirectory(resDir)
                        } else {
                            toast("不是目录，不支持查看")
                        }
                    }
                    3 -> dialog.dismiss()
                    else -> {
                    }
                }
            }
            .create()
        // Sets the private mShowing field of the dialog's superclass to false through reflection
        // before show; if the lookup or set throws, the exception is only printed and show still
        // runs.
        try {
            val field: Field = dialog.javaClass.superclass.getDeclaredField("mShowing")
            field.isAccessible = true
            field.set(dialog, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.show()
    }

    private fun checkDirectory(resDir: File) {
        val activity = AppContext.activity ?: return
        val files: Array<File> = resDir.listFiles()!!
        // Matches the bare suffix json, so a.json is kept and data.txt is dropped.
        val validFiles = files.filter { it.name.endsWith("json") }
        AlertDialog.Builder(activity)
            .setItems(
                validFiles.map { it.name }.toTypedArray()
            ) { _, position ->
                val file = validFiles[position]
                val dialog = AlertDialog.Builder(activity)
                    .setItems(
                        arrayOf<CharSequence>("复制", "JSON查看", "检查目录", "取消")
                    ) { d, which ->
                        when (which) {
                            0 -> {
                                val text = file.readText(Charset.forName("UTF-8"))
                                ClipboardUtils.copyText(text)
                            }
                            1 -> {
                                val text = file.readText(Charset.forName("UTF-8"))
                                JsonViewActivity.startView(activity, text)
                            }
                            2 -> {
                                if (resDir.isDirectory) {
                                    // Reopens the listing of the same resDir, not of the chosen
                                    // file, so another file can be picked.
                                    checkDirectory(resDir)
                                } else {
                                    toast("不是目录，不支持查看")
                                }
                            }
                            3 -> d.dismiss()
                            else -> {
                            }
                        }
                    }
                    .create()
                try {
                    val field: Field = dialog.javaClass.superclass.getDeclaredField("mShowing")
                    field.isAccessible = true
                    field.set(dialog, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dialog.show()
            }
            .create()
            .show()
    }
}
