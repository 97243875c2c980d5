// Stand-in for the app's server, which cannot be reached from here. It keeps its state in memory,
// seeded at start, and computes every reply from that state and the request.
// Run from the project folder: java stubs/server/o2oserver/O2oServer.java [port, default 8090]
package o2oserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class O2oServer {
	private static final String USER_ID = "10086";
	private static final String ACCOUNT = "merchant";
	private static final String[] KINDS = {"", "takeout", "takeout", "hotel", "group", "seat", "spike"};
	private final String base;
	private final Map<String, Object> profile = new LinkedHashMap<>();
	private String password = "123456";
	private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
	private final List<Map<String, Object>> appraisals = new ArrayList<>();
	private final Map<String, Map<String, Object>> codes = new HashMap<>();
	private final HttpServer server;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		new O2oServer(port);
		System.out.println("O2O stand-in server on http://127.0.0.1:" + port + "/ (account merchant, password 123456)");
	}

	public O2oServer(int port) throws IOException {
		base = "http://127.0.0.1:" + port + "/";
		profile.put("user_id", USER_ID);
		profile.put("head_pic", base + "head.png");
		profile.put("center_name", "好味餐厅");
		profile.put("center_tel", "4008001234");
		order("1001", 1, "宫保鸡丁饭", "25", "1", "张三", "1");
		order("1002", 2, "鱼香肉丝饭", "22", "1", "李四", "1");
		order("1003", 3, "标准间一晚", "268", "1", "王五", "1");
		order("1004", 4, "双人套餐", "88", "2", "赵六", "1");
		order("1005", 5, "四人桌", "0", "1", "钱七", "1");
		order("1006", 6, "招牌烤鸭", "9.9", "1", "孙八", "1");
		order("1007", 1, "红烧牛肉面", "18", "1", "周九", "2");
		order("1008", 4, "单人午餐", "35", "3", "吴十", "2");
		appraisals.add(map("user_nickname", "小明", "rev_text", "味道很好", "add_time", "2026-12-10", "rev_type", "外卖", "score", "5"));
		appraisals.add(map("user_nickname", "小红", "rev_text", "送得有点慢", "add_time", "2026-12-12", "rev_type", "外卖", "score", "3.5"));
		appraisals.add(map("user_nickname", "小刚", "rev_text", "环境不错", "add_time", "2026-12-14", "rev_type", "团购", "score", "4"));
		codes.put("12345678", map("type", "group", "pass", "12345678", "product_name", "双人套餐", "product_price", "88.00"));
		codes.put("87654321", map("type", "coupon", "pass", "87654321", "product_name", "满100减20优惠券"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void order(String id, int colorType, String name, String price, String num, String user, String state) {
		orders.put(id, map("order_id", id, "color_type", "" + colorType, "type", KINDS[colorType], "name", name, "price", price,
				"num", num, "user_name", user, "add_time", "2026-12-16 11:" + id.substring(2), "state", state,
				"message_url", base + "order/" + id));
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		String type = "application/json; charset=utf-8";
		byte[] body;
		if (path.equals("head.png")) {
			type = "image/png";
			body = Files.readAllBytes(Paths.get("stubs/server/head.png"));
		} else if (path.startsWith("order/") && orders.containsKey(path.substring(6))) {
			type = "text/html; charset=utf-8";
			Map<String, Object> order = orders.get(path.substring(6));
			body = ("<html><body><h3>" + order.get("name") + "</h3><p>订单号：" + order.get("order_id") + "</p><p>用户："
					+ order.get("user_name") + "</p><p>" + ("1".equals(order.get("state")) ? "新订单" : "已处理")
					+ "</p></body></html>").getBytes(StandardCharsets.UTF_8);
		} else {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			body = json(reply(path, parse(form))).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : form.split("&")) {
			String[] nameValue = pair.split("=", 2);
			fields.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
		}
		return fields;
	}

	private Map<String, Object> reply(String path, Map<String, String> form) {
		if (path.equals("login")) {
			if (ACCOUNT.equals(form.get("account")) && password.equals(form.get("password"))) {
				return ok("登录成功", profile);
			}
			return fail("账号或密码错误");
		}
		if (path.equals("sure_order") || path.equals("sure_cancle")) {
			Map<String, Object> order = orders.get(form.get("order_id"));
			if (order == null || !"1".equals(order.get("state"))) {
				return fail("订单不存在或已处理");
			}
			order.put("state", "2");
			return ok(path.equals("sure_order") ? "已接受订单" : "已取消订单", map());
		}
		if (path.equals("order_sure")) {
			Map<String, Object> code = codes.get(form.get("pass"));
			if (code == null || !code.get("type").equals(form.get("type"))) {
				return fail("验证码不存在");
			}
			if (code.containsKey("used")) {
				return fail("该验证码已使用");
			}
			code.put("used", "1");
			return ok("验证成功", map());
		}
		if (!USER_ID.equals(form.get("user_id"))) {
			return fail("请先登录");
		}
		switch (path) {
			case "appraise":
				return ok("", map("num", "" + appraisals.size(), "list", appraisals));
			case "order_list":
				List<Map<String, Object>> list = new ArrayList<>();
				for (Map<String, Object> order : orders.values()) {
					if (order.get("state").equals(form.get("type"))) {
						list.add(order);
					}
				}
				return ok("", map("list", list));
			case "center_order":
				return ok("", map("list", new ArrayList<>(orders.values())));
			case "verify":
				Map<String, Object> code = codes.get(form.get("code"));
				if (code == null) {
					return fail("验证码不存在");
				}
				return code.containsKey("used") ? fail("该验证码已使用") : ok("", code);
			case "password":
				if (!password.equals(form.get("old_password"))) {
					return fail("原密码错误");
				}
				password = form.get("new_password");
				return ok("密码修改成功", map());
			default:
				return fail("未知请求：" + path);
		}
	}

	private static Map<String, Object> ok(String message, Map<String, Object> obj) {
		return map("status", 1, "message", message, "obj", obj);
	}

	private static Map<String, Object> fail(String message) {
		return map("status", 0, "message", message);
	}

	private static String json(Object value) {
		if (value instanceof Map) {
			StringJoiner object = new StringJoiner(",", "{", "}");
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				object.add(json(entry.getKey()) + ":" + json(entry.getValue()));
			}
			return object.toString();
		}
		if (value instanceof List) {
			StringJoiner array = new StringJoiner(",", "[", "]");
			for (Object item : (List<?>) value) {
				array.add(json(item));
			}
			return array.toString();
		}
		if (value instanceof Number) {
			return value.toString();
		}
		return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
