package com.renvenia.humanphysiology;

import com.google.firebase.database.FirebaseDatabase;
import com.renvenia.backend.BackendServer;

import org.junit.rules.ExternalResource;

import java.io.File;

/** Runs the backend stand-in on a free port of this machine and points the app's settings at it. */
class Backend extends ExternalResource {
	BackendServer server;

	@Override
	protected void before() throws Throwable {
		server = BackendServer.start(0, new File("stubs/server"));
		String url = "http://localhost:" + server.port() + "/";
		Constant.BASE_URL = Constant.videourl = url;
		Constant.submit_score_url = url + "submitScore";
		Constant.get_rank_url = url + "getRank";
		FirebaseDatabase.getInstance().useEmulator("localhost", server.port());
		// Each test has its own external storage: forget the folders FileProvider kept for another.
		java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((java.util.Map<?, ?>) cache.get(null)).clear();
	}

	@Override
	protected void after() {
		server.stop();
	}
}
