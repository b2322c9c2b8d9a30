/*
 * Main-tab web fragment that extends BaseWebFragment with a title bar holding search and message
 * buttons, a message-count badge and a timed auto-refresh. onCreate starts a RefreshHandler that
 * fires every five minutes and refreshes the page while the network is connected; a pull down
 * restarts that wait, and onDestroy stops it. Each time the fragment resumes with the
 * fragment_main layout, it requests the unread count, which returns through
 * TabMessageCountListener into showMessageCount. Titles arrive through TabTitleListener, and
 * button taps open WebActivity pages.
 */
package com.calsania.droid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.activity.WebActivity;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.mode.BizMessageCount;
import com.calsania.droid.utils.Logger;
import com.calsania.droid.utils.Utility;

public class TabWebFragment extends BaseWebFragment implements View.OnClickListener {

    private static Logger logger = Logger.getLogger(TabWebFragment.class
            .getSimpleName());

    private View searchView, messageView;
    private TextView messageNumView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        return view;
    }

    /**
     * Title bar views are optional: the search and message buttons get the click listener only if
     * the layout has them, and messageNumView stays null when it is absent, a case
     * showMessageCount checks for.
     */
    private void initViews(View view) {
        searchView = view.findViewById(R.id.titlebar_search);
        if (searchView != null) {
            searchView.setOnClickListener(this);
        }
        messageView = view.findViewById(R.id.titlebar_message);
        if (messageView != null) {
            messageView.setOnClickListener(this);
        }
        messageNumView = (TextView) view
                .findViewById(R.id.titlebar_message_num);
    }

    private RefreshHandler refreshHandler;
    private final int refreshMessageWhat = 1;
    /**
     * Delay between automatic refreshes: 60 * 5 * 1000 = 300000 ms, which is five minutes.
     */
    private final int refreshDelayMillis = 60 * 5 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshHandler = new RefreshHandler();
        // The first automatic refresh is due five minutes after creation rather than at once;
        // RefreshHandler schedules each later one.
        refreshHandler.sendEmptyMessageDelayed(refreshMessageWhat,
                refreshDelayMillis);

        this.setListener(new TabTitleListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer started in onCreate ends with the fragment.
        refreshHandler.removeMessages(refreshMessageWhat);
    }

    /**
     * Looks up titlebar_tv on every call and does nothing before the view exists, after it is
     * gone, or when the layout has no title text view.
     */
    void setTitleText(String title) {
        final View view = this.getView();
        if (view != null) {
            TextView v = (TextView) view.findViewById(R.id.titlebar_tv);
            if (v != null) {
                v.setText(title);
            }
        }
    }

    // Reschedules itself and reloads the page while the network is available.
    class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            logger.i("RefreshHandler handleMessage");
            // The next message is scheduled before the network check, so the five-minute cycle
            // continues while offline and that round's refresh is simply skipped.
            sendEmptyMessageDelayed(refreshMessageWhat, refreshDelayMillis);
            Context context = MainApplication.getContext();
            if (Utility.isNetworkConnected(context)) {
                refresh();
            }
        }
    }

    /**
     * Runs on a pull down: removing the pending message and posting a new one restarts the
     * five-minute wait, so no automatic refresh follows soon after a manual one.
     */
    @Override
    protected void onViewPullDown() {
        logger.i("onViewPullDown");
        if (refreshHandler != null) {
            refreshHandler.removeMessages(refreshMessageWhat);
            refreshHandler.sendEmptyMessageDelayed(refreshMessageWhat,
                    refreshDelayMillis);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (layoutId == R.layout.fragment_main) {
            loadMessageCount();
        }
    }

    private void loadMessageCount() {

        Context context = MainApplication.getContext();
        BizMessageCount bizMessageCount = new BizMessageCount(context);
        bizMessageCount.executeJob(new TabMessageCountListener(this));
    }

    void showMessageCount(int count) {

        if (messageNumView != null) {
            // Example: a count of 3 shows the badge with the text 3, while 0 or a negative count
            // hides it with GONE, so it takes no space.
            if (count > 0) {
                messageNumView.setVisibility(View.VISIBLE);
                messageNumView.setText(count + "");
            } else {
                messageNumView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // initViews registers only the two title bar buttons with this listener; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.titlebar_message: {
                openMessageCenter();
                break;
            }
            case R.id.titlebar_search: {
                openSearchPage();
                break;
            }
        }
    }

    private void openSearchPage() {
        final Activity context = getActivity();
        final Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", UrlConstants.URL_PAGE_QUERY);
        intent.putExtra("notitlebar", true);
        context.startActivity(intent);
    }

    private void openMessageCenter() {
        final Activity context = getActivity();

        final Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", UrlConstants.URL_PAGE_MESSAGECENTER);
        context.startActivity(intent);
    }

}
