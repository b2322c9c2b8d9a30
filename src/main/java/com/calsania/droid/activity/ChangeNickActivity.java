/*
 * Lets the user edit their nickname: the field starts with the stored value, and Save sends the
 * trimmed text through BizPersonalDetail, with NickChangeListener handling the reply. Back closes
 * the page without saving.
 */
package com.calsania.droid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calsania.droid.R;
import com.calsania.droid.mode.BizPersonalDetail;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.TitleBuilder;

/**
 * 修改昵称
 */
public class ChangeNickActivity extends BaseActivity implements View.OnClickListener {

    private EditText nicknameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_change_nick);

        TitleBuilder builder = new TitleBuilder(this).setTitleText("修改昵称").setLeftImage(R.drawable.ic_topbar_back).setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this);
        applyTitleBarStyle(builder);

        nicknameEdit = (EditText) findViewById(R.id.et_reset_nickname);
        nicknameEdit.setText(UserDB.getNickname(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebar_iv_left:
            finish();
            break;
        case R.id.titlebar_tv_right:
            // Leading and trailing spaces are removed, so an entry made only of spaces becomes an
            // empty string and is still sent.
            String nickname = nicknameEdit.getText().toString().trim();
            BizPersonalDetail bizPd = new BizPersonalDetail(this);
            // The second parameter is passed as null; only the nickname is supplied for this
            // change.
            bizPd.addParams(nickname, null);
            bizPd.executeJob(new NickChangeListener(this, nickname));
            break;
        }
    }
}
