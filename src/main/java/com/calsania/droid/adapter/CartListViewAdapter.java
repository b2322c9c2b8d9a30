/*
 * Backs the cart list by binding each Prize to a recycled row view and routing row taps to shared
 * listener objects. Each row's views carry tags that the listeners read to find their row: the
 * buttons carry the row holder, the image and bet field carry the Prize, and the delete view
 * carries the position. Every bet change goes through the row's BetTextWatcher, whether typed or
 * set by the add, reduce or remaining buttons. The watcher writes the bet into the tagged Prize,
 * saves it and notifies the ChangeListener.
 */
package com.calsania.droid.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calsania.droid.R;
import com.calsania.droid.entity.Prize;
import com.calsania.droid.utils.SafetyHelper;

import java.util.List;

public class CartListViewAdapter extends BaseAdapter {

    private List<Prize> prizes;
    private Context context;
    /**
     * Holds the bet field that EditFocusListener last saw gain focus, or null once it loses focus.
     */
    public View mFocusEditView = null;
    /**
     * One instance of each listener is shared by all rows; each finds its row through the tag on
     * the tapped view.
     */
    private View.OnFocusChangeListener focusListener = new EditFocusListener(
            this);
    private View.OnClickListener deleteListener = new DeleteClickListener(this);
    private View.OnClickListener prizeClickListener = new PrizeClickListener(this);
    private View.OnClickListener remainListener = new RemainClickListener(this);
    private View.OnClickListener reduceListener = new ReduceClickListener(this);
    private View.OnClickListener addListener = new AddClickListener(this);

    /**
     * Set by the host and may be null; the delete, prize and text-watcher callers each check it
     * before use.
     */
    ChangeListener changeListener;

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface ChangeListener {
        void onTextChange();

        void onDeletePrize(int pos);

        void onClickPrize(String prizeId);

    }

    public CartListViewAdapter(Context context, List<Prize> prizes) {
        this.context = context;
        this.prizes = prizes;
    }

    @Override
    public int getCount() {
        return prizes != null ? prizes.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return prizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartViewHolder cartViewHolder;
        // Only a freshly inflated row gets a holder and a watcher, so each row view has exactly
        // one watcher even after many rebinds.
        if (convertView == null) {
            cartViewHolder = new CartViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_cart_listview, null);

            cartViewHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_listslistview_item_good);
            cartViewHolder.deleteView = (TextView) convertView
                    .findViewById(R.id.tv_listslistview_item_delete);
            cartViewHolder.buyRemainView = (TextView) convertView
                    .findViewById(R.id.tv_listslistview_item_buyremain);
            cartViewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_listslistview_item_goodstitle);
            cartViewHolder.totalView = (TextView) convertView
                    .findViewById(R.id.tv_listslistview_item_total);
            cartViewHolder.remainView = (TextView) convertView
                    .findViewById(R.id.tv_listslistview_item_remain);
            cartViewHolder.reduceButton = (Button) convertView
                    .findViewById(R.id.bt_listslistview_item_reduce);
            cartViewHolder.addButton = (Button) convertView
                    .findViewById(R.id.bt_listslistview_item_add);
            cartViewHolder.betEdit = (EditText) convertView
                    .findViewById(R.id.et_listslistview_item_bet);
            cartViewHolder.baseFlag = (ImageView) convertView
                    .findViewById(R.id.iv_purchasebase);
            cartViewHolder.watcher = new BetTextWatcher();
            cartViewHolder.betEdit.addTextChangedListener(cartViewHolder.watcher);

            convertView.setTag(cartViewHolder);
        }
        Prize prize = prizes.get(position);
        cartViewHolder = (CartViewHolder) convertView.getTag();
        cartViewHolder.prize = prize;
        // The watcher does not keep the Prize; it reads it from this field's tag at each change.
        cartViewHolder.watcher.setEditText(cartViewHolder.betEdit);

        cartViewHolder.buyRemainView.setTag(cartViewHolder);
        cartViewHolder.reduceButton.setTag(cartViewHolder);
        cartViewHolder.addButton.setTag(cartViewHolder);

        cartViewHolder.image.setTag(prize);
        // This tag must point at the current Prize before the setText below. That setText fires
        // the watcher, which saves the bet into whichever Prize is tagged, so binding a row also
        // saves its Prize and calls onTextChange.
        cartViewHolder.betEdit.setTag(prize);
        // Delete reports the list index as it was when the row was last bound.
        cartViewHolder.deleteView.setTag(position);

        cartViewHolder.titleView.setText(prize.getName());
        cartViewHolder.totalView.setText(prize.getNeed() + "");
        cartViewHolder.remainView.setText(prize.getRemain() + "");
        cartViewHolder.betEdit.setText(prize.getBet() + "");


        // Only bases 10 and 100 get a badge; any other base hides it so a recycled row does not
        // keep an earlier badge.
        int base = prize.getPurchaseBase();
        if (base == 10 || base == 100) {
            cartViewHolder.baseFlag.setVisibility(View.VISIBLE);

            if (base == 10) {
                cartViewHolder.baseFlag.setImageResource(R.drawable.ic_flag_base_10);
            } else if (base == 100) {
                cartViewHolder.baseFlag.setImageResource(R.drawable.ic_flag_base_100);
            }

        } else {
            cartViewHolder.baseFlag.setVisibility(View.GONE);
        }

        // When the Prize has no picture URL, setImageURI is still called, with null, instead of
        // being skipped.
        String url = prize.getPic();
        Uri uri = null;
        if (url != null) {
            uri = Uri.parse(url);
        }
        cartViewHolder.image.setImageURI(uri);


        // These are the same shared listener objects on every bind; they tell rows apart only by
        // the tags set above.
        cartViewHolder.buyRemainView.setOnClickListener(remainListener);
        cartViewHolder.deleteView.setOnClickListener(deleteListener);
        cartViewHolder.image.setOnClickListener(this.prizeClickListener);
        cartViewHolder.reduceButton.setOnClickListener(reduceListener);
        cartViewHolder.addButton.setOnClickListener(addListener);
        cartViewHolder.betEdit.setOnFocusChangeListener(focusListener);



        return convertView;
    }

    class CartViewHolder {
        private SimpleDraweeView image;
        private TextView deleteView, buyRemainView, titleView, totalView, remainView;
        private Button reduceButton, addButton;
        EditText betEdit;
        private ImageView baseFlag;
        /**
         * The Prize most recently bound to this row; the add, reduce and remaining listeners reach
         * it through the holder tag.
         */
        Prize prize;
        private BetTextWatcher watcher;

        private CartViewHolder() {
        }
    }

    /**
     * Acts only in afterTextChanged; the other two callbacks are empty.
     */
    public class BetTextWatcher implements TextWatcher {

        private EditText editText;

        public void setEditText(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (s != null) {
                // Because the Prize comes from the field's tag, the write always goes to the row's
                // currently bound Prize.
                Object tag = editText.getTag();
                if (tag instanceof Prize) {
                    Prize prize = (Prize) tag;
                    // Every change, including setText from binding or from the buttons, saves the
                    // Prize first and then notifies the listener.
                    prize.setBet(SafetyHelper.parseInt(s.toString()));
                    prize.save();

                    if (changeListener != null) {
                        changeListener.onTextChange();
                    }
                }
            }
        }
    }

    public View getFocusEditView() {
        return mFocusEditView;
    }

    /**
     * Places the cursor after the last character; the button listeners call this right after
     * setText.
     */
    final void moveCursorToEnd(EditText editText) {
        int index = editText.getText().length();
        editText.setSelection(index);
    }


}
