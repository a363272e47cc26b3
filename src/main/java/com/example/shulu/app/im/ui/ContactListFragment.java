/*
 * Keeps a flat list of contacts built from a map the host supplies and shows it in a RecyclerView
 * created in code. setContacts only stores the map. refreshList rebuilds the list from it: it
 * gives each user an initial letter, then sorts by letter with "#" after all others and by
 * nickname within a letter. The adapter holds the same list object, so refilling that list and
 * notifying is how it sees new data. Clicks pass through the adapter to the listener, if one is
 * set.
 */
package com.example.shulu.app.im.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.app.im.adapter.FriendListAdapter;
import com.example.shulu.app.im.domain.EaseUser;
import com.example.shulu.app.im.utils.MessageUtils;
import com.example.shulu.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A list of contacts by initial letter ("#" last). The host hands it the contacts and redraws
 * them with refreshList.
 */
public class ContactListFragment extends BaseFragment {
    /**
     * Handed to the adapter once and then only cleared and refilled, never replaced, so the
     * adapter always reads the current contents.
     */
    private final List<EaseUser> contacts = new ArrayList<>();
    private Map<String, EaseUser> contactMap;
    private FriendListAdapter adapter;
    private OnContactClickListener listener;

    public void setContacts(Map<String, EaseUser> contactMap) {
        this.contactMap = contactMap;
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new FriendListAdapter(inflater.getContext(), contacts);
        adapter.setOnItemClickListener(user -> {
            if (listener != null) listener.onContactClick(user);
        });
        list.setAdapter(adapter);
        // Fills the list from a map set before the view existed; a setContacts call after this
        // needs its own refreshList.
        refreshList();
        return list;
    }

    public void refreshList() {
        contacts.clear();
        if (contactMap != null) {
            for (EaseUser user : contactMap.values()) {
                // Sets the letter that the comparator below reads, so it must run before the sort.
                MessageUtils.setInitialLetter(user);
                contacts.add(user);
            }
        }
        // For letters "B", "#" and "A", a "#" compared with anything else returns 1, so the order
        // is A, B, #. Within one letter, nicknames are compared as strings, and a null nickname is
        // compared as "null".
        Collections.sort(contacts, (a, b) -> {
            if (a.getInitialLetter().equals(b.getInitialLetter())) {
                return String.valueOf(a.getNickname()).compareTo(String.valueOf(b.getNickname()));
            }
            return "#".equals(a.getInitialLetter()) ? 1 : "#".equals(b.getInitialLetter()) ? -1
                    : a.getInitialLetter().compareTo(b.getInitialLetter());
        });
        // Before onCreateView the adapter is null; the list is still rebuilt and is shown once the
        // view is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnContactClickListener {
        void onContactClick(EaseUser user);
    }
}
