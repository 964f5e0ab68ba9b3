/*
 * Transaction step that shows a fragment in baseContainer, adding it first if needed. It returns
 * the transaction so further calls can be chained.
 */
package com.iflytek.clst.component_main.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.iflytek.clst.component_main.R

internal class ShowFragmentTransaction(
    private val fragment: Fragment
) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(transaction: FragmentTransaction): FragmentTransaction {
        // Adding a fragment that is already added throws IllegalStateException. isAdded therefore
        // chooses between show alone and add followed by show.
        return if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.baseContainer, fragment)
            transaction.show(fragment)
        }
    }
}
