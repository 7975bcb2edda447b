/*
 * Lets the user pick a new grade and field for a package passed in through the fragment arguments,
 * then confirm the change. The fragment hands that package to ChangePackageViewModel and observes
 * its LiveData. Each list it emits opens a selection dialog, and the picked item goes back through
 * onGradeSelectionChanged or onFieldSelectionChanged. A confirmation request opens a custom dialog
 * whose positive button calls onConfirmChangeClicked. A true result refreshes the profile screen
 * and navigates back.
 */
package ir.talneto.gajino.ui.profile.changepackage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.MainActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.app.OnBackPressedListener
import ir.talneto.gajino.databinding.FragmentChangePackageBinding
import ir.talneto.gajino.model.data.dto.CommonResponseModel
import ir.talneto.gajino.model.data.dto.Package
import ir.talneto.gajino.ui.AlertDialog
import ir.talneto.gajino.ui.curriculum.CurriculumFragment
import ir.talneto.gajino.ui.profile.ProfileFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil
import java.util.ArrayList

/**
 * Bundle key for the Package passed to newInstance and read back in onCreateView.
 */
private const val ARG_USER_PACKAGE_ID="user_package_id"

class ChangePackageFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(userPackage: Package) =
            ChangePackageFragment().apply {
                arguments = Bundle().apply {
                    // The Package is stored as a Serializable, so onCreateView must read it with
                    // getSerializable under the same key.
                    putSerializable(ARG_USER_PACKAGE_ID, userPackage)
                }
            }
    }

    private lateinit var viewModel: ChangePackageViewModel
    private lateinit var binding: FragmentChangePackageBinding

    override fun onResume() {
        super.onResume()
        // activity!! throws if the fragment is resumed while detached from its activity.
        CommonUtils.setPortraitOrientation(activity!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_change_package, container, false)
        // The provider is scoped to this fragment, so the view model lasts until the fragment's
        // ViewModelStore is cleared, as the back listener below does.
        viewModel = ViewModelProvider(this).get(ChangePackageViewModel::class.java)
        binding.viewModel = viewModel

        arguments?.let {
            // If the key is absent, the nullable cast leaves userPackage null rather than
            // throwing.
            viewModel.userPackage= it.getSerializable(ARG_USER_PACKAGE_ID) as Package?
        }

        binding.toolbar.setTitle(getString(R.string.change_package_gradefield))
        binding.toolbar.addRightButton(R.drawable.ic_back) { activity?.onBackPressed() }

        val shadow1 = Shadow().setCornerRadius(30).setBackgroundColor(resources.getColor(R.color.Razzmatazz))
        shadow1.setAsBackgroundOf(binding.action)

        val shadow2 = Shadow().setCornerRadius(30)
        shadow2.setAsBackgroundOf(binding.gradeLayout)

        val shadow3 = Shadow().setCornerRadius(30)
        shadow3.setAsBackgroundOf(binding.fieldLayout)

        // Lets the binding observe the view model's LiveData from the layout.
        binding.lifecycleOwner = this

        val onBackPressedListener: OnBackPressedListener = object : OnBackPressedListener {
            override fun onBackPressed(): Boolean {
                // Clearing the store calls onCleared on this fragment's view models, so a later
                // visit starts with a fresh ChangePackageViewModel.
                viewModelStore.clear()
                return false
            }
        }

        // The back listener is only registered under this class's simple name when hosted by
        // MainActivity; other hosts skip it.
        if (activity is MainActivity)
            (activity as MainActivity).addOnBackPressedListener(
                ChangePackageFragment::class.java.simpleName,
                onBackPressedListener
            )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen(
            "Profile: ChangePackage",
            ChangePackageFragment::class.java
        )
        // init is called before the observers below are attached.
        viewModel.init()

        // Every emission of the grade list builds and shows a new selection dialog, whose rows are
        // in the same order as grades.
        viewModel.gradesLiveData.observe(viewLifecycleOwner, { grades ->
            val gradeTitles = ArrayList<String>(grades.size)
            for (grade in grades)
                gradeTitles.add(grade.title)
            val alertDialog = AlertDialog()
                .setMode(AlertDialog.MODE_SELECT_LIST)
                .setListItems(*gradeTitles.toTypedArray())
                .setOnActionListener(object : AlertDialog.OnActionListener {
                    override fun onAction(actionCode: Int, data: Any?): Boolean {
                        // data is taken as the row index, so picking the third title gives 2 and
                        // selects grades[2]; a non-Int value would throw ClassCastException.
                        val selectedGradeIndex: Int = data as Int
                        viewModel.onGradeSelectionChanged(grades[selectedGradeIndex])
                        return true
                    }
                })
            alertDialog.show(childFragmentManager)
        })

        // The field titles are nullable here, unlike the grade titles above, and are passed to the
        // dialog as they are.
        viewModel.fieldLiveData.observe(viewLifecycleOwner, { fields ->
            val fieldTitles = ArrayList<String?>(fields.size)
            for (field in fields)
                fieldTitles.add(field.title)
            val alertDialog = AlertDialog()
                .setMode(AlertDialog.MODE_SELECT_LIST)
                .setListItems(*fieldTitles.toTypedArray())
                .setOnActionListener(object : AlertDialog.OnActionListener {
                    override fun onAction(actionCode: Int, data: Any?): Boolean {
                        // Same index mapping as for grades: row n selects fields[n].
                        val selectedFieldIndex: Int = data as Int
                        viewModel.onFieldSelectionChanged(fields[selectedFieldIndex])
                        return true
                    }
                })
            alertDialog.show(childFragmentManager)
        })

        viewModel.showConfirmChangeDialog.observe(viewLifecycleOwner, {
            val dialogView = LayoutInflater.from(activity!!)
                .inflate(R.layout.dialog_change_package, null, false)
            // Scales the inflated confirmation layout before it is placed in the dialog.
            UiUtil.setResponsiveSize(dialogView)

            AlertDialog()
                .setMode(AlertDialog.MODE_CUSTOM_VIEW)
                .setView(dialogView)
                .setPositiveAction("مطمئن هستم", true)
                .setNegativeAction("نه ممنون")
                .setOnActionListener(object : AlertDialog.OnActionListener {
                    override fun onAction(actionCode: Int, data: Any?): Boolean {
                        // Only the positive button confirms. The negative button
                        // or any other code closes the dialog without changing anything.
                        val confirmChange = actionCode == AlertDialog.ACTION_POSITIVE
                        if (confirmChange)
                            viewModel.onConfirmChangeClicked()
                        // Returning true for every action code, including the negative one.
                        return true
                    }
                })
                .show(childFragmentManager)
        })

        viewModel.changePackageResult.observe(viewLifecycleOwner, {
            // Only a true result acts; false or null leaves the user on this screen.
            if (it == true) {
                // The ProfileFragment is found by its tag in the activity's fragment manager, so
                // it only reloads user info if it was added under exactly that tag.
                val profileFragment =
                    activity?.supportFragmentManager?.findFragmentByTag("ProfileFragment") as ProfileFragment?
                profileFragment?.loadUserInfo()

                val curriculumFragment =
                    activity!!.supportFragmentManager.findFragmentByTag("CurriculumFragment") as CurriculumFragment?

                activity?.onBackPressed()
            }
        })

    }


}
