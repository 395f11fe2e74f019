/*
 * Checks Home's card pager made of CardFragments: three pages, the fragment each shows, and the
 * text and click of the shared btn_detail button for the current page. setUp logs in with one
 * online robot before each test so HomeFixture.home can start Home. Pages are switched with
 * setCurrentItem followed by a short run so the labels update.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.HomeFixture;
import com.minonix.wonderfull.puddingplus.schedule.schaduledetail.ScahduleDetailAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Home's card pager, the emotion card and what each card's button does. */
@RunWith(RobolectricTestRunner.class)
public class CardFragmentTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void theThirdCardIsTheEmotionCardAndItsButtonOnlyTellsItIsComing() {
        FragmentActivity home = HomeFixture.home();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        Host.run(500);
        // Page 2 holds Temp1Fragment, and its subtitle names today's emotion.
        assertTrue(HomeFixture.card(home, 2) instanceof Temp1Fragment);
        assertEquals("어르신의\n오늘의 감정은?", ((TextView) home.findViewById(R.id.tv_subTitle)).getText().toString());
        // btn_detail belongs to Home, not to a card, so the same button's label changes with the
        // page.
        Button detail = (Button) home.findViewById(R.id.btn_detail);
        assertEquals("한 주의 감정 추이", detail.getText().toString());

        Host.click(detail);
        // The click only toasts that the feature comes later, and no activity is started.
        assertEquals("추후 업데이트 예정입니다.", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());
    }

    @Test
    public void eachCardNamesItsButtonAndTheFirstOpensANewAlarm() {
        FragmentActivity home = HomeFixture.home();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        Button detail = (Button) home.findViewById(R.id.btn_detail);
        assertTrue(HomeFixture.card(home, 0) instanceof ScheduleFragment);
        assertTrue(HomeFixture.card(home, 1) instanceof DailyMedicineFragment);

        // Going to page 1 and back to 0 shows that the label follows the selected page in both
        // directions.
        pager.setCurrentItem(1);
        Host.run(500);
        assertEquals("복약 알람 리스트 보기", detail.getText().toString());
        pager.setCurrentItem(0);
        Host.run(500);
        assertEquals("일정 추가하기", detail.getText().toString());

        Host.click(detail);
        Intent form = Host.nextStarted();
        assertEquals(ScahduleDetailAct.class.getName(), form.getComponent().getClassName());
        // The default of true means a false result proves the form was opened for a new alarm with
        // EDIT set to false.
        assertEquals(false, form.getBooleanExtra("EDIT", true));
    }
}
