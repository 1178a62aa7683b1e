/*
 * Opens the one-to-one JMessage conversation named by the targetId and targetAppKey extras,
 * creating it when none exists yet, and shows the passed title with a status hint.
 */
package com.quarario.apacha.chat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.quarario.apacha.R;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

/**
 * 与一个用户的单聊：附加参数 targetId（对方用户名）、targetAppKey、conv_title（标题）
 */
public class ChatActivity extends AppCompatActivity {

    private Conversation conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        String targetId = getIntent().getStringExtra("targetId");
        String targetAppKey = getIntent().getStringExtra("targetAppKey");
        conversation = JMessageClient.getSingleConversation(targetId, targetAppKey);
        if (conversation == null) {
            // If creation also yields null, the hint below reports that chat is not logged in.
            conversation = Conversation.createSingleConversation(targetId, targetAppKey);
        }
        ((TextView) findViewById(R.id.chat_title)).setText(getIntent().getStringExtra("conv_title"));
        ((TextView) findViewById(R.id.chat_hint)).setText(conversation == null ? "聊天未登录" : "暂无消息");
    }
}
