/*
 * Starts shared app services and, when a subclass calls initializeComponents, loads modules listed
 * as manifest meta-data. ComponentApplicationManager scans the meta-data lazily: a String value
 * "ComponentApplication" marks its key as a class to build with a no-arg constructor, and
 * "ComponentRouteMap" marks its key as a class whose static INSTANCE is registered at once. Its
 * onCreate then starts each built component with the options and registers that component's
 * routeMap, so standalone route maps are registered before any component starts.
 */
package com.iflytek.ksf.application

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import com.iflytek.ksf.component.IRouteMap
import com.iflytek.ksf.component.TypefaceKt
import com.iflytek.ksf.view.ActivityStack
import com.iflytek.ksf.view.AppContext

abstract class KsfApplication : Application() {
    abstract val applicationOptions: ApplicationOptions

    override fun onCreate() {
        super.onCreate()
        ActivityStack.register(this)
        AppContext.setup(this)
        TypefaceKt.init()
    }

    /**
     * onCreate never calls this, so a subclass must, once applicationOptions can be read. Each
     * call builds a new manager, so the meta-data scan, instantiation and route registration all
     * run again.
     */
    protected fun initializeComponents() {
        ComponentApplicationManager(this).onCreate(this, applicationOptions);
    }

    class ComponentApplicationManager(private val application: Application) :
        IComponentApplication {
        // Component applications and route maps are declared as manifest meta-data entries
        private val applications: List<IComponentApplication> by lazy {
            val info: ApplicationInfo =
                application.packageManager.getApplicationInfo(
                    application.packageName,
                    PackageManager.GET_META_DATA
                );
            val metaData: Bundle? = info.metaData;
            val applicationList = ArrayList<IComponentApplication>();
            if (metaData != null) {
                for (key in metaData.keySet()) {
                    val value = metaData.get(key);
                    if (value is String) {
                        when (value) {
                            "ComponentApplication" -> {
                                // Any failure to load or construct the class yields null and the
                                // entry is skipped without notice; a class that loads but does not
                                // implement IComponentApplication is skipped as well.
                                val instance = try {
                                    Class.forName(key).newInstance()
                                } catch (e: Exception) {
                                    null
                                }
                                if (instance is IComponentApplication) {
                                    applicationList.add(instance);
                                }
                            }
                            "ComponentRouteMap" -> {
                                val cls = try {
                                    Class.forName(key).getField("INSTANCE").get(null)
                                } catch (e: Exception) {
                                    null
                                }
                                if (cls is IRouteMap) {
                                    cls.register();
                                }
                            }
                        }
                    }
                }
            }
            applicationList
        }

        override val routeMap: IRouteMap
            get() = super.routeMap;

        override fun onCreate(application: Application, options: ApplicationOptions) {
            applications.forEach {
                it.onCreate(application, options);
                it.routeMap.register();
            };
        }

    }
}
