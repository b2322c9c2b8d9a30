/*
 * Shows the logged-in layout and opens UserInfoActivity when it is tapped.
 */
package com.calsania.droid.yue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsania.droid.R;
import com.calsania.droid.yue.activity.UserInfoActivity;

public class Fragment_logined extends Fragment implements View.OnClickListener {
	private RelativeLayout loginLayout;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_logined, null);
        // Looked up by R.id.logined, the same id the click switch checks.
        loginLayout=(RelativeLayout)view.findViewById(R.id.logined);
        loginLayout.setOnClickListener(this);
		return view;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// Only the logined layout is registered with this listener, so this is the only id
			// expected here.
			case R.id.logined:
				startActivity(new Intent(getActivity(), UserInfoActivity.class));
		}
	}
}
