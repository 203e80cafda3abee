package com.obvenia.im.model.bean;

/**
 * The signal data of a message-assistant push (signal type 30), posted on the event bus as it
 * comes; nothing reads a field of it yet.
 */
public class MessageHelperMessage {
}
