/*
 * Lets the user pick a widget type (balance, internet, minutes or SMS) with a radio group.
 * getInstance stores the current type as a string argument, and onViewCreated pre-checks the
 * matching button. A selection change hands the chosen value to the target fragment through
 * onActivityResult under KEY_WIDGET_TYPE, then pops the back stack. The view binding is held only
 * from onViewCreated to onDestroyView.
 */
package ua.ixvoza.myvodafone.widgets.presentation.settings.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import ua.ixvoza.myvodafone.widgets.R
import ua.ixvoza.myvodafone.widgets.data.features.settings.WidgetDataType
import ua.ixvoza.myvodafone.widgets.databinding.FragmentChooseWidgetTypeBinding

class SettingsWidgetTypeFragment : BaseFragment(R.layout.fragment_choose_widget_type) {

    companion object {
        /**
         * The same key names both the argument and the result extra, so the caller reads the reply
         * under the name it sent.
         */
        const val KEY_WIDGET_TYPE = "key_widget_type" // Type of widget

        /**
         * Return widget type selection fragment instance
         * @param definedWidgetType Defined widget type
         * @return Fragment instance
         */
        fun getInstance(definedWidgetType: WidgetDataType): SettingsWidgetTypeFragment {
            return SettingsWidgetTypeFragment().apply {
                val bundle = Bundle()
                bundle.putString(KEY_WIDGET_TYPE, definedWidgetType.value)
                arguments = bundle
            }
        }
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: FragmentChooseWidgetTypeBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentChooseWidgetTypeBinding.bind(view)

        // Example: an argument of WidgetDataType.SMS.value checks settingsSmsButton; an absent or
        // unknown string checks nothing.
        arguments?.apply {
            getString(KEY_WIDGET_TYPE)?.let {
                when (it) {
                    WidgetDataType.BALANCE.value -> {
                        binding!!.selectedRadioGroup.check(binding!!.settingsBalanceButton.id)
                    }
                    WidgetDataType.INTERNET.value -> {
                        binding!!.selectedRadioGroup.check(binding!!.settingsInternetButton.id)
                    }
                    WidgetDataType.MINUTES.value -> {
                        binding!!.selectedRadioGroup.check(binding!!.settingsMinuteButton.id)
                    }
                    WidgetDataType.SMS.value -> {
                        binding!!.selectedRadioGroup.check(binding!!.settingsSmsButton.id)
                    }
                }
            }
        }

        binding!!.settingsCloseIv.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Registered after the pre-check, so showing the stored type neither reports it nor closes
        // the screen; only a user change does.
        binding!!.selectedRadioGroup.setOnCheckedChangeListener { _, _ ->
            val bundle = Bundle()

            when (binding!!.selectedRadioGroup.checkedRadioButtonId) {
                binding!!.settingsBalanceButton.id -> {
                    bundle.putString(KEY_WIDGET_TYPE, WidgetDataType.BALANCE.value)
                }
                binding!!.settingsInternetButton.id -> {
                    bundle.putString(KEY_WIDGET_TYPE, WidgetDataType.INTERNET.value)
                }
                binding!!.settingsMinuteButton.id -> {
                    bundle.putString(KEY_WIDGET_TYPE, WidgetDataType.MINUTES.value)
                }
                binding!!.settingsSmsButton.id -> {
                    bundle.putString(KEY_WIDGET_TYPE, WidgetDataType.SMS.value)
                }
                else -> {
                    // checkedRadioButtonId is -1 when the group is cleared, which lands here and
                    // reports BALANCE.
                    bundle.putString(KEY_WIDGET_TYPE, WidgetDataType.BALANCE.value)
                }
            }

            // The request code is the one passed to setTargetFragment in showFragment; with no
            // target set, nothing is reported but the screen still closes.
            targetFragment?.apply {
                val requestCode: Int = this@SettingsWidgetTypeFragment.targetRequestCode
                val intent: Intent = Intent().apply {
                    putExtras(bundle)
                }

                onActivityResult(requestCode, Activity.RESULT_OK, intent)
            }

            parentFragmentManager.popBackStack()
        }

        // Back, like close, pops without sending a result.
        binding!!.settingsBackIv.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
