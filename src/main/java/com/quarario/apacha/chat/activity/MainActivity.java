/*
 * Lists the JMessage conversations by title. refresh refills conversations and the adapter
 * together in the same order, so a list position indexes both. The activity stays registered on
 * JMessage's EventBus from onCreate to onDestroy and refreshes when a createConversation event
 * arrives.
 */
package com.quarario.apacha.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quarario.apacha.R;
import com.quarario.apacha.chat.entity.Event;
import com.quarario.apacha.chat.entity.EventType;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.eventbus.EventBus;

/**
 * 消息：当前聊天用户的会话列表，点一项进入该会话；新建会话时（Event createConversation）刷新
 */
public class MainActivity extends AppCompatActivity {

    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_main);
        ListView list = (ListView) findViewById(R.id.chat_conv_list);
        list.setEmptyView(findViewById(R.id.chat_conv_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position maps straight into conversations because refresh adds the titles in the
            // same order.
            Conversation conv = conversations.get(position);
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("targetId", conv.getTargetId());
            intent.putExtra("targetAppKey", conv.getTargetAppKey());
            intent.putExtra("conv_title", conv.getTitle());
            startActivity(intent);
        });
        EventBus.getDefault().register(this);
        refresh();
    }

    /**
     * EventBus delivers events to this public method by its name and parameter type; event types
     * other than createConversation are ignored.
     */
    public void onEvent(Event event) {
        if (event.getType() == EventType.createConversation) {
            refresh();
        }
    }

    private void refresh() {
        // Both lists are rebuilt from scratch, so repeated events redraw the same data without
        // duplicates.
        conversations.clear();
        conversations.addAll(JMessageClient.getConversationList());
        adapter.clear();
        for (Conversation conv : conversations) {
            adapter.add(conv.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
