/*
 * Checks CustomAttachParser on every attachment type it knows, plus on input it must reject.
 * roundTrip parses the JSON, checks the class, writes it back with toJson(true), and compares both
 * as Gson trees. It then returns a second parse of the written text. The getter checks therefore
 * prove each field survives a full write and read, not just the first parse.
 */
package com.live.messaging;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Every custom attachment is read from and written to {"type":N,"data":{...}} by the registered parser. */
public class CustomAttachParserTest {

    /**
     * The parser keeps no state between calls, so one instance serves every test.
     */
    private final CustomAttachParser parser = new CustomAttachParser();

    /** Parses json, checks it is written back to the same JSON, and returns the attachment. */
    @SuppressWarnings("unchecked")
    private <T extends CustomAttachment> T roundTrip(String json, Class<T> cls) {
        // A null result would fail the class check below with a NullPointerException rather than
        // an assertion.
        CustomAttachment attachment = (CustomAttachment) parser.parse(json);
        assertEquals(cls, attachment.getClass());
        String written = attachment.toJson(true);
        // Comparing parsed trees ignores key order and spacing, but every key, value and value
        // type must match. A number written back as a string, or an extra key, fails here.
        assertEquals(com.google.gson.JsonParser.parseString(json), com.google.gson.JsonParser.parseString(written));
        // Parsing the written text, not the original, makes the assertions check what survives
        // serialization.
        return (T) parser.parse(written);
    }

    @Test
    public void giftAndCallRecord() {
        // Here from_uid is a JSON number; the tree comparison makes toJson keep it a number.
        GiftAttachment gift = roundTrip("{\"type\":14,\"data\":{\"from_uid\":7,\"gift_name\":\"玫瑰\",\"gift_url\":\"g/rose.png\","
                + "\"gift_count\":3,\"gift_effect\":\"http://asset.gifts.example/rose.svga\"}}", GiftAttachment.class);
        assertEquals(14, gift.getType());
        assertEquals(7, gift.getFrom_uid());
        assertEquals("玫瑰", gift.getGift_name());
        assertEquals("g/rose.png", gift.getGift_url());
        assertEquals(3, gift.getGift_count());
        assertEquals("http://asset.gifts.example/rose.svga", gift.getGift_effect());

        // Unlike the gift, from_uid and to_uid are strings here, and call_time is read back as a
        // long.
        VideoAttachment call = roundTrip("{\"type\":15,\"data\":{\"from_uid\":\"7\",\"to_uid\":\"8\",\"status\":4,"
                + "\"call_time\":3725,\"calltype\":1}}", VideoAttachment.class);
        assertEquals(15, call.getType());
        assertEquals("7", call.getFrom_uid());
        assertEquals("8", call.getTo_uid());
        assertEquals(4, call.getStatus());
        assertEquals(3725L, call.getCall_time());
        assertEquals(1, call.getCalltype());
    }

    @Test
    public void userNotices() {
        AttentionAttachment follow = roundTrip("{\"type\":16,\"data\":{\"avatar\":\"a.png\",\"nickname\":\"小美\",\"city\":\"北京\","
                + "\"age\":22,\"time\":\"10:30\",\"userid\":9}}", AttentionAttachment.class);
        assertEquals(16, follow.getType());
        assertEquals("a.png", follow.getAvatar());
        assertEquals("小美", follow.getNickname());
        assertEquals("北京", follow.getCity());
        assertEquals(22, follow.getAge());
        assertEquals("10:30", follow.getTime());
        assertEquals(9, follow.getUserid());

        DynamicAttachment post = roundTrip("{\"type\":17,\"data\":{\"nickname\":\"小美\",\"image\":\"p.png\",\"title\":\"今天\","
                + "\"time\":\"昨天\",\"userid\":9}}", DynamicAttachment.class);
        assertEquals(17, post.getType());
        assertEquals("p.png", post.getImage());
        assertEquals("今天", post.getTitle());
        assertEquals("昨天", post.getTime());
        assertEquals(9, post.getUserid());

        OnlineNoticeAttachment online = roundTrip("{\"type\":18,\"data\":{\"avatar\":\"a.png\",\"nickname\":\"小美\","
                + "\"city\":\"上海\",\"age\":23,\"time\":\"刚刚\",\"userid\":10}}", OnlineNoticeAttachment.class);
        assertEquals(18, online.getType());
        assertEquals("上海", online.getCity());
        assertEquals(23, online.getAge());
        assertEquals(10, online.getUserid());

        RechargeNoticeAttachment recharge = roundTrip("{\"type\":25,\"data\":{\"content\":\"充值了100金币\",\"avatar\":\"a.png\","
                + "\"nickname\":\"阿强\",\"city\":\"广州\",\"age\":30,\"time\":\"刚刚\",\"userid\":11}}", RechargeNoticeAttachment.class);
        assertEquals(25, recharge.getType());
        assertEquals("充值了100金币", recharge.getContent());
        assertEquals("阿强", recharge.getNickname());
        assertEquals(11, recharge.getUserid());
    }

    @Test
    public void systemCards() {
        // This type exposes title, date, txt1–txt3, fields and link_type as fields, not getters.
        // fields is a list of n/v pairs.
        YestordayAttachment day = roundTrip("{\"type\":22,\"data\":{\"title\":\"昨日收益\",\"date\":\"2024-05-01\",\"txt1\":\"去提现\","
                + "\"txt2\":\"邀请好友\",\"txt3\":\"查看详情\",\"fields\":[{\"n\":\"通话\",\"v\":\"100\"}],\"link_type\":1}}",
                YestordayAttachment.class);
        assertEquals(22, day.getType());
        assertEquals("昨日收益", day.title);
        assertEquals("2024-05-01", day.date);
        assertEquals("去提现", day.txt1);
        assertEquals("查看详情", day.txt3);
        assertEquals("通话", day.fields.get(0).getN());
        assertEquals("100", day.fields.get(0).getV());
        assertEquals(1, day.link_type);

        SysInfoSingleImageAttachment single = roundTrip("{\"type\":12,\"data\":{\"act_type\":1,\"act_string\":\"活动\",\"title\":\"标题\","
                + "\"txt\":\"内容\",\"image\":\"i.png\",\"link_type\":2,\"link_url\":\"http://x\"}}", SysInfoSingleImageAttachment.class);
        assertEquals(12, single.getType());
        assertEquals(1, single.getAct_type());
        assertEquals("活动", single.getAct_string());
        assertEquals("内容", single.getTxt());
        assertEquals("i.png", single.getImage());
        assertEquals(2, single.getLink_type());
        assertEquals("http://x", single.getLink_url());

        // Two cards, each carrying its own image, title, link_type and link_url; order in
        // imageList is kept.
        SysInfoDoubleImageAttachment cards = roundTrip("{\"type\":13,\"data\":{\"imageList\":[{\"image\":\"1.png\",\"title\":\"一\","
                + "\"link_type\":1,\"link_url\":\"u1\"},{\"image\":\"2.png\",\"title\":\"二\",\"link_type\":0,\"link_url\":\"u2\"}]}}",
                SysInfoDoubleImageAttachment.class);
        assertEquals(13, cards.getType());
        assertEquals(2, cards.getImageList().size());
        assertEquals("一", cards.getImageList().get(0).getTitle());
        assertEquals("u2", cards.getImageList().get(1).getLink_url());
    }

    @Test
    public void unknownTypesAndBrokenJsonGiveNoAttachment() {
        // An unknown type and unparsable text both give null instead of throwing.
        assertNull(parser.parse("{\"type\":99,\"data\":{}}"));
        assertNull(parser.parse("not json"));
    }
}
