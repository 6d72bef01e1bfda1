/*
 * Tests the bonus screen against the UserCentre. It covers the figures shown, claiming only
 * between 6:00 and 20:00 and once a day, recording a watched video, and closing by a toolbar tap
 * or Back. The phone's local hour is set by moving the default time zone, which is restored after
 * each test.
 */
package com.NorriZa.ZhuanJiuTi;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BonusTest extends AppTestSupport {
    private final TimeZone zone = TimeZone.getDefault();
    private BonusActivity bonus;

    private void openBonus() throws Exception {
        logIn();
        synchronized (centre) { // the server answers once the screen is up
            bonus = Robolectric.buildActivity(BonusActivity.class).setup().get();
        }
        // A filled-in bonus figure is the sign that the held reply has been applied.
        await(() -> !text(bonus, R.id.bonus_fhmoney).isEmpty());
    }

    /** The phone's clock shows the given hour: its time zone is moved. */
    private static void clockAt(int hour) {
        // Picks an offset in -12..11 that turns the current UTC hour into the wanted one. For
        // example, at 20:00 UTC with hour 2, floorMod(2 - 20 + 12, 24) - 12 = 6, and GMT+6 reads
        // 02:00.
        int offset = Math.floorMod(hour - LocalTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        // %+d always writes a sign, giving zone names such as GMT+6 or GMT-8.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    @After
    public void restoreZone() {
        // The default zone is process-wide, so it is put back for the tests that follow.
        TimeZone.setDefault(zone);
    }

    @Test
    public void figuresShowHistoryPlatformMineAndContribution() throws Exception {
        openBonus();
        assertEquals("￥1.20元", text(bonus, R.id.bonus_lsfhmoney));
        assertEquals("￥50.00元", text(bonus, R.id.bonus_ptfhmoney));
        // The asserted figures agree with each other: 75.0% of the 50.00 platform figure is 37.50.
        assertEquals("37.50", text(bonus, R.id.bonus_fhmoney));
        assertEquals("75.0%", text(bonus, R.id.bonus_gxd));
    }

    @Test
    public void claimPaysOnceADayWithinHours() throws Exception {
        openBonus();
        clockAt(2);
        // At 02:00 the refusal toast is checked straight after the click, with no wait, so no
        // reply is involved.
        bonus.findViewById(R.id.bonus_getMoney).performClick();
        assertEquals("当前不能领取分红！领取时间：6:00-20:00", ShadowToast.getTextOfLatestToast());
        clockAt(12);
        bonus.findViewById(R.id.bonus_getMoney).performClick();
        await(() -> "分红领取成功，请查收！".equals(ShadowToast.getTextOfLatestToast()));
        // The balance is read from the centre itself, showing that the claim was recorded there.
        assertEquals("63.10", centre.balance("10001"));
        // A second claim on the same day is refused and leaves the balance unchanged.
        bonus.findViewById(R.id.bonus_getMoney).performClick();
        await(() -> "分红已经领取，请核查！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("63.10", centre.balance("10001"));
    }

    @Test
    public void videoViewIsRecordedForTomorrowsBonus() throws Exception {
        openBonus();
        // CSJ or QY plays at random, a fresh video each tap, until a QY view is on record
        for (int i = 1; i <= 3 || (i <= 20 && centre.viewsToday("10001") == 0); i++) {
            // Taps at least three times, then keeps tapping, up to twenty taps in all, while the
            // centre has no view for today. Each tap waits for its own toast, so taps never
            // overlap.
            bonus.findViewById(R.id.bonus_bottom).performClick();
            int played = i;
            // The toast count is cumulative over the test, so tap i is done once i toasts have
            // been shown.
            await(() -> ShadowToast.shownToastCount() == played);
        }
        await(() -> centre.viewsToday("10001") >= 1);
    }

    @Test
    public void toolbarTapAndBackClose() throws Exception {
        openBonus();
        bonus.findViewById(R.id.bonus_toolbar).performClick();
        assertTrue(bonus.isFinishing());
        // A second instance checks Back separately, because the first is already finishing.
        BonusActivity other = Robolectric.buildActivity(BonusActivity.class).setup().get();
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }
}
