/*
 * Lets the user pick a region type with a radio group. getInstance stores the current type as a
 * string argument, and onViewCreated uses it to pre-check the matching button. A change of
 * selection sends the chosen value back to the target fragment set by showFragment, then pops the
 * back stack. The binding is held only between onViewCreated and onDestroyView.
 */
package ua.ixvoza.myvodafone.widgets.presentation.settings.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import ua.ixvoza.myvodafone.widgets.R
import ua.ixvoza.myvodafone.widgets.data.features.settings.RegionDataType
import ua.ixvoza.myvodafone.widgets.databinding.FragmentChooseRegionTypeBinding

class SettingsRegionFragment : BaseFragment(R.layout.fragment_choose_region_type) {

    /**
     * Non-null only while the view exists; cleared in onDestroyView so the fragment keeps no views
     * after they are gone.
     */
    var binding: FragmentChooseRegionTypeBinding? = null

    companion object {
        const val KEY_REGION_TYPE = "key_region_type" // Type of region

        /**
         * Get instance of the Region Settings Fragment
         * @param definedRegion Region type
         * @return Fragment instance
         */
        fun getInstance(definedRegion: RegionDataType): SettingsRegionFragment {
            return SettingsRegionFragment().apply {
                val bundle = Bundle()
                bundle.putString(KEY_REGION_TYPE, definedRegion.value)
                arguments = bundle
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentChooseRegionTypeBinding.bind(view)

        // A missing or unknown value checks nothing here.
        arguments?.apply {
            getString(KEY_REGION_TYPE)?.let {
                when (it) {
                    RegionDataType.UKRAINE.value -> {
                        binding!!.selectedRadioGroup.check(binding!!.settingsForUkraineButton.id)
                    }
                    RegionDataType.ABROAD.value -> {
                        binding!!.selectedRadioGroup.check(binding!!.settingsAbroadButton.id)
                    }
                    RegionDataType.ROAMING.value -> {
                        binding!!.selectedRadioGroup.check(binding!!.settingsRoamingButton.id)
                    }
                }
            }
        }

        // Close and back both just pop this screen without reporting a result.
        binding!!.settingsCloseIv.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Set after the pre-check, so restoring the stored choice neither reports a result nor
        // closes the screen; only a later change does.
        binding!!.selectedRadioGroup.setOnCheckedChangeListener { _, _ ->
            val bundle = Bundle()

            when (binding!!.selectedRadioGroup.checkedRadioButtonId) {
                binding!!.settingsForUkraineButton.id -> {
                    bundle.putString(KEY_REGION_TYPE, RegionDataType.UKRAINE.value)
                }
                binding!!.settingsAbroadButton.id -> {
                    bundle.putString(KEY_REGION_TYPE, RegionDataType.ABROAD.value)
                }
                binding!!.settingsRoamingButton.id -> {
                    bundle.putString(KEY_REGION_TYPE, RegionDataType.ROAMING.value)
                }
                else -> {
                    // checkedRadioButtonId is -1 when no button is checked, which lands here and
                    // reports UKRAINE.
                    bundle.putString(KEY_REGION_TYPE, RegionDataType.UKRAINE.value)
                }
            }

            // Calls the target's onActivityResult directly, with the request code given to
            // setTargetFragment; without a target the choice is dropped but the screen still
            // closes.
            targetFragment?.apply {
                val requestCode: Int = this@SettingsRegionFragment.targetRequestCode
                val intent: Intent = Intent().apply {
                    putExtras(bundle)
                }

                onActivityResult(requestCode, Activity.RESULT_OK, intent)
            }

            parentFragmentManager.popBackStack()
        }

        binding!!.settingsBackIv.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
