package com.renvenia.humanphysiology;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.renvenia.humanphysiology.network.AsyncRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The daily updates of one category (extras "catId" and "title"), fetched from the author's
 * server and listed under the category's title.
 */
public class DailyUpdateActivity extends BaseActivity implements AsyncRequest.OnAsyncRequestComplete {
	ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(getIntent().getStringExtra("title"), true);
		listview = new ListView(this);
		setContentView(listview);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("catId", getIntent().getStringExtra("catId")));
		new AsyncRequest(this, "POST", params, Constant.getStringResource(this, R.string.please_wait), "DAILY_UPDATE", true)
				.execute(Constant.BASE_URL + Constant.DAILY_UPDATE_URL);
	}

	@Override
	public void asyncResponse(String response) {
		ArrayList<Map<String, String>> updates = new ArrayList<Map<String, String>>();
		String problem = "No updates yet";
		try {
			JSONArray array = new JSONArray(String.valueOf(response));
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Map<String, String> update = new HashMap<String, String>();
				update.put("title", object.getString("title") + " (" + object.getString("date") + ")");
				update.put("description", object.getString("description"));
				updates.add(update);
			}
		} catch (JSONException e) {
			problem = getString(R.string.server_error);
		}
		if (updates.isEmpty()) {
			Toast.makeText(this, problem, Toast.LENGTH_SHORT).show();
		}
		listview.setAdapter(new SimpleAdapter(this, updates, android.R.layout.simple_list_item_2,
				new String[] { "title", "description" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
