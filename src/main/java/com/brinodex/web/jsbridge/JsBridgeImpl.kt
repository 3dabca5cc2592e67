/*
 * Routes calls between a WebView's JavaScript and native code in both directions. Native-to-JS
 * calls are built as a javascript: string and run in the view. JS-to-native calls arrive as a
 * JsCallContract. Names found in commonMethodMap are invoked at once by reflection and their
 * result is returned. Other names are matched against methodMap and posted on RxBus, where
 * receivers set up by register invoke them on the registered object. register must run before such
 * a call arrives, since it both fills methodMap and subscribes the receiver.
 */
package com.brinodex.web.jsbridge

import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebView

import com.brinodex.common.rx.rxbus.RxBus
import com.brinodex.common.rx.rxbus.RxBusReceiver
import com.brinodex.common.utils.LogUtils

import androidx.lifecycle.LifecycleOwner

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException

import kotlin.reflect.KClass

object JsBridgeImpl : IJsBridge {
    /**
     * Default RxBus tag for JS call events when the call's params hold no WebView reference.
     */
    const val RXBUSMESSAGE_TAG = "jscall"
    val TAG: String = javaClass.simpleName
    /**
     * Methods annotated with MethodForjs, keyed by method name followed by the declaring class's
     * simple name, so the same name in two classes gives two entries.
     */
    val methodMap = HashMap<String, JsCallMethodInfo>()
    /**
     * Methods annotated with CommonMethodForjs, keyed by bare method name; a later registration of
     * the same name replaces the earlier entry.
     */
    val commonMethodMap = HashMap<String, JsCallCommonMethodInfo>()
    /**
     * Classes already scanned by either scanner. Each class is scanned once, so registering a
     * second instance of a cached class adds nothing and the entries keep the first instance.
     */
    val cacheClassSet = hashSetOf<Class<*>>()
    val jsCallCommontMethod = JsCallCommontMethod()

    init {
        // Registers the built-in common methods when the object is first used, so they are
        // callable without any register call.
        getJsCallCommonMehtod(jsCallCommontMethod, CommonMethodForjs::class.java, commonMethodMap)
    }

    /**
     * Adds another object's CommonMethodForjs methods; every later call to them is invoked on this
     * same instance.
     */
    fun addCommontMethod(jsCommonCallMethod: IJsCallCommontMethod) {
        getJsCallCommonMehtod(jsCommonCallMethod, CommonMethodForjs::class.java, commonMethodMap)
    }

    override fun callJsMethod(
        view: WebView?,
        method: String,
        param: List<Any>,
        callback: ValueCallback<String>?
    ) {
        // The call is built as a javascript: URL, e.g. method "f" with params ["a\"b", 3] gives
        // javascript:f("a\"b",3); evaluateJavascript (API 19 and a callback) runs it without the scheme.
        val sb = StringBuffer()
        sb.append("javascript:")
        sb.append("$method(")
        //字符串参数两侧加上双引号并转义其中的反斜杠和双引号
        param.forEach {
            if (it is String) {
                sb.append("\"")
                sb.append(it.replace("\\", "\\\\").replace("\"", "\\\""))
                sb.append("\"")
            } else {
                sb.append(it)
            }
            sb.append(",")
        }
        var str = sb.toString()
        // Drops the comma after the last param; with no params nothing was appended, giving e.g.
        // javascript:f().
        if (sb.toString().endsWith(",")) {
            str = sb.substring(0, sb.toString().length - 1)
        }
        str += ")"

        // loadUrl gives no result back, so it is used when there is no callback or the platform
        // predates evaluateJavascript.
        if (callback == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view?.loadUrl(str)
            LogUtils.d("callJsMethod==>$str")
        } else {
            view?.evaluateJavascript(str.removePrefix("javascript:"), callback)
        }
    }

    /**
     * Returns a string only for common methods. Other calls are dispatched through RxBus and
     * return null here, as does an empty callMethod, which is not dispatched at all.
     */
    override fun jsCallNativeMethod(jsCallContract: JsCallContract): String? {
        LogUtils.d(TAG, "js调用传递参数==>:\n$jsCallContract")
        if (jsCallContract.isEmtry()) {
            return null
        }
        val method = jsCallContract.callMethod

        // Common methods are checked first, so a common name shadows any MethodForjs method of the
        // same name.
        if (commonMethodMap.keys.contains(method)) {
            return handleCommonMethod(jsCallContract)
        }

        //NOTIFICATION:命中JsCallContract方法
        var handleKeys = methodMap.keys.filter {
            methodMap[it]?.methodName == method
        }
        handleKeys.forEach { key ->
            //查看参数列表是否携带view参数有则将view参数作为rxbus接受事件标示  没有就采用统一接受事件标示
            var tag = RXBUSMESSAGE_TAG
            // When several params are WebView references, the last one decides the tag.
            jsCallContract.params.forEach {
                if (it is WeakReference<*>) {
                    val obj = it.get()
                    if (obj is WebView) {
                        // The tag is the WebView's hashCode as text, so the receiver must have
                        // registered with that same string to get the event.
                        tag = "${obj.hashCode()}"
                    }
                }
            }
            RxBus.getDefault().post(tag, JsCallEvent(jsCallContract, methodMap.get(key)))
        }

        return null
    }

    /**
     * 注册功能函数
     */
    fun register(any: Any, tag: String): Disposable {
        //NOTIFICATION: 根据注解MethodForjs，解析js调用native对应方法
        registerJsCallMethod(any.javaClass)
        //NOTIFICATION:接受js传递事件
        return receiveJsCallEvent(any, tag)
    }

    /**
     * Same as the other overload, but the lifecycle owner is passed to RxBus and no Disposable is
     * returned to the caller.
     */
    fun register(lifecycleOwner: LifecycleOwner, tag: String) {
        //NOTIFICATION: 根据注解MethodForjs，解析js调用native对应方法
        registerJsCallMethod(lifecycleOwner.javaClass)
        //NOTIFICATION:接受js传递事件
        receiveJsCallEvent(lifecycleOwner, tag)
    }

    /**
     * 解析方法并且实用反射调用该方法
     */
    internal fun callMethod(
        contract: JsCallContract,
        methodInfo: JsCallMethodInfo?,
        any: Any?
    ): Any? {
        // Invokes the method on any only when the params, plus a callback wrapper when present,
        // match the declared parameters exactly in count and type. Up to eight arguments are
        // supported. Any mismatch or thrown exception yields null.
        try {
            if (methodInfo?.method == null) {
                return null
            }
            val method = methodInfo.method
            var list = contract.params.toMutableList()
            // The callback name becomes one extra trailing argument. For example, params ["a"]
            // with callback "cb" need a method declared (String, JsCallbackContract).
            if (!contract.callback.isNullOrEmpty()) {
                list.add(JsCallbackContract(contract.callback))
            }

            val paramMap: Map<Int, KClass<*>> = methodInfo.paramTypeMap
            //解析参数 若参数数量不吻合则 调用失败
            if (list.size != paramMap.size) {
                return null
            }
            //NOTIFICATION:依次把参数类型进行比对  若有一个不吻合则直接调用失败
            for (index in 0 until list.size) {
                // Whole numbers arriving as Double become Int when in Int range, e.g. 3.0 becomes 3;
                // 2.5 and 1e10 stay Double.
                if (Double::class == list[index].javaClass.kotlin) {
                    //判断如果浮点数为整数且在int范围内 以int 成功 否则采用double
                    val d = list[index] as Double
                    // The conversion happens before the type check, so a method declaring a Double
                    // parameter is not matched when JS passes a whole number such as 3.
                    if (d >= Int.MIN_VALUE && d <= Int.MAX_VALUE && d == Math.floor(d)) {
                        list[index] = d.toInt()
                    }
                }

                //判断类型不相同 调用失败终止
                if (paramMap[index] != list[index].javaClass.kotlin) {
                    return null
                }
            }

            //NOTIFICATION:依次调用方法
            when (list.size) {
                // Arguments are spread by hand for each count; nine or more return null.
                0 -> return method.invoke(any)
                1 -> return method.invoke(any, list[0])
                2 -> return method.invoke(any, list[0], list[1])
                3 -> return method.invoke(any, list[0], list[1], list[2])
                4 -> return method.invoke(any, list[0], list[1], list[2], list[3])
                5 -> return method.invoke(any, list[0], list[1], list[2], list[3], list[4])
                6 -> return method.invoke(any, list[0], list[1], list[2], list[3], list[4], list[5])
                7 -> return method.invoke(
                    any,
                    list[0],
                    list[1],
                    list[2],
                    list[3],
                    list[4],
                    list[5],
                    list[6]
                )
                8 -> return method.invoke(
                    any,
                    list[0],
                    list[1],
                    list[2],
                    list[3],
                    list[4],
                    list[5],
                    list[6],
                    list[7]
                )
                else -> return null
            }
        } catch (e: IllegalAccessException) {
            // Exceptions are printed and the method falls through to return null.
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 解析出js需要调用该类的所有方法 并且放入方法Map中
     */
    private fun getJsCallCommonMehtod(
        method: IJsCallCommontMethod,
        clazz: Class<out Annotation>,
        map: HashMap<String, JsCallCommonMethodInfo>
    ) {
        // The cache is keyed by the instance's class, so a second instance of that class is
        // skipped.
        val methodClass = method.javaClass
        if (cacheClassSet.contains(methodClass)) {
            return
        }

        try {
            // Only methods declared by the class itself are scanned; inherited methods are not.
            val methodlist = methodClass.declaredMethods
            if (methodlist.isNotEmpty()) {
                methodlist.filter {
                    it.getAnnotation(clazz) != null
                }.forEach {
                    val paramClazz = it.parameterTypes
                    val paramClazzMap = HashMap<Int, KClass<*>>()
                    for (index in 0 until paramClazz.size) {
                        // Parameter types are keyed by position from 0, which callMethod reads by
                        // argument index.
                        paramClazzMap.put(index, paramClazz[index].kotlin)
                    }

                    val methodInfo =
                        JsCallCommonMethodInfo(it.name, it, paramClazzMap, method)
                    // Stores the instance with the method so handleCommonMethod can invoke it
                    // without any RxBus subscriber.
                    map.put(it.name, methodInfo)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs even if scanning threw, so a class that failed is not scanned again.
            cacheClassSet.add(methodClass)
        }
    }

    /**
     * 解析出js需要调用该类的所有方法 并且放入方法Map中
     */
    private fun getJsCallMehtod(
        clazz: Class<*>,
        annoclazz: Class<out Annotation>,
        map: HashMap<String, JsCallMethodInfo>
    ) {
        if (cacheClassSet.contains(clazz)) {
            return
        }

        try {
            // Only methods declared by clazz itself are scanned; inherited methods are not.
            val methodlist = clazz.declaredMethods
            if (methodlist.isNotEmpty()) {
                methodlist.filter {
                    it.getAnnotation(annoclazz) != null
                }.forEach {
                    var paramClazz = it.parameterTypes
                    val paramClazzMap = HashMap<Int, KClass<*>>()
                    for (index in 0 until paramClazz.size) {
                        paramClazzMap.put(index, paramClazz[index].kotlin)
                    }

                    val methodInfo = JsCallMethodInfo(it.name, it, paramClazzMap)
                    // For example, "share" in a class named WebActivity is stored as
                    // "shareWebActivity"; jsCallNativeMethod matches on the stored methodName, not
                    // on this key.
                    map.put(it.name + "${clazz.simpleName}", methodInfo)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs even if scanning threw, so a class that failed is not scanned again.
            cacheClassSet.add(clazz)
        }
    }

    /**
     * Runs a common method synchronously on its stored instance and returns the result as text. A
     * null or failed call gives "null", since toString on a null value returns that text.
     */
    private fun handleCommonMethod(contract: JsCallContract): String {
        var jsResult = ""
        commonMethodMap.get(contract.callMethod)?.let {
            // Rewraps the entry as JsCallMethodInfo so common and registered methods share the
            // same argument matching in callMethod.
            var result = callMethod(
                contract,
                JsCallMethodInfo(it.methodName, it.method, it.paramTypeMap),
                it.iJsCallCommontMethod
            )
            jsResult = result.toString()
            LogUtils.d(TAG, "js调用${contract.callMethod}返回结果==>\n$result")
        }
        return jsResult
    }

    private fun registerJsCallMethod(aClass: Class<*>) {
        getJsCallMehtod(aClass, MethodForjs::class.java, methodMap)
    }

    private fun receiveJsCallEvent(any: Any, tag: String): Disposable {
        // Each JsCallEvent posted under tag invokes its method on any, and the result is
        // discarded. The returned Disposable ends the subscription.
        return RxBus.getDefault().receive(tag, object : RxBusReceiver<JsCallEvent>() {
            override fun receive(event: JsCallEvent) {
                var jsCallContract = event.jsCallContract
                var jsCallMethodInfo = event.jsCallMethodInfo
                callMethod(jsCallContract, jsCallMethodInfo, any)
            }
        })
    }

    private fun receiveJsCallEvent(lifecycleOwner: LifecycleOwner, tag: String) {
        // Same as the other receiver, but the method is invoked on the lifecycle owner itself.
        RxBus.getDefault().receive(lifecycleOwner, tag, object : RxBusReceiver<JsCallEvent>() {
            override fun receive(event: JsCallEvent) {
                var jsCallContract = event.jsCallContract
                var jsCallMethodInfo = event.jsCallMethodInfo
                callMethod(jsCallContract, jsCallMethodInfo, lifecycleOwner)
            }
        })
    }
}
