/*
 * Stand-in for the salon backend that the app's Retrofit services (client/service, client/api)
 * call, and for the token service that ApiTokenClient calls. The real backend is not rebuilt here:
 * this is its state (in memory, seeded at start) and every endpoint the app reaches. Rows are maps
 * whose keys are the app's model field names; keys starting with "_" stay on the server.
 */
package com.raltavan.backend;

import com.raltavan.backend.BackendServer.Request;
import com.raltavan.backend.BackendServer.Response;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

class Salon {

	/** Rows per page of every paged list (page is 1-based) */
	static final int PAGE_SIZE = 10;

	/** Statuses listed as underway: 0, 2, 3, 9 in progress and 8 arrived */
	static final List<Integer> UNDERWAY = Arrays.asList(0, 2, 3, 8, 9);

	/** The key and IV the app's EncryptUtils uses for the token service's uid and token */
	static final String TOKEN_KEY = "REPLACE_WITH_32_BYTE_SECRET_KEY!";
	static final String TOKEN_IV = "0000000000000000";

	/** The date of user_schedules/of_user_week, "yyyy-MM-dd" (one-digit month and day pass too) */
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");

	private final String baseUrl;
	private final Random random = new Random();

	private final List<Map<String, Object>> customerUsers = new ArrayList<>();
	private final List<Map<String, Object>> shops = new ArrayList<>();
	private final List<Map<String, Object>> customers = new ArrayList<>();
	private final List<Map<String, Object>> users = new ArrayList<>();
	private final List<Map<String, Object>> categories = new ArrayList<>();
	private final List<Map<String, Object>> products = new ArrayList<>();
	private final List<Map<String, Object>> deals = new ArrayList<>();
	private final List<Map<String, Object>> cards = new ArrayList<>();
	private final List<Map<String, Object>> trades = new ArrayList<>();
	private final List<Map<String, Object>> tradeItems = new ArrayList<>();
	private final List<Map<String, Object>> accounts = new ArrayList<>();
	private final List<Map<String, Object>> coupons = new ArrayList<>();
	private final List<Map<String, Object>> addresses = new ArrayList<>();
	private final List<Map<String, Object>> orders = new ArrayList<>();
	private final List<Map<String, Object>> comments = new ArrayList<>();
	private final List<Map<String, Object>> feedbacks = new ArrayList<>();
	/** "customerUserId:userId" of each like -> the like record's id */
	private final Map<String, Integer> likes = new HashMap<>();
	private int nextLikeId = 501;
	/** "dealId:customerId" of each deal bought */
	private final Set<String> dealOrders = new HashSet<>();
	/** session id -> customer user id */
	private final Map<String, Integer> sessions = new HashMap<>();
	/** mobile -> last SMS code not used yet */
	private final Map<String, String> smsCodes = new HashMap<>();
	/** image name -> bytes, served at /images/name */
	private final Map<String, byte[]> images = new HashMap<>();

	Salon(String baseUrl) {
		this.baseUrl = baseUrl;
		seed();
	}

	synchronized String getSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/**
	 * The endpoints whose error body the app toasts as-is: their errors are plain UTF-8 text. The
	 * others answer errors with an ErrorResponse JSON {"message", "statusCode"}.
	 */
	static final List<String> TEXT_ERRORS = Arrays.asList("POST /customer_users/send_sms_code",
			"POST /customer_users/register", "POST /customer_users/reset_password",
			"POST /customer_users/change_password", "POST /deals/{id}/order", "POST /orders/{id}/comment");

	/** A refusal with its HTTP status and message */
	@SuppressWarnings("serial")
	static class Fail extends RuntimeException {
		final int status;

		Fail(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private static final Pattern ID = Pattern.compile("/(-?\\d+)(?=/|$)");

	synchronized Response handle(Request r) {
		String route = r.method + " " + ID.matcher(r.path).replaceAll("/{id}");
		boolean text = TEXT_ERRORS.contains(route);
		try {
			Matcher m = ID.matcher(r.path);
			int id = m.find() ? Integer.parseInt(m.group(1)) : 0;
			if (route.startsWith("GET /images/")) {
				return image(r.path.substring("/images/".length()));
			}
			switch (route) {
			case "GET /": return token(r);
			case "GET /test.html": return testPage();
			case "GET /assets/htmls/service_file.html": return agreementPage();
			case "POST /customer_users/login": return login(r);
			case "POST /customer_users/send_sms_code": return sendSmsCode(r);
			case "POST /customer_users/register": return register(r);
			case "POST /customer_users/reset_password": return resetPassword(r);
			case "POST /customer_users/change_password": return changePassword(r);
			case "PUT /customer_users/{id}": return updateCustomerUser(r, id);
			case "GET /customers/of_customer_user": return json(mine(customers, r));
			case "GET /customers/{id}": return json(customer(id));
			case "GET /shops/{id}": return json(shop(id));
			case "GET /users/of_shop": return usersOfShop(r);
			case "GET /users/{id}": return userWithCounts(id);
			case "POST /user_collects": return like(r);
			case "DELETE /user_collects/{id}": return unlike(r, id);
			case "GET /deals/of_company":
				return json(where(deals, d -> num(d, "_companyId") == company(num(r, "companyId"))));
			case "POST /deals/{id}/order": return dealOrder(r, id);
			case "GET /categories/of_type": return json(categories);
			case "GET /products/of_shop": return productsOfShop(r);
			case "GET /cards/of_customer": return paged(ofCustomer(cards, "time", r), r);
			case "GET /cards/{id}": return json(card(get(cards, id, "卡项")));
			case "GET /accounts/of_customer": return json(page(ofCustomer(accounts, "time", r), r));
			case "GET /accounts/{id}": return json(get(accounts, id, "流水"));
			case "GET /coupons/of_customer": return json(page(ofCustomer(coupons, "createdAt", r), r));
			case "GET /coupons/{id}": return json(get(coupons, id, "优惠券"));
			case "GET /trades/{id}": return json(trade(get(trades, id, "交易")));
			case "GET /customer_user_addresses/of_customer_user": return json(mine(addresses, r));
			case "POST /customer_user_addresses": return addAddress(r);
			case "POST /orders": return saveOrder(r, null);
			case "PUT /orders/{id}": return saveOrder(r, get(orders, id, "预约"));
			case "GET /orders/of_customer_user/all": return ordersOf(r, o -> true);
			case "GET /orders/of_customer_user/underway":
				return ordersOf(r, o -> UNDERWAY.contains(num(o, "status")));
			case "GET /orders/of_customer_user/not_commented":
				return ordersOf(r, o -> num(o, "status") >= 10 && !(Boolean) o.get("commented"));
			case "POST /orders/{id}/comment": return comment(r, id);
			case "GET /order_comments/of_user": return commentsOfUser(r);
			case "GET /user_schedules/of_user_week": return week(r);
			case "POST /feedbacks": return feedback(r);
			default: throw new Fail(404, "没有这个接口");
			}
		} catch (Fail f) {
			return error(f.status, f.getMessage(), text);
		} catch (NumberFormatException e) {
			return error(400, "参数错误", text);
		} catch (RuntimeException e) {
			return error(500, "服务器错误", text);
		}
	}

	// ---------------------------------------------------------------- customer users and session

	/** The customer user of the request's "sid" cookie, else 401 */
	private int sessionUser(Request r) {
		String cookie = r.headers.getOrDefault("cookie", "");
		Matcher m = Pattern.compile("(?:^|;\\s*)sid=([^;]+)").matcher(cookie);
		Integer id = m.find() ? sessions.get(m.group(1)) : null;
		if (id == null) {
			throw new Fail(401, "请先登录");
		}
		return id;
	}

	/** The session user's rows of a table with _customerUserId */
	private List<Map<String, Object>> mine(List<Map<String, Object>> table, Request r) {
		int me = sessionUser(r);
		return where(table, row -> num(row, "_customerUserId") == me);
	}

	/** @return the Set-Cookie value of a new session of the user */
	private String newSession(Map<String, Object> user) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, num(user, "id"));
		return "sid=" + sid + "; Path=/";
	}

	private Response login(Request r) {
		Map<String, Object> user = byMobile(r.params.get("mobile"));
		if (user == null || !user.get("_password").equals(r.params.get("password"))) {
			throw new Fail(401, "手机号或密码错误");
		}
		return withCookie(json(user), newSession(user));
	}

	/**
	 * The token service: uid and token are the app's AES/CBC hex of the account (mobile) and of
	 * the user's token. A match logs the user in like /customer_users/login does.
	 */
	private Response token(Request r) {
		for (Map<String, Object> user : customerUsers) {
			if (encrypt((String) user.get("mobile")).equals(r.params.get("uid"))
					&& encrypt((String) user.get("token")).equals(r.params.get("token"))) {
				return withCookie(ok(), newSession(user));
			}
		}
		throw new Fail(401, "认证失败");
	}

	/**
	 * HtmlClickActivity's JS-bridge test page: registers "asd" (answers the app's call) and, once
	 * the bridge is there, calls the app's "setTitle" handler; both show on the page.
	 */
	private static Response testPage() {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>JS-bridge</title></head>"
				+ "<body><div id=\"log\"></div><script>"
				+ "function show(s) { document.getElementById('log').innerHTML += s + '<br>'; }"
				+ "function ready() { var bridge = window.WebViewJavascriptBridge;"
				+ "  bridge.registerHandler('asd', function(data, answer) { show('asd: ' + data); answer('asd done'); });"
				+ "  bridge.callHandler('setTitle', 'data from page', function(data) { show('setTitle: ' + data); }); }"
				+ "if (window.WebViewJavascriptBridge) ready();"
				+ "else document.addEventListener('WebViewJavascriptBridgeReady', ready);"
				+ "</script></body></html>";
		return new Response(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** HtmlActivity's user agreement page */
	private static Response agreementPage() {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
				+ "<h1>用户协议</h1><p>本协议是您与本店之间关于使用本应用预约服务的约定。</p>"
				+ "<p>请妥善保管您的账号和密码；预约时间以门店确认为准，如需取消请提前告知。</p></body></html>";
		return new Response(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static String encrypt(String s) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(TOKEN_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
					new IvParameterSpec(TOKEN_IV.getBytes(StandardCharsets.UTF_8)));
			StringBuilder hex = new StringBuilder();
			for (byte b : cipher.doFinal(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Makes up a 6-digit code and prints it (there is no SMS gateway here) */
	private Response sendSmsCode(Request r) {
		String mobile = r.params.getOrDefault("mobile", "");
		if (!mobile.matches("1\\d{10}")) {
			throw new Fail(400, "手机号格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		System.out.println("SMS code for " + mobile + ": " + code);
		return ok();
	}

	/** Checks and uses up the SMS code of the mobile, and the new password's length */
	private void checkCodeAndPassword(Request r) {
		String mobile = r.params.get("mobile");
		String code = smsCodes.get(mobile);
		if (code == null || !code.equals(r.params.get("smsCode"))) {
			throw new Fail(400, "验证码错误");
		}
		checkPassword(r.params.get("password"));
		smsCodes.remove(mobile);
	}

	private static void checkPassword(String password) {
		if (password == null || password.length() < 6) {
			throw new Fail(400, "密码至少6位");
		}
	}

	/** A new user gets a membership (Customer) at the default shop */
	private Response register(Request r) {
		String mobile = r.params.get("mobile");
		if (byMobile(mobile) != null) {
			throw new Fail(400, "手机号已注册");
		}
		checkCodeAndPassword(r);
		Map<String, Object> user = addCustomerUser(mobile, r.params.get("password"),
				"用户" + mobile.substring(mobile.length() - 4), 0, null, 0, null);
		addCustomer(num(user, "id"), shops.get(0), null, 0, 0, 100, 100, 100);
		return ok();
	}

	private Response resetPassword(Request r) {
		Map<String, Object> user = byMobile(r.params.get("mobile"));
		if (user == null) {
			throw new Fail(400, "该手机号未注册");
		}
		checkCodeAndPassword(r);
		user.put("_password", r.params.get("password"));
		return ok();
	}

	private Response changePassword(Request r) {
		Map<String, Object> user = get(customerUsers, sessionUser(r), "用户");
		if (!user.get("_password").equals(r.params.get("oldPassword"))) {
			throw new Fail(400, "原密码错误");
		}
		checkPassword(r.params.get("password"));
		user.put("_password", r.params.get("password"));
		return ok();
	}

	/** Multipart: file (avatar), name, gender, birthdayType, birthday, mobile; absent parts keep the old value */
	private Response updateCustomerUser(Request r, int id) {
		if (sessionUser(r) != id) {
			throw new Fail(403, "只能修改自己的资料");
		}
		Map<String, Object> user = get(customerUsers, id, "用户");
		String mobile = r.params.get("mobile");
		if (mobile != null && !mobile.equals(user.get("mobile")) && byMobile(mobile) != null) {
			throw new Fail(400, "手机号已被使用");
		}
		for (String key : new String[] { "name", "birthday", "mobile" }) {
			if (r.params.containsKey(key)) {
				user.put(key, r.params.get(key));
			}
		}
		for (String key : new String[] { "gender", "birthdayType" }) {
			if (r.params.containsKey(key)) {
				user.put(key, Integer.parseInt(r.params.get(key).trim()));
			}
		}
		byte[] file = r.files.get("file");
		if (file != null) {
			String name = r.fileNames.get("file");
			String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
			String imageName = "avatar-" + id + "-" + (images.size() + 1) + ext;
			images.put(imageName, file);
			user.put("avatar", baseUrl + "images/" + imageName);
		}
		return ok();
	}

	// ---------------------------------------------------------------- shops, beauticians, likes

	/** 0 or -1 is the default (first) shop */
	private Map<String, Object> shop(int id) {
		return get(shops, id <= 0 ? 1 : id, "门店");
	}

	/** 0 or -1 is the default company */
	private int company(int id) {
		return id <= 0 ? num(shops.get(0), "_companyId") : id;
	}

	/** 0 or -1 is the default customer */
	private Map<String, Object> customer(int id) {
		return get(customers, id <= 0 ? 1 : id, "客户");
	}

	/** isOwner: the user is the owner beautician of one of the session user's memberships */
	private Response usersOfShop(Request r) {
		int shopId = num(shop(num(r, "shopId")), "id");
		Integer me = sessionUserOrNull(r);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> u : where(users, u -> num(u, "_shopId") == shopId)) {
			Map<String, Object> row = new LinkedHashMap<>(u);
			boolean owner = me != null && !where(customers,
					c -> num(c, "_customerUserId") == me && num(c, "ownerId") == num(u, "id")).isEmpty();
			row.put("isOwner", owner);
			row.put("userCollectId", me != null ? likes.getOrDefault(me + ":" + u.get("id"), 0) : 0);
			list.add(row);
		}
		return json(list);
	}

	private Integer sessionUserOrNull(Request r) {
		try {
			return sessionUser(r);
		} catch (Fail f) {
			return null;
		}
	}

	/** The beautician with the counts of the comments on its orders (type 1 good, 2 middle, 3 bad) */
	private Response userWithCounts(int id) {
		Map<String, Object> row = new LinkedHashMap<>(get(users, id, "美容师"));
		List<Map<String, Object>> mine = where(comments, c -> num(c, "_userId") == id);
		row.put("count", mine.size());
		row.put("positiveCount", where(mine, c -> num(c, "_orderCommentType") == 1).size());
		row.put("moderateCount", where(mine, c -> num(c, "_orderCommentType") == 2).size());
		row.put("negativeCount", where(mine, c -> num(c, "_orderCommentType") == 3).size());
		return json(row);
	}

	/** A like is a record of its own: the app sends the record's id back to DELETE */
	private Response like(Request r) {
		int me = sessionUser(r);
		int userId = num(get(users, num(r, "userId"), "美容师"), "id");
		int id = likes.computeIfAbsent(me + ":" + userId, k -> nextLikeId++);
		return json(row("id", id, "userId", userId));
	}

	private Response unlike(Request r, int id) {
		String me = sessionUser(r) + ":";
		if (!likes.entrySet().removeIf(e -> e.getKey().startsWith(me) && e.getValue() == id)) {
			throw new Fail(404, "没有收藏该美容师");
		}
		return ok();
	}

	// ---------------------------------------------------------------- deals, products, cards, ledger

	/** One purchase per customer; each purchase counts */
	private Response dealOrder(Request r, int id) {
		Map<String, Object> deal = get(deals, id, "优惠");
		Map<String, Object> customer = customer(num(r, "customerId"));
		if (LocalDateTime.parse((String) deal.get("endTime"), BackendServer.TIME).isBefore(LocalDateTime.now())) {
			throw new Fail(400, "该优惠已结束");
		}
		if (!dealOrders.add(id + ":" + customer.get("id"))) {
			throw new Fail(400, "您已抢购过该优惠");
		}
		deal.put("dealOrdersCount", num(deal, "dealOrdersCount") + 1);
		return ok();
	}

	/** The company's products for every shop plus those of this shop only; productType 0 = all */
	private Response productsOfShop(Request r) {
		int companyId = company(num(r, "companyId"));
		int shopId = num(shop(num(r, "shopId")), "id");
		return json(where(products, p -> num(p, "_companyId") == companyId
				&& (num(p, "_shopId") == 0 || num(p, "_shopId") == shopId)));
	}

	/** The customer's rows, latest first by the "yyyy-MM-dd HH:mm:ss" field time */
	private List<Map<String, Object>> ofCustomer(List<Map<String, Object>> table, String time, Request r) {
		int customerId = num(customer(num(r, "customerId")), "id");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : where(table, x -> num(x, "_customerId") == customerId)) {
			list.add(table == cards ? card(row) : row);
		}
		return latestFirst(list, time);
	}

	private static List<Map<String, Object>> latestFirst(List<Map<String, Object>> list, String time) {
		list.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get(time))).reversed());
		return list;
	}

	/** A card with its usage: the trade items that used it */
	private Map<String, Object> card(Map<String, Object> card) {
		Map<String, Object> row = new LinkedHashMap<>(card);
		row.put("tradeItems", where(tradeItems, t -> num(t, "_cardId") == num(card, "id")));
		return row;
	}

	private Map<String, Object> trade(Map<String, Object> trade) {
		Map<String, Object> row = new LinkedHashMap<>(trade);
		row.put("tradeItems", where(tradeItems, t -> num(t, "tradeId") == num(trade, "id")));
		return row;
	}

	private Response addAddress(Request r) {
		int me = sessionUser(r);
		String name = r.params.getOrDefault("name", "").trim();
		if (name.isEmpty()) {
			throw new Fail(400, "地址不能为空");
		}
		addresses.add(row("id", nextId(addresses), "_customerUserId", me, "name", name,
				"_defaultAddress", Boolean.parseBoolean(r.params.get("defaultAddress"))));
		return ok();
	}

	// ---------------------------------------------------------------- orders, comments, schedules

	/**
	 * Create (order == null) or update: the form replaces the booking's fields; omitted optional
	 * fields clear them. The beautician must be free over [startTime, startTime + duration).
	 */
	private Response saveOrder(Request r, Map<String, Object> order) {
		if (order != null && !Arrays.asList(0, 2, 3, 9).contains(num(order, "status"))) {
			throw new Fail(409, "该预约已不能修改");
		}
		Map<String, Object> customer = customer(num(r, "customerId"));
		Map<String, Object> shop = shop(num(r, "shopId"));
		Map<String, Object> user = find(users, num(r, "userId"));
		if (user == null) {
			throw new Fail(400, "请选择美容师");
		}
		Map<String, Object> product = find(products, num(r, "productId"));
		if (product == null) {
			throw new Fail(400, "请选择服务项目");
		}
		LocalDateTime start;
		try {
			start = LocalDateTime.parse(r.params.getOrDefault("startTime", ""), BackendServer.TIME);
		} catch (DateTimeParseException e) {
			throw new Fail(400, "请选择预约时间");
		}
		int duration = r.params.containsKey("duration") ? num(r, "duration") : num(product, "duration");
		if (duration <= 0) {
			throw new Fail(400, "服务时长不正确");
		}
		LocalDateTime end = start.plusMinutes(duration);
		int orderType = num(r, "orderType");
		Map<String, Object> address = find(addresses, num(r, "customerUserAddressId"));
		if (orderType == 1 && address == null) {
			throw new Fail(400, "上门服务需要填写地址");
		}
		int self = order == null ? 0 : num(order, "id");
		for (Map<String, Object> o : where(orders, o -> num(o, "userId") == num(user, "id"))) {
			if (num(o, "id") != self && num(o, "status") != 1
					&& start.isBefore((LocalDateTime) o.get("endTime"))
					&& ((LocalDateTime) o.get("startTime")).isBefore(end)) {
				throw new Fail(409, "该时段美容师已有预约");
			}
		}
		if (order == null) {
			order = row("id", nextId(orders), "status", 0, "commented", false);
			orders.add(order);
		}
		int categoryId = num(r, "categoryId");
		order.put("userId", user.get("id"));
		order.put("userName", user.get("name"));
		order.put("shopId", shop.get("id"));
		order.put("shopName", shop.get("_name"));
		order.put("customerId", customer.get("id"));
		order.put("productId", product.get("id"));
		order.put("productName", product.get("name"));
		order.put("duration", duration);
		order.put("categoryId", categoryId > 0 ? categoryId : product.get("categoryId"));
		order.put("cardId", num(r, "cardId"));
		order.put("customerUserAddressId", orderType == 1 ? address.get("id") : 0);
		order.put("customerUserAddressName", orderType == 1 ? address.get("name") : null);
		order.put("orderType", orderType);
		order.put("startTime", start);
		order.put("endTime", end);
		return ok();
	}

	/** The session user's orders (through its memberships), latest start first, one page */
	private Response ordersOf(Request r, Predicate<Map<String, Object>> filter) {
		int me = sessionUser(r);
		return json(page(latestFirst(where(orders, o -> filter.test(o)
				&& num(customer(num(o, "customerId")), "_customerUserId") == me), "startTime"), r));
	}

	/** Only a finished (status >= 10), not yet rated order; the author is the order's customer user */
	private Response comment(Request r, int id) {
		Map<String, Object> order = find(orders, id);
		if (order == null) {
			throw new Fail(404, "预约不存在");
		}
		if (num(order, "status") < 10) {
			throw new Fail(400, "服务完成后才能评价");
		}
		if ((Boolean) order.get("commented")) {
			throw new Fail(400, "该预约已评价");
		}
		int type = num(r, "orderCommentType");
		if (type < 1 || type > 3) {
			throw new Fail(400, "请选择评价等级");
		}
		Map<String, Object> author = get(customerUsers, num(customer(num(order, "customerId")), "_customerUserId"), "用户");
		addComment(order, author, type, r.params.getOrDefault("content", ""), LocalDateTime.now());
		return ok();
	}

	/** A beautician's comments, of one type when orderCommentType is given, latest first */
	private Response commentsOfUser(Request r) {
		int userId = num(r, "userId");
		int type = r.params.containsKey("orderCommentType") ? num(r, "orderCommentType") : 0;
		return json(page(latestFirst(where(comments,
				c -> num(c, "_userId") == userId && (type == 0 || num(c, "_orderCommentType") == type)), "createdAt"), r));
	}

	/** The beautician's bookings (not cancelled) starting in the 7 days from date */
	private Response week(Request r) {
		int userId = num(r, "userId");
		LocalDateTime from;
		try {
			from = LocalDate.parse(r.params.getOrDefault("date", ""), DAY).atStartOfDay();
		} catch (DateTimeParseException e) {
			throw new Fail(400, "日期格式应为yyyy-MM-dd");
		}
		LocalDateTime to = from.plusDays(7);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> o : where(orders, o -> num(o, "userId") == userId && num(o, "status") != 1)) {
			LocalDateTime start = (LocalDateTime) o.get("startTime");
			if (!start.isBefore(from) && start.isBefore(to)) {
				list.add(row("orderId", o.get("id"), "startTime", start, "endTime", o.get("endTime")));
			}
		}
		return json(list);
	}

	private Response feedback(Request r) {
		int me = sessionUser(r);
		String content = r.params.getOrDefault("content", "").trim();
		if (content.isEmpty()) {
			throw new Fail(400, "反馈内容不能为空");
		}
		feedbacks.add(row("id", nextId(feedbacks), "_customerUserId", me, "content", content,
				"createdAt", LocalDateTime.now()));
		return ok();
	}

	// ---------------------------------------------------------------- images

	private Response image(String name) {
		byte[] bytes = images.get(name);
		if (bytes == null) {
			throw new Fail(404, "没有该图片");
		}
		String type = URLConnection.guessContentTypeFromName(name);
		return new Response(200, type == null ? "application/octet-stream" : type, bytes);
	}

	/** A 64x64 PNG of one colour, served by this server; returns its absolute URL */
	private String png(String name, int rgb) {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[64 * 64];
		Arrays.fill(pixels, rgb);
		image.setRGB(0, 0, 64, 64, pixels, 0, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		images.put(name + ".png", out.toByteArray());
		return baseUrl + "images/" + name + ".png";
	}

	// ---------------------------------------------------------------- helpers

	private static Response json(Object value) {
		return new Response(200, "application/json; charset=UTF-8",
				BackendServer.json(value).getBytes(StandardCharsets.UTF_8));
	}

	/** What every String endpoint answers on success: the JSON string "ok" */
	private static Response ok() {
		return json("ok");
	}

	private static Response withCookie(Response res, String cookie) {
		res.cookie = cookie;
		return res;
	}

	/** text: the message as plain UTF-8, else an ErrorResponse body {"message", "statusCode"} */
	static Response error(int status, String message, boolean text) {
		if (text) {
			return new Response(status, "text/plain; charset=UTF-8", message.getBytes(StandardCharsets.UTF_8));
		}
		Response res = json(row("message", message, "statusCode", status));
		return new Response(status, res.type, res.body);
	}

	static Map<String, Object> row(Object... keyValues) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			row.put((String) keyValues[i], keyValues[i + 1]);
		}
		return row;
	}

	private static int num(Map<String, Object> row, String key) {
		Object v = row.get(key);
		return v == null ? 0 : ((Number) v).intValue();
	}

	/** An int parameter; absent or empty = 0 */
	private static int num(Request r, String key) {
		String v = r.params.get(key);
		return v == null || v.trim().isEmpty() ? 0 : Integer.parseInt(v.trim());
	}

	private static Map<String, Object> find(List<Map<String, Object>> table, int id) {
		for (Map<String, Object> row : table) {
			if (num(row, "id") == id) {
				return row;
			}
		}
		return null;
	}

	/** The row, else 404 "<what>不存在" */
	private static Map<String, Object> get(List<Map<String, Object>> table, int id, String what) {
		Map<String, Object> row = find(table, id);
		if (row == null) {
			throw new Fail(404, what + "不存在");
		}
		return row;
	}

	private static List<Map<String, Object>> where(List<Map<String, Object>> table,
			Predicate<Map<String, Object>> filter) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : table) {
			if (filter.test(row)) {
				list.add(row);
			}
		}
		return list;
	}

	/** Page "page" (1-based) of PAGE_SIZE rows; past the end is [] */
	private static List<Map<String, Object>> page(List<Map<String, Object>> list, Request r) {
		int page = Math.max(1, num(r, "page"));
		int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
	}

	/** page() as JSON, with the X-Pagination-* headers that the app's list framework pages by */
	private static Response paged(List<Map<String, Object>> list, Request r) {
		Response res = json(page(list, r));
		res.headers.put("X-Pagination-Total-Count", String.valueOf(list.size()));
		res.headers.put("X-Pagination-Page-Count", String.valueOf((list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
		res.headers.put("X-Pagination-Per-Page", String.valueOf(PAGE_SIZE));
		res.headers.put("X-Pagination-Current-Page", String.valueOf(Math.max(1, num(r, "page"))));
		return res;
	}

	private static int nextId(List<Map<String, Object>> table) {
		int max = 0;
		for (Map<String, Object> row : table) {
			max = Math.max(max, num(row, "id"));
		}
		return max + 1;
	}

	private Map<String, Object> byMobile(String mobile) {
		for (Map<String, Object> user : customerUsers) {
			if (user.get("mobile").equals(mobile)) {
				return user;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- seed

	private Map<String, Object> addCustomerUser(String mobile, String password, String name, int gender,
			String birthday, int birthdayType, String avatar) {
		Map<String, Object> user = row("id", nextId(customerUsers), "name", name, "mobile", mobile,
				"avatar", avatar, "gender", gender, "birthday", birthday, "birthdayType", birthdayType,
				"token", UUID.randomUUID().toString().replace("-", ""), "_password", password);
		customerUsers.add(user);
		return user;
	}

	private Map<String, Object> addCustomer(int customerUserId, Map<String, Object> shop, Map<String, Object> owner,
			double money, double oweMoney, double serviceDiscount, double cardDiscount, double itemDiscount) {
		Map<String, Object> customer = row("id", nextId(customers), "_customerUserId", customerUserId,
				"companyId", shop.get("_companyId"), "shopId", shop.get("id"), "shopName", shop.get("_name"),
				"ownerId", owner == null ? 0 : owner.get("id"), "ownerName", owner == null ? null : owner.get("name"),
				"money", money, "oweMoney", oweMoney, "serviceDiscount", serviceDiscount,
				"cardDiscount", cardDiscount, "itemDiscount", itemDiscount);
		customers.add(customer);
		return customer;
	}

	private static String at(int days, int hour, int minute) {
		return BackendServer.TIME.format(LocalDate.now().plusDays(days).atTime(hour, minute));
	}

	private void addOrder(Map<String, Object> customer, int userId, int productId, int days, int hour, int minute,
			int status, int cardId) {
		Map<String, Object> user = find(users, userId);
		Map<String, Object> product = find(products, productId);
		Map<String, Object> shop = shop(num(customer, "shopId"));
		LocalDateTime start = LocalDate.now().plusDays(days).atTime(hour, minute);
		orders.add(row("id", nextId(orders), "status", status, "commented", false,
				"userId", userId, "userName", user.get("name"), "shopId", shop.get("id"), "shopName", shop.get("_name"),
				"customerId", customer.get("id"), "productId", productId, "productName", product.get("name"),
				"duration", product.get("duration"), "categoryId", product.get("categoryId"), "cardId", cardId,
				"customerUserAddressId", 0, "customerUserAddressName", null, "orderType", 0,
				"startTime", start, "endTime", start.plusMinutes(num(product, "duration"))));
	}

	private void addComment(Map<String, Object> order, Map<String, Object> author, int type, String content,
			LocalDateTime at) {
		comments.add(row("id", nextId(comments), "_userId", order.get("userId"), "_orderId", order.get("id"),
				"_orderCommentType", type, "customerUserName", author.get("name"),
				"customerUserAvatar", author.get("avatar"), "createdAt", BackendServer.TIME.format(at), "content", content));
		order.put("commented", true);
	}

	private void addTradeItem(int tradeId, int cardId, int type, String productName, double price, int discount,
			int count, double money, String employee, String createdAt, String signature) {
		tradeItems.add(row("tradeId", tradeId, "_cardId", cardId, "tradeItemType", type, "productName", productName,
				"price", price, "discount", discount, "count", count, "money", money,
				"employee1Name", employee, "employee2Name", null, "employee3Name", null,
				"createdAt", createdAt, "smallSignature", signature));
	}

	/**
	 * One company with two shops, five beauticians, four categories, six products, two deals, two
	 * customer users (13800000001/123456 with memberships at both shops, and 13800000002/654321),
	 * cards with usage, ledger rows, coupons, an address, a like, and orders in every status.
	 */
	private void seed() {
		shops.add(row("id", 1, "_companyId", 1, "_name", "悦颜美容·人民路店",
				"businessStartTime", "09:00", "businessEndTime", "21:00"));
		shops.add(row("id", 2, "_companyId", 1, "_name", "悦颜美容·滨江店",
				"businessStartTime", "10:00", "businessEndTime", "22:00"));

		users.add(row("id", 1, "_shopId", 1, "name", "王丽", "avatar", png("user-1", 0xE57373)));
		users.add(row("id", 2, "_shopId", 1, "name", "李娜", "avatar", png("user-2", 0x64B5F6)));
		users.add(row("id", 3, "_shopId", 1, "name", "张敏", "avatar", null));
		users.add(row("id", 4, "_shopId", 2, "name", "陈静", "avatar", png("user-4", 0x81C784)));
		users.add(row("id", 5, "_shopId", 2, "name", "刘芳", "avatar", png("user-5", 0xFFB74D)));

		categories.add(row("id", 1, "name", "面部护理"));
		categories.add(row("id", 2, "name", "身体护理"));
		categories.add(row("id", 3, "name", "美甲"));
		categories.add(row("id", 4, "name", "美发"));

		String[][] productRows = {
				// id, categoryId, name, price, cardPrice, cardCount, duration, shop (0 = every shop)
				{ "1", "1", "深层清洁面部护理", "198", "1580", "10", "60", "0" },
				{ "2", "1", "补水保湿护理", "268", "2180", "10", "90", "0" },
				{ "3", "2", "全身精油SPA", "398", "2000", "6", "90", "0" },
				{ "4", "2", "肩颈舒缓按摩", "168", "700", "5", "60", "0" },
				{ "5", "3", "法式美甲", "128", "0", "0", "60", "2" },
				{ "6", "4", "头皮养护", "158", "1200", "10", "30", "0" } };
		for (String[] p : productRows) {
			int id = Integer.parseInt(p[0]);
			int categoryId = Integer.parseInt(p[1]);
			String cover = png("product-" + id, 0x8000 * id + 0xA040C0);
			products.add(row("id", id, "_companyId", 1, "_shopId", Integer.parseInt(p[7]),
					"name", p[2], "categoryId", categoryId, "categoryName", find(categories, categoryId).get("name"),
					"cover", cover, "largeCover", cover, "middleCover", cover, "smallCover", cover,
					"description", p[2] + "，由专业美容师为您服务。", "price", Double.parseDouble(p[3]),
					"cardPrice", Double.parseDouble(p[4]), "cardCount", Integer.parseInt(p[5]),
					"duration", Integer.parseInt(p[6])));
		}

		deals.add(row("id", 1, "_companyId", 1, "title", "新客专享·深层清洁面部护理", "price", 99.0,
				"originalPrice", 198.0, "endTime", at(30, 23, 59), "description", "每位顾客限购一次，到店即可使用。",
				"cover", png("deal-1", 0xF06292), "dealOrdersCount", 23));
		deals.add(row("id", 2, "_companyId", 1, "title", "全身精油SPA双人套餐", "price", 599.0,
				"originalPrice", 796.0, "endTime", at(15, 23, 59), "description", "两人同行，周末通用。",
				"cover", png("deal-2", 0xBA68C8), "dealOrdersCount", 8));

		Map<String, Object> zhao = addCustomerUser("13800000001", "123456", "赵雪", 0, "1990-05-20", 0,
				png("customer-user-1", 0x4DB6AC));
		Map<String, Object> qian = addCustomerUser("13800000002", "654321", "钱敏", 0, null, 0, null);
		Map<String, Object> c1 = addCustomer(1, shop(1), find(users, 1), 1261.6, 0, 90, 100, 85);
		Map<String, Object> c2 = addCustomer(1, shop(2), find(users, 4), 300, 50, 100, 95, 100);
		Map<String, Object> c3 = addCustomer(2, shop(1), find(users, 2), 0, 0, 100, 100, 100);

		String sign = png("signature", 0xEEEEEE);
		cards.add(row("id", 1, "_customerId", 1, "productId", 1, "productName", "深层清洁面部护理", "productDuration", 60,
				"categoryId", 1, "categoryName", "面部护理", "count", 10, "remainCount", 8, "price", 1580.0,
				"returned", false, "time", at(-60, 15, 20), "cashierName", "周晓"));
		cards.add(row("id", 2, "_customerId", 1, "productId", 4, "productName", "肩颈舒缓按摩", "productDuration", 60,
				"categoryId", 2, "categoryName", "身体护理", "count", 5, "remainCount", 3, "price", 700.0,
				"returned", true, "time", at(-90, 11, 0), "cashierName", "周晓"));
		cards.add(row("id", 3, "_customerId", 2, "productId", 3, "productName", "全身精油SPA", "productDuration", 90,
				"categoryId", 2, "categoryName", "身体护理", "count", 6, "remainCount", 6, "price", 2000.0,
				"returned", false, "time", at(-20, 16, 40), "cashierName", "孙悦"));

		// trade type 0 product, 1 cash, 2 card swipe; item type 1 single visit, 2 card, 5 retail product
		trades.add(row("id", 1, "_customerId", 1, "tradeType", 1, "tradeTypeName", "现金消费", "time", at(-60, 15, 20),
				"customerName", "赵雪", "cashierName", "周晓", "money", 1580.0, "depositMoney", 0.0, "couponMoney", 0.0,
				"chargeMoney", 1580.0, "chargePaymentMethod", "现金", "oweMoney", 0.0, "smallSignature", sign));
		addTradeItem(1, 0, 2, "深层清洁面部护理", 1580, 100, 1, 1580, "王丽", at(-60, 15, 20), null);
		trades.add(row("id", 2, "_customerId", 1, "tradeType", 2, "tradeTypeName", "划卡消费", "time", at(-30, 10, 0),
				"customerName", "赵雪", "cashierName", "周晓", "money", 0.0, "depositMoney", 0.0, "couponMoney", 0.0,
				"chargeMoney", 0.0, "chargePaymentMethod", null, "oweMoney", 0.0, "smallSignature", sign));
		addTradeItem(2, 1, 2, "深层清洁面部护理", 158, 100, 1, 158, "王丽", at(-30, 10, 0), sign);
		trades.add(row("id", 3, "_customerId", 1, "tradeType", 2, "tradeTypeName", "划卡消费", "time", at(-7, 11, 0),
				"customerName", "赵雪", "cashierName", "周晓", "money", 0.0, "depositMoney", 0.0, "couponMoney", 0.0,
				"chargeMoney", 0.0, "chargePaymentMethod", null, "oweMoney", 0.0, "smallSignature", null));
		addTradeItem(3, 1, 2, "深层清洁面部护理", 158, 100, 1, 158, "王丽", at(-7, 11, 0), null);
		trades.add(row("id", 4, "_customerId", 1, "tradeType", 0, "tradeTypeName", "产品消费", "time", at(-5, 18, 30),
				"customerName", "赵雪", "cashierName", "周晓", "money", 158.4, "depositMoney", 0.0, "couponMoney", 0.0,
				"chargeMoney", 158.4, "chargePaymentMethod", "微信", "oweMoney", 0.0, "smallSignature", sign));
		addTradeItem(4, 0, 5, "玫瑰补水面膜", 88, 90, 2, 158.4, null, at(-5, 18, 30), null);

		// accountType 0 with debitType (0 deposit, 1 owe, 2 deduct, 3 to balance); else creditType (4 refund)
		accounts.add(account(1, 1, "赵雪", 0, "充值", 3000, null, 0, null, 0, 0, at(-90, 10, 30), "开户充值"));
		accounts.add(account(2, 1, "赵雪", 1, "购卡", 1580, 1580.0, null, 1, 1, 1, at(-60, 15, 20), null));
		accounts.add(account(3, 1, "赵雪", 1, "产品消费", 158.4, 158.4, null, 2, 0, 4, at(-5, 18, 30), null));
		accounts.add(account(4, 1, "赵雪", 1, "退卡", 300, null, null, 4, 2, 0, at(-3, 14, 0), "肩颈卡退余额"));
		accounts.add(account(5, 2, "赵雪", 0, "欠款", 50, null, 1, null, 0, 0, at(-20, 16, 40), null));

		coupons.add(row("id", 1, "_customerId", 1, "couponTypeName", "满300减50", "money", 50.0, "totalMoney", 300.0,
				"used", false, "usedTime", null, "expiredDate", at(60, 23, 59), "createdAt", at(-10, 12, 0),
				"cashierName", "周晓", "customerName", "赵雪"));
		coupons.add(row("id", 2, "_customerId", 1, "couponTypeName", "满200减30", "money", 30.0, "totalMoney", 200.0,
				"used", true, "usedTime", at(-5, 18, 30), "expiredDate", at(30, 23, 59), "createdAt", at(-40, 12, 0),
				"cashierName", "周晓", "customerName", "赵雪"));
		coupons.add(row("id", 3, "_customerId", 2, "couponTypeName", "新客券", "money", 20.0, "totalMoney", 100.0,
				"used", false, "usedTime", null, "expiredDate", at(90, 23, 59), "createdAt", at(-20, 16, 40),
				"cashierName", "孙悦", "customerName", "赵雪"));

		addresses.add(row("id", 1, "_customerUserId", 1, "name", "人民路88号阳光小区3栋1201", "_defaultAddress", true));
		likes.put("1:2", nextLikeId++);

		addOrder(c1, 1, 1, -7, 11, 0, 10, 1);   // 1 finished, not rated
		addOrder(c1, 2, 2, -14, 14, 0, 11, 0);  // 2 finished, rated
		addOrder(c1, 1, 3, -21, 15, 0, 12, 0);  // 3 finished, rated
		addOrder(c1, 3, 4, -3, 11, 0, 1, 0);    // 4 cancelled
		addOrder(c1, 2, 1, 0, 9, 30, 8, 0);     // 5 arrived
		addOrder(c1, 1, 1, 1, 14, 0, 0, 1);     // 6 booked
		addOrder(c1, 2, 4, 2, 10, 30, 2, 0);    // 7 booked, at home
		addOrder(c2, 4, 5, 3, 16, 0, 9, 0);     // 8 booked at shop 2
		addOrder(c2, 5, 3, -5, 15, 0, 10, 0);   // 9 finished at shop 2, not rated
		addOrder(c3, 1, 1, -10, 11, 0, 11, 0);  // 10 another customer's, rated
		addOrder(c3, 1, 2, 1, 16, 0, 0, 0);     // 11 another customer's, booked
		addOrder(c3, 1, 6, -30, 13, 0, 11, 0);  // 12 another customer's, rated
		Map<String, Object> home = find(orders, 7);
		home.put("orderType", 1);
		home.put("customerUserAddressId", 1);
		home.put("customerUserAddressName", "人民路88号阳光小区3栋1201");
		addComment(find(orders, 2), zhao, 1, "李娜手法很专业，皮肤水润多了。", LocalDate.now().minusDays(14).atTime(16, 0));
		addComment(find(orders, 3), zhao, 2, "效果还可以，就是等了一会儿。", LocalDate.now().minusDays(21).atTime(17, 0));
		addComment(find(orders, 10), qian, 1, "王丽很耐心，推荐！", LocalDate.now().minusDays(10).atTime(12, 30));
		addComment(find(orders, 12), qian, 3, "这次头皮养护没什么感觉。", LocalDate.now().minusDays(30).atTime(14, 0));
	}

	private static Map<String, Object> account(int id, int customerId, String customerName, int accountType,
			String accountTypeName, double money, Double tradeMoney, Integer debitType, Integer creditType,
			int cardId, int tradeId, String time, String note) {
		return row("id", id, "_customerId", customerId, "customerId", customerId, "customerName", customerName,
				"accountType", accountType, "accountTypeName", accountTypeName, "money", money,
				"tradeMoney", tradeMoney, "debitType", debitType, "creditType", creditType,
				"cardId", cardId, "tradeId", tradeId, "oweMoney", 0.0, "paymentMethod", 1, "paymentMethodName", "现金",
				"cashierId", 1, "cashierName", "周晓", "time", time, "note", note,
				"smallSignature", null, "largeSignature", null,
				"serviceDiscount", 90, "itemDiscount", 85, "cardDiscount", 100,
				"lastServiceDiscount", 100, "lastItemDiscount", 100, "lastCardDiscount", 100);
	}
}
