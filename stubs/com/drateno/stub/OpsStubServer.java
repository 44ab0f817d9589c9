/* Stand-in for the maker's OPS user-centre (uc_ap) and payment servers and the ZCSX net-permission server
 * (not the real thing): a small HTTP server on 127.0.0.1 that keeps users and orders in memory and answers
 * from what it is sent. Signs are not checked. The setting ops_server_url in drateno_games_config points
 * the code at it. */
package com.drateno.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpsStubServer {

	/** Order status as PaymentHelper reads it: 0 unknown, 1 paid and goods not yet sent, 2 failed, 3 goods sent. */
	public static final int UNPAID = 0, PAID = 1, FAILED = 2, SENT = 3;

	private static class User {
		String uid, name, pass, token;
	}

	private static class Refused extends RuntimeException {
		final int code;

		Refused(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private static HttpServer server;
	private static Map<String, User> users, byDevice, byName, byChannel;
	private static Map<String, JSONObject> orders, updates;
	private static Map<String, Set<String>> regions;
	private static List<String> requests;
	private static int nextUid;

	/** Starts on a free port and returns the base URL, e.g. http://127.0.0.1:40123. */
	public static String start() throws IOException {
		return start(0);
	}

	public static synchronized String start(int port) throws IOException {
		stop();
		users = new HashMap<>();
		byDevice = new HashMap<>();
		byName = new HashMap<>();
		byChannel = new HashMap<>();
		orders = new LinkedHashMap<>();
		updates = new HashMap<>();
		regions = new HashMap<>();
		requests = new ArrayList<>();
		nextUid = 100001;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", OpsStubServer::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Stands in for the pay channel's notice to the payment server; returns false for an unknown order. */
	public static synchronized boolean setOrderStatus(String orderId, int status) throws JSONException {
		JSONObject o = orders.get(orderId);
		if (o != null) {
			o.put("status", status);
		}
		return o != null;
	}

	/** The paths answered since the start, in order. */
	public static synchronized List<String> requests() {
		return new ArrayList<>(requests);
	}

	/** The orders created since the start, in order. */
	public static synchronized List<JSONObject> orders() {
		return new ArrayList<>(orders.values());
	}

	/** What the server knows of the latest version of a game, served by /client/update. */
	public static synchronized void putGameUpdate(String gameAppkey, JSONObject info) {
		updates.put(gameAppkey, info);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("OPS stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 18090));
	}

	private static synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		JSONObject answer;
		JSONObject p = new JSONObject();
		try {
			params(ex, p);
			answer = answer(path, p);
		} catch (Refused r) {
			answer = error(r.code, r.getMessage());
		} catch (JSONException | IllegalArgumentException e) {
			answer = error(101, "bad request: " + e.getMessage());
		}
		requests.add(path);
		System.out.println("[OPS stand-in] " + ex.getRequestMethod() + " " + path + " " + p + " -> " + answer);
		byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** Query parameters (sent unencoded by PaymentHelper), then the body: {"data":{...},"sign":..} or a form. */
	private static void params(HttpExchange ex, JSONObject p) throws IOException, JSONException {
		String query = ex.getRequestURI().getQuery();
		if (query != null) {
			for (String kv : query.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) p.put(kv.substring(0, i), kv.substring(i + 1));
			}
		}
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		if (body.startsWith("{")) {
			JSONObject o = new JSONObject(body);
			JSONObject data = o.optJSONObject("data");
			o = data != null ? data : o;
			for (Iterator<String> it = o.keys(); it.hasNext(); ) {
				String k = it.next();
				p.put(k, o.get(k));
			}
		} else if (!body.isEmpty()) {
			for (String kv : body.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
	}

	private static JSONObject answer(String path, JSONObject p) throws JSONException {
		String appkey = p.optString("game_appkey"), region = p.optString("region_code");
		if (!appkey.isEmpty() && !region.isEmpty()) regions.computeIfAbsent(appkey, k -> new TreeSet<>()).add(region);
		switch (path) {
		case "/uc_ap/channel/device/login": {
			String device = need(p, "device_id");
			User u = byDevice.get(device);
			boolean isNew = u == null;
			if (isNew) byDevice.put(device, u = newUser());
			return login(u, isNew, null);
		}
		case "/uc_ap/channel/drateno/reg": {
			String name = need(p, "username"), pass = need(p, "password");
			if (byName.containsKey(name)) throw new Refused(104, "username taken");
			User u = newUser();
			u.name = name;
			u.pass = pass;
			byName.put(name, u);
			return login(u, true, null);
		}
		case "/uc_ap/channel/drateno/login": {
			User u = byName.get(need(p, "username"));
			if (u == null) throw new Refused(102, "unknown user");
			if (!u.pass.equals(need(p, "password"))) throw new Refused(103, "wrong password");
			return login(u, false, null);
		}
		case "/uc_ap/channel/device/convert": {
			User u = users.get(need(p, "uid"));
			String name = need(p, "username"), pass = need(p, "password");
			if (u == null) throw new Refused(102, "unknown user");
			if (u.name != null) throw new Refused(105, "user already registered");
			if (byName.containsKey(name)) throw new Refused(104, "username taken");
			u.name = name;
			u.pass = pass;
			byName.put(name, u);
			byDevice.put(need(p, "device_id"), u);
			return login(u, false, null);
		}
		case "/uc_ap/channel/device/uidReplace": {
			// The device now logs in to the registered account: the guest's uid is replaced by the account's.
			User a = account(need(p, "uid"));
			byDevice.put(need(p, "device_id"), a);
			return login(a, false, null);
		}
		case "/uc_ap/channel/device/uidTransfer": {
			// The guest's uid is transferred to the registered account: the account now logs in as the guest's uid.
			User a = account(need(p, "uid")), guest = byDevice.get(need(p, "device_id"));
			if (guest == null) throw new Refused(102, "unknown device");
			if (guest != a) {
				guest.name = a.name;
				guest.pass = a.pass;
				a.name = null;
				byName.put(guest.name, guest);
			}
			return login(guest, false, null);
		}
		case "/uc_ap/channel/login": {
			String channelUid = need(p, "arg2");
			String key = need(p, "channel_code") + ":" + channelUid;
			User u = byChannel.get(key);
			boolean isNew = u == null;
			if (isNew) byChannel.put(key, u = newUser());
			return login(u, isNew, new JSONObject().put("access_token", p.optString("arg1")).put("qihoo_uid", channelUid).toString());
		}
		case "/uc_ap/client/update": {
			JSONObject info = updates.get(need(p, "game_appkey"));
			if (info == null) throw new Refused(20, "no update info for game " + appkey);
			return ok(new JSONObject(info.toString()).put("game_appkey", appkey).put("channel_code", p.optString("channel_code")));
		}
		case "/uc_ap/client/getRegionList": {
			JSONArray list = new JSONArray();
			for (String r : regions.getOrDefault(need(p, "game_appkey"), new TreeSet<>())) {
				list.put(new JSONObject().put("region_code", r).put("region_group_code", p.optString("region_group_code")));
			}
			return ok(list);
		}
		case "/payment/order/create": {
			String id = need(p, "orderid");
			need(p, "item_code");
			if (orders.containsKey(id)) throw new Refused(11, "order exists");
			orders.put(id, new JSONObject(p.toString()).put("status", UNPAID));
			return ok(new JSONObject().put("orderid", id).put("status", UNPAID));
		}
		case "/payment/order/getOrderStatus": {
			JSONObject o = order(p);
			return ok(new JSONObject().put("orderid", o.get("orderid")).put("status", o.getInt("status"))).put("status", o.getInt("status"));
		}
		case "/payment/order/ClientCallback": {
			// The client reports that its pay channel took the payment.
			JSONObject o = order(p);
			if (o.getInt("status") == FAILED) throw new Refused(12, "order failed");
			if (o.getInt("status") == UNPAID) o.put("status", PAID);
			return ok(new JSONObject().put("orderid", o.get("orderid")).put("status", o.getInt("status")));
		}
		case "/payment/order/validate": {
			JSONObject o = order(p);
			if (!paid(o)) throw new Refused(12, "order not paid");
			return ok(new JSONObject().put("orderid", o.get("orderid")).put("status", o.getInt("status")));
		}
		case "/payment/order/missorders": {
			// Paid orders of this player whose goods the game has not yet reported sent.
			String uid = need(p, "uid");
			JSONArray list = new JSONArray();
			for (JSONObject o : orders.values()) {
				int st = o.getInt("status");
				if (uid.equals(o.optString("uid")) && (appkey.isEmpty() || appkey.equals(o.optString("game_appkey"))) && (st == PAID || st == 6)) {
					list.put(new JSONObject().put("orderid", o.get("orderid")).put("itemid", o.optString("item_code")));
				}
			}
			return ok(list);
		}
		case "/payment/order/sendGoodsOver": {
			String[] ids = need(p, "orderids").split(",");
			for (String id : ids) {
				JSONObject o = orders.get(id);
				if (o == null) throw new Refused(10, "unknown order " + id);
				if (!paid(o)) throw new Refused(12, "order not paid " + id);
			}
			for (String id : ids) orders.get(id).put("status", SENT);
			return ok(new JSONArray(ids));
		}
		case "/rw/service/accesswan.html": {
			// ZCSX net permission: status "0" lets the request through.
			JSONObject app = new JSONObject(need(p, "requestapp"));
			return new JSONObject().put("status", "1".equals(app.optString("pass")) ? "0" : "1");
		}
		default:
			throw new Refused(404, "no such path");
		}
	}

	private static String need(JSONObject p, String key) {
		String v = p.optString(key);
		if (v.isEmpty()) throw new Refused(101, "missing " + key);
		return v;
	}

	private static User newUser() {
		User u = new User();
		u.uid = String.valueOf(nextUid++);
		users.put(u.uid, u);
		return u;
	}

	/** A registered account, by uid or by username (the guest conversions send the email in "uid"). */
	private static User account(String key) {
		User a = byName.get(key);
		if (a == null && users.containsKey(key) && users.get(key).name != null) a = users.get(key);
		if (a == null) throw new Refused(102, "unknown user");
		return a;
	}

	private static JSONObject order(JSONObject p) {
		JSONObject o = orders.get(need(p, "orderid"));
		if (o == null) throw new Refused(10, "unknown order");
		return o;
	}

	private static boolean paid(JSONObject o) throws JSONException {
		int st = o.getInt("status");
		return st == PAID || st == SENT || st == 6 || st == 7;
	}

	private static JSONObject login(User u, boolean isNew, String extra) throws JSONException {
		u.token = UUID.randomUUID().toString().replace("-", "");
		JSONObject data = new JSONObject().put("uid", u.uid).put("token", u.token).put("isnewuser", isNew ? 1 : 0);
		if (extra != null) data.put("extra", extra);
		return ok(data);
	}

	private static JSONObject ok(Object data) throws JSONException {
		return new JSONObject().put("error_code", 0).put("error_msg", "").put("data", data);
	}

	private static JSONObject error(int code, String msg) {
		try {
			return new JSONObject().put("error_code", code).put("error_msg", msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
