// Stand-in for the app's server: registration by phone, SMS codes, password reset, binding a
// phone to the member, and the member's avatar and description.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Random;
import java.util.regex.Pattern;

import static backend.BackendServer.obj;

final class AccountRoutes {

	private static final Pattern MOBILE = Pattern.compile("1[0-9]{10}");
	private static final Random RANDOM = new Random();

	private AccountRoutes() {
	}

	static void register(BackendServer server, Store store) {
		server.route("/member/check", AccountRoutes::check);
		server.route("/member/makecode", AccountRoutes::makeCode);
		server.route("/member/mobileregister", AccountRoutes::mobileRegister);
		server.route("/member/updatepassword", AccountRoutes::updatePassword);
		server.route("/Member/pppregister", AccountRoutes::completeProfile);
		server.route("/member/verifycode", AccountRoutes::verifyCode);
		server.route("/member/uploadavatar", AccountRoutes::uploadAvatar);
		server.route("/member/editDescri", AccountRoutes::editDescription);
		server.route("/member/avatarimage", AccountRoutes::avatarImage);
	}

	private static String mobile(Request r, String name) {
		String mobile = r.param(name);
		if (mobile == null || !MOBILE.matcher(mobile).matches()) {
			throw new ApiError(10002, "请输入正确的手机号");
		}
		return mobile;
	}

	/** type (mobile), key: whether the number may still register */
	static Object check(Request r) {
		if (!"mobile".equals(r.param("type"))) {
			throw new ApiError(10002, "不支持的检查类型");
		}
		String mobile = mobile(r, "key");
		if (r.store.userByMobile(mobile) != null) {
			throw new ApiError(20005, "该手机号已注册");
		}
		return obj("key", mobile);
	}

	/**
	 * mobile, type (register, forget; none when a member binds the number): sends a new code, which
	 * only this token can use
	 */
	static Object makeCode(Request r) {
		Store.Session s = r.requireSession();
		String mobile = mobile(r, "mobile");
		String type = r.param("type", "bind");
		JSONObject owner = r.store.userByMobile(mobile);
		switch (type) {
		case "register":
			if (owner != null) {
				throw new ApiError(20005, "该手机号已注册");
			}
			break;
		case "forget":
			if (owner == null) {
				throw new ApiError(20002, "该手机号未注册");
			}
			break;
		case "bind":
			int uid = r.requireUid();
			if (owner != null && owner.getIntValue("uid") != uid) {
				throw new ApiError(20006, "该手机号已绑定其他账号");
			}
			break;
		default:
			throw new ApiError(10002, "验证码类型无效");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		synchronized (r.store) {
			r.store.smsCodes.add(obj("mobile", mobile, "type", type, "code", code, "token", s.token, "used", false));
		}
		return obj("mobile", mobile);
	}

	/** the last code of this type sent to the token, when it is the given one and still unused; it is used up */
	private static JSONObject useCode(Request r, String type) {
		Store.Session s = r.requireSession();
		String code = r.param("code");
		synchronized (r.store) {
			JSONObject last = null;
			for (JSONObject c : r.store.smsCodes) {
				if (s.token.equals(c.getString("token")) && type.equals(c.getString("type"))) {
					last = c;
				}
			}
			if (code == null || code.isEmpty() || last == null || last.getBooleanValue("used")
					|| !code.equals(last.getString("code"))) {
				throw new ApiError(20007, "验证码错误");
			}
			last.put("used", true);
			return last;
		}
	}

	private static String password(Request r) {
		String password = r.param("password");
		if (password == null || password.isEmpty()) {
			throw new ApiError(10002, "密码不能为空");
		}
		return password;
	}

	/** code, password, name: a new member with the number the register code was sent to */
	static Object mobileRegister(Request r) {
		String password = password(r);
		String name = r.param("name", "").trim();
		if (name.isEmpty()) {
			throw new ApiError(10002, "昵称不能为空");
		}
		synchronized (r.store) {
			for (JSONObject u : r.store.users) {
				if (name.equals(u.getString("name"))) {
					throw new ApiError(20008, "该昵称已被使用");
				}
			}
			String mobile = useCode(r, "register").getString("mobile");
			if (r.store.userByMobile(mobile) != null) {
				throw new ApiError(20005, "该手机号已注册");
			}
			int uid = 0;
			for (JSONObject u : r.store.users) {
				uid = Math.max(uid, u.getIntValue("uid"));
			}
			uid++;
			r.store.users.add(obj("uid", uid, "mobile", mobile, "password", password, "name", name,
					"type", "member", "description", "", "tag", new JSONArray(), "recommend", false));
			return obj("uid", uid);
		}
	}

	/** mobile, password, name: the nickname of an account opened by invitation, which has none yet */
	static Object completeProfile(Request r) {
		r.requireSession();
		String name = r.param("name", "").trim();
		if (name.isEmpty()) {
			throw new ApiError(10002, "昵称不能为空");
		}
		synchronized (r.store) {
			JSONObject u = r.store.userByMobile(r.param("mobile"));
			if (u == null) {
				throw new ApiError(20002, "该手机号未注册");
			}
			if (!u.getString("password").equals(r.param("password"))) {
				throw new ApiError(20003, "手机号或密码错误");
			}
			if (u.getString("name") != null && !u.getString("name").isEmpty()) {
				throw new ApiError(20009, "该账号资料已完善");
			}
			for (JSONObject other : r.store.users) {
				if (name.equals(other.getString("name"))) {
					throw new ApiError(20008, "该昵称已被使用");
				}
			}
			u.put("name", name);
			return obj("uid", u.getIntValue("uid"));
		}
	}

	/** code, password: the new password of the member the forget code was sent to */
	static Object updatePassword(Request r) {
		String password = password(r);
		synchronized (r.store) {
			JSONObject u = r.store.userByMobile(useCode(r, "forget").getString("mobile"));
			if (u == null) {
				throw new ApiError(20002, "该手机号未注册");
			}
			u.put("password", password);
		}
		return null;
	}

	/** code: the signed-in member's number becomes the one the bind code was sent to */
	static Object verifyCode(Request r) {
		int uid = r.requireUid();
		synchronized (r.store) {
			String mobile = useCode(r, "bind").getString("mobile");
			JSONObject owner = r.store.userByMobile(mobile);
			if (owner != null && owner.getIntValue("uid") != uid) {
				throw new ApiError(20006, "该手机号已绑定其他账号");
			}
			r.store.user(uid).put("mobile", mobile);
			return obj("mobile", mobile);
		}
	}

	/** avatar: the picture, base64; the member's avatar becomes its new address */
	static Object uploadAvatar(Request r) {
		int uid = r.requireUid();
		String avatar = r.param("avatar");
		byte[] image;
		try {
			image = avatar == null ? new byte[0] : Base64.getMimeDecoder().decode(avatar);
		} catch (IllegalArgumentException e) {
			image = new byte[0];
		}
		if (image.length == 0) {
			throw new ApiError(10002, "图片无效");
		}
		String url = r.base + "/member/avatarimage?uid=" + uid + "&v=" + r.store.now();
		synchronized (r.store) {
			r.store.avatars.put(uid, image);
			r.store.user(uid).put("avatar", url);
		}
		return obj("avatar", url);
	}

	/** uid: the member's uploaded avatar picture */
	static Object avatarImage(Request r) {
		byte[] image;
		synchronized (r.store) {
			image = r.store.avatars.get(r.intParam("uid", 0));
		}
		if (image == null) {
			throw new ApiError(10004, "图片不存在");
		}
		return new BackendServer.Raw(image, "image/jpeg");
	}

	/** description: the member's self-description, at most 70 characters */
	static Object editDescription(Request r) {
		int uid = r.requireUid();
		String description = r.param("description");
		if (description == null || description.isEmpty()) {
			throw new ApiError(10002, "简介不能为空");
		}
		if (description.length() > 70) {
			throw new ApiError(10002, "简介不能超过70字");
		}
		synchronized (r.store) {
			r.store.user(uid).put("description", description);
		}
		return obj("description", description);
	}
}
