/*
 * Stand-in for the app author's backend server (not available): a small working replacement on
 * the JDK's HttpServer. Its state lives in memory, seeded from stubs/server/data.json; video files
 * are served from stubs/server/files. Every call is a form-encoded POST named as in the app's
 * Constant, answered in the shapes the app's screens parse. Start: see README.
 */
package com.renvenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
	static final String ERROR = "Error", NO_DATA = "No Data";
	private final HttpServer server;
	private final File files;
	private final JsonObject data;

	public static void main(String[] args) throws IOException {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File("stubs/server"));
		System.out.println("Backend stand-in listening on http://localhost:" + server.port() + "/");
	}

	/** Starts on the port (0 for any free one) with the seed data of the folder. */
	public static BackendServer start(int port, File folder) throws IOException {
		return new BackendServer(port, folder);
	}

	private BackendServer(int port, File folder) throws IOException {
		files = new File(folder, "files");
		try (Reader reader = Files.newBufferedReader(new File(folder, "data.json").toPath(), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] body;
		int status = 200;
		if ("GET".equals(exchange.getRequestMethod())) {
			File file = new File(files, path);
			if (path.equals("videoDetails.json")) {
				body = data.get("videoDetails").toString().getBytes(StandardCharsets.UTF_8);
			} else if (!path.contains("..") && file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			} else {
				status = 404;
				body = ERROR.getBytes(StandardCharsets.UTF_8);
			}
		} else {
			Map<String, String> form = form(new String(readAll(exchange), StandardCharsets.UTF_8));
			String answer;
			synchronized (this) {
				answer = answer(path, form);
			}
			body = answer.getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] readAll(HttpExchange exchange) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = exchange.getRequestBody().read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	String answer(String call, Map<String, String> p) {
		switch (call) {
		case "signIn":
			return signIn(p.get("user"), p.get("pass"));
		case "signUp":
			return signUp(p.get("sname"), p.get("spass"), p.get("semail"), p.get("squali"));
		case "searchQuestion":
			return search(p.get("text"));
		case "questionAnswers":
			JsonObject question = byId("questions", p.get("qid"));
			return question == null ? ERROR : array(thread(question, false)).toString();
		case "newQuestion":
			return ask(p.get("q"), p.get("userid"), p.get("chaptno"));
		case "myQuestions":
			return myQuestions(p.get("userid"));
		case "reply":
			return reply(p.get("qid"), p.get("commentid"), p.get("answer"), p.get("userid"));
		case "syncSaved":
			return sync(p.get("userid"), p.get("qid"));
		case "restoreSaved":
			return restore(p.get("userid"));
		case "submitScore":
			return submitScore(p);
		case "getRank":
			return rank(p.get("ChapterNO"), p.get("emailid"));
		case "dailyUpdates":
			JsonElement updates = data.getAsJsonObject("dailyUpdates").get(String.valueOf(p.get("catId")));
			return updates == null ? "[]" : updates.toString();
		default:
			return ERROR;
		}
	}

	private static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static JsonArray array(JsonElement... elements) {
		JsonArray array = new JsonArray();
		for (JsonElement element : elements) {
			array.add(element);
		}
		return array;
	}

	private static String s(JsonObject object, String key) {
		return object.get(key).getAsString();
	}

	private JsonObject byId(String list, String id) {
		for (JsonElement element : data.getAsJsonArray(list)) {
			if (s(element.getAsJsonObject(), "id").equals(id)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject userByEmail(String email) {
		for (JsonElement user : data.getAsJsonArray("users")) {
			if (s(user.getAsJsonObject(), "email").equalsIgnoreCase(String.valueOf(email).trim())) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}

	private String signIn(String email, String password) {
		JsonObject user = userByEmail(email);
		JsonObject answer = new JsonObject();
		if (user == null || !s(user, "password").equals(password)) {
			answer.addProperty("Status", "Failure");
			answer.addProperty("Message", "Invalid e-mail or password");
		} else {
			answer.addProperty("Status", "Success");
			answer.addProperty("Message", "Welcome " + s(user, "name"));
			answer.addProperty("UserID", s(user, "id"));
			answer.addProperty("Name", s(user, "name"));
			answer.addProperty("EmailID", s(user, "email"));
		}
		return answer.toString();
	}

	private String signUp(String name, String password, String email, String qualification) {
		if (empty(name) || empty(password) || empty(email) || empty(qualification)) {
			return "All fields are required";
		}
		if (userByEmail(email) != null) {
			return "This e-mail is already registered";
		}
		JsonObject user = new JsonObject();
		user.addProperty("id", String.valueOf(data.getAsJsonArray("users").size() + 1));
		user.addProperty("name", name.trim());
		user.addProperty("email", email.trim());
		user.addProperty("password", password);
		user.addProperty("qualification", qualification.trim());
		data.getAsJsonArray("users").add(user);
		return "Registration Done Successfully";
	}

	private String search(String text) {
		JsonArray found = new JsonArray();
		for (JsonElement element : data.getAsJsonArray("questions")) {
			JsonObject question = element.getAsJsonObject();
			if (!empty(text) && s(question, "question").toLowerCase().contains(text.trim().toLowerCase())) {
				JsonObject row = new JsonObject();
				row.addProperty("Question", s(question, "question"));
				row.addProperty("QuestionID", s(question, "id"));
				found.add(row);
			}
		}
		return found.toString();
	}

	private String ask(String text, String userId, String chapter) {
		if (empty(text) || byId("users", userId) == null) {
			return ERROR;
		}
		JsonObject question = new JsonObject();
		question.addProperty("id", String.valueOf(data.getAsJsonArray("questions").size() + 1));
		question.addProperty("userid", userId);
		question.addProperty("chapter", chapter);
		question.addProperty("question", text.trim());
		question.add("replies", new JsonArray());
		data.getAsJsonArray("questions").add(question);
		return "Data Inserted Successfully";
	}

	/** A question with the author's replies, each holding the user's replies as JSON text. */
	private static JsonObject thread(JsonObject question, boolean restore) {
		JsonObject row = new JsonObject();
		row.addProperty("Question", s(question, "question"));
		row.addProperty(restore ? "QuestionId" : "QuestionID", s(question, "id"));
		row.addProperty("userid", s(question, "userid"));
		JsonArray replies = new JsonArray();
		for (JsonElement element : question.getAsJsonArray("replies")) {
			JsonObject reply = element.getAsJsonObject();
			JsonArray userReplies = new JsonArray();
			for (JsonElement u : reply.getAsJsonArray("userReplies")) {
				JsonObject userReply = new JsonObject();
				userReply.addProperty("UserReply", s(u.getAsJsonObject(), "reply"));
				userReply.addProperty("UserReplyID", s(u.getAsJsonObject(), "id"));
				JsonObject comment = new JsonObject();
				JsonElement adminComment = u.getAsJsonObject().get("adminComment");
				comment.addProperty("AdminCommentID", adminComment == null ? "0" : s(u.getAsJsonObject(), "id"));
				comment.addProperty("AdminComment", adminComment == null ? "NA" : adminComment.getAsString());
				userReply.addProperty("AdminReplyonUsersComment", array(comment).toString());
				userReplies.add(userReply);
			}
			JsonObject r = new JsonObject();
			r.addProperty("Qreply", s(reply, "reply"));
			r.addProperty("QuestionReplyID", s(reply, "id"));
			r.addProperty("UserReplyOnAdminComment", restore && userReplies.size() == 0 ? "" : userReplies.toString());
			replies.add(r);
		}
		row.add(restore ? "QR" : "AdminReplyOnQuestion", replies);
		return row;
	}

	private String myQuestions(String userId) {
		JsonArray mine = new JsonArray();
		for (JsonElement element : data.getAsJsonArray("questions")) {
			JsonObject question = element.getAsJsonObject();
			if (s(question, "userid").equals(userId) && question.getAsJsonArray("replies").size() > 0) {
				mine.add(thread(question, false));
			}
		}
		return mine.size() == 0 ? NO_DATA : mine.toString();
	}

	private String reply(String questionId, String replyId, String text, String userId) {
		JsonObject question = byId("questions", questionId);
		if (question == null || empty(text) || !s(question, "userid").equals(userId)) {
			return ERROR;
		}
		for (JsonElement element : question.getAsJsonArray("replies")) {
			JsonObject reply = element.getAsJsonObject();
			if (s(reply, "id").equals(replyId)) {
				JsonObject userReply = new JsonObject();
				userReply.addProperty("id", questionId + "." + replyId + "." + (reply.getAsJsonArray("userReplies").size() + 1));
				userReply.addProperty("reply", text.trim());
				reply.getAsJsonArray("userReplies").add(userReply);
				return "Reply Inserted Successfully";
			}
		}
		return ERROR;
	}

	private String sync(String userId, String questionIds) {
		if (byId("users", userId) == null || empty(questionIds)) {
			return ERROR;
		}
		JsonArray saved = new JsonArray();
		for (String id : questionIds.split(",")) {
			if (byId("questions", id.trim()) != null && !saved.contains(new JsonPrimitive(id.trim()))) {
				saved.add(id.trim());
			}
		}
		data.getAsJsonObject("saved").add(userId, saved);
		return "Data Synced Successfully";
	}

	private String restore(String userId) {
		JsonArray saved = data.getAsJsonObject("saved").getAsJsonArray(String.valueOf(userId));
		JsonArray threads = new JsonArray();
		for (int i = 0; saved != null && i < saved.size(); i++) {
			threads.add(thread(byId("questions", saved.get(i).getAsString()), true));
		}
		return threads.size() == 0 ? NO_DATA : threads.toString();
	}

	private String submitScore(Map<String, String> p) {
		if (empty(p.get("Chapterno")) || empty(p.get("emailID")) || empty(p.get("score"))) {
			return "false";
		}
		JsonObject score = new JsonObject();
		score.addProperty("chapter", p.get("Chapterno"));
		score.addProperty("name", p.get("SUsername"));
		score.addProperty("email", p.get("emailID"));
		score.addProperty("score", Integer.parseInt(p.get("score")));
		score.addProperty("time", p.get("Stime"));
		data.getAsJsonArray("scores").add(score);
		return "true";
	}

	/** The user's place among the best scores of everyone who took the chapter's test. */
	private String rank(String chapter, String email) {
		Map<String, Integer> best = new HashMap<String, Integer>();
		for (JsonElement element : data.getAsJsonArray("scores")) {
			JsonObject score = element.getAsJsonObject();
			if (s(score, "chapter").equals(chapter)) {
				best.merge(s(score, "email").toLowerCase(), score.get("score").getAsInt(), Math::max);
			}
		}
		Integer mine = best.get(String.valueOf(email).toLowerCase());
		if (mine == null) {
			return NO_DATA;
		}
		int rank = 1;
		for (int score : best.values()) {
			if (score > mine) {
				rank++;
			}
		}
		return "Rank " + rank + " of " + best.size();
	}
}
