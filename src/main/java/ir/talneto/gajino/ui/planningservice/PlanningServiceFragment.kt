/*
 * Shows the planner introduction and wires its start button in code, while the layout receives
 * this fragment as a binding variable. On start, the flag is written first, then this page is
 * popped and the calendar is pushed through MainActivity.
 */
package ir.talneto.gajino.ui.planningservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.MainActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentPlanningServiceBinding
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.ui.planningservice.planningservicecalendar.PlanningServiceCalendarFragment
import ir.talneto.gajino.util.CommonUtils

/**
 * Introduction to the study planner, shown from the dashboard until the user starts planning once.
 * The start button stores PLANNING_SERVICE_FIRST_PAGE and replaces this page with the calendar.
 */
class PlanningServiceFragment : Fragment() {
    private lateinit var binding: FragmentPlanningServiceBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_planning_service, container, false)
        // This fragment is exposed to layout expressions; the go button itself gets its listener
        // in onViewCreated.
        binding.fragment = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("Planning Service", PlanningServiceFragment::class.java)
        binding.goBtn.setOnClickListener { startPlanning() }
    }

    private fun startPlanning() {
        // The flag is stored before any navigation, so it is already set when the calendar
        // appears.
        SettingHelper.putBoolean(requireActivity(), SettingHelper.PLANNING_SERVICE_FIRST_PAGE, true)
        // The cast is unchecked, so this screen only works inside MainActivity; any other host
        // throws ClassCastException.
        val activity = requireActivity() as MainActivity
        // Popping first removes the top back stack entry, so Back from the calendar skips it.
        activity.supportFragmentManager.popBackStack()
        activity.pushFullFragment(
            PlanningServiceCalendarFragment(),
            PlanningServiceCalendarFragment::class.java.simpleName
        )
    }
}
