/*
 * Shows the shopping cart. Prize rows are loaded from the local database into one list that the
 * CartListViewAdapter shares, and the total of their bets is shown below it. Each time the
 * fragment resumes, it sends the prize ids to the server through BizFavorite. onFavoriteLoaded
 * takes a FavoriteEntity and uses it to refresh each prize's remaining count and purchase base,
 * drop prizes whose status is not "0", write the changes back to the database and broadcast a cart
 * change. The settle button requires a login and passes three per-item checks before it opens the
 * order web page.
 */
package com.calsania.droid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calsania.droid.R;
import com.calsania.droid.activity.LoginActivity;
import com.calsania.droid.activity.MainPageActivity;
import com.calsania.droid.activity.WebActivity;
import com.calsania.droid.adapter.CartListViewAdapter;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.FavoriteEntity;
import com.calsania.droid.entity.PageCommonData;
import com.calsania.droid.entity.Prize;
import com.calsania.droid.entity.UiConfigEntity;
import com.calsania.droid.mode.BizFavorite;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.Logger;
import com.calsania.droid.utils.MyDbUtils;
import com.calsania.droid.utils.SafetyHelper;
import com.calsania.droid.utils.ToastUtils;
import com.calsania.droid.utils.UiConfigUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/*
 * Fragment: 购物车
 */
public class ListsFragment extends BaseWebFragment implements View.OnClickListener {
    private static Logger logger = Logger.getLogger(ListsFragment.class.getSimpleName());
	private ListView listView;
	/**
	 * Wraps the same list object as prizes, so changing prizes in place and then calling
	 * notifyDataSetChanged redraws the rows.
	 */
	CartListViewAdapter adapter;
	private Button duobaoButton;
	private Button settleButton;
	private LinearLayout emptyCartLayout;
	private TextView totalMoneyText;

	/**
	 * Created in initDataLocal; updateFromDB and onFavoriteLoaded change it in place and never
	 * replace it, so the adapter keeps seeing the current contents.
	 */
	List<Prize> prizes;	// 奖品列表

	public ListsFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passes this page's URL to the base class before its view is created.
		super.initData(UrlConstants.URL_PAGE_GUESSWILL);
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDataLocal();
	}

	@Override
	protected void onViewPullDown() {
	}

	private void initViews(View view) {
		duobaoButton = (Button) view.findViewById(R.id.bt_frag_list_to_duobao);
		settleButton = (Button) view.findViewById(R.id.bt_frag_list_to_jiesuan);
		duobaoButton.setOnClickListener(this);
		settleButton.setOnClickListener(this);
		emptyCartLayout = (LinearLayout) view.findViewById(R.id.layout_frag_list_shoppingcart_nothing);
		listView = (ListView) view.findViewById(R.id.listview_frag_list);
		totalMoneyText = (TextView) view.findViewById(R.id.tv_frag_list_total_money);
		// The empty-cart layout is shown instead of the list whenever the adapter has no rows.
		listView.setEmptyView(emptyCartLayout);

	    View titleBar = view.findViewById(R.id.title_panel);
		// The title bar is recoloured only when the layout has a title panel and the UI config is
		// valid; the colour strings go through SafetyHelper.parseColor.
		if(titleBar != null && UiConfigUtils.sUcEntity.isValid()) {
			UiConfigEntity.UcTitleBar ucTitleBar = UiConfigUtils.sUcEntity.getTitleBar();

			if(ucTitleBar != null) {
				titleBar.setBackgroundColor(SafetyHelper.parseColor(ucTitleBar.getBgColor()));

				TextView titleText = (TextView) view.findViewById(R.id.titlebar_tv);

				if(titleText != null)
					titleText.setTextColor(SafetyHelper.parseColor(ucTitleBar.getTextColor()));
			}
		}
	}

	/**
	 * 加载数据
	 */
	public void initDataLocal() {
		// getAll may return null, so an empty list is used instead and the adapter and loops
		// always get a list.
		prizes = MyDbUtils.getAll();

		if(prizes == null) {
			prizes = new ArrayList<Prize>();
		}
		adapter = new CartListViewAdapter(MainApplication.getContext(), prizes);
		adapter.setChangeListener(new ListsChangeListener(this));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ListsScrollListener(this));
		updateTotalMoney();
	}

	/**
	 * Returns null until initDataLocal has built the adapter.
	 */
	final View getFocusEditView() {
		return (adapter != null) ? adapter.getFocusEditView() : null;
	}

	/**
	 * Reloads from the database into the existing list object, keeping the adapter bound to it,
	 * then refreshes the rows and the total.
	 */
	public void updateFromDB() {
		if (prizes != null) {
			prizes.clear();
		}
		List<Prize> list = MyDbUtils.getAll();

		if(list != null && prizes != null) {
			prizes.addAll(list);
		}
		if (prizes != null && adapter != null) {
		    adapter.notifyDataSetChanged();
		    updateTotalMoney();
		}
	}

	/**
	 * 购物车中商品信息有改变,更新总数
	 */
	final void updateTotalMoney() {
		// Sums the bets of all prizes in the cart; bets of 5 and 10 show "15", and an empty cart
		// shows "0".
		if (prizes != null) {
			int totalGold = 0;
			for (final Prize prize : prizes) {
				totalGold += prize.getBet();
			}
			totalMoneyText.setText("" + totalGold);
		}
	}

	/**
	 * Joins the ids with commas, so ids 12 and 34 give "12,34"; an empty cart sends no request.
	 */
	private void requestPrizeStatus() {
	    StringBuilder piIds = new StringBuilder();
	    for (final Prize prize : prizes) {
	        if (piIds.length() > 0) {
	            piIds.append(",");
	        }
	        piIds.append(prize.getPiId());
	    }
	    
	    if (piIds.length() > 0) {
	        BizFavorite bizFavorites = new BizFavorite(MainApplication.getContext());
	        bizFavorites.addParams(piIds.toString());
	        bizFavorites.executeJob(new ListsBizListener(this));
	    }
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume refreshes the live status of what is in the cart.
		requestPrizeStatus();
	}
	
	/**
	 * 只更新商品的实时状态
	 * @param favoriteEntity 请求数据
	 */
	void onFavoriteLoaded(FavoriteEntity favoriteEntity) {
	    logger.i("rows : " + favoriteEntity.getRows());
	    
	    List<Prize> newPrizes = favoriteEntity.getList();
	    if (newPrizes == null || newPrizes.size() == 0) {
	        return;
	    }
	    
	    List<Prize> upPrizes = new ArrayList<Prize>();
	    List<Prize> delPrizes = new ArrayList<Prize>();
	    
	    for (Prize prize : prizes) {
            for (Prize newPrize : newPrizes) {
                if (TextUtils.equals(prize.getPiId(), newPrize.getPiId())) {
                    if ("0".equals(newPrize.getStatus())) {
                        prize.setRemain(newPrize.getNeed() - newPrize.getAmount());
                        prize.setPurchaseBase(newPrize.getPurchaseBase());
                        upPrizes.add(prize);
                    } else {
                        delPrizes.add(prize);
                    }
                    // Only the first response entry with a matching id is applied to each prize.
                    break;
                }
            }
        }
	    
	    // Removal happens after the loop, because removing items from prizes while iterating over
	    // it would throw ConcurrentModificationException.
	    prizes.removeAll(delPrizes);
	    
        Activity activity = getActivity();
        // The list is redrawn only while the activity is alive; the database update and the
        // broadcast below still run either way.
        if (null != activity && !activity.isFinishing()) {
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
	    
	    updatePrizeDb(upPrizes, delPrizes);
	    notifyCartChanged();
	}
	
	private void updatePrizeDb(List<Prize> update, List<Prize> delete) {
	    // Updated prizes are written back through insertPrizes and closed ones are deleted, so
	    // later getAll calls match the in-memory list.
	    MyDbUtils.insertPrizes(update);
	    MyDbUtils.deletePrizes(delete);
	}

	@Override
    public void onClick(View v) {
		switch (v.getId()) {
            case R.id.bt_frag_list_to_duobao:
    			Activity activity = getActivity();
    			if (null != activity && !activity.isFinishing()) {
        			Intent intent = new Intent(activity, MainPageActivity.class);
        			intent.putExtra("wwtab_type", "prizelist");
        			activity.startActivity(intent);
    			}
            	break;
            case R.id.bt_frag_list_to_jiesuan:
            	Context context = MainApplication.getContext();
            	// The three checks run in order, and the first one that fails shows its toast and
            	// stops before the order page opens; a user who is not logged in is sent to
            	// LoginActivity instead.
            	if (UserDB.isLogined(context)) {
            	    boolean allow = isAllBetsWithinRemain();
            	    if (!allow) {
            	        ToastUtils.showToast(context, "已超过剩余数量,请修改后再结算!", Toast.LENGTH_SHORT);
            	        break;
            	    }
            	    
            	    allow = isAllBetsPositive();
            	    if (!allow) {
            	        ToastUtils.showToast(context, "购买数量要求大于0,请修改后再结算!", Toast.LENGTH_SHORT);
            	        break;
            	    }

            	    allow = isBetMultipleOfBase();
            	    if (!allow) {
                        ToastUtils.showToast(context, "专区商品,购买数量要求是基数的倍数!", Toast.LENGTH_SHORT);
                        break;
            	    }
            	    
            		openOrderPage();
            	} else {
    				Intent tLoginIntent = new Intent(getActivity(), LoginActivity.class);
    				startActivity(tLoginIntent);
            		return;
            	}
                break;
        }
    }

	/**
	 * 清算列表中的奖品
	 */
	private void openOrderPage() {
		// If encoding fails, the exception is printed and the unencoded string is sent as
		// prizeInfo.
		String prizeInfo = buildPrizeInfo();
		
		try {
			prizeInfo = URLEncoder.encode(prizeInfo, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		PageCommonData pageData = new PageCommonData();
		pageData.addValue("prizeInfo", prizeInfo);
		Intent jumpIntent = new Intent(getActivity(), WebActivity.class);
		jumpIntent.putExtra("url", UrlConstants.URL_PAGE_LISTORDER);
		jumpIntent.putExtra("showclose", false);
		jumpIntent.putExtra("extra_pagedata", pageData);
		startActivity(jumpIntent);
	}

	private String buildPrizeInfo() {
		StringBuffer buffer = new StringBuffer();
		
		// Reads the prizes from the database rather than from the in-memory list.
		List<Prize> prizeList = MyDbUtils.getAll();
		for(Prize prize: prizeList) {
			final String piid = prize.getPiId();
			buffer.append(piid + "a" + prize.getBet() + "#");
		}
		// Drops the trailing "#" so that entries are only separated by it. For prizes with ids 12
		// and 34 and bets 5 and 10 the result is "12a5#34a10"; an empty cart gives "".
		return buffer.substring(0, Math.max(0, buffer.length() - 1));
	}
	
	/**
	 * A null list fails the check, while an empty list passes; one prize with bet 8 and remain 5
	 * fails it.
	 */
	private boolean isAllBetsWithinRemain() {
	    if (null != prizes) {
	        for (Prize prize : prizes) {
                if (prize.getBet() > prize.getRemain()) {
                    return false;
                }
            }
	    } else {
	        return false;
	    }
	    return true;
	}
	
    /**
     * Each bet must divide evenly by its purchase base; with base 5, a bet of 15 passes and a bet
     * of 12 fails. A null list fails, and an empty list passes.
     */
    private boolean isBetMultipleOfBase() {
        if (null != prizes) {
            for (Prize prize : prizes) {
                if (prize.getBet() % prize.getPurchaseBase() != 0) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }
    
    /**
     * A bet of 0 or below fails the check; a null list also fails and an empty list passes.
     */
    private boolean isAllBetsPositive() {
        if (null != prizes) {
            for (Prize prize : prizes) {
                if (prize.getBet() <= 0) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

	final void notifyCartChanged() {
		// Sent through LocalBroadcastManager, so only receivers in this app registered for this
		// action and reading the type extra of 1 get it.
		Intent intent = new Intent("wwaction_shopcart_change");
		intent.putExtra("wwshopcart_type", 1);
		LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
	}
}
