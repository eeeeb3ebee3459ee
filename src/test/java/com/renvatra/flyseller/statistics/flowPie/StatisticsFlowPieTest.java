package com.renvatra.flyseller.statistics.flowPie;

import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFlowPieTest {

    @Test
    public void aPeriodTabIsSelectedButTheFirstCommitNamesNoAddressForTheSources() {
        View root = TestSupport.open("flylamp://statisticsFlowPie").getWindow().getDecorView();
        assertTrue(TestSupport.texts(root).contains("流量扇形图"));
        assertFalse(root.findViewById(R.id.tv_month).isSelected());
        TestSupport.tap(root, "月");
        assertTrue(root.findViewById(R.id.tv_month).isSelected());
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("url == null", ShadowToast.getTextOfLatestToast());
    }
}
