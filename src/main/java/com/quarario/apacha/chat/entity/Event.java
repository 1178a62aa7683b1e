/*
 * Immutable chat event built through Builder: set a type and optionally a conversation, then call
 * build; fields left unset stay null.
 */
package com.quarario.apacha.chat.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 在 JMessage 的 EventBus 上通知聊天界面的事件，例如新建了会话
 */
public class Event {
    private final EventType type;
    private final Conversation conversation;

    /**
     * Private, so instances come only from Builder.build, which copies the builder's current
     * values; the builder can be changed and reused afterwards.
     */
    private Event(Builder builder) {
        type = builder.type;
        conversation = builder.conversation;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public static class Builder {
        private EventType type;
        private Conversation conversation;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Event build() {
            return new Event(this);
        }
    }
}
