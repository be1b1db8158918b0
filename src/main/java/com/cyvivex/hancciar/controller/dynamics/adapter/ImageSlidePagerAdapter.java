/*
 * Serves one ImageSlideFragment per image path as a swipeable pager, and its page count is the
 * number of paths.
 */
package com.cyvivex.hancciar.controller.dynamics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyvivex.hancciar.view.dynamics.fragment.ImageSlideFragment;

import java.util.ArrayList;
import java.util.List;

public class ImageSlidePagerAdapter extends FragmentStatePagerAdapter {

	private List<String> mImagePath = new ArrayList<String>();
	
	public ImageSlidePagerAdapter(FragmentManager fm, List<String>imagPath) {
		super(fm);
		// Copies the paths, so later changes to the caller's list do not change the pages; a null
		// argument makes addAll throw.
		mImagePath.addAll(imagPath);
	}

	@Override
	public Fragment getItem(int postion) {
		return ImageSlideFragment.newInstance(mImagePath.get(postion));
	}

	@Override
	public int getCount() {
		return mImagePath.size();
	}
}
