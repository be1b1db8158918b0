package standin.server;

import com.netease.nimlib.sdk.StandInCloud;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The stand-in's shared state: users, tokens, SMS and picture codes, stored files. Other areas keep their own. */
public final class State {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger IDS = new AtomicInteger(100000);
    private static final AtomicInteger MOBILES = new AtomicInteger();
    private static final Map<Integer, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, User> BY_MOBILE = new ConcurrentHashMap<>();
    private static final Map<String, User> BY_TOKEN = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Set<String> PIC_CODES = ConcurrentHashMap.newKeySet();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    /** The cities the app picks from (id -> name); the profile stores the id and shows the name. */
    public static final Map<String, String> CITIES = new ConcurrentHashMap<>();

    static {
        String[] c = {"110100", "北京市", "310100", "上海市", "440100", "广州市", "440300", "深圳市", "330100", "杭州市",
                "510100", "成都市"};
        for (int i = 0; i < c.length; i += 2) {
            CITIES.put(c[i], c[i + 1]);
        }
    }

    /** The config's sysId and servId accounts (system notices, customer service): they take messages free of charge. */
    public static final User SYSTEM = account(2, "系统通知"), SERVICE = account(4, "在线客服");

    /** GET_MARKET_STATUS: 1 = normal, 0 = store review (the app hides paid features). */
    public static volatile int marketStatus = 1;

    private State() {
    }

    /** A new account (mobile null: a made-up unused number). */
    public static User newUser(String mobile, String password) {
        if (mobile == null) {
            mobile = String.format("139%08d", MOBILES.incrementAndGet());
        }
        User u = new User(IDS.incrementAndGet(), mobile, password);
        if (BY_MOBILE.putIfAbsent(mobile, u) != null) {
            throw new IllegalArgumentException("mobile taken: " + mobile);
        }
        return add(u);
    }

    private static User account(int id, String name) {
        User u = add(new User(id, null, null));
        u.nickname = name;
        StandInCloud.setUserInfo(String.valueOf(id), name, "");
        return u;
    }

    /** Keeps u and tells the IM cloud the IM token issued to it: the one token u signs in to chat with. */
    private static User add(User u) {
        USERS.put(u.id, u);
        StandInCloud.registerToken(String.valueOf(u.id), u.imToken);
        return u;
    }

    /** Binds a phone to u (null: u keeps no phone); false if another account has that phone. */
    public static synchronized boolean bindMobile(User u, String mobile) {
        if (mobile != null && BY_MOBILE.putIfAbsent(mobile, u) != null) {
            return false;
        }
        if (u.mobile != null) {
            BY_MOBILE.remove(u.mobile, u);
        }
        u.mobile = mobile;
        return true;
    }

    /** Deletes the account: its token, IM token, phone and id stop working. */
    public static void deleteUser(User u) {
        USERS.remove(u.id);
        StandInCloud.registerToken(String.valueOf(u.id), null);
        bindMobile(u, null);
        if (u.token != null) {
            BY_TOKEN.remove(u.token);
        }
    }

    public static User user(int id) {
        return USERS.get(id);
    }

    public static Iterable<User> users() {
        return USERS.values();
    }

    public static User byMobile(String mobile) {
        return mobile == null ? null : BY_MOBILE.get(mobile);
    }

    public static User byToken(String token) {
        return token == null || token.isEmpty() ? null : BY_TOKEN.get(token);
    }

    public static User byInviteCode(String code) {
        for (User u : USERS.values()) {
            if (u.myInviteCode.equals(code)) {
                return u;
            }
        }
        return null;
    }

    /** Issues a fresh token (the previous one stops working) and returns it. */
    public static synchronized String signIn(User u) {
        if (u.token != null) {
            BY_TOKEN.remove(u.token);
        }
        u.token = "t" + u.id + random(24);
        BY_TOKEN.put(u.token, u);
        return u.token;
    }

    /** The code last sent by SMS to this phone for this type ("login", "register", "forget", ...): what the user reads. */
    public static String smsCode(String mobile, String type) {
        return SMS.get(mobile + "/" + type);
    }

    public static String sendSms(String mobile, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(mobile + "/" + type, code);
        return code;
    }

    /** True once for the code that was sent to this phone for this type. */
    public static boolean takeSms(String mobile, String type, String code) {
        return code != null && SMS.remove(mobile + "/" + type, code);
    }

    public static String newPicCode() {
        String code = random(4);
        PIC_CODES.add(code);
        lastPicCode = code;
        return code;
    }

    private static volatile String lastPicCode;

    /** The picture code last drawn for the app: what the user reads off the picture. */
    public static String picCode() {
        return lastPicCode;
    }

    /** True once for a picture code the server issued (case ignored, as the app compares it). */
    public static boolean takePicCode(String code) {
        for (String c : PIC_CODES) {
            if (c.equalsIgnoreCase(code) && PIC_CODES.remove(c)) {
                return true;
            }
        }
        return false;
    }

    /** Stores an uploaded file; returns its path on the image hosts (the app prefixes http://asset.app.example/). */
    public static String saveFile(byte[] data, String fileName) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
        String path = "uploads/" + random(12) + ext; // the app tells server paths by "uploads/"
        FILES.put(path, data);
        return path;
    }

    /** An uploaded file by its path, or null. */
    public static byte[] file(String path) {
        return FILES.get(path.startsWith("/") ? path.substring(1) : path);
    }

    public static String random(int n) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return b.toString();
    }
}
