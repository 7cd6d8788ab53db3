/*
 * Base for settings screens that inflate a given layout and open each other by replacing the
 * content frame, with every step pushed to the back stack.
 */
package ua.ixvoza.myvodafone.widgets.presentation.settings.fragment

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import ua.ixvoza.myvodafone.widgets.R

abstract class BaseFragment(@LayoutRes val layoutId: Int) : Fragment(layoutId) {

    fun showFragment(baseFragment: BaseFragment, withResult: Boolean = false, resultCode: Int = 0) {
        val transaction = parentFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_content_frame, baseFragment)

        if (withResult) {
            baseFragment.setTargetFragment(this, resultCode) // gives us option to receive value from child
        }

        transaction.addToBackStack("SettingsRootFragment")
        transaction.commit()

        // Runs the commit at once, so the new fragment is attached by the time this returns.
        parentFragmentManager.executePendingTransactions()
    }
}
