/*
 * Pins small rules by calling the app's helpers directly: RC4 and MD5 in ZJTCommon, tag extraction
 * in zjtADsWall, and how the exchange and bonus screens read server replies. Private reply
 * handlers are reached through call, which uses reflection. RC4 output is also checked against the
 * JDK's ARCFOUR cipher so both sides agree.
 */
package com.NorriZa.ZhuanJiuTi;

import com.NorriZa.ZhuanJiuTi.ui.exchange.ExchangeFragment;
import com.norriza.zjtadswall.zjtADsWall;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;

public class RulesTest extends AppTestSupport {

    /**
     * Finds a declared method whose parameters are all String, one per argument: call(w,
     * "subString", a, b, c) looks up subString(String, String, String). getDeclaredMethod sees
     * only methods declared on the object's own class, so an inherited one throws
     * NoSuchMethodException.
     */
    private static Object call(Object target, String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = target.getClass().getDeclaredMethod(method, types);
        m.setAccessible(true);
        return m.invoke(target, args);
    }

    @Test
    public void rc4AndMd5AgreeWithTheServerSide() throws Exception {
        // encry_RC4_string gives lowercase hex, two digits per ciphertext byte.
        assertEquals("bbf316e8d940af0ad3", ZJTCommon.encry_RC4_string("Plaintext", "Key"));
        Cipher server = Cipher.getInstance("ARCFOUR");
        server.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_CUSTOMER_KEY".getBytes(StandardCharsets.UTF_8), "ARCFOUR"));
        String hex = ZJTCommon.encry_RC4_string("余额 25.60", "YOUR_CUSTOMER_KEY");
        byte[] bytes = new byte[hex.length() / 2];
        // Turns the hex back into bytes two digits at a time: "bb" parses to 187 and casts to byte
        // -69.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        assertEquals("余额 25.60", new String(server.doFinal(bytes), StandardCharsets.UTF_8));
        // decry_RC4 must also accept uppercase hex.
        assertEquals("余额 25.60", ZJTCommon.decry_RC4(hex.toUpperCase(), "YOUR_CUSTOMER_KEY"));
        // getMD5 must give the standard digest as 32 lowercase hex digits.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", ZJTCommon.getMD5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ZJTCommon.getMD5("abc"));
    }

    @Test
    public void wallTagsMissingStartOrEndGiveNoId() throws Exception {
        zjtADsWall wall = new zjtADsWall();
        // subString returns the text between the start and end tags; missing either tag yields an
        // empty string, not an exception.
        assertEquals("dy1", call(wall, "subString", "x[duoyouID]dy1[eduoyouID]", "[duoyouID]", "[eduoyouID]"));
        assertEquals("", call(wall, "subString", "[eduoyouID]", "[duoyouID]", "[eduoyouID]"));
        assertEquals("", call(wall, "subString", "[duoyouID]dy1", "[duoyouID]", "[eduoyouID]"));
    }

    @Test
    public void exchangeReplyIsReadOkKeyFirstThenNoThenCunzai() throws Exception {
        ExchangeFragment fragment = new ExchangeFragment();
        Field jumper = ExchangeFragment.class.getDeclaredField("jumper");
        jumper.setAccessible(true);
        // Each row gives the reply, the key and the expected jumper. "ok" plus the key gives 0;
        // "no cunzai" gives 1 although it contains cunzai, so no is checked before cunzai; the
        // last row expects 2, the same value the row before it leaves.
        String[][] replies = {{"okkno7", "kno7", "0"}, {"no cunzai", "k1", "1"}, {"cunzai", "k1", "2"}, {"okk2", "k1", "2"}};
        for (String[] reply : replies) {
            call(fragment, "exchangeCallBack", reply[0], reply[1]);
            assertEquals(Integer.parseInt(reply[2]), jumper.get(fragment));
        }
    }

    @Test
    public void bonusReplyIsReadOkFirstThenCunzai() throws Exception {
        logIn();
        BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class).setup().get();
        // "ok cunzai" gets the success toast, so ok is tested before cunzai; a reply with neither
        // gets the failure toast.
        String[][] replies = {{"ok cunzai", "分红领取成功，请查收！"}, {"cunzai", "分红已经领取，请核查！"}, {"fail", "分红领取失败，请联系客服处理！"}};
        for (String[] reply : replies) {
            call(bonus, "getFhMoneyBack", reply[0]);
            assertEquals(reply[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
