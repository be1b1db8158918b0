package standin.server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import standin.server.Reply;
import standin.server.Req;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Coins and money: price lists, orders, bills, payout accounts and withdrawals, the backpack. An order is made
 * unpaid and stays so: no payer reaches this machine, only a test's own markPaid(orderId) pays it.
 */
public final class WalletHandlers implements Routes.Area {
    /** Coin goods (id, price in yuan, coins, SVIP bonus): the same list for Alipay (type 2) and WeChat (type 6). */
    private static final int[][] GOODS = {{1, 6, 600, 0}, {2, 30, 3000, 300}, {3, 68, 6800, 680}, {4, 128, 12800, 1280},
            {5, 298, 29800, 2980}, {6, 518, 51800, 5180}, {7, 998, 99800, 9980}, {8, 1998, 199800, 19980}};
    /** First-recharge gift bags (id, price, coins, video cards, VIP days) and the two perks each shows. */
    private static final int[][] BAGS = {{301, 6, 660, 1, 0}, {302, 30, 3300, 3, 0}, {303, 98, 10800, 0, 30}};
    private static final String[][] BAG_PERKS = {{"600金币", "+60", "视频体验卡", "x1"},
            {"3000金币", "+300", "视频体验卡", "x3"}, {"9800金币", "+1000", "VIP会员", "30天"}};
    private static final int[] WITHDRAW_AMOUNTS = {10, 50, 100, 200, 500, 1000};
    private static final int MIN_WITHDRAW = 10;
    private static final int MAX_WITHDRAW = 5000;
    /** Share of what an invited user pays that the inviter earns (income coins), in percent. */
    public static final int COMMISSION = 10;

    /** Server settings: Alipay's pay platform (1 SDK, 2 web page, else cashier); WeChat pay on (1) or by QR picture (0). */
    public static volatile int alipayPlatform = 1;
    public static volatile int wechatPayStatus = 1;

    private static final AtomicInteger IDS = new AtomicInteger(1000);
    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final Map<Integer, List<JsonObject>> BILLS = new ConcurrentHashMap<>();
    private static final Map<Integer, List<JsonObject>> ITEMS = new ConcurrentHashMap<>();
    private static final Map<Integer, JsonObject> ALIPAY = new ConcurrentHashMap<>();
    private static final Map<Integer, JsonObject> BANK = new ConcurrentHashMap<>();
    private static final Set<Integer> RECHARGED = ConcurrentHashMap.newKeySet();
    /** Times the first-recharge gift bag was shown to each user (BuriedPoint/giftBag). */
    public static final Map<Integer, Integer> BAG_SHOWN = new ConcurrentHashMap<>();
    /** Income coins each inviter earned from invited users' payments. */
    public static final Map<Integer, Long> COMMISSIONS = new ConcurrentHashMap<>();

    /** An order: type 0 coins, 1 membership or privilege, 2 gift bag. */
    public static final class Order {
        public final String id = "P" + IDS.incrementAndGet();
        public final int uid;
        public final int type;
        public final int goodsId;
        public final String channel;
        public final int price;
        public volatile boolean paid;

        Order(int uid, int type, int goodsId, String channel, int price) {
            this.uid = uid;
            this.type = type;
            this.goodsId = goodsId;
            this.channel = channel;
            this.price = price;
        }
    }

    @Override
    public void register() {
        Routes.user("wallet/goods_list", (r, me) -> {
            JsonArray list = new JsonArray();
            for (int[] g : GOODS) {
                list.add(Reply.obj("id", g[0], "name", g[2] + "金币", "price", String.valueOf(g[1]), "amount", g[2],
                        "reward", g[3], "first_rechange_reward", RECHARGED.contains(me.id) ? 0 : g[2] / 10, "remark", ""));
            }
            JsonArray bags = new JsonArray();
            for (int i = 0; i < BAGS.length; i++) {
                String[] p = BAG_PERKS[i];
                JsonArray extend = new JsonArray();
                extend.add(Reply.obj("is_limit_time", 0, "give", p[1], "title", p[0]));
                extend.add(Reply.obj("is_limit_time", 1, "give", p[3], "title", p[2]));
                bags.add(Reply.obj("id", BAGS[i][0], "name", BAGS[i][1] + "元礼包", "publicize_text",
                        "首充" + BAGS[i][1] + "元得" + p[0] + "+" + p[2], "extend", extend.toString()));
            }
            return Reply.obj("wechat_pay_status", wechatPayStatus, "chongzhi_bg", "recharge/wechat_qr.png",
                    "money", yuan(me.coin), "income_money", yuan(me.income), "coin", me.coin, "income_coin", me.income,
                    "list", list, "is_first_recharge", RECHARGED.contains(me.id) ? 1 : 0, "gift_bag_list", bags);
        });
        // WeChat pays in the app (wechat_type 1, pay_platform_type 1), not through the mini program (3)
        Routes.user("wallet/getWechatPaySite", (r, me) -> Reply.obj("wechat_type", 1,
                "gh_ori_id", "gh_standin000", "mini_program_type", 0));
        Routes.user("wallet/memberswitch", (r, me) -> Reply.obj("wechat_switch", "1", "alipay_switch", "1"));
        Routes.user("wallet/rechargeV2", WalletHandlers::order);
        Routes.user("BuriedPoint/giftBag", (r, me) -> {
            BAG_SHOWN.merge(me.id, 1, Integer::sum);
            return null;
        });
        Routes.user("wallet/record", (r, me) -> {
            int cate = r.intParam("cate_id", 0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject b : bills(me)) {
                if (cate == 0 || b.get("type").getAsInt() == cate) {
                    mine.add(0, b);
                }
            }
            return Reply.obj("list", page(mine, r.intParam("page", 1)));
        });
        Routes.user("wallet/withdraw", (r, me) -> {
            JsonObject ali = ALIPAY.get(me.id);
            return Reply.obj("withdraw_alipay_rate", "支付宝提现手续费0%", "withdraw_bank_rate", "银行卡提现手续费0%",
                    "money", me.coin / 100.0, "income_money", me.income / 100.0, "max_money", MAX_WITHDRAW,
                    "alipay_account", ali == null ? "" : ali.get("card_account").getAsString(),
                    "alipay_status", ali == null ? 0 : 1, "min_money", MIN_WITHDRAW, "list", WITHDRAW_AMOUNTS);
        });
        Routes.user("wallet/alipay", (r, me) -> ALIPAY.getOrDefault(me.id, account("", "", "", "")));
        Routes.user("wallet/bind_alipay", (r, me) -> {
            JsonObject a = account(r.param("card_name", ""), r.param("card_account", ""), r.param("card", ""),
                    r.param("mobile", ""));
            if (a.entrySet().stream().anyMatch(e -> e.getValue().getAsString().trim().isEmpty())) {
                return Reply.fail(1, "请完善账户信息");
            }
            ALIPAY.put(me.id, a);
            return null;
        });
        Routes.user("wallet/bank", (r, me) -> {
            JsonObject b = BANK.getOrDefault(me.id, account("", "", "", "")).deepCopy();
            if (!b.has("bank")) {
                b.addProperty("bank", "");
            }
            JsonArray tips = new JsonArray();
            tips.add("请绑定本人名下的储蓄卡");
            tips.add("提现1-3个工作日到账");
            b.add("describe", tips);
            return b;
        });
        Routes.user("wallet/bind_bank", (r, me) -> {
            String number = r.param("card_account", "");
            if (r.param("card_name", "").isEmpty() || r.param("bank", "").isEmpty() || r.param("mobile", "").isEmpty()) {
                return Reply.fail(1, "请完善账户信息");
            }
            if (!number.matches("\\d{12,19}")) {
                return Reply.fail(1, "请输入正确的银行卡号");
            }
            JsonObject b = account(r.param("card_name"), number, r.param("card", ""), r.param("mobile"));
            b.addProperty("bank", r.param("bank"));
            BANK.put(me.id, b);
            return null;
        });
        Routes.user("wallet/user_withdrawv1", (r, me) -> withdraw(r, me, ALIPAY.get(me.id), "支付宝"));
        Routes.user("wallet/user_withdraw_bank", (r, me) -> withdraw(r, me, BANK.get(me.id), "银行卡"));
        Routes.user("item/backpack", (r, me) -> Reply.obj("list", page(new ArrayList<>(items(me)),
                r.intParam("page", 1))));
    }

    /** PAY_TO_RECHARGEV2: an unpaid order for goods_id of this type, and what the chosen channel needs to pay it. */
    private static Object order(Req r, User me) {
        int type = r.intParam("type", -1);
        int goodsId = r.intParam("goods_id", 0);
        String channel = r.param("channel", "");
        if (!"alipay".equals(channel) && !"wechat".equals(channel)) {
            return Reply.fail(1, "请选择支付方式");
        }
        int price = type == 0 ? find(GOODS, goodsId, 1) : type == 2 ? find(BAGS, goodsId, 1)
                : type == 1 ? MemberHandlers.price(goodsId) : -1;
        if (price < 0) {
            return Reply.fail(1, "商品不存在");
        }
        if (type == 2 && RECHARGED.contains(me.id)) {
            return Reply.fail(1, "首充礼包仅限首次充值");
        }
        Order o = new Order(me.id, type, goodsId, channel, price);
        ORDERS.put(o.id, o);
        JsonObject order = Reply.obj("order_id", o.id, "goods_id", goodsId, "price", String.valueOf(price), "status", 0);
        // the stand-in holds no merchant key, so what it hands the payers is unsigned
        if ("alipay".equals(channel)) {
            // Alipay's app SDK pays only from an order string that carries app_id, biz_content and
            // a valid sign. The platform 1 string built here has none of these, so in this stub
            // Alipay itself cannot complete the payment.
            String payinfo = alipayPlatform == 1 ? "out_trade_no=" + o.id + "&total_amount=" + price + "&subject=goods" + goodsId
                    : alipayPlatform == 2 ? "https://www.app.example/pay/alipay?order_id=" + o.id
                    : Reply.obj("orderCode", o.id, "totalAmount", price * 100, "goodsName", "goods" + goodsId).toString();
            return Reply.obj("order", order, "pay_platform_type", alipayPlatform, "payinfo", payinfo);
        }
        // WeChat Pay checks an app payment's paySign against the merchant key and refuses the
        // request if it fails, so with the empty paySign here the WeChat SDK cannot complete this
        // order.
        return Reply.obj("order", order, "pay_platform_type", 1, "wechatpayinfo",
                Reply.obj("mch_id", "1000000001", "prepay_id", "wx" + o.id, "nonce_str", State.random(16),
                        "timestamp", System.currentTimeMillis() / 1000, "paySign", ""));
    }

    /** The newest order of u (null: none): what a test pays with markPaid. */
    public static String lastOrder(User u) {
        Order last = null;
        for (Order o : ORDERS.values()) {
            if (o.uid == u.id && (last == null || Integer.parseInt(o.id.substring(1)) > Integer.parseInt(last.id.substring(1)))) {
                last = o;
            }
        }
        return last == null ? null : last.id;
    }

    public static Order orderById(String orderId) {
        return ORDERS.get(orderId);
    }

    /**
     * The payer's notice that an order was paid (a test calls it; nothing else does): credits what the order
     * bought once. Returns false for an unknown or already paid order.
     */
    public static synchronized boolean markPaid(String orderId) {
        // Alipay and WeChat Pay send paid notices that are signed and carry the paid amount, and
        // the receiver verifies both. In this stub only the order id arrives, so there is no
        // signature or amount to check, and an order already paid returns false.
        Order o = ORDERS.get(orderId);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        User u = State.user(o.uid);
        if (o.type == 0) {
            int[] g = row(GOODS, o.goodsId);
            long coins = g[2] + (RECHARGED.contains(u.id) ? 0 : g[2] / 10) + (MemberHandlers.active(u, 1) ? g[3] : 0);
            u.coin += coins;
            RECHARGED.add(u.id);
            bill(u, 1, coins, "充值" + o.price + "元");
        } else if (o.type == 2) {
            int[] b = row(BAGS, o.goodsId);
            u.coin += b[2];
            RECHARGED.add(u.id);
            bill(u, 1, b[2], "首充礼包" + o.price + "元");
            if (b[3] > 0) {
                giveItem(u, "视频体验卡", "免费视频通话1分钟", b[3], 7);
            }
            if (b[4] > 0) {
                MemberHandlers.grant(u, 0, b[4]);
            }
        } else {
            MemberHandlers.paid(u, o.goodsId);
        }
        User inviter = State.byInviteCode(u.inviteCode);
        if (inviter != null) {
            long share = o.price * 100L * COMMISSION / 100;
            inviter.income += share;
            COMMISSIONS.merge(inviter.id, share, Long::sum);
            bill(inviter, 5, share, "邀请提成");
        }
        return true;
    }

    /** A row of u's bill list: cate as the app's filter numbers it (1 recharge, 2 withdraw, 3 calls, 4 gifts, ...). */
    public static void bill(User u, int cate, long change, String text) {
        bills(u).add(Reply.obj("id", IDS.incrementAndGet(), "type", cate, "icon", "", "from_username", "",
                "account_type", cate == 2 ? 0 : 1, "change_value", (change > 0 ? "+" : "") + change, "system_str", text,
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    /** Puts num of an item (item_type 1, valid for days) into u's backpack. */
    public static void giveItem(User u, String title, String effect, int num, int days) {
        String until = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
        items(u).add(Reply.obj("title", title, "use_effect", effect, "use_range", "视频通话", "valid_time",
                "有效期至" + until, "num", String.valueOf(num), "item_type", "1"));
    }

    private static Object withdraw(Req r, User me, JsonObject account, String kind) {
        if (account == null) {
            return Reply.fail(1, "请先绑定" + kind);
        }
        int money = r.intParam("money", 0);
        if (money < MIN_WITHDRAW || money > MAX_WITHDRAW) {
            return Reply.fail(1, "提现金额须在" + MIN_WITHDRAW + "-" + MAX_WITHDRAW + "元之间");
        }
        synchronized (me) {
            if (me.income < money * 100L) {
                return Reply.fail(1, "你的提现余额不足");
            }
            me.income -= money * 100L;
        }
        bill(me, 2, -money * 100L, kind + "提现" + money + "元");
        return null;
    }

    private static JsonObject account(String name, String number, String idCard, String mobile) {
        return Reply.obj("card_name", name, "card_account", number, "card", idCard, "mobile", mobile);
    }

    private static JsonArray page(List<JsonObject> all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * 10; i < all.size() && out.size() < 10; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static List<JsonObject> bills(User u) {
        return BILLS.computeIfAbsent(u.id, k -> new CopyOnWriteArrayList<>());
    }

    private static List<JsonObject> items(User u) {
        return ITEMS.computeIfAbsent(u.id, k -> new CopyOnWriteArrayList<>());
    }

    private static int[] row(int[][] table, int id) {
        for (int[] row : table) {
            if (row[0] == id) {
                return row;
            }
        }
        return null;
    }

    private static int find(int[][] table, int id, int column) {
        int[] row = row(table, id);
        return row == null ? -1 : row[column];
    }

    static String yuan(long coins) {
        return String.format("%.2f", coins / 100.0);
    }
}
