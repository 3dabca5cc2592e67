/*
 * Runs the splash screen: it stores two launch extras, asks for storage, phone-state and location
 * permissions, then resolves the landing URL and ad config before showing a splash ad. Control
 * runs from init to the permission callback, then the requestAdConfig coroutine, then
 * loadSplashAd, then startMainActivity. Results are shared through AppConfig fields. The URL step
 * sets name, which the ad-config request needs, so that step must come first.
 */
package com.brinodex.cat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope

import com.meituan.android.walle.WalleChannelReader
import com.brinodex.cat.ad.AdCallback
import com.brinodex.cat.ad.AdManager
import com.brinodex.cat.ad.AdTypeValue
import com.brinodex.cat.config.AppConfig
import com.brinodex.cat.net.Api
import com.brinodex.cat.web.WebActivity
import com.brinodex.common.base.BaseActivity
import com.brinodex.common.permissions.HandleDenyCallback
import com.brinodex.common.permissions.QsbkPermission
import com.brinodex.common.utils.LogUtils
import com.brinodex.common.utils.StringUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashActivity:BaseActivity() {
    companion object{
        /**
         * Process-wide flag that stays set once WebActivity has been opened, so later splash
         * launches finish without opening it again.
         */
        @Volatile
        var isInit = false
        const
        val DEFAULT_URL = "/yuedu/combineApp1?ref=100"
        fun start(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_splash
    }
    override fun isNeedHideStatusBar(): Boolean {
        return true
    }
    override fun init(savedInstanceState: Bundle?) {
        // Missing extras become empty strings rather than null.
        AppConfig.bx_uid = intent.getStringExtra("bx_uid") ?: ""
        AppConfig.bx_task_id = intent.getStringExtra("bx_task_id") ?: ""
        QsbkPermission.with(this).permission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).callback(object: HandleDenyCallback(this) {
            // A denial still continues to the config request, so the splash never stalls on
            // permissions.
            override fun onDenied(strings:List<String>) {
                super.onDenied(strings)
                requestAdConfig()
            }

            override fun onGranted(grantedPermissionList:List<String>?) {
                requestAdConfig()
            }
        }).request()
    }
    private fun requestAdConfig() {
        //获取相关配置
        lifecycleScope.launchWhenCreated {
            // A missing Walle channel becomes an empty string.
            val channel = WalleChannelReader.getChannel(this@SplashActivity) ?: ""
            val res = Api.getChannelConfig(channel)
            // Four cases. A non-blank url is used as is and sets name from its ref parameter, so
            // "…?ref=205" gives name "205". A blank url gives DEFAULT_URL with name "100". Null
            // data or a failed request gives DEFAULT_URL and leaves name as it was.
            AppConfig.url = if (res.isSuccess) {
                res.data?.let {
                    LogUtils.d("config", "渠道："+channel + "\t url:" + it.url)
                    if (StringUtils.isBlank(it.url)){
                        AppConfig.name = "100";
                        Api.createUrl(DEFAULT_URL)
                    }else{
                        // If the url has no ref parameter, name keeps its earlier value.
                        it.url?.let { url -> Uri.parse(url) }?.getQueryParameter("ref")?.let{
                            AppConfig.name = it
                        }
                        it.url
                    }
                } ?: Api.createUrl(DEFAULT_URL)
            } else {
                Api.createUrl(DEFAULT_URL)
            }
            // Keyed on name, so it must run after the URL step above has set it.
            val adConfigRes = Api.getAdConfig(AppConfig.name)
            // On failure adConfig keeps whatever it already held.
            if (adConfigRes.isSuccess) {
                adConfigRes.data?.let {
                    AppConfig.adConfig = it
                }
            }else {
                withContext(Dispatchers.Main) {

                }
            }
            loadSplashAd()
        }
    }

    private fun loadSplashAd() {
        // With no config or no open entry there is no splash ad, and the app goes straight on.
        val conf = AppConfig.adConfig ?: return startMainActivity()
        if (conf.open == null) return startMainActivity()
        // Close, complete, error, skip and timeout all end the splash. Click and show only call
        // the defaults.
        val callback = object : AdCallback {
            override fun addAdView(view: View) {
                super.addAdView(view)
                findViewById<FrameLayout>(R.id.splash_ad_container).addView(view)
            }

            override fun onClick() {
                super.onClick()
            }

            override fun onClose() {
                startMainActivity()
            }

            override fun onComplete() {
                super.onComplete()
                startMainActivity()
            }

            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                startMainActivity()
            }

            override fun onShowAd() {
                super.onShowAd()
            }

            override fun onSkip() {
                super.onSkip()
                startMainActivity()
            }

            override fun onTimeout() {
                super.onTimeout()
                startMainActivity()
            }
        }

        // The open entry's type and src select the ad source for the splash slot.
        AppConfig.adConfig?.open?.let { open ->
            AdManager.showAd(this, open.type, AdTypeValue.AD_SPLASH, open.src, callback)
        }?: kotlin.run {
            AdManager.showAd(this, AdTypeValue.AD_SPLASH, callback)
        }

    }
    /**
     * Several callbacks can reach this method, so the isInit check keeps WebActivity from starting
     * twice, while finish runs on every call.
     */
    private fun startMainActivity() {
        if (!isInit) {
            WebActivity.start(this, AppConfig.url)
            isInit = true
        }
        finish()

        // The ad views are cleared 1000 ms after finish, and the null-safe lookups cover the case
        // where the container is gone.
        findViewById<FrameLayout>(R.id.splash_ad_container)?.postDelayed({
            findViewById<FrameLayout>(R.id.splash_ad_container)?.removeAllViews()
        }, 1000)
    }
}
