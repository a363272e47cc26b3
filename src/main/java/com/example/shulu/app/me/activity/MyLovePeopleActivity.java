/*
 * Shows a paged list from the concern list for one of two types, TYPE_LOVE_ME or TYPE_ME_LOVE,
 * taken from the type extra. The type picks the title, the empty-state text and image, the server
 * query, and which uid an item opens. Pages append to loveList as the user loads more; pageNumber
 * rises before each extra request and steps back when one fails. Tapping a person opens their
 * profile.
 */
package com.example.shulu.app.me.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.me.adapter.MyLovePeopleAdapter;
import com.example.shulu.app.me.bean.MyLoveBean;
import com.example.shulu.app.me.bean.MyLoveResultBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.utils.JsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class MyLovePeopleActivity extends BaseFragmentActivity {


    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private int loveType = 0;
    /**
     * 1-based page sent with each request; it never goes below 1.
     */
    private int pageNumber = 1;
    private List<MyLoveBean> loveList = new ArrayList<>();
    private UserSettingsRequests requestHelper;
    private MyLovePeopleAdapter peopleAdapter;
    private PlaceholderView pageHelper;
    private String titleText;
    private int emptyImageRes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_love_people;
    }

    @Override
    protected void initViews() {
        // Must be set before initListeners picks titles from it; a missing extra means
        // TYPE_LOVE_ME.
        loveType = getIntent().getIntExtra("type", MyLoveBean.TYPE_LOVE_ME);
    }

    @Override
    protected void initListeners() {
        String title;
        if (loveType == MyLoveBean.TYPE_LOVE_ME) {
            title = getString(R.string.MyLovePeopleActivity_title_love_people);
            titleText = getString(R.string.MyLovePeopleActivity_no_love);
            emptyImageRes = R.drawable.me_aixintou;
        } else {
            title = getString(R.string.MyLovePeopleActivity_title_love);
            titleText = getString(R.string.MyLovePeopleActivity_no_love_me);
            emptyImageRes = R.drawable.me_icon_profile;
        }
        titleBar.setTitle(title);
    }


    @Override
    protected void init() {
        // initPageHelper reads titleText and emptyImageRes, so initListeners must already have set
        // them; loadPage needs requestHelper, created just before it.
        initList();
        initPageHelper();
        requestHelper = new UserSettingsRequests();
        loadPage();
    }

    private void initPageHelper() {
        // The placeholder wraps the refresh layout and shows the chosen image and title when the
        // first page is empty.
        PlaceholderView.Builder pageBuilder = new PlaceholderView.Builder(this, refresh);
        pageBuilder.setImageResId(emptyImageRes);
        pageBuilder.setTitle(titleText);
        pageHelper = pageBuilder.build();
    }

    private void initList() {
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        peopleAdapter = new MyLovePeopleAdapter(this, loveList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(peopleAdapter);
        // Only load-more is wired; each pull at the bottom requests the next page.
        refresh.setOnLoadMoreListener(refreshLayout -> loadNextPage(refreshLayout));

        peopleAdapter.setOnItemClickListener(position -> onItemClick(position));

    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        // The next request uses the incremented page. An error steps it back.
        pageNumber++;
        loadPage();
    }

    private void onItemClick(int position) {
        MyLoveBean person = loveList.get(position);
        // In the "I like" list the person shown is toUid; uid is me.
        openPersonalData(loveType == MyLoveBean.TYPE_ME_LOVE ? person.getToUid() : person.getUid());
    }

    /**
     * The type extra set here is what initViews reads.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, MyLovePeopleActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    private void loadPage() {
        requestHelper.getConcernList(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                MyLoveResultBean parse = JsonUtils.parseObject(data, MyLoveResultBean.class);
                // A null list adds nothing, but the adapter is still refreshed.
                if (parse.getConcernPeopleList() != null)
                    loveList.addAll(parse.getConcernPeopleList());
                peopleAdapter.setLovePeople(loveList);
                // Called on both paths so the footer stops its loading state.
                refresh.finishLoadMore();
                // Emptiness is judged only on page 1: page 1 returning [] shows the empty view,
                // while page 3 returning [] leaves the rows already loaded.
                if (pageNumber == 1)
                    pageHelper.showEmptyView(parse.getConcernPeopleList() == null || parse.getConcernPeopleList().size() == 0);
            }

            @Override
            public void onError(String code, String msg) {
                // A failed request for page 3 sets pageNumber back to 2, so the next load-more
                // asks for 3 again; page 1 stays 1.
                if (pageNumber > 1)
                    pageNumber--;
                refresh.finishLoadMore();
            }
        }, loveType, pageNumber, this);
    }

    private void openPersonalData(long uid) {
        startActivity(PersonalDataActivity.newIntent(this, uid));
    }
}
