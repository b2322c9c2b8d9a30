/*
 * Collects feedback text and a contact number and submits them off the main thread. A tap on the
 * commit button trims both fields and needs both to be non-empty. It then starts a thread running
 * the submit task, but only when connected. The task receives only this activity, together with
 * the pendingText field and the handler it can reach through it.
 */
package com.calsania.droid.yue.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calsania.droid.R;
import com.calsania.droid.yue.utils.NetUtils;

/**
 * 用户意见反馈
 *
 */
public class OpinionActivity extends SwipeBackActivity implements View.OnClickListener {

    
    EditText opinionInput;
    EditText phoneInput;
    private Button commitButton;
    String pendingText;
    
    Handler handler = new OpinionHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinion);

        opinionInput = (EditText)findViewById(R.id.input_opinion);
        phoneInput = (EditText)findViewById(R.id.input_phone_num);
        
        commitButton = (Button)findViewById(R.id.bt_commit_opinion);
        commitButton.setOnClickListener(this);
	}
		
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_commit_opinion:
		    // Stored in a field, not a local, because the submit task is built from this activity
		    // alone. For example, "  slow app " becomes "slow app".
		    pendingText = opinionInput.getText().toString().trim();
		    String phone = phoneInput.getText().toString().trim();
		    if(!pendingText.equals("") && !phone.equals("")){
		        // When offline, nothing happens and no message is shown. The empty-field toast
		        // appears only in the else branch.
		        if(NetUtils.isConnect(this)){
		            submitOpinion();
		        }
            }else{
                Toast.makeText(this, "意见和联系方式不能为空哟！", Toast.LENGTH_SHORT).show();
            }
			break;
			
		default:
			break;
		}
	}
	
	
	private void submitOpinion(){
	    // Each tap that passes the checks starts a new thread, so quick repeated taps can start
	    // more than one submission.
	    new Thread(new OpinionSubmitTask(this)).start();
	}
}
