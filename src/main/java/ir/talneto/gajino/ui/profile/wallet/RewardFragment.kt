/*
 * A BaseFragment subclass with no behaviour beyond its parent's.
 */
package ir.talneto.gajino.ui.profile.wallet

import ir.talneto.gajino.ui.BaseFragment

class RewardFragment : BaseFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
