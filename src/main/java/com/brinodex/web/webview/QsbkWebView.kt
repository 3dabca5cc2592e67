/*
 * A WebView subclass that sets itself up at construction and ties its teardown to a lifecycle
 * owner. Each constructor passes the context through getFixedContext and then calls init, which
 * applies the settings, registers the JavaScript interface and installs a chrome client and a view
 * client that share one FixedOnReceivedTitle. Objects passed to register go to JsBridgeImpl under
 * a tag built from this view's hash code. The Disposables it returns are kept, and onDestroy
 * disposes them before calling destroy. destroy does its full teardown only on the main thread and
 * swallows any throwable.
 */
package com.brinodex.web.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.brinodex.web.jsbridge.AndroidJavascriptInterface
import com.brinodex.web.jsbridge.IJsCallMethodForWebView
import com.brinodex.web.jsbridge.JsBridgeImpl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import io.reactivex.disposables.Disposable

open class QsbkWebView : WebView, DefaultLifecycleObserver {
    companion object {
        const val TAG = "SalamWebView"

        // API 21-23 WebView crashes with some configurations; use a fresh configuration context there
        fun getFixedContext(context: Context?): Context? {
            var tempContext = context
            // The range is inclusive, so API 21, 22 and 23 get the replacement context, and other
            // versions return the argument unchanged. A null context stays null because of the
            // safe call.
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.M) {
                tempContext = tempContext?.createConfigurationContext(Configuration())
            }
            return tempContext
        }
    }

    /**
     * clearHistory and destroy skip their superclass calls while this is false, which is the case
     * until init has run.
     */
    private var mIsInited = false
    private lateinit var mSalamWebChomeClient: QsbkWebChomeClient
    private lateinit var mSalamWebViewClient: QsbkWebViewClient
    /**
     * Each assignment is forwarded to both clients, so they always hold the same callback as this
     * view.
     */
    var mWebViewCallback: IWebViewCallback? = null
        set(value) {
            field = value
            mSalamWebChomeClient.setMWebViewCallback(field)
            mSalamWebViewClient.setMWebViewCallback(field)
        }
    /**
     * This stays empty until the first register call sets it to this view's hash code as a string.
     */
    var eventBusTag = ""
    /**
     * Holds every Disposable returned by register, so that onDestroy can release them.
     */
    private val mDisposables: ArrayList<Disposable> = ArrayList()

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        getFixedContext(
            context
        ), attrs, defStyle
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(
        getFixedContext(
            context
        ), attrs
    ) {
        init()
    }

    constructor(context: Context) : super(getFixedContext(context)) {
        init()
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    /**
     * Only Disposables that are not already disposed get dispose called, and then the view is torn
     * down through destroy.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        mDisposables.forEach {
            if (it.isDisposed.not())
                it.dispose()
        }
        destroy()
    }

    /**
     * The returned Disposable is dropped here, but register has already stored it, so onDestroy
     * still releases it.
     */
    fun registerJsCallMethodForWebView(jsCallMethodForWebView: IJsCallMethodForWebView) {
        register(jsCallMethodForWebView)
    }

    /**
     * The tag is recomputed on each call from the same hash code, so all objects registered on one
     * view share a single tag.
     */
    fun register(obj: Any): Disposable {
        eventBusTag = this.hashCode().toString()
        val disposable = JsBridgeImpl.register(obj, eventBusTag)
        mDisposables.add(disposable)
        return disposable
    }

    /**
     * mIsInited is set before initSetting, so the gated overrides behave normally from this point
     * on.
     */
    private fun init() {
        removeSearchBoxJavaBridge()
        trySetWebDebuggEnabled()
        mIsInited = true
        initSetting()
        mSalamWebChomeClient = QsbkWebChomeClient()
        mSalamWebViewClient = QsbkWebViewClient()
        // A single FixedOnReceivedTitle wraps the chrome client and is handed to both clients, so
        // both act on the same title-handling object.
        val fixedOnReceivedTitle = FixedOnReceivedTitle(mSalamWebChomeClient)
        mSalamWebChomeClient.setFixedOnReceivedTitle(fixedOnReceivedTitle)
        mWebViewCallback?.apply {
            mSalamWebChomeClient.setMWebViewCallback(mWebViewCallback)
            mSalamWebViewClient.setMWebViewCallback(mWebViewCallback)
        }
        mSalamWebViewClient.setFixedOnReceivedTitle(fixedOnReceivedTitle)
        // These assignments go through the overridden setters, which only delegate to WebView.
        webChromeClient = mSalamWebChomeClient
        webViewClient = mSalamWebViewClient
    }

    /**
     * Property initializers run before the constructor body calls init, so initSetting sees this
     * value. Assigning it after construction does not change the user agent string that was
     * already built.
     */
    var userAgent = "app=mashi"
    @SuppressLint("SetJavaScriptEnabled")
    private fun initSetting() {
        // A scale of 1, together with a wide viewport and overview mode, makes pages start zoomed
        // out to fit their width.
        setInitialScale(1)
        isVerticalScrollBarEnabled = true
        requestFocusFromTouch()

        val webSettings = settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.saveFormData = false
        webSettings.savePassword = false
        // Both settings stop file URLs from reading other files or other origins.
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccessFromFileURLs = false

        // One private app directory named webViewdb serves as the path for both the database and
        // the geolocation data.
        val dir = context.applicationContext.getDir("webViewdb", Context.MODE_PRIVATE).path
        webSettings.setDatabaseEnabled(true)
        webSettings.setDatabasePath(dir)
        webSettings.setGeolocationDatabasePath(dir)
        webSettings.domStorageEnabled = true
        webSettings.setGeolocationEnabled(true)
        //启用地理定位

        webSettings.userAgentString = webSettings.userAgentString + "\t" + userAgent
        // From API 21 on, a secure page may not load insecure subresources. Older versions keep
        // the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // Page scripts reach this object under the name AndroidJavascriptInterface.NATVIE_NAME.
        val nativeForJs = AndroidJavascriptInterface()
        addJavascriptInterface(nativeForJs, AndroidJavascriptInterface.NATVIE_NAME)
    }

    /**
     * The message comes from the cause's toString when a cause exists, and otherwise from the
     * throwable itself. If the stack trace contains any of the three markers, the result is (true,
     * "WebView load failed, " + message); otherwise it is (false, message) with no prefix.
     */
    private fun isWebViewPackageException(throwable: Throwable): Pair<Boolean, String> {
        val msgOfThrowable: String = if (throwable.cause == null) {
            throwable.toString()
        } else {
            throwable.cause.toString()
        }
        val stackTraceString = Log.getStackTraceString(throwable)
        return if (!stackTraceString.contains("android.content.pm.PackageManager\$NameNotFoundException") &&
            !stackTraceString.contains("java.lang.RuntimeException: Cannot load WebView") && !stackTraceString.contains(
                "android.webkit.WebViewFactory\$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed"
            )
        ) {
            Pair(false, msgOfThrowable)
        } else {
            Pair(true, "WebView load failed, $msgOfThrowable")
        }
    }

    /**
     * Throwables that match a WebView-loading marker are shown as a short toast and the view is
     * destroyed. Every other throwable is rethrown unchanged.
     */
    override fun setOverScrollMode(mode: Int) {
        try {
            super.setOverScrollMode(mode)
        } catch (throwable: Throwable) {
            val webViewExceptionCheckResult = isWebViewPackageException(throwable)
            if (webViewExceptionCheckResult.first) {
                Toast.makeText(context, webViewExceptionCheckResult.second, Toast.LENGTH_SHORT)
                    .show()
                destroy()
            } else {
                throw throwable
            }
        }
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        super.setWebChromeClient(client)
    }

    override fun setWebViewClient(client: WebViewClient?) {
        super.setWebViewClient(client)
    }

    override fun isPrivateBrowsingEnabled(): Boolean {
        return super.isPrivateBrowsingEnabled()
    }

    /**
     * This only does anything below API 19. It uses reflection to set the static sConfigCallback
     * field of BrowserFrame to null, and ignores a missing class or field or a failed access.
     */
    private fun releaseConfigCallback() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                val field = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback")
                field.isAccessible = true
                field[null] = null
            } catch (e: NoSuchFieldException) {
            } catch (e: ClassNotFoundException) {
            } catch (e: IllegalAccessException) {
            }
        }
    }

    /**
     * Returns true only when a history step back was actually taken.
     */
    fun back(): Boolean {
        return if (canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    }

    /**
     * The call is gated by mIsInited, so it does nothing until init has run.
     */
    override fun clearHistory() {
        if (mIsInited) {
            super.clearHistory()
        }
    }

    /**
     * The view is hidden first, so a call from another thread still hides it even though it
     * returns at once. On the main thread, the order is: load a blank page, stop loading, drop
     * pending handler messages, detach from the parent, then clear the clients, tag and history.
     * super.destroy runs last, because the view cannot be used after it.
     */
    override fun destroy() {
        try {
            visibility = View.GONE
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return
            }
            loadUrl("about:blank")
            stopLoading()
            if (handler != null) {
                handler.removeCallbacksAndMessages(null)
            }
            removeAllViewsInLayout()
            (parent as? ViewGroup)?.removeView(this)
            setWebChromeClient(null)
            setWebViewClient(null)
            tag = null
            clearHistory()
            releaseConfigCallback()
            if (mIsInited) super.destroy()
        } catch (throwable: Throwable) {
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private fun removeSearchBoxJavaBridge(): Boolean {
        return false
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun trySetWebDebuggEnabled() {
    }
}
