/*
 * Takes a deep-link intent, decodes its Base64 zpath query parameter into a relative path with its
 * own query, and sends the user to a native screen or a Flutter page before finishing itself.
 * onCreate drives the flow. parseZPath flattens the decoded link into a map with a "path" key plus
 * one key per query name. routeTo picks a destination from that map. aiChineseRouteToFlutter
 * either pushes the Flutter page at once or first starts the Flutter home page and pushes once a
 * Flutter activity resumes.
 */
package com.iflytek.clst.android.flutter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.android.R
import com.iflytek.ksf.component.RouterKt
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.view.BaseMultipleStatusContainer
import com.iflytek.universal.logger.core.Logger
import kotlin.text.Charsets

class LinkRouteActivity : AppCompatActivity() {
    private val TAG = "LinkRouteActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .statusBarColor("#237DFF")
            .init()
        setContentView(R.layout.activity_link_route)

        // zplat is only logged; routing depends on zpath alone.
        val zlat = intent.data?.getQueryParameter("zplat")
        val encodedPath = intent.data?.getQueryParameter("zpath")
        Logger.d(TAG, "link route to plat:$zlat, encodedPath:$encodedPath")

        Logger.d(TAG, "complete action: ${intent.action}")
        Logger.d(TAG, "complete uri: ${intent.data}")
        val parsedParams = parseZPath(encodedPath)
        Logger.d(TAG, "parsed path params: $parsedParams")


        // The safe call means a layout without this view shows no loading state, but routing still
        // proceeds.
        findViewById<BaseMultipleStatusContainer>(R.id.state_view_link)?.showLoading()

        routeTo(parsedParams)
    }

    /**
     * 解析经过Base64编码的zpath参数
     * @param encodedPath Base64编码的路径字符串
     * @return 包含path和参数的Map
     */
    private fun parseZPath(encodedPath: String?): Map<String, String> {
        // Stays empty when the input is missing or decoding throws, so routeTo then sees a null
        // path and takes the unknown-route branch.
        val resultMap = mutableMapOf<String, String>()
        
        // 检查输入是否为空
        if (encodedPath.isNullOrEmpty()) {
            Logger.w(TAG, "encodedPath is null or empty")
            return resultMap
        }

        // Any exception from decoding or parsing is caught and logged, and the entries added
        // before it are still returned.
        try {
            // Base64解码
            val decodedBytes = Base64.decode(encodedPath, Base64.DEFAULT)
            val decodedPath = String(decodedBytes, Charsets.UTF_8)
            Logger.d(TAG, "decoded path: $decodedPath")

            // 构建完整的Uri字符串（由于是解码后的相对路径，需要添加协议头）
            val fullUri = "dummy://dummy$decodedPath"
            // The fixed scheme and host only make the text parseable as a hierarchical URI; e.g.
            // decoded "/homework/main?homeworkId=12" yields path "/homework/main" and
            // homeworkId=12.
            val uri = Uri.parse(fullUri)

            // 获取path部分（如/homework/main）
            val path = uri.path
            // Decoded text without a leading slash merges into the host, leaving an empty path
            // that is not stored.
            if (!path.isNullOrEmpty()) {
                resultMap["path"] = path
            }

            // 使用Uri的getQueryParameterNames()获取所有参数并放入Map
            uri.queryParameterNames.forEach { key ->
                val value = uri.getQueryParameter(key)
                // Empty values are dropped, and for a repeated name getQueryParameter returns the
                // first value, so each key holds one entry.
                if (!value.isNullOrEmpty()) {
                    resultMap[key] = value
                }
            }

        } catch (e: Exception) {
            Logger.e(TAG, "Error parsing zpath: ${e.message}")
        }

        return resultMap
    }

    private fun routeTo(parsedParams: Map<String, String>) {
        // Only two paths are recognised; any other value, including a missing path, is just
        // logged.
        val path = parsedParams["path"]
        if (path == "/homework/main") {
            // With this list empty, contains() is false for every type, so homework links go to
            // the Flutter page unless types are added here.
            val nativeHomeworkTypeList = emptyList<String>()
            // 这里可以根据解析的参数进行路由跳转
            val homeworkId = parsedParams["homeworkId"]
            val homeworkType = parsedParams["homeworkType"]
            Logger.d(TAG, "route to homework detail with id: $homeworkId, type: $homeworkType")
            if (nativeHomeworkTypeList.contains(homeworkType)) {
                Logger.d(TAG, "route to native homework detail with id: $homeworkId")
                // 创建跳转到RouteTempActivity的Intent
                val intent = Intent().apply {
                    // Only homeworkId is forwarded, as a string extra that RouteTempActivity reads
                    // and converts itself.
                    component = ComponentName(AppContext.context, RouteTempActivity::class.java)
                    putExtra("homeworkId", homeworkId)
                }
                AppContext.context.startActivity(intent)
            } else {
                Logger.d(TAG, "route to flutter homework detail with id: $homeworkId")
                // Missing ids are put into the bundle as null strings.
                aiChineseRouteToFlutter("/homework/main") {
                    it.putString("homeworkId", homeworkId)
                    it.putString("homeworkType", homeworkType)
                }
            }
        } else if (path == "/course/course_detail") {
            val lessonId = parsedParams["lessonId"]
            val taskId = parsedParams["taskId"]
            aiChineseRouteToFlutter("/course/course_detail") {
                it.putString("lessonId", lessonId)
                it.putString("taskId", taskId)
            }
        } else {
            Logger.w(TAG, "unknown route path: $path")
        }
        // Runs after every branch, so this activity closes whether or not a route was found.
        finish()
    }

    // flutter 路由处理
    private fun aiChineseRouteToFlutter(
        path: String,
        block: (Bundle) -> Unit = {
        }
    ) {
        // A cached engine for the home page means Flutter is already running, so the target page
        // can be pushed straight away.
        val homeEngine = FlutterEngineManager.findEngineInCache("/home/home_index")
        Logger.d(TAG, "homeEngine: $homeEngine")
        if (null == homeEngine) {
            // The callback is registered before the home page is launched, so the target push
            // waits until a Flutter activity resumes, passing 600L as the extra argument.
            FlutterMainActivity2.registerLifecycle(object : HSKFlutterActivityCallback {
                override fun onFlutterActivityResumed(context: Context) {
                    Logger.d(TAG, "pushFlutter2 onResume")
                    // 路由到flutter页面
                    RouterKt.pushFlutter2(path, block, 600L)
                }
            })
            // 拉flutter起来
            RouterKt.pushFlutter2("/home/home_index")
        } else {
            Logger.d(TAG, "pushFlutter2 direct $path")
            // 路由到flutter页面
            RouterKt.pushFlutter2(path, block)
        }
    }
}
