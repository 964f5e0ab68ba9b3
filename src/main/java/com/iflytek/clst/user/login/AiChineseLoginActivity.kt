/*
 * Hosts a fragment-based sign-in flow. onCreate puts the account sign-in screen into the container
 * with no back-stack entry, and signup adds the sign-up screen on top of it under the entry
 * "sign_up". Both the back button and pop remove the top stacked screen.
 */
package com.iflytek.clst.user.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.iflytek.clst.user.R
import com.iflytek.clst.user.login.ui.oversea.AccountSignInOverseaFragment
import com.iflytek.clst.user.login.ui.oversea.SignUpOverseaFragment

class AiChineseLoginActivity : AppCompatActivity(), SignInOverseaActions {

    /**
     * Back only pops a stacked screen. super is not called, so with an empty back stack the press
     * does nothing and the activity stays open.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_signin_oversea)
        supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                AccountSignInOverseaFragment.newInstance()
            )
            .commitAllowingStateLoss()
    }

    override fun signup() {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                SignUpOverseaFragment.newInstance()
            )
            .addToBackStack("sign_up")
            .commitAllowingStateLoss()
    }

    override fun signInAccount() {
    }

    override fun pop() {
        supportFragmentManager.popBackStack()
    }


}
