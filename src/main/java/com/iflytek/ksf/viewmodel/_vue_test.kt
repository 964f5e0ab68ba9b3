/*
 * Shows how reactive state holders plug into a use case, a view model and an activity that binds
 * views to them. MyViewModel forwards the IUsercase members to an injected MyUseCase. It also
 * holds a MyStates instance and two plain string states. The activity builds the view model lazily
 * through a factory that receives the intent extras. In onCreate it calls getName and getName2,
 * subscribes to userAge and nameLength on lifecycleScope, and then calls render to bind the views.
 */
package com.iflytek.ksf.viewmodel

import android.os.Bundle
import android.os.PersistableBundle
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.iflytek.ksf.http.KFuture
import com.iflytek.ksf.viewmodel.Vue.AsyncState
import com.iflytek.ksf.viewmodel.Vue.State
import com.iflytek.ksf.viewmodel.Vue.StateVisitor
import com.iflytek.ksf.viewmodel.Vue.compute
import com.iflytek.ksf.viewmodel.Vue.method
import com.iflytek.ksf.viewmodel.Vue.methodSuspend
import com.iflytek.ksf.viewmodel.Vue.onRender
import com.iflytek.ksf.viewmodel.Vue.state
import com.iflytek.ksf.viewmodel.Vue.watch

class _vue_test {

    interface Factory<VM : ViewModel> {
        fun create(bundle: Bundle): VM
    }


    interface IUsercase {
        suspend fun getUserName(): KFuture<String?>
        val userName: State<String>
        val userInfo: AsyncState<String>
        suspend fun getUserInfo(): String
    }


    class MyUseCase : IUsercase, StateVisitor {

        override val userName: State<String> = state("")

        override val userInfo: AsyncState<String> = state()

        override suspend fun getUserName(): KFuture<String?> {
            return methodSuspend {
                "name"
            }
        }

        override suspend fun getUserInfo(): String {
            return ""
        }
    }


    class MyStates {
        val name: State<String> = state("name")
        val userAge: AsyncState<String> = state()

        /**
         * name is passed as the dependency and read inside the lambda; with the initial value
         * "name" the lambda yields 4.
         */
        val nameLength: State<Int> = compute(name) {
            name.value.length
        }

    }

    /**
     * Interface delegation forwards getUserName, userName, userInfo and getUserInfo to the
     * constructor argument, so the view model exposes the use case's own states.
     */
    class MyViewModel(val usercase: IUsercase) : KsfViewModel(), IUsercase by usercase {

        val state = MyStates()

        val firstName = state("ming")
        val lastName = state("Li")

        init {
            // The watch is registered in init, so it is tied to viewModelScope for the whole life
            // of the view model.
            watch(
                viewModelScope,
                state.name
            ) {
                state.name.value.length
            }
        }

        /**
         * Unlike getName2, this call also passes state.userAge alongside the scope.
         */
        fun getName() = method(viewModelScope, state.userAge) {
            "123"
        }

        fun getName2() = method(viewModelScope) {
            "123"
        }

        fun getAge() {
            method { setState(state.name) { "" } }
        }

    }

    class MyActivity : AppCompatActivity() {

        /**
         * The factory ignores the requested class and returns whatever the lambda builds from the
         * captured bundle.
         */
        class ViewModelFactory2<T : ViewModel>(
            private val bundle: Bundle,
            val factory: (Bundle) -> T
        ) :
            ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return factory(bundle) as T
            }
        }

        // Lazily obtains the view model built from the intent extras and observes the lifecycle with it if it can.
        inline fun <reified VM : ViewModel> FragmentActivity.useViewModel(
            noinline factory: (bundle: Bundle) -> VM
        ): Lazy<VM> = lazy {
            val activity = this@useViewModel
            // A missing intent or missing extras falls back to an empty bundle, so the factory
            // lambda always receives a non-null Bundle.
            val bundle = activity.intent?.extras ?: bundleOf()
            // The provider is scoped to the activity, so after a configuration change the stored
            // instance is returned and the factory lambda is not run again.
            val vm = ViewModelProvider(
                activity,
                ViewModelFactory2(bundle, factory)
            ).get(VM::class.java)
            // The view model is only registered when it implements LifecycleObserver, and this
            // runs once per activity instance because the block is lazy.
            if (vm is LifecycleObserver) {
                activity.lifecycle.addObserver(vm)
            }
            vm
        }

        val viewModel by useViewModel {
            MyViewModel(MyUseCase())
        }

        override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
            super.onCreate(savedInstanceState, persistentState)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // This is the first access to viewModel, so the lazy block runs here, after
            // super.onCreate has attached the intent.
            viewModel.getName()
            viewModel.getName2()
            viewModel.state.userAge.onState(lifecycleScope) { (value, action) ->

            }
            viewModel.state.userAge.onSuccess().onState(lifecycleScope) {

            }
            viewModel.state.nameLength.onState(lifecycleScope) {

            }
            render()
        }

        fun render() {
            onRender(lifecycleScope) {
                // For "ming" the lambda gives 4 > 0, which is true; an empty first name would give
                // false.
                var isDone = viewModel.firstName.map { it.length > 0 }
                TextView(this@MyActivity).apply {
                    setTextState(viewModel.firstName)
                    setSelectedState(isDone)
                    setVisibleState(isDone)
                    setInVisibleState(isDone)
                    setEnableState(isDone)
                }
                EditText(this@MyActivity).apply {
                    setTextState(viewModel.firstName)
                }
                Switch(this@MyActivity).apply {
                    setCheckedState(isDone)
                }

            }
        }
    }

}
