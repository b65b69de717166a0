/*
 * Immutable serializable value for one textured sticker, shaped after the JSON sample above: id,
 * name, large and small image paths, price and count.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;

/**
 *
 * 质感贴纸{ "stick_id":"134","stick_name":"小标签",
 * "bigger_pic":"xxxx.png","small_pic":"xxxx.png", "stick_price":"数值",
 * "stick_number":"1" }
 */
public class PinStick implements Serializable {
    private static final long serialVersionUID = 6809978455717907472L;

    public final long stick_id;

    public final String stick_name;

    public final String bigger_pic;

    public final String small_pic;

    /**
     * Held as a float, so fractional prices are kept in binary floating point rather than as exact
     * decimals.
     */
    public final float stick_price;

    public final int stick_number;

    /**
     * Every field is final and set only here, with no null or range checks.
     */
    public PinStick(long stick_id, String stick_name, String bigger_pic, String small_pic, float stick_price, int stick_number) {
        super();
        this.stick_id = stick_id;
        this.stick_name = stick_name;
        this.bigger_pic = bigger_pic;
        this.small_pic = small_pic;
        this.stick_price = stick_price;
        this.stick_number = stick_number;
    }

}
