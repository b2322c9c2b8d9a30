/*
 * Removes one image from ShowDanActivity: it deletes the thumbnail file, drops the node and
 * refreshes both the grid and the activity's image views.
 */
package com.calsania.droid.activity;

import com.calsania.droid.adapter.ShowDanGridViewAdapter;
import com.calsania.droid.utils.FileUtils;

class ShowDanRemoveImageListener implements ShowDanGridViewAdapter.UpdateImageListener {

	final ShowDanActivity activity;
	
	ShowDanRemoveImageListener(ShowDanActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	
	@Override
	public void removeNode(int position) {
		// Positions outside the list are ignored. For example, with 3 nodes, position 3 or -1
		// returns at once.
		if(position < 0 || position >= activity.imgNodes.size()) {
			return;
		}
	    // The file is deleted before the node is removed, while its thumbFile can still be
	    // reached.
	    FileUtils.deleteFile(activity.imgNodes.get(position).thumbFile);
		activity.imgNodes.remove(position);
		activity.gridAdapter.notifyDataSetChanged();
		activity.updateImageViews();
	}

}
