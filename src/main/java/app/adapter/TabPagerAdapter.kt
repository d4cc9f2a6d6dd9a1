/*
 * Feeds a ViewPager from two parallel lists that addFragment keeps index-aligned, so page n is
 * fragments[n] with the title titles[n]. addFragment does not notify the pager, so pages are added
 * before the adapter is attached.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {

  private val fragments: MutableList<Fragment> = ArrayList()

  private val titles: MutableList<String> = ArrayList()

  fun addFragment(fragment: Fragment, title: String) {
    fragments.add(fragment)
    titles.add(title)
  }

  override fun getCount(): Int = fragments.size

  override fun getPageTitle(position: Int): CharSequence? = titles[position]

  override fun getItem(position: Int): Fragment = fragments[position]

}
