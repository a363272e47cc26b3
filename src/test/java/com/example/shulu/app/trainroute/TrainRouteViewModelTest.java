/*
 * Checks the train tab's view model from sign-in to joining a group: it builds the seven day
 * labels, turns the label after today into a request date, loads the 北京 to 上海 trains, joins the
 * first train's group, and expects AppPrefs to keep that train number with tomorrow's date.
 */
package com.example.shulu.app.trainroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.shulu.MainActivityTest;
import com.example.shulu.TestSupport;
import com.example.shulu.app.line.bean.LineTrainBean;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/** The train tab's model: a day from the 7-day labels, its trains, joining a train's group. */
@RunWith(RobolectricTestRunner.class)
public class TrainRouteViewModelTest {

    @Test
    public void joiningATrainGroupSendsAndKeepsTheChosenDay() {
        MainActivityTest.signedIn(TestSupport.backend(), "13900000711");
        TrainRouteViewModel model = new TrainRouteViewModel();
        List<String> labels = model.buildWeekLabels();
        assertEquals(7, labels.size());
        assertTrue(labels.get(0), labels.get(0).endsWith("今日"));
        // Label 1 follows the one ending in 今日, so the date made from it is compared below with
        // tomorrow in yyyy-MM-dd.
        String day = model.formatTrainDate(labels.get(1));

        model.loadTrainList(day, "北京", "上海");
        // Loading and joining are asynchronous, so each step polls its LiveData until a value
        // arrives; get(0) needs at least one train in the reply.
        TestSupport.await(() -> model.getTrainList().getValue() != null);
        LineTrainBean train = model.getTrainList().getValue().get(0);
        model.enterTrainGroup(train, day);
        TestSupport.await(() -> model.getGroupIdLiveData().getValue() != null);

        String tomorrow = DateUtil.formatDate(DateUtil.addDays(new Date(), 1), "yyyy-MM-dd");
        assertEquals(tomorrow, AppPrefs.getTrainGroupInfo().getDate());
        assertEquals(train.getTrainno(), AppPrefs.getTrainGroupInfo().getTrainNo());
    }
}
