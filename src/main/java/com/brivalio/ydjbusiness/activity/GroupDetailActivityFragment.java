/*
 * Fragment that inflates the content_group_detail layout without attaching it to the container and
 * returns it; it has no state or other behaviour.
 */
package com.brivalio.ydjbusiness.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivalio.ydjbusiness.R;

public class GroupDetailActivityFragment extends Fragment {

	/**
	 * Public no-argument constructor, which Android needs to re-create the fragment.
	 */
	public GroupDetailActivityFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.content_group_detail, container, false);
		return view;
	}
}
