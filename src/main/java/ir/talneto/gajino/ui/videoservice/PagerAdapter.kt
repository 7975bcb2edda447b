/*
 * Backs a ViewPager with fragments and tab titles kept in two parallel lists that grow only by
 * appending. The nth title labels the nth fragment only if callers add each fragment and its title
 * in the same order. getCount follows the fragment list alone.
 */
package ir.talneto.gajino.ui.videoservice

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val mFragments: ArrayList<Fragment> = ArrayList()
    private val mFragmentTitles: ArrayList<String> = ArrayList()

     fun addFragment(fragment: Fragment?) {
        // A null fragment throws NullPointerException here and is never stored.
        mFragments.add(fragment!!)
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

     fun addTitle(title: String) {
        mFragmentTitles.add( title)

    }


    override fun getPageTitle(position: Int): CharSequence {
        // Each shown position needs a title added for it, or this read goes out of range.
        return mFragmentTitles[position]
    }
}
