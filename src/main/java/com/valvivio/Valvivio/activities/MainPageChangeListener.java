/*
 * Keeps the action bar tabs in step with the ViewPager: when a swipe selects a page, the tab at
 * the same position is selected. MainTabListener does the reverse, moving the pager when a tab is
 * picked.
 */
package com.valvivio.Valvivio.activities;

import android.support.v4.view.ViewPager;

class MainPageChangeListener  extends ViewPager.SimpleOnPageChangeListener
{

	/*-------------------------------------------------------------------------*/
	final	MainActivity	owner;

	/*-------------------------------------------------------------------------*/
	MainPageChangeListener( MainActivity _owner )
	{
		this.owner = _owner;
	}
	
	/*-------------------------------------------------------------------------*/
	@Override
	public void onPageSelected( int position )
	{
		// when user swipes(horizontal) among the tabs, the corresponding
		// activated tab is notified
		owner.actionBar = owner.getActionBar();
		// Tab and page positions must match one to one for the right tab to be chosen. The
		// actionBar field is refreshed on each call.
		owner.actionBar.setSelectedNavigationItem(position);
	}
}
