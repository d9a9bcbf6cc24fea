/*
 * Lets the user type a message and posts it as feedback. The click listener refuses empty text
 * with a hint toast, and otherwise passes the text to upData2Internet. The response callback shows
 * a success toast when the reply's "result" value is non-empty, then closes the screen.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.cyvalin.net.HttpHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {
	
	private EditText editContent;
	private Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_feed_back);
		setCustomTitle(R.string.feed_back);
		initView();
	}

	private void initView() {
		editContent = (EditText) findViewById(R.id.feed_back_edit_content);
		submit = (Button) findViewById(R.id.feed_back_submit);
		submit.setOnClickListener(listener);
	}
	
	@Override
	public void back(View v) {
		super.back(v);
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// String.valueOf turns a null Editable into "null", so TextUtils.isEmpty only catches
			// text that is really empty.
			String content = String.valueOf(editContent.getText());
			if(TextUtils.isEmpty(content)) {
				Toast.makeText(FeedBackActivity.this, R.string.leave_msg_hint, Toast.LENGTH_SHORT).show();
			}else {
				upData2Internet(content);
			}
		}
	};
	
	private void upData2Internet(String content) {
		HashMap<String, Object > params = new HashMap<String, Object>();
		params.put("word_info", content);
		HttpHelper.doHttPostJSONAsync( FeedBackActivity.this,
				"https://api.carquote.example/my/user_left_word",
				params, new HttpHelper.HttpCallBack() {
					
					@Override
					public void callback(String content) {
						try {
							JSONObject jb = new JSONObject(content);
							// If "result" is missing, opt returns null and toString throws inside
							// the try; the catch swallows it, so the screen stays open.
							String result = jb.opt("result").toString();
							if(!TextUtils.isEmpty(result)) {
								Toast.makeText( FeedBackActivity.this, R.string.send_sucess,
										Toast.LENGTH_SHORT).show();
							}
							// Reached for any parsed reply, including an empty result, so the
							// screen closes without a toast in that case.
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		
	}
	
}
