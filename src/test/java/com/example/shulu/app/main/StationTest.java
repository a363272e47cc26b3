/*
 * Walks the hand-picked line flow three screens deep. The publish screen opens station choice for
 * a result, and that screen opens line search for a result. In the search a query is typed, the
 * second line row is tapped to list its stops, and the first stop is tapped. The returned JSON
 * extra must carry that line and stop. The results are then passed back up by hand to check that
 * the publish screen shows the line.
 */
package com.example.shulu.app.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.main.activity.DynamicLineSearchActivity;
import com.example.shulu.app.main.activity.DynamicStationChoiceActivity;
import com.example.shulu.app.main.activity.MainPublishDynamicActivity;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The line of a post picked by hand: station page, then line search. */
public class StationTest extends MainTestBase {

    @Test
    public void theLineSearchReturnsTheTappedLineWithItsStop() {
        signIn();
        MainPublishDynamicActivity publish = launch(new android.content.Intent(app(), MainPublishDynamicActivity.class));
        publish.findViewById(R.id.ll_line).performClick();
        ShadowActivity.IntentForResult toChoice = shadowOf(publish).getNextStartedActivityForResult();
        DynamicStationChoiceActivity choice = launch(toChoice.intent);
        choice.findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult toSearch = shadowOf(choice).getNextStartedActivityForResult();
        DynamicLineSearchActivity search = launch(toSearch.intent);

        ((EditText) search.findViewById(R.id.et_school)).setText("号线");
        RecyclerView lines = search.findViewById(R.id.rv_search_line);
        // Waits for more than one row because the test uses row index 1.
        TestSupport.await(() -> lines.getChildCount() > 1);
        String line = ((TextView) lines.getChildAt(1).findViewById(R.id.rbtn_profession)).getText().toString();
        lines.getChildAt(1).findViewById(R.id.rbtn_profession).performClick();
        RecyclerView stops = search.findViewById(R.id.rv_search_station);
        TestSupport.await(() -> stops.getChildCount() > 0);
        // The stop's name shown in the first stop row is what the result must carry.
        String stop = ((TextView) stops.getChildAt(0).findViewById(R.id.tv_line)).getText().toString();
        stops.getChildAt(0).performClick();

        // The search screen returns its pick as a JSON string under "data", parsed here into a
        // StationBean.
        StationBean picked = JsonUtils.parseObject(shadowOf(search).getResultIntent().getStringExtra("data"), StationBean.class);
        assertEquals(line, picked.getLines());
        assertEquals(stop, picked.getStation());
        // Results go back in order, search to choice first, so the choice screen has a result to
        // hand on to the publish screen.
        shadowOf(choice).receiveResult(toSearch.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(publish).receiveResult(toChoice.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        assertEquals(line, ((TextView) publish.findViewById(R.id.tv_line)).getText().toString());
    }
}
