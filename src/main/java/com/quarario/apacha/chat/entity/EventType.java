package com.quarario.apacha.chat.entity;

/**
 * 聊天事件的种类
 */
public enum EventType {
    /** 新建了一个会话 */
    createConversation
}
