/*
 * Shows a form that takes a user name, posts it to the Forgetpassword endpoint and reports the
 * result in tvError. onCreateView inflates the layout and wires the button. A click checks that
 * the field is not empty and only then calls callForgotPassword. That method builds a JSON body
 * and hands a POST to the shared FeedManager. The reply arrives in an OnDataProcessed callback,
 * which unwraps the string, parses it as a JSON array and writes a success or failure message.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.library.basemodels.Response;
import com.library.helpers.FeedParams;
import com.library.helpers.FeedResponse;
import com.library.managers.FeedManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;

public class ForgotPwdFragment extends BaseFragment implements View.OnClickListener {
	
	private EditText et_sendEmail;
	private Button btn_sendEmail;
	/**
	 * Holds the ISSUCCESS value of the last matching object in the latest reply; it is written
	 * only inside the response callback.
	 */
	String ISSuccess;
	private TextView tvError;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.forgotpwd_fragment, null);
		et_sendEmail = (EditText) mView.findViewById(R.id.et_sendEmail);
		btn_sendEmail = (Button) mView.findViewById(R.id.btn_sendEmail);
		tvError = (TextView)mView. findViewById(R.id.fpTVError);
		btn_sendEmail.setOnClickListener(this);
		return mView;
	}

	@Override
	protected void initUIFirstTime() {}

	@Override
	public void optionMenuCreated(Menu menu) {
	}

	@Override
	protected void setActionBar() {
	}

	@Override
	public void actionBarItemClickEvent(MenuItem item) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sendEmail:
			// Only an empty field is rejected; whitespace-only input passes and is sent as typed.
			if(!et_sendEmail.getText().toString().isEmpty()){
				callForgotPassword();
			}else {
				tvError.setText("Please give your uesr name.");
			}
			
			break;

		default:
			break;
		}
	}

	private void callForgotPassword() {
		String FeedListDataUrl = tortaliaDataStore.URL+"Forgetpassword";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// These pairs go to setHttpHeaderParams below, so they are sent as HTTP headers, not as
		// form fields.
		nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs
				.add(new BasicNameValuePair("Content-type", "application/json"));
		StringEntity loginEntity = null;
		try {
			// The body is a single JSON object; the input abc gives {"USERID":"abc"}.
			JSONStringer LoginUser = new JSONStringer()
					.object()
					.key("USERID")
					.value(et_sendEmail.getText().toString())
					.endObject();
			loginEntity = new StringEntity(LoginUser.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl, new FeedManager.OnDataProcessed() {
					@Override
					public void onDataProcessed(Response response) {
						FeedResponse feedRepo = (FeedResponse) response;
						if (feedRepo.hasSucceeded()) {
							if (feedRepo.getResonseString() != null) {
								try {
									// Every backslash is removed, so an escaped quote (a backslash
									// then a quote) becomes a plain quote before the text is
									// parsed.
									String responseStr = feedRepo
											.getResonseString().replaceAll("\\\\", "");
									// This keeps only the text between the first two and the last
									// two characters; for a 10-character string that is indices 2
									// to 7. Input shorter than four characters makes substring
									// throw StringIndexOutOfBoundsException, which leaves tvError
									// as it was.
									responseStr = responseStr.substring(2, responseStr.length() - 2);
									JSONArray results = new JSONArray(
											responseStr);
									for (int j = 0; j < results
											.length(); j++) {
										JSONObject jObject = results.getJSONObject(j);
										if(jObject.has("ISSUCCESS")){
											ISSuccess = jObject.optString("ISSUCCESS").toString();
											// The check is case-sensitive: only the exact text
											// TRUE counts as success, and true or any other value
											// shows the invalid-name message. If several objects
											// carry ISSUCCESS, the last one decides the text that
											// stays in tvError.
											if(ISSuccess.equals("TRUE")){
												tvError.setText("Email Sent Successfully!!");
											}else{
												tvError.setText(" Please enter valid user name!");
											}
										}
									}
								} catch (JSONException | StringIndexOutOfBoundsException ex) {
									Log.e("Error",ex.getMessage());
									ex.printStackTrace();
								}
							}
						}
					}

				}).setActivityTaskId(hashCode()).setHttpHeaderParams(
				nameValuePairs);
		FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),
				loginEntity);
	}

}
