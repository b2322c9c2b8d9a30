/*
 * Connects CartListViewAdapter row events to ListsFragment and works directly on the fragment's
 * prizes list and adapter. A row can be deleted, a prize's detail page can be opened in
 * WebActivity, and a text change recomputes the total.
 */
package com.calsania.droid.fragment;

import android.content.Intent;

import com.calsania.droid.activity.WebActivity;
import com.calsania.droid.adapter.CartListViewAdapter;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.Prize;
import com.calsania.droid.utils.MyDbUtils;

class ListsChangeListener implements CartListViewAdapter.ChangeListener {
    final ListsFragment fragment;
    ListsChangeListener(ListsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDeletePrize(int position) {
        // A position outside the list is ignored, so a stale row index does nothing rather than
        // making remove throw.
        if (position < 0 || position >= fragment.prizes.size()) {
            return;
        }
        // The entry is removed and the adapter refreshed before the database delete, and
        // notifyCartChanged runs last, when the list is already updated.
        Prize prize = fragment.prizes.remove(position);
        fragment.adapter.notifyDataSetChanged();
        if (null != prize) {
            MyDbUtils.delete(prize);
        }
        fragment.notifyCartChanged();
    }

    @Override
    public void onClickPrize(String pi_oid) {
        String url = UrlConstants.URL_PRIZEDETAILPAGE + "?piId=" + pi_oid;
        Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        fragment.startActivity(intent);
    }

    @Override
    public void onTextChange() {
        fragment.updateTotalMoney();
    }
}
