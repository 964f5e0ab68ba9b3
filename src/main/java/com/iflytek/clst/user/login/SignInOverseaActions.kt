package com.iflytek.clst.user.login

/** What the oversea sign-in fragments ask of the activity that hosts them. */
interface SignInOverseaActions {
    /** Shows the e-mail sign-up screen. */
    fun signup()

    /** Shows the account + password sign-in screen. */
    fun signInAccount()

    /** Goes back one screen. */
    fun pop()
}
