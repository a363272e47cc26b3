/*
 * Shows the friend list in a vertical list with a friend count and an empty-state placeholder. On
 * each resume it cancels any running load and starts a coroutine that reads the friend map on an
 * IO thread, drops the reserved entries and blacklisted usernames, and sorts the rest. It then
 * refills the shared contacts list on the main thread and refreshes the adapter, the count and the
 * placeholder. A friend sync is also requested on resume, and a success while the view still
 * exists restarts the load. onActivityCreated must run first, since it creates the list, adapter
 * and placeholder that each load updates.
 */
package com.example.shulu.app.im.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.shulu.R
import com.example.shulu.app.placeholder.PlaceholderView
import com.example.shulu.app.im.activity.SayHelloActivity
import com.example.shulu.app.im.adapter.FriendListAdapter
import com.example.shulu.app.im.bean.FriendResultBean
import com.example.shulu.app.im.domain.EaseUser
import com.example.shulu.app.im.utils.FriendManager as FriendSync
import com.example.shulu.app.im.utils.MessageUtils
import com.example.shulu.app.main.activity.PersonalDataActivity
import com.example.shulu.base.BaseFragment
import com.example.shulu.binding.FragmentEaseMsgFriendBinding
import com.example.shulu.t.FriendManager
import com.example.shulu.utils.StringUtil
import com.hyphenate.chat.EMClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EaseMsgFriendFragment : BaseFragment() {
    private var _binding: FragmentEaseMsgFriendBinding? = null
    private var adapter: FriendListAdapter? = null
    /**
     * Holds the latest map from FriendManager, keyed by username; it is also the lock held while
     * its entries are iterated.
     */
    private var contactMap: Map<String, EaseUser>? = null
    /**
     * The same list instance is handed to the adapter, so loads change it in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private var contacts: MutableList<EaseUser>? = null
    /**
     * The current load; each new load cancels the previous one so an older result does not
     * overwrite a newer one.
     */
    private var loadJob: Job? = null
    private var loadingDialog: PlaceholderView? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Does the filtering and sorting inside withContext(Dispatchers.IO) and returns a new list, so
     * the caller resumes on its own dispatcher with the result.
     */
    private suspend fun fetchContacts(): List<EaseUser> {
        val userList = ArrayList<EaseUser>()

        withContext(Dispatchers.IO) {
            // Get all friends
            contactMap = FriendManager.getInstance().friendUsers
            synchronized(contactMap!!) {
                val iterator: Iterator<Map.Entry<String, EaseUser>> = contactMap!!.entries.iterator()
                // Usernames on the blacklist
                val blackList = EMClient.getInstance().contactManager().blackListUsernames
                while (iterator.hasNext()) {
                    val entry: Map.Entry<String, EaseUser> = iterator.next()
                    // Keeps an entry only if its key is none of the four reserved keys and is not
                    // blacklisted; for keys "item_groups", "1001" and "1002" with "1002"
                    // blacklisted, only 1001 is kept.
                    if (entry.key != "item_new_friends" && entry.key != "item_groups" && entry.key != "item_chatroom" && entry.key != "item_robots" && !blackList.contains(
                            entry.key
                        )
                    ) {
                        val user = entry.value
                        // Set before sorting because the comparator reads initialLetter.
                        MessageUtils.setInitialLetter(user)
                        userList.add(user)
                    }
                }
            }
            // sorting
            userList.sortWith { lhs, rhs ->
                if (lhs.initialLetter == rhs.initialLetter) {
                    // Users with the same initial letter are ordered by nickname.
                    lhs.nickname.compareTo(rhs.nickname)
                } else if ("#" == lhs.initialLetter) {
                    // "#" sorts after every other letter, so initials "B", "#", "A" end up as A,
                    // B, #.
                    1
                } else if ("#" == rhs.initialLetter) {
                    -1
                } else {
                    lhs.initialLetter.compareTo(rhs.initialLetter)
                }
            }
        }

        return userList
    }

    private fun initLoadingDialog() {
        // Stays null when no activity is attached; the placeholder is bound to binding.pic, so the
        // view must already exist.
        loadingDialog = activity?.let {
            val builder = PlaceholderView.Builder(it, binding.pic)
            builder.setImageResId(R.drawable.drawable_default_icon_no_data)
            builder.setTitle(getString(R.string.text_error_empty))
            builder.build()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadFriendData(): Job {
        // This scope is not tied to the fragment's lifecycle, which is why onResume and
        // onDestroyView cancel the job explicitly.
        return CoroutineScope(Dispatchers.Main).launch {
            val data = fetchContacts()
            contacts?.clear()
            contacts?.addAll(data)
            adapter?.notifyDataSetChanged()
            // For example, 12 contacts show "12个朋友".
            binding.content.text = "${contacts?.size}个朋友"
            updateEmptyState()
        }
    }

    private fun updateEmptyState() {
        // Does nothing if contacts has not been created yet.
        contacts?.let { list ->
            loadingDialog!!.showEmptyView(list.isEmpty())
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Created before the adapter so the adapter and later loads share this one list.
        contacts = ArrayList()
        initLoadingDialog()
        binding.pic.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter = FriendListAdapter(activity, contacts)
        binding.pic.adapter = adapter
        binding.Container.setOnClickListener {
            val intent = Intent(activity, SayHelloActivity::class.java)
            startActivity(intent)
        }
        adapter?.setOnItemClickListener { user ->
            if ("0" == user.username) {
                val intent = Intent(activity, SayHelloActivity::class.java)
                startActivity(intent)
            } else {
                val intent = PersonalDataActivity.newIntent(activity, StringUtil.toLong(user.username))
                startActivity(intent)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentEaseMsgFriendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Stops a pending load from touching binding after the view is gone.
        loadJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Starts a fresh load on each resume, and another once friends and greetings are synced.
        loadJob?.cancel()
        loadJob = loadFriendData()
        FriendSync.getInstance().loadFriends(object : FriendSync.FriendListener {
            override fun onSuccess(friendGroupDTOList: FriendResultBean) {
                // The callback can arrive after the view is destroyed; the check skips the reload
                // then, because loadFriendData reads binding.
                if (_binding != null) {
                    loadJob?.cancel()
                    loadJob = loadFriendData()
                }
            }

            // Sync errors are ignored, and the list keeps what the resume load produced.
            override fun onError() {}
        })
    }
}
