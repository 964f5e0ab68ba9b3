package com.iflytek.clst.android

import android.app.Application
import com.iflytek.debugkit.DebugKit
import com.iflytek.debugkit.DebugOption
import com.iflytek.debugkit.record.RecordModel
import com.iflytek.elst.aitoolbox.aspect.AIAspect
import com.iflytek.elst.aitoolbox.aspect.NoTypedAspectCallback
import com.iflytek.ksf.application.ApplicationOptions
import com.iflytek.library_business.AppConfig
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.UserPrivacyOption
import com.iflytek.library_business.net.RetrofitManager

/**
 * Builds the consent dialog text from AppConfigManager.region. China and AiChineseLocal share the
 * title and buttons but get their own descriptions. Ko has its own set, and every other region
 * falls back to English.
 */
internal fun createUserPrivacyOption(): UserPrivacyOption {
    val privacyPolicy = when (AppConfigManager.region) {
        Region.China, Region.AiChineseLocal -> {
            "个人信息保护政策"
        }
        Region.Ko -> "개인정보 보호 정책"
        else -> {
            "Personal Information Protection Policy"
        }
    }
    val disagreeText = when (AppConfigManager.region) {
        Region.China, Region.AiChineseLocal -> {
            "不同意"
        }
        Region.Ko -> "거절"
        else -> {
            "Disagree"
        }
    }
    val agreeText = when (AppConfigManager.region) {
        Region.China, Region.AiChineseLocal -> {
            "同意"
        }
        Region.Ko -> "동의 및 시작"
        else -> {
            "Agree And Continue"
        }
    }
    // Raw strings with no trimIndent, so their leading spaces and line breaks are part of the
    // shown text.
    val privacyDesc = when (AppConfigManager.region) {
        Region.China -> {
            """
    感谢您信任并使用e学中文!
    我们非常重视您的隐私保护和个人信息保护，特别提示您阅读并充分理解《用户协议》、《隐私政策》和《儿童隐私政策》各条款 
    我们会严格按照法律规定存储和使用您的个人信息，未经您同意，我们不会提供给任何第三方进行使用。我们会采用业界领先的安全措施保护的个人信息安全。
    您可以阅读以下几项条款了解细信息，如您同意，请勾选以下几项条款井点击"同意"并接受我们的服务：
    
    - 存储权限：运行期间需要存储应用相关数据；
    - 相机权限：用于提供上传个性化头像和意见反馈；
    - 麦克风权限：为您提供语音评测服务；
        """
        }
        Region.AiChineseLocal -> {
            """
    感谢您信任并使用AI中文!
    我们非常重视您的隐私保护和个人信息保护，特别提示您阅读并充分理解《用户协议》、《隐私政策》和《儿童隐私政策》各条款 
    我们会严格按照法律规定存储和使用您的个人信息，未经您同意，我们不会提供给任何第三方进行使用。我们会采用业界领先的安全措施保护的个人信息安全。
    您可以阅读以下几项条款了解细信息，如您同意，请勾选以下几项条款井点击"同意"并接受我们的服务：
    
    - 存储权限：运行期间需要存储应用相关数据；
    - 相机权限：用于提供扫码、上传个性化头像、意见反馈；
    - 麦克风权限：为您提供语音评测服务；
        """
        }
        Region.Ko -> """
    저희 서비스를 믿고 사용해 주셔서 감사드립니다!
    저희는 프라이버시 보호 및 개인정보 보호를 매우 중요하게 생각합니다. <이용약관>, <프라이버시 정책>, <아동 프라이버시 정책>의 각 조항들을 읽고 충분히 이해하시기 바랍니다.
    저희는 개인정보의 저장 및 사용과 관련된 법률 규정을 엄격하게 준수합니다. 저희는 이용자의 동의 없이 개인정보를 어떠한 제3자에게도 제공하지 않으며, 항상 업계 최고 수준의 개인정보 보호 및 안전 정책을 유지할 것입니다.
    다음 조항들을 자세하게 읽어 주시기 바랍니다. 동의하신다면 아래 각 항목에 체크를 하신 후 "동의" 버튼을 클릭해 주시면 저희의 서비스를 이용하실 수 있습니다.
    - 기기 상태 권한: 기기 식별, 데이터 통계분석, 애플리케이션 최적화에 사용됩니다
    - 저장 권한: 애플리케이션 작동 중의 관련 데이터 저장에 필요합니다.
    - 카메라 권한: 개인 프로필사진 업로드 및 이용자 피드백에 사용됩니다
    - 마이크 권한: 음성 테스트 서비스에 필요합니다
    """
        else -> """
    Thank you for trusting and using LearnChinese! 
    We attach great importance to your privacy protection and personal information protection, and we especially remind you to read and fully understand the terms of the "User Agreement" and "Privacy Policy"，and"Children's Privacy Policy"
    We will store and use your personal information in strict accordance with the law, and we will not provide it to any third party for use without your consent. We will adopt industry-leading security measures to protect the security of personal information. 
    You can read the following terms for detailed information. If you agree, please tick the following terms and click "Agree"and accept our services:
    """
    }
    // 设置数据
    return UserPrivacyOption(
        2,
        privacyTitle = privacyPolicy,
        privacyDesc = privacyDesc,
        noAgree = disagreeText,
        checkText = agreeText,
        backContent = if (AppConfigManager.region != Region.Ko) {
            // Ko gets -1 in place of a string resource id.
            R.string.biz_app_background
        } else {
            -1
        }
    )
}

/**
 * The DebugKit callback rebuilds AppConfig from the flavor and gateway it hands back. The HTTP and
 * AI hooks below are installed only when DebugOption.debuggable is true.
 */
internal fun initializeDebug(application: Application, options: ApplicationOptions) {
    DebugKit.init(application,
        options.buildConfigClass,
        options.flavor,
        options.gateWay) { flavor, gateWay ->
        AppConfigManager.setup(AppConfig(flavor, gateWay))
    }
    if (DebugOption.debuggable) {
        RetrofitManager.httpAspect = {
            DebugKit.hookHttp(it)
        }
        AIAspect.aiAspect = object : NoTypedAspectCallback {
            // One shared record: each start replaces it, so error and result always land on the
            // model from the latest start. Before any start, model is null and they are dropped.
            var model: RecordModel? = null
            override fun start(type: String, engine: String, params: Any?) {
                model = RecordModel(type, System.currentTimeMillis())
                DebugKit.hookRecord(model)
                model?.params = params
            }

            override fun error(error: Any?) {
                model?.error = error
            }

            override fun result(result: Any?) {
                model?.result = result
                // endTime is set only here, so a call that ends through error alone keeps no end
                // time.
                model?.endTime = System.currentTimeMillis()
            }
        }
    }
}
