/*
 * Supplies one SliderFragment per entry in the owner's photos list for a support ViewPager. The
 * list is read on every call, so page count and content follow owner.photos.
 */
package com.valvivio.Valvivio.activities;

import android.support.v4.app.Fragment;

import com.valvivio.Valvivio.fragments.SliderFragment;

/*-------------------------------------------------------------------------*/
class SlideFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
	/*-------------------------------------------------------------------------*/
	final	SlideActivityFragment	owner;
	
	/*-------------------------------------------------------------------------*/
	public SlideFragmentPagerAdapter(SlideActivityFragment _owner, android.support.v4.app.FragmentManager fm) {
		super(fm);

		this.owner = _owner;
	}

	@Override
	public Fragment getItem(int position) {

		// The pager asks only for positions below getCount(), which is photos.size(), so the index
		// falls within the list at the size reported.
		return SliderFragment.newInstance( owner.photos.get( position ) );
	}

	@Override
	public int getCount() {

		return owner.photos.size();
	}

}
