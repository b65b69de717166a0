/*
 * Mutable serializable holder for two polled counters: the notification count and the friend
 * request count.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;

public class PollMessage implements Serializable {
    public int notify_number;
    public int friend_request_number;

    public PollMessage(int notify_number, int friend_request_number) {
        super();
        this.notify_number = notify_number;
        this.friend_request_number = friend_request_number;
    }
}
